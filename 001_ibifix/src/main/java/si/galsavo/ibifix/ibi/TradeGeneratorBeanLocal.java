package si.galsavo.ibifix.ibi;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.irmfix.util.ExecutionReportMessage;

/**
 * The interface Trade generator bean local.
 */
@Local
public interface TradeGeneratorBeanLocal {
	/**
	 * Generates the trade for the given order.
	 *
	 * @param nrc        the nrc
	 * @param execReport the exec report
	 * @param fixRequest the fix request
	 * @return Psl psl
	 */
	public Psl doGenerateTrade(NrcBase nrc, ExecutionReportMessage execReport, FixRequest fixRequest);
	
	/**
	 * Generates the group trade for the given group order.
	 *
	 * @param nrcGrp     the NrcGrp
	 * @param execReport the exec report
	 * @param fixRequest the fix request
	 */
	public void doGenerateGroupTrade(NrcGrp nrcGrp, ExecutionReportMessage execReport, FixRequest fixRequest);
	
	/**
	 * Returns a sample NRC for the given group trade.
	 *
	 * @param idNrcGrp the id nrc grp that should be matched
	 * @return Nrc nrc
	 */
	public Nrc doGetSampleNrcForGroupTrade(int idNrcGrp);
}
