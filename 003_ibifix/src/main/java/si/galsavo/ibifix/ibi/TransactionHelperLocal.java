/*
 * Local view of TransactionHelper, giving callers its new-transaction persist, merge and NRC or
 * NRCGRP status updates.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;

import javax.ejb.Local;

@Local
public interface TransactionHelperLocal {

	void persistInNewTransaction(Object obj);
	void mergeAndPersistInNewTransaction(Object obj);
	void updateNrcStatus(int IdNrc, String SfFixSt, String fixMessage, String nrcSfSnr, BigDecimal nrcLotStn);
	void updateNrcGrpStatus(int IdNrcGrp, String SfFixSt, String fixMessage);

}
