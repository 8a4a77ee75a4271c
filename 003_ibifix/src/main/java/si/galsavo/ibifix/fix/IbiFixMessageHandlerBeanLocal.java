/*
 * Local EJB view of the handler bean that IbiFixMessageBean delegates to, with one method per kind
 * of inbound message. Each method takes the whole IrmFixMessage, an extracted part, or just the
 * request id. The InFront order methods also take the access-denied flag computed by the caller,
 * and methods declaring Exception have their failures logged by the message bean.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.MarketDataRequestReject;
import si.galsavo.irmfix.util.MarketDataSnapshotFullRefreshMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;
import si.galsavo.irmfix.util.SecurityListMessage;
import si.galsavo.irmfix.util.SecurityStatusMessage;
import si.galsavo.irmfix.util.TradeCaptureReportMessage;
import si.galsavo.irmfix.util.TradeCaptureRequestAck;

@Local
public interface IbiFixMessageHandlerBeanLocal {
	
	void doHandleSessionEvent(IrmFixMessage msgIrmFix) throws Exception;
	
	void doHandleMessage(IrmFixMessage msgIrmFix);
	
	void doHandleOrderCancelReject(IrmFixMessage msgIrmFix,
			OrderCancelRejectMessage orderCancelReject);
	
	void doHandleSecurityList(SecurityListMessage securityList);
	
	void doHandleSecurityStatus(SecurityStatusMessage securityStatus);

	/**
	 * Receives only the request id, taken from an AfterSend message.
	 */
	void doHandleAfterSendStatus(int requestId);

	/**
	 * Called for each execution report before the no-transaction interceptor handles it.
	 */
	void validateRequestIdForExecReport(IrmFixMessage msgIrmFix);

	/**
	 * accessDenied comes from validateUserAndPortfolio. The call is still made when it is true, so
	 * the implementation must handle the rejection.
	 */
	void doHandleInFrontNewOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception;

	/**
	 * Receives only the request id, taken from a SendError message.
	 */
	void doHandleSendError(int requestId);

	void doHandleInFrontCancelOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception;

	/**
	 * Takes an existing Nrc and a request id instead of an IrmFixMessage, so no access flag is
	 * passed.
	 */
	void doHandleInFrontReplaceOrderDirectly(int requestId, Nrc nrc, OrderReplaceMessage orderReplaceMessage)
			throws Exception;

	void doHandleInFrontReplaceOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception;
	
	void doHandleMarketDataSnapshotFullRefresh(IrmFixMessage msgIrmFix, 
			MarketDataSnapshotFullRefreshMessage marketDataSnapshotFullRefresh);
	
	void doHandleMarketDataRequestReject(IrmFixMessage msgIrmFix,
			MarketDataRequestReject marketDataRequestReject);
	
	void doHandleTradeCaptureReport(IrmFixMessage msgIrmFix,
			TradeCaptureReportMessage tradeCaptureReport);

	void doHandleTradeCaptureRequestAck(IrmFixMessage msgIrmFix,
			TradeCaptureRequestAck tradeCaptureRequestAck);

}
