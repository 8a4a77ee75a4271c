/*
 * JAX-WS service endpoint interface whose methods each map to one wrapped document/literal SOAP
 * operation in the service namespace. On each call the proxy packs the arguments, in parameter
 * order, into the named request wrapper bean, and unpacks the response wrapper's return element as
 * the result. The empty parameter and result namespaces make those child elements unqualified.
 * XmlSeeAlso adds ObjectFactory to the JAXB context so the wrapper types can be bound. Callers get
 * an implementation from ZprPtfService_Service.getZprPtfServicePort and use it like a local
 * object.
 */
package si.galsavo.ibifix.wsclient;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://galsavo.si", name = "ZprPtfService")
@XmlSeeAlso({ ObjectFactory.class })
public interface ZprPtfService {

    // Wrapper class names must match classes of this package.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVersion", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GetVersion")
    @ResponseWrapper(localName = "getVersionResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GetVersionResponse")
    public String getVersion();

    // Sends str inside an Echo element and returns the string read from the EchoResponse return
    // element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "echo", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.Echo")
    @ResponseWrapper(localName = "echoResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.EchoResponse")
    public String echo(
        @WebParam(name = "str", targetNamespace = "")
        String str);

    // Sends requestId and returns the ZprPtfRequestStatus found in the response wrapper's return
    // element; a null requestId is still sent, since the wrapper field is an Integer.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "zprPtfPogSfVpStatus", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.ZprPtfPogSfVpStatus")
    @ResponseWrapper(localName = "zprPtfPogSfVpStatusResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.ZprPtfPogSfVpStatusResponse")
    public ZprPtfRequestStatus zprPtfPogSfVpStatus(
        @WebParam(name = "requestId", targetNamespace = "")
        Integer requestId);

    // Argument order must match the wrapper's element order; the Integer and String arguments may
    // be null, but genPsl and genVpl are primitives and always travel as true or false, and the
    // Integer result comes from the response wrapper's return element.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "zprPtfPogSfVp", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.ZprPtfPogSfVp")
    @ResponseWrapper(localName = "zprPtfPogSfVpResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.ZprPtfPogSfVpResponse")
    public Integer zprPtfPogSfVp(
        @WebParam(name = "usr", targetNamespace = "")
        String usr,
        @WebParam(name = "idPog", targetNamespace = "")
        Integer idPog,
        @WebParam(name = "sfVp", targetNamespace = "")
        Integer sfVp,
        @WebParam(name = "dan", targetNamespace = "")
        String dan,
        @WebParam(name = "genPsl", targetNamespace = "")
        boolean genPsl,
        @WebParam(name = "genVpl", targetNamespace = "")
        boolean genVpl);

    // No WebResult and a void return, yet a response wrapper is still declared and the method is
    // not marked one-way, so the call still blocks until the empty response arrives or a fault is
    // thrown.
    @WebMethod
    @RequestWrapper(localName = "genVplDog", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GenVplDog")
    @ResponseWrapper(localName = "genVplDogResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GenVplDogResponse")
    public void genVplDog(
        @WebParam(name = "usr", targetNamespace = "")
        String usr,
        @WebParam(name = "idPog", targetNamespace = "")
        Integer idPog,
        @WebParam(name = "sfVp", targetNamespace = "")
        Integer sfVp,
        @WebParam(name = "idVpl", targetNamespace = "")
        Integer idVpl,
        @WebParam(name = "dan", targetNamespace = "")
        String dan,
        @WebParam(name = "odliviPrilivi", targetNamespace = "")
        boolean odliviPrilivi,
        @WebParam(name = "sfDogVpliva", targetNamespace = "")
        Integer sfDogVpliva);

    // Unlike genVplDog, dan comes second here, before idPog; callers passing positional arguments
    // between the two methods must keep this order in mind.
    @WebMethod
    @RequestWrapper(localName = "genPslDog", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GenPslDog")
    @ResponseWrapper(localName = "genPslDogResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.GenPslDogResponse")
    public void genPslDog(
        @WebParam(name = "usr", targetNamespace = "")
        String usr,
        @WebParam(name = "dan", targetNamespace = "")
        String dan,
        @WebParam(name = "idPog", targetNamespace = "")
        Integer idPog,
        @WebParam(name = "sfVp", targetNamespace = "")
        Integer sfVp,
        @WebParam(name = "idPsl", targetNamespace = "")
        Integer idPsl,
        @WebParam(name = "validateNrc", targetNamespace = "")
        boolean validateNrc,
        @WebParam(name = "preveriPopravke", targetNamespace = "")
        boolean preveriPopravke);

    // Takes no arguments, so the request and response wrappers carry no child elements.
    @WebMethod
    @RequestWrapper(localName = "stopZprPtfTimer", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.StopZprPtfTimer")
    @ResponseWrapper(localName = "stopZprPtfTimerResponse", targetNamespace = "http://galsavo.si", className = "si.galsavo.ibifix.wsclient.StopZprPtfTimerResponse")
    public void stopZprPtfTimer();
}
