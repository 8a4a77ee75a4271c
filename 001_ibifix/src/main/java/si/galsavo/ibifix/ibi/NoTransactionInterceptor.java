/*
 * Thin delegating bean whose two methods are marked NOT_SUPPORTED, so any caller transaction is
 * suspended before the call passes to the trade generator or the execution report handler.
 */
package si.galsavo.ibifix.ibi;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmFixMessage;

@Stateless
public class NoTransactionInterceptor implements NoTransactionInterceptorLocal {

	@EJB
	private TradeGeneratorBeanLocal tradeGeneratorBean;
	@EJB
	private ExecutionReportHandlerLocal executionReportHandler;

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public Psl doGenerateTrade(NrcBase nrc, ExecutionReportMessage execReport, FixRequest request) {
		return tradeGeneratorBean.doGenerateTrade(nrc, execReport, request);
	}

	/**
	 * The handler is REQUIRES_NEW, so from here each report gets a fresh transaction that ends
	 * when the handler returns.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public PslRequestWrapper doHandleExecutionReport(IrmFixMessage message) {
		return executionReportHandler.doHandleExecutionReport(message);
	}

}
