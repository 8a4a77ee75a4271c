/*
 * Local EJB view of the InFront side. It saves incoming new-order and cancel/replace requests,
 * builds and updates Nrc order records, rejects or confirms orders, and applies execution reports,
 * send errors and cancel rejects. Of these, the shown message bean calls only
 * validateUserAndPortfolio and rejectRequest.
 */
package si.galsavo.ibifix.fix;

import java.text.ParseException;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;
import si.galsavo.irmfix.util.OrderSingleIntf;
import si.galsavo.irmfix.util.ReplaceOrderMessage;

@Local
public interface InFrontBeanLocal {
	
	int saveInFrontNewOrderRequest(NewOrderSingle newOrderSingle, String userId);
	
	/**
	 * Unlike createOMSOrderOT, this variant takes a request id and the access-denied flag rather
	 * than a user id.
	 */
	Nrc createOMSOrder(OrderSingleIntf orderSingleIntf, int requestId, boolean accessDenied) throws Exception;
	
	Nrc createOMSOrderOT(OrderSingleIntf orderSingleIntf, String userId) throws Exception;
	
	void nrcStorno(int idNrc, String errorText);
	
	void nrcOdklonitev(int idNrc, String errorText);
	
	/**
	 * The NoSave variants take the Nrc itself rather than its id.
	 */
	void nrcStornoNoSave(Nrc nrc);
	
	void nrcSpremembaNoSave(Nrc nrc);
	
	void rejectOrder(NewOrderSingle newOrderSingle, OrderRejectReason reason, int requestId, String reasonTxt) throws Exception;
	
	/**
	 * idNrc is an Integer, unlike the int ids elsewhere, so callers may pass null.
	 */
	void handleExecReport(ExecutionReportMessage execReport, FixRequest fixRequest, Integer idNrc);

	NewOrderMessage getNewOrderRequest(NewOrderSingle newOrderSingle) throws ParseException;
	
	int saveInFrontOrderCancelReplaceRequest(OrderCancelMessage orderCancelMessage, String userId);
	
	/**
	 * The reject for cancels also takes the access-denied flag, unlike rejectOrder.
	 */
	void rejectCancelOrder(OrderCancelMessage orderCancelMessage, OrderRejectReason reason,
			int requestId, String reasonTxt, boolean accessDenied) throws Exception;
	
	ReplaceOrderMessage getOrderReplaceRequest(OrderReplaceMessage orderReplaceMessage, int requestId) throws ParseException;
	
	/**
	 * Returns true when access is allowed. The message bean negates the result to get
	 * accessDenied, and null user or portfolio values can reach it.
	 */
	boolean validateUserAndPortfolio(String userId, String portfolio);
	
	/**
	 * Called by the message bean only for an InFront message of unsupported type when access was
	 * denied.
	 */
	void rejectRequest(IrmFixMessage msg, String text) throws Exception;
	
	void confirmOrder(NewOrderSingle newOrderSingle, int exchangeRequestId, int nrcId);
	
	void newTrade(int idNrc);
	
	void cancelTrade(int idNrc);
	
	void handleSendError(int requestId);

	void handleOrderCancelReject(IrmFixMessage msgIrmFix,
			OrderCancelRejectMessage orderCancelReject, FixRequest fixRequest);
	
	void updateIfUsrStatus();
	
}
