/*
 * Local EJB view of InFrontRequestBean through which other beans queue responses to InFront:
 * execution reports for new, replaced, cancelled, traded and status-checked orders, order and
 * cancel rejects, and session rejects. In InFrontRequestBean each method returns true only when
 * its last message reached the request queue. Where a method takes an InFrontResponseCallback,
 * null is accepted, and otherwise the callback receives the built message before it is sent.
 */
package si.galsavo.irmfix.fix;

import java.math.BigDecimal;

import javax.ejb.Local;

import si.galsavo.irmfix.constants.ExecTransactionType;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.InFrontResponseCallback;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;

@Local
public interface InFrontRequestBeanLocal {

	/**
	 * Same reject as the flat-parameter overload, with fields taken from the order.
	 */
	boolean rejectOrder(NewOrderSingle order, OrderRejectReason rejectReason, int inFrontRequestId, String rejectText, InFrontResponseCallback callbackReceiver);

	/**
	 * idPsl may be null, and the execution id is then built from inFrontRequestId; quantities are
	 * divided by the report's nominal.
	 */
	boolean sendExecReport(ExecutionReportMessage execReport, int inFrontRequestId, String inFrontClOrdId, String securityExchange, Integer idPsl, InFrontResponseCallback callbackReceiver);

	boolean rejectOrderCancel(OrderCancelMessage orderCancelMessage, OrderRejectReason rejectReason, int inFrontRequestId, boolean isReplaceRejection, String text,
			InFrontResponseCallback callbackReceiver);

	boolean sendSessionReject(int requestSeqNum, String reason, InFrontResponseCallback callbackReceiver);
	
	/**
	 * Acknowledges a new order with status New.
	 */
	boolean sendExecReportForOrder(NewOrderSingle order, int idNrc, int inFrontRequestId, InFrontResponseCallback callbackReceiver);
	
	/**
	 * Takes no callback; the report carries zero quantities.
	 */
	boolean sendExecReportForOrderCancel(String clOrdId, String symbol, String side, String securityId, int idNrc, int inFrontRequestId, String securityExchange);

	/**
	 * Sends up to two reports, the second only if the first was queued, and takes no callback.
	 */
	boolean sendExecReportForUpdateOrder(OrderReplaceMessage replaceRequest, int idNrcNew, int idNrcOld, int inFrontRequestId);

	/**
	 * Reports a trade; the execution id comes from idPsl.
	 */
	boolean sendExecReportForTrade(int idNrc, int idPsl, String clOrdId, int ifRequestId, String symbol, String side, BigDecimal lotNrc, String securityId,
			BigDecimal lotPsl, BigDecimal tradePrice, boolean isFilled, ExecutionType executionType, OrderStatus orderStatus, ExecTransactionType transType, 
			BigDecimal lotOdp, BigDecimal lotZpr, String securityExchange, InFrontResponseCallback callbackReceiver);

	boolean rejectOrder(String orderId, String clOrdId, String symbol, String side, BigDecimal orderQty,
			String securityId, OrderRejectReason rejectReason, int inFrontRequestId, String rejectText, String securityExchange, InFrontResponseCallback callbackReceiver);
	
	boolean rejectOrderCancel(String orderId, String clOrdId, String origClOrdId, OrderRejectReason rejectReason, int inFrontRequestId, 
			boolean isReplaceRejection, String text, InFrontResponseCallback callbackReceiver);

	boolean sendExecReportForStatus(int idNrc, String clOrdId, int ifRequestId, String symbol, String side, BigDecimal lotNrc, String securityId,
			boolean isFilled, ExecutionType executionType, OrderStatus orderStatus, ExecTransactionType transType, BigDecimal lotOdp, BigDecimal lotZpr, String securityExchange, BigDecimal price, 
			InFrontResponseCallback callbackReceiver);
	
}
