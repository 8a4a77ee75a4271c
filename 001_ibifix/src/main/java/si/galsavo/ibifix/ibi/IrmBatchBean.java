/*
 * Passes a generated trade to a remote SOAP service. It builds a JAX-WS client from a WSDL
 * location taken from EnvBeanLocal, calls genPslDog and then zprPtfPogSfVp, and sends the day
 * formatted as dd.MM.yyyy. The result is true only when both calls return without an exception.
 * Any failure is logged and gives false, and a null idpsl skips both calls.
 */
package si.galsavo.ibifix.ibi;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.xml.namespace.QName;

import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.wsclient.ZprPtfService;
import si.galsavo.ibifix.wsclient.ZprPtfService_Service;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
public class IrmBatchBean implements IrmBatchBeanLocal {

    @EJB
    private EnvBeanLocal envBean;

    /**
     * NOT_SUPPORTED suspends any caller transaction, so the remote calls never run inside one.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public boolean sendtoIrmBatch(String usr, Date dan, Integer idpog, Integer sfvp, Integer idpsl) {
        boolean result = false;
        String irmBatchWSDL = envBean.getIrmBatchWSDL();
        // SimpleDateFormat is not thread-safe, so each call makes its own instance.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (idpsl == null) {
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                    "No Trade Generated. No Web Service call.",
                    new Object[0]);
            return false;
        } else {
            //poskusi poklicati IrmBatch preko WebService
            try {
                // The WSDL location is resolved against the directory of the service class: a
                // relative name is read from there, while a full URL in irmBatchWSDL replaces the
                // base completely.
                URL baseUrl = ZprPtfService_Service.class.getResource(".");
                URL url;
                url = new URL(baseUrl, irmBatchWSDL);
                ZprPtfService_Service service = new ZprPtfService_Service(url, new QName("http://galsavo.si", "ZprPtfService"));
                ZprPtfService port = service.getZprPtfServicePort();

                IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                        "Calling Web Service",
                        new Object[]{
                            "wsdl", irmBatchWSDL,
                            "method", "genPslDog",
                            "usr", usr,
                            "dan", dateFormat.format(dan),
                            "idPog", idpog,
                            "sfvp", sfvp,
                            "idpsl", idpsl,
                            "validateNrc", false,
                            "preveriPopravke", false});
                // zprPtfPogSfVp runs only after genPslDog returns; if genPslDog throws, the second
                // call is skipped and the result stays false.
                port.genPslDog(usr, dateFormat.format(dan), idpog, sfvp, idpsl, false, false);
                IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                        "Web Service Call Finished",
                        new Object[]{
                            "method", "genPslDog"});
                IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                        "Calling Web Service",
                        new Object[]{
                            "wsdl", irmBatchWSDL,
                            "method", "zprPtfPogSfVp",
                            "usr", usr,
                            "idPog", idpog,
                            "sfvp", sfvp,
                            "dan", dateFormat.format(dan),
                            "genPsl", false,
                            "genVpl", false});
                // The returned request id is only logged and is not part of the result.
                Integer requestId = port.zprPtfPogSfVp(usr, idpog, sfvp, dateFormat.format(dan), false, false);
                IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                        "Web Service Call Finished",
                        new Object[]{
                            "method", "zprPtfPogSfVp",
                            "RequestId", requestId
                        });
                result = true;
            } catch (Exception ex) {
                IrmDebug.log(IrmDebugEvent.IrmBatchWebService,
                        "Problem calling Web Service",
                        new Object[]{
                            "wsdl", irmBatchWSDL,
                            "Exception", ex.getMessage()
                        });
            }
        }
        return result;
    }

}
