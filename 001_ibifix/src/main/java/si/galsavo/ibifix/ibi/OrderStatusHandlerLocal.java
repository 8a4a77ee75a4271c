package si.galsavo.ibifix.ibi;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.util.ExecutionReportMessage;

/**
 * The interface Order status handler local.
 */
@Local
public interface OrderStatusHandlerLocal {
	/**
	 * put the data from execution report to NRC or NRCGRP
	 *
	 * @param nrc        the nrc
	 * @param nrcGrp     the nrc grp
	 * @param execReport the exec report
	 */
	public void updateExecReportStatus(Nrc nrc, NrcGrp nrcGrp, ExecutionReportMessage execReport);
	
	/**
	 * put the given fix status and message to NRC or NRCGRP
	 *
	 * @param nrc          the nrc
	 * @param nrcGrp       the nrc grp
	 * @param fixStatus    the fix status
	 * @param fixErrorText the fix error text
	 */
	public void doUpdateBTSOrder(Nrc nrc, NrcGrp nrcGrp, FixStatus fixStatus, String fixErrorText);

	public void doUpdateBTSOrderSameTx(Nrc nrc, NrcGrp nrcGrp, FixStatus fixStatus, String fixErrorText);
}
