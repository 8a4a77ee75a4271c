/*
 * Local EJB view of the request bean. Callers inside the application use it to send FIX requests,
 * query session state, allocate request ids, manage event subscriptions and resend responses.
 */
package si.galsavo.irmfix.fix;

import java.util.Date;

import javax.ejb.Local;

import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.util.FixSessionInfo;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.RequestIdData;
import si.galsavo.irmfix.util.TCRRequest;

@Local
public interface IrmFixRequestBeanLocal {

	/**
	 * In the bean, send methods return false when JMS delivery fails and throw when the FIX
	 * session is not active.
	 */
	boolean doSendOrder(NewOrderMessage order, FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendSecurityStatusRequest(String isin, SubscriptionReqType subscriptionRequestType,
			FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendOrderMassStatusRequest(String isin, FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendSecurityListRequest(String isin, SubscriptionReqType subscriptionRequestType,
			FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendOrderStatusRequest(RequestIdData requestIdData, String orderID, String isin, OrderSide side,
			FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendCancelOrderRequest(RequestIdData requestIdData, String isin, Date transactionTime,
			OrderSide side, FixSessionInfo fixSessionInfo) throws Exception;

	boolean doSendReplaceOrder(ReplaceOrderMessage order, RequestIdData requestIdData, FixSessionInfo fixSessionInfo)
			throws Exception;

	boolean doSendTestRequest(FixSessionInfo fixSessionInfo) throws Exception;

	/**
	 * Both subscription calls return true whether or not a row was changed.
	 */
	boolean subscribeToSessionEvents(String clientId) throws Exception;

	boolean unsubscribeFromSessionEvents(String clientId) throws Exception;

	String beautifyFixMessage(String message);

	/**
	 * Returns false for blank or unparseable text, or when the conversion fails.
	 */
	boolean resendResponse(String message);

	boolean isFixSessionLoggedOn(FixSessionInfo fixSessionInfo);

	/**
	 * Each call consumes a new id without sending anything.
	 */
	int getRequestId();

	boolean doSendMarketDataRequest(MDRequest request, FixSessionInfo fixSessionInfo) throws Exception;
	
	boolean doSendTradeCaptureReportRequest(TCRRequest request, FixSessionInfo fixSessionInfo) throws Exception;

}
