package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;

import javax.ejb.Local;

/**
 * The interface Transaction helper local.
 */
@Local
public interface TransactionHelperLocal {
	/**
	 * Persist in new transaction.
	 *
	 * @param obj the obj
	 */
	public void persistInNewTransaction(Object obj);
	
	/**
	 * Update nrc status with a new transaction.
	 * @param IdNrc       the id nrc
	 * @param SfFixSt     the sf fix st
	 * @param fixMessage  the fix message
	 * @param nrcSfSnr    the nrc sf snr
	 * @param nrcLotStn   the nrc lot stn
	 *
	 */
	public void updateNrcStatus(int IdNrc, String SfFixSt, String fixMessage, String nrcSfSnr, BigDecimal nrcLotStn);

	/**
	 * Update nrc grp status with a new transaction.
	 * @param idNrcGrp    the id nrc group
	 * @param SfFixSt     the sf fix st
	 * @param fixMessage  the fix message
	 *
	 */
	public void updateNrcGrpStatus(int idNrcGrp, String SfFixSt, String fixMessage);
}
