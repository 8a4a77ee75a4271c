/*
 * Calls a remote web service after a trade has been generated. sendtoIrmBatch builds a client from
 * a configured WSDL location and calls genPslDog, then zprPtfPogSfVp. Both calls use the same
 * user, contract, security and day, and all flags are false. It returns true only when both calls
 * finish without an exception. A missing trade id or any exception yields false, and the reason is
 * logged.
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
    
    public IrmBatchBean() {
        
    }        
    //TODO: ustrezno pokaziti Exceptione !!!!!!!!!!!!!!!!!!!!!!!
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public boolean sendtoIrmBatch( String usr, Date dan, Integer idpog, Integer sfvp, Integer idpsl ) {
        boolean result = false;

        String irmBatchWSDL = this.envBean.getIrmBatchWSDL();
        // The day is sent to both calls as zero-padded day.month.year text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        
        // Without a generated Psl id no call is made.
        if ( idpsl == null ) {
             IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "No Trade Generated. No Web Service call." );
             return false;
        }
        try {
            // The WSDL setting is resolved against this client class's package location, and an
            // absolute URL in the setting replaces that base.
            URL baseUrl = ZprPtfService_Service.class.getResource(".");
            URL url = new URL(baseUrl,irmBatchWSDL);
            ZprPtfService_Service service = new ZprPtfService_Service( url, new QName("http://vendor.example","ZprPtfService"));
            ZprPtfService port = service.getZprPtfServicePort();
            
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "Calling Web Service", "wsdl", irmBatchWSDL, "method", "genPslDog",
                        "usr", usr, "dan", dateFormat.format(dan ), "idPog", idpog, "sfvp", sfvp, "idpsl", idpsl,
                        "validateNrc", false, "preveriPopravke", false );
            // Runs before zprPtfPogSfVp; if it throws, the second call is skipped.
            port.genPslDog( usr, dateFormat.format(dan ), idpog, sfvp, idpsl, false, false );
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "Web Service Call Finished", "method", "genPslDog" );
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "Calling Web Service", "wsdl", irmBatchWSDL, "method", "zprPtfPogSfVp",
                        "usr", usr, "idPog", idpog, "sfvp", sfvp, "dan", dateFormat.format(dan ), "genPsl", false, "genVpl", false );
            Integer requestId = port.zprPtfPogSfVp( usr, idpog, sfvp, dateFormat.format( dan ), false, false );
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "Web Service Call Finished", "method", "zprPtfPogSfVp", "RequestId", requestId );
            result=true;
        } catch ( Exception e ) {
            IrmDebug.log(IrmDebugEvent.IrmBatchWebService, "Problem calling Web Service", "wsdl", irmBatchWSDL, "Exception", e.getMessage() );
        }
        return result;
    }    
}
