/*
 * Declares the local operations that save each kind of outgoing FIX request, one method per
 * request type. All except saveInSeparateTransaction take the request id, the user and the raw FIX
 * message. Callers get a container proxy, so the transaction attributes of the implementing bean
 * apply to each call.
 */
package si.galsavo.ibifix.ibi;

import java.util.Date;

import javax.ejb.Local;

import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.TCRRequest;

@Local
public interface RequestHandlerBeanLocal {

	void doSaveNewOrderRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, String user, String fixMessage);

	void doSaveSecurityStatusRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, String isin,
			SubscriptionReqType subscriptionRequestType, String user,
			String fixMessage);

	void doSaveOrderMassStatusRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, String user, String fixMessage);

	void doSaveSecurityListRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, String user, String fixMessage);

	void doSaveOrderStatusRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, OrderSide side, int orderRequestId,
			String user, String fixMessage);

	void doSaveCancelOrderRequest(NewOrderMessage order, int requestId,
			Integer inFrontRequestId, int cancelOrderRequestId,
			Date transactionTime, String user, String fixMessage);

	void doSaveReplaceOrderRequest(ReplaceOrderMessage replaceOrder,
			NewOrderMessage order, int requestId, Integer inFrontRequestId,
			String user, String fixMessage);

	void doSaveTestRequest(int requestId, String user, String fixMessage);

	/**
	 * Listed here so that the bean can call it on its own injected reference; only through that
	 * proxy does its REQUIRES_NEW start a new transaction.
	 */
	void saveInSeparateTransaction(Object obj);

	/**
	 * requestId is an Integer here but is unboxed into an int inside the bean, so null is not
	 * allowed.
	 */
	void doSaveMarketDataRequest(MDRequest marketDataRequest,
			Integer requestId, String user, String fixMessage);

	void doSaveTradeCaptureReportRequest(TCRRequest tradeCaptureReportRequest,
			Integer requestId, String user, String fixMessage);

}
