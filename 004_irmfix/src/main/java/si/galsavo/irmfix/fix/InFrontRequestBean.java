/*
 * Builds FIX execution reports, session rejects and order-cancel rejects for new, replaced,
 * cancelled, traded, status-checked and rejected orders, and puts each as a JMS object message on
 * the InFront request queue. Every public method logs its entry, turns its arguments into a
 * quickfix Message through FixInFrontMessageConverter, and ends in doSendToRequestQueue, whose
 * boolean result becomes its return value. Methods that take a callback hand it the built message
 * before sending when it is not null, so the caller sees the message even if the send then fails.
 * The overloads that take a message object unpack it and delegate to their flat-parameter
 * versions.
 */
package si.galsavo.irmfix.fix;

import java.math.BigDecimal;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import quickfix.Message;

import si.galsavo.irmfix.constants.ExecTransactionType;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.fixmsg.FixInFrontMessageConverter;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.util.Const;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.InFrontResponseCallback;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;

@Stateless
public class InFrontRequestBean implements InFrontRequestBeanLocal {

	/**
	 * Source of a fresh JMS connection for every send.
	 */
	@Resource(mappedName = "java:ConnectionFactory")
	private ConnectionFactory connectionFactory;

	/**
	 * Destination of every message this bean sends.
	 */
	@Resource(mappedName = "queue/InFrontRequestQueue")
	private Queue queue;

	/**
	 * Status report whose execution id is IFREQID_ plus the request id, so request 17 gives
	 * IFREQID_17; idNrc and isFilled only appear in the log. lotOdp takes the third converter
	 * position, where sendExecReport passes leavesQty, and lotNrc the tenth, where sendExecReport
	 * passes the quantity. This is the only method that passes a non-null final price argument.
	 */
	@Override
	public boolean sendExecReportForStatus(int idNrc, String clOrdId, int ifRequestId, String symbol, String side, BigDecimal lotNrc, String securityId,
			boolean isFilled, ExecutionType executionType, OrderStatus orderStatus, ExecTransactionType transType, BigDecimal lotOdp, BigDecimal lotZpr, String securityExchange, 
			BigDecimal price, InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".sendExecReportForStatus entering, idNrc = ").append(idNrc).append(", InFront.clOrdId = ").append(clOrdId)
				.append(", IFRequestId = ").append(ifRequestId).append(", isFilled = ").append(isFilled).toString());
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(symbol, side, lotOdp, clOrdId, securityId,
				null, executionType, orderStatus, ifRequestId, lotNrc, lotZpr, null, null, null,
				new StringBuilder("IFREQID_").append(ifRequestId).toString(), null, transType, securityExchange, price);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}
	
	/**
	 * Trade report whose execution id is IDPSL_ plus the trade id, so idPsl 5 gives IDPSL_5.
	 * lotPsl fills the execution-quantity position, and tradePrice is passed twice, in the two
	 * positions sendExecReport fills with the execution price.
	 */
	@Override
	public boolean sendExecReportForTrade(int idNrc, int idPsl, String clOrdId, int ifRequestId, String symbol, String side, BigDecimal lotNrc, String securityId,
			BigDecimal lotPsl, BigDecimal tradePrice, boolean isFilled, ExecutionType executionType, OrderStatus orderStatus, ExecTransactionType transType, 
			BigDecimal lotOdp, BigDecimal lotZpr, String securityExchange, InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".sendExecReportForTrade entering, idNrc = ").append(idNrc).append(", idPsl = ").append(idPsl)
				.append(", InFront.clOrdId = ").append(clOrdId).append(", IFRequestId = ").append(ifRequestId).append(", isFilled = ").append(isFilled).toString());
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(symbol, side, lotOdp, clOrdId, securityId,
				null, executionType, orderStatus, ifRequestId, lotNrc, lotZpr, lotPsl, tradePrice, tradePrice,
				new StringBuilder("IDPSL_").append(idPsl).toString(), null, transType, securityExchange, null);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Confirms a replacement with two Replaced reports that share one IFREQID_ execution id and
	 * the new order quantity; there is no callback, and idNrcNew and idNrcOld only appear in the
	 * log.
	 */
	@Override
	public boolean sendExecReportForUpdateOrder(OrderReplaceMessage replaceRequest, int idNrcNew, int idNrcOld, int inFrontRequestId) {
		boolean result = false;
		doLog(new StringBuilder(".sendExecReportForUpdateOrder entering, idNrcNew = ").append(idNrcNew).append(", idNrcOld = ").append(idNrcOld)
				.append(", InFront.clOrdId = ").append(replaceRequest.getClOrdID()).append(", IFRequestId = ").append(inFrontRequestId).toString());
		// First report: the new client order id with order status New.
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(replaceRequest.getSymbol(), replaceRequest.getSide(),
				replaceRequest.getOrderQty(), replaceRequest.getClOrdID(), replaceRequest.getSecurityID(), null, ExecutionType.Replaced,
				OrderStatus.New, inFrontRequestId, replaceRequest.getOrderQty(), null, null, null, null,
				new StringBuilder("IFREQID_").append(inFrontRequestId).toString(), null, ExecTransactionType.Status, replaceRequest.getSecurityExchange(), null);
		result = doSendToRequestQueue(fixMessage);
		// The second report, for the original client order id with status Replaced, is sent only
		// after the first was queued; if the first send fails, false is returned and nothing more
		// is sent.
		if(result) {
			fixMessage = FixInFrontMessageConverter.convertExecReport(replaceRequest.getSymbol(), replaceRequest.getSide(),
					replaceRequest.getOrderQty(), replaceRequest.getOrigClOrdId(), replaceRequest.getSecurityID(), null, ExecutionType.Replaced,
					OrderStatus.Replaced, inFrontRequestId, replaceRequest.getOrderQty(), null, null, null, null,
					new StringBuilder("IFREQID_").append(inFrontRequestId).toString(), null, ExecTransactionType.Status, replaceRequest.getSecurityExchange(), null);
			result = doSendToRequestQueue(fixMessage);
		}
		return result;
	}

	/**
	 * New-order acknowledgement with ExecutionType and OrderStatus New; the order quantity fills
	 * both the third and the tenth converter positions.
	 */
	@Override
	public boolean sendExecReportForOrder(NewOrderSingle order, int idNrc, int inFrontRequestId, InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".sendExecReportForOrder entering, idNrc = ").append(idNrc)
				.append(", InFront.clOrdId = ").append(order.getClOrdID()).append(", IFRequestId = ").append(inFrontRequestId).toString());
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(order.getSymbol(), order.getSide(),
				order.getOrderQty(), order.getClOrdID(), order.getSecurityID(), null, ExecutionType.New,
				OrderStatus.New, inFrontRequestId, order.getOrderQty(), null, null, null, null,
				new StringBuilder("IFREQID_").append(inFrontRequestId).toString(), null, ExecTransactionType.Status, order.getSecurityExchange(), null);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Cancel confirmation with both quantities set to BigDecimal.ZERO and no callback; idNrc only
	 * appears in the log.
	 */
	@Override
	public boolean sendExecReportForOrderCancel(String clOrdId, String symbol, String side, String securityId, int idNrc, int inFrontRequestId, String securityExchange) {
		doLog(new StringBuilder(".sendExecReportForOrder entering, idNrc = ").append(idNrc)
				.append(", InFront.clOrdId = ").append(clOrdId).append(", IFRequestId = ").append(inFrontRequestId).toString());
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(symbol, side,
				BigDecimal.ZERO, clOrdId, securityId, null, ExecutionType.Canceled,
				OrderStatus.Canceled, inFrontRequestId, BigDecimal.ZERO, null,
				null, null, null, new StringBuilder("IFREQID_").append(inFrontRequestId).toString(), null, ExecTransactionType.Status, securityExchange, null);
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Session-level reject for the incoming message with sequence number requestSeqNum, built by
	 * convertSessionReject instead of as an execution report.
	 */
	@Override
	public boolean sendSessionReject(int requestSeqNum, String reason, InFrontResponseCallback callbackReceiver) {
		doLog(".sendSessionReject entering");
		Message fixMessage = FixInFrontMessageConverter.convertSessionReject(requestSeqNum, reason);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Forwards an internal execution report to InFront under the InFront client order id, with
	 * every quantity scaled down by the report's nominal.
	 */
	@Override
	public boolean sendExecReport(ExecutionReportMessage execReport, int inFrontRequestId, String inFrontClOrdId, String securityExchange, Integer idPsl,
			InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".sendExecReport entering, requestId = ").append(execReport.getRequestId())
				.append(", clOrdId = ").append(execReport.getClOrdId()).append(", IFRequestId = ").append(inFrontRequestId).append(", InFrontClOrdId = ").append(inFrontClOrdId).toString());
		String text;
		// A rejected report with a non-empty reject reason sends that reason as its text; any
		// other report, including a rejection whose reason is null or empty, sends the report's
		// own text.
		if(execReport.getExecType() == ExecutionType.Rejected && execReport.getRejectReason() != null && !execReport.getRejectReason().equals("")) {
			text = execReport.getRejectReason();
		} else {
			text = execReport.getText();
		}
		
		BigDecimal nom = execReport.getNominal();
		// A null or zero nominal becomes one, so quantities pass through unscaled and the
		// divisions below never divide by zero.
		nom = (nom != null && nom.compareTo(BigDecimal.ZERO) != 0 ? nom : BigDecimal.ONE);
		// Each quantity is divided to 12 decimal places with the project rounding mode, e.g.
		// leavesQty 5000 with nominal 1000 gives 5; the four getters are used without a null
		// check, so each must return a value.
		BigDecimal leavesQty = (execReport.getLeavesQty().divide(nom, 12, Const.DIVIDE_ROUNDINGMODE));
		BigDecimal quantity = (execReport.getQuantity().divide(nom, 12, Const.DIVIDE_ROUNDINGMODE));
		BigDecimal cumQty = (execReport.getCumQty().divide(nom, 12, Const.DIVIDE_ROUNDINGMODE));
		BigDecimal executionQuantity = (execReport.getExecutionQuantity().divide(nom, 12, Const.DIVIDE_ROUNDINGMODE));
		
		String execId;
		// A trade id wins over the request id: idPsl 9 gives IDPSL_9, while a null idPsl with
		// request 17 gives IFREQID_17.
		if(idPsl != null) {
			execId = new StringBuilder("IDPSL_").append(idPsl).toString();
		} else {
			execId = new StringBuilder("IFREQID_").append(inFrontRequestId).toString();
		}
		// The execution price fills both price positions, and the transaction type is Status
		// whatever the report's own state.
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(execReport.getSymbol(), execReport.getSide().code(),
				leavesQty, inFrontClOrdId, execReport.getIsin(), execReport.getOrdRejReason(), execReport.getExecType(),
				execReport.getOrdStatus(), inFrontRequestId, quantity, cumQty, executionQuantity, execReport.getExecutionPrice(),
				execReport.getExecutionPrice(), execId, text, ExecTransactionType.Status, securityExchange, null);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Order reject as an execution report with ExecutionType and OrderStatus Rejected; orderQty
	 * fills both quantity positions and rejectText is the text. orderId is only logged, with null
	 * written out as the word null.
	 */
	@Override
	public boolean rejectOrder(String orderId, String clOrdId, String symbol, String side, BigDecimal orderQty,
			String securityId, OrderRejectReason rejectReason, int inFrontRequestId, String rejectText, String securityExchange, InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".rejectOrder(2) entering, orderId = ").append(orderId == null ? "null" : orderId)
				.append(", clOrdId = ").append(clOrdId).append(", rejectReason = ").append(rejectReason)
				.toString());
		Message fixMessage = FixInFrontMessageConverter.convertExecReport(symbol, side,
				orderQty, clOrdId, securityId, rejectReason, ExecutionType.Rejected,
				OrderStatus.Rejected, inFrontRequestId, orderQty, null,
				null, null, null, new StringBuilder("IFREQID_").append(inFrontRequestId).toString(), rejectText, ExecTransactionType.Status, securityExchange, null);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}
	
	/**
	 * Unpacks the order and delegates, so both reject paths build the same message.
	 */
	@Override
	public boolean rejectOrder(NewOrderSingle order, OrderRejectReason rejectReason, int inFrontRequestId, String rejectText, InFrontResponseCallback callbackReceiver) {
		doLog(".rejectOrder(1) entering");
		return rejectOrder(order.getOrderId(), order.getClOrdID(), order.getSymbol(), order.getSide(),
				order.getOrderQty(), order.getSecurityID(), rejectReason, inFrontRequestId, rejectText, order.getSecurityExchange(), callbackReceiver);
	}

	/**
	 * Cancel or replace reject built by convertOrderCancelReject with order status New and
	 * isReplaceRejection passed through; rejectReason only appears in the log.
	 */
	@Override
	public boolean rejectOrderCancel(String orderId, String clOrdId, String origClOrdId, OrderRejectReason rejectReason, int inFrontRequestId, boolean isReplaceRejection, 
			String text, InFrontResponseCallback callbackReceiver) {
		doLog(new StringBuilder(".rejectOrderCancel(2) entering, orderId = ").append(orderId == null ? "null" : orderId)
				.append(", clOrdId = ").append(clOrdId).append(", origClOrdId = ").append(origClOrdId).append(", rejectReason = ").append(rejectReason).toString());
		Message fixMessage = FixInFrontMessageConverter.convertOrderCancelReject(orderId, clOrdId, origClOrdId, OrderStatus.New.code(),
				text, isReplaceRejection);
		if (callbackReceiver != null) {
			callbackReceiver.notifyFixMessage(fixMessage);
		}
		return doSendToRequestQueue(fixMessage);
	}

	/**
	 * Unpacks the cancel message and delegates to the flat-parameter version.
	 */
	@Override
	public boolean rejectOrderCancel(OrderCancelMessage orderCancelMessage, OrderRejectReason rejectReason, int inFrontRequestId, boolean isReplaceRejection, 
			String text, InFrontResponseCallback callbackReceiver) {
		doLog(".rejectOrderCancel(1) entering.");
		return rejectOrderCancel(orderCancelMessage.getOrderId(), orderCancelMessage.getClOrdID(), orderCancelMessage.getOrigClOrdId(), rejectReason, inFrontRequestId, isReplaceRejection, 
				text, callbackReceiver);
	}

	/**
	 * Prefixes each log line with the simple class name, so entries read like
	 * InFrontRequestBean.sendSessionReject entering.
	 */
	private void doLog(String msg) {
		IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(msg).toString());
	}

	/**
	 * Opens a new connection and a non-transacted, auto-acknowledge session for each call, wraps
	 * the FIX message in an ObjectMessage and sends it to the request queue. Returns true once the
	 * send and the closes complete; a JMSException from any step is printed and logged and gives
	 * false.
	 */
	private boolean doSendToRequestQueue(Message fixMessage) {
		doLog(".doSendToRequestQueue: entered");
		try {
			Connection connection = connectionFactory.createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer messageProducer = session.createProducer(queue);
			ObjectMessage message = session.createObjectMessage();
			message.setObject(fixMessage);
			messageProducer.send(message);
			messageProducer.close();
			connection.close();
		} catch (JMSException e) {
			e.printStackTrace();
			doLog(".doSendToRequestQueue: JMSException");
			return false;
		}
		doLog(".doSendToRequestQueue: OK");
		return true;
	}

}
