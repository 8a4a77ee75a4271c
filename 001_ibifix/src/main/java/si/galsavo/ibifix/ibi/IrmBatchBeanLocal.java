package si.galsavo.ibifix.ibi;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface IrmBatchBeanLocal {
    //Pošlje ustvarjen posel v IrmBatch prek Web Service klica

	boolean sendtoIrmBatch(String usr, Date dan, Integer idpog, Integer sfvp, Integer idpsl);

}
