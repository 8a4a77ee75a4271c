/*
 * Registry that JAXB reads to learn how the service's request and response types are created and
 * which global elements wrap them. Each type has a no-argument create method that returns an empty
 * instance. Each type named in a QName constant also has an overloaded create method that takes an
 * instance and returns it wrapped in a JAXBElement under that name. The wrapped form is what lets
 * classes such as GenVplDog, which carry @XmlType but no @XmlRootElement, be marshalled as a whole
 * message.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ZprPtfPogSfVpResponse_QNAME = new QName("http://galsavo.si", "zprPtfPogSfVpResponse");
    private final static QName _GenVplDog_QNAME = new QName("http://galsavo.si", "genVplDog");
    private final static QName _GenVplDogResponse_QNAME = new QName("http://galsavo.si", "genVplDogResponse");
    private final static QName _StopZprPtfTimerResponse_QNAME = new QName("http://galsavo.si", "stopZprPtfTimerResponse");
    private final static QName _StopZprPtfTimer_QNAME = new QName("http://galsavo.si", "stopZprPtfTimer");
    private final static QName _ZprPtfPogSfVpStatusResponse_QNAME = new QName("http://galsavo.si", "zprPtfPogSfVpStatusResponse");
    private final static QName _GetVersion_QNAME = new QName("http://galsavo.si", "getVersion");
    private final static QName _GenPslDog_QNAME = new QName("http://galsavo.si", "genPslDog");
    private final static QName _GetVersionResponse_QNAME = new QName("http://galsavo.si", "getVersionResponse");
    private final static QName _ZprPtfPogSfVpStatus_QNAME = new QName("http://galsavo.si", "zprPtfPogSfVpStatus");
    private final static QName _EchoResponse_QNAME = new QName("http://galsavo.si", "echoResponse");
    private final static QName _GenPslDogResponse_QNAME = new QName("http://galsavo.si", "genPslDogResponse");
    private final static QName _Echo_QNAME = new QName("http://galsavo.si", "echo");
    private final static QName _ZprPtfPogSfVp_QNAME = new QName("http://galsavo.si", "zprPtfPogSfVp");

    /**
     * JAXB creates the registry itself, which needs this public no-argument constructor.
     */
    public ObjectFactory() {
    }

    /**
     * Returns a new, empty instance. Callers fill it through its setters before marshalling.
     */
    public GenVplDog createGenVplDog() {
        return new GenVplDog();
    }

    public GenPslDogResponse createGenPslDogResponse() {
        return new GenPslDogResponse();
    }

    public Echo createEcho() {
        return new Echo();
    }

    public StopZprPtfTimerResponse createStopZprPtfTimerResponse() {
        return new StopZprPtfTimerResponse();
    }

    public GetVersionResponse createGetVersionResponse() {
        return new GetVersionResponse();
    }

    public ZprPtfPogSfVpResponse createZprPtfPogSfVpResponse() {
        return new ZprPtfPogSfVpResponse();
    }

    public ZprPtfPogSfVpStatus createZprPtfPogSfVpStatus() {
        return new ZprPtfPogSfVpStatus();
    }

    public GetVersion createGetVersion() {
        return new GetVersion();
    }

    public GenPslDog createGenPslDog() {
        return new GenPslDog();
    }

    /**
     * ZprPtfRequestStatus gets only this plain method; no QName constant or element declaration in
     * this factory names it.
     */
    public ZprPtfRequestStatus createZprPtfRequestStatus() {
        return new ZprPtfRequestStatus();
    }

    public EchoResponse createEchoResponse() {
        return new EchoResponse();
    }

    public StopZprPtfTimer createStopZprPtfTimer() {
        return new StopZprPtfTimer();
    }

    public GenVplDogResponse createGenVplDogResponse() {
        return new GenVplDogResponse();
    }

    public ZprPtfPogSfVp createZprPtfPogSfVp() {
        return new ZprPtfPogSfVp();
    }

    public ZprPtfPogSfVpStatusResponse createZprPtfPogSfVpStatusResponse() {
        return new ZprPtfPogSfVpStatusResponse();
    }

    /**
     * Each annotated method declares one global element. JAXB maps that namespace and name to the
     * type when unmarshalling, and the method builds the matching JAXBElement when marshalling.
     */
    @XmlElementDecl(namespace = "http://galsavo.si", name = "zprPtfPogSfVpResponse")
    public JAXBElement<ZprPtfPogSfVpResponse> createZprPtfPogSfVpResponse(ZprPtfPogSfVpResponse value) {
        // The null third argument is the scope, which makes the element global rather than local
        // to an enclosing class.
        return new JAXBElement<ZprPtfPogSfVpResponse>(_ZprPtfPogSfVpResponse_QNAME, ZprPtfPogSfVpResponse.class, null, value);
    }

    /**
     * Overloading by parameter lets both create methods share one name; Java picks this wrapping
     * one only when an instance is passed.
     */
    @XmlElementDecl(namespace = "http://galsavo.si", name = "genVplDog")
    public JAXBElement<GenVplDog> createGenVplDog(GenVplDog value) {
        // For example, wrapping a filled GenVplDog yields an element named genVplDog in the
        // service namespace, with children in GenVplDog's propOrder.
        return new JAXBElement<GenVplDog>(_GenVplDog_QNAME, GenVplDog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "genVplDogResponse")
    public JAXBElement<GenVplDogResponse> createGenVplDogResponse(GenVplDogResponse value) {
        // Response wrappers follow the same pattern. For GenVplDogResponse the element has no
        // children, because that class has no fields.
        return new JAXBElement<GenVplDogResponse>(_GenVplDogResponse_QNAME, GenVplDogResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "stopZprPtfTimerResponse")
    public JAXBElement<StopZprPtfTimerResponse> createStopZprPtfTimerResponse(StopZprPtfTimerResponse value) {
        return new JAXBElement<StopZprPtfTimerResponse>(_StopZprPtfTimerResponse_QNAME, StopZprPtfTimerResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "stopZprPtfTimer")
    public JAXBElement<StopZprPtfTimer> createStopZprPtfTimer(StopZprPtfTimer value) {
        return new JAXBElement<StopZprPtfTimer>(_StopZprPtfTimer_QNAME, StopZprPtfTimer.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "zprPtfPogSfVpStatusResponse")
    public JAXBElement<ZprPtfPogSfVpStatusResponse> createZprPtfPogSfVpStatusResponse(ZprPtfPogSfVpStatusResponse value) {
        return new JAXBElement<ZprPtfPogSfVpStatusResponse>(_ZprPtfPogSfVpStatusResponse_QNAME, ZprPtfPogSfVpStatusResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "getVersion")
    public JAXBElement<GetVersion> createGetVersion(GetVersion value) {
        // GetVersion also has no fields, so its element is written empty.
        return new JAXBElement<GetVersion>(_GetVersion_QNAME, GetVersion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "genPslDog")
    public JAXBElement<GenPslDog> createGenPslDog(GenPslDog value) {
        // In the genPslDog element, children follow GenPslDog's propOrder, with usr first and
        // preveriPopravke last.
        return new JAXBElement<GenPslDog>(_GenPslDog_QNAME, GenPslDog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "getVersionResponse")
    public JAXBElement<GetVersionResponse> createGetVersionResponse(GetVersionResponse value) {
        return new JAXBElement<GetVersionResponse>(_GetVersionResponse_QNAME, GetVersionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "zprPtfPogSfVpStatus")
    public JAXBElement<ZprPtfPogSfVpStatus> createZprPtfPogSfVpStatus(ZprPtfPogSfVpStatus value) {
        return new JAXBElement<ZprPtfPogSfVpStatus>(_ZprPtfPogSfVpStatus_QNAME, ZprPtfPogSfVpStatus.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "echoResponse")
    public JAXBElement<EchoResponse> createEchoResponse(EchoResponse value) {
        return new JAXBElement<EchoResponse>(_EchoResponse_QNAME, EchoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "genPslDogResponse")
    public JAXBElement<GenPslDogResponse> createGenPslDogResponse(GenPslDogResponse value) {
        return new JAXBElement<GenPslDogResponse>(_GenPslDogResponse_QNAME, GenPslDogResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "echo")
    public JAXBElement<Echo> createEcho(Echo value) {
        // The echo element has a single str child, which is omitted when str is null.
        return new JAXBElement<Echo>(_Echo_QNAME, Echo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://galsavo.si", name = "zprPtfPogSfVp")
    public JAXBElement<ZprPtfPogSfVp> createZprPtfPogSfVp(ZprPtfPogSfVp value) {
        // The zprPtfPogSfVp element has up to six children in ZprPtfPogSfVp's propOrder; a null
        // Integer or String field is left out.
        return new JAXBElement<ZprPtfPogSfVp>(_ZprPtfPogSfVp_QNAME, ZprPtfPogSfVp.class, null, value);
    }

}
