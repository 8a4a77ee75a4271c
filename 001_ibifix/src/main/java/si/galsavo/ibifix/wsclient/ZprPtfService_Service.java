/*
 * JAX-WS client factory for ZprPtfService, resolving a hard-coded remote WSDL URL once at class
 * load and creating typed proxies for the ZprPtfServicePort endpoint. The no-argument constructor
 * uses that URL and the fixed service QName; the two-argument constructor lets callers supply
 * their own WSDL location and name.
 */
package si.galsavo.ibifix.wsclient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ZprPtfService", targetNamespace = "http://galsavo.si", wsdlLocation = "http://203.0.113.10:9080/ZprPtf_HTTPRouter/ZprPtfService/ZprPtfService.wsdl")
public class ZprPtfService_Service
    extends Service
{

    /**
     * Set once in the static block; null if the URL could not be built.
     */
    private final static URL ZPRPTFSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ZprPtfService_Service.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ZprPtfService_Service.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource does not change the
            // result.
            url = new URL(baseUrl, "http://203.0.113.10:9080/ZprPtf_HTTPRouter/ZprPtfService/ZprPtfService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:9080/ZprPtf_HTTPRouter/ZprPtfService/ZprPtfService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // On a MalformedURLException the warnings are logged and this stays null, which the
        // default constructor then passes on.
        ZPRPTFSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers point at another WSDL, such as a local copy, instead of the built-in remote
     * address.
     */
    public ZprPtfService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ZprPtfService_Service() {
        super(ZPRPTFSERVICE_WSDL_LOCATION, new QName("http://galsavo.si", "ZprPtfService"));
    }

    /**
     * 
     * @return
     *     returns ZprPtfService
     */
    @WebEndpoint(name = "ZprPtfServicePort")
    public ZprPtfService getZprPtfServicePort() {
        // The port QName must match the port name in the WSDL, or getPort cannot find the
        // endpoint.
        return super.getPort(new QName("http://galsavo.si", "ZprPtfServicePort"), ZprPtfService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     * @return
     *     returns ZprPtfService
     */
    @WebEndpoint(name = "ZprPtfServicePort")
    public ZprPtfService getZprPtfServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://galsavo.si", "ZprPtfServicePort"), ZprPtfService.class, features);
    }

}
