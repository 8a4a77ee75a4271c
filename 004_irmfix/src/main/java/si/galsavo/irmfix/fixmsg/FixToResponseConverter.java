/*
 * Turns a QuickFIX/J message into the program's IrmFixMessage. A BaseMessage first parses the
 * common fields, which fill the result's ids, sending time, sequence number, user and account. The
 * FIX message type then picks one specialised converter whose output is attached to the result.
 * Types not listed get only the common fields and the new order single tried in the constructor.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.constants.IrmFixMessageType;
import si.galsavo.irmfix.util.Const;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.MarketDataRequestReject;
import si.galsavo.irmfix.util.MarketDataSnapshotFullRefreshMessage;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;
import si.galsavo.irmfix.util.SecurityListMessage;
import si.galsavo.irmfix.util.SecurityStatusMessage;
import si.galsavo.irmfix.util.TradeCaptureReportMessage;
import si.galsavo.irmfix.util.TradeCaptureRequestAck;

public class FixToResponseConverter {
	
	/**
	 * When isInFrontIncomingMsg is set, the parsed client id is replaced by the fixed
	 * LJSE_CLIENT_ID constant. getMsgType must not return null, since equals is called on it for
	 * each branch.
	 */
	public static IrmFixMessage convertFixMessage(Message fixMsg, boolean isInFrontIncomingMsg) {
		BaseMessage baseMsg = new BaseMessage();
		baseMsg.processMessage(fixMsg);
		String clientId = isInFrontIncomingMsg ? Const.LJSE_CLIENT_ID : baseMsg.getClientId();
		// Every message, whatever its type, is also tried as a NewOrderSingle with errors caught,
		// so a failed parse gives null here instead of an exception.
		IrmFixMessage result = new IrmFixMessage(IrmFixMessageType.Fix, fixMsg.toString(), baseMsg.getRequestId(), baseMsg.getFixOrderId(), baseMsg.getFixId(), 
				baseMsg.getSendingTime(), clientId,
				baseMsg.getIsRequest(), baseMsg, getNewOrderSingle(fixMsg, true));
		result.setFixMsgType(baseMsg.getMsgType());
		// Tag 109 feeds the user id and tag 1 the account number, the same tags NewOrderSingle
		// reads into userId and accountNo.
		result.setUserId(baseMsg.getField(109));
		result.setMsgSeqNum(baseMsg.getMsgSeqNum());
		result.setAccountNo(baseMsg.getField(1));
		// Each branch matches one MsgType string exactly, case included, so "f" and "F", or "y"
		// and "Y", reach different converters.
		if (baseMsg.getMsgType().equals("8")) {
			ExecutionReportMessage executionReport = getExecReport(fixMsg);
			result.setExecReport(executionReport);
		} else if (baseMsg.getMsgType().equals("f")) {
			SecurityStatusMessage securityStatus = getSecurityStatus(fixMsg);
			result.setSecurityStatus(securityStatus);
		} else if (baseMsg.getMsgType().equals("y")) {
			SecurityListMessage securityList = getSecurityList(fixMsg);
			result.setSecurityList(securityList);
		} else if (baseMsg.getMsgType().equals("9")) {
			OrderCancelRejectMessage orderCancelRejectMessage = getOrderCancelReject(fixMsg);
			result.setOrderCancelReject(orderCancelRejectMessage);
		} else if (baseMsg.getMsgType().equals("AE")) {
			TradeCaptureReportMessage tradeCaptureReportMessage = getTradeCaptureReport(fixMsg);
			result.setTradeCaptureReport(tradeCaptureReportMessage);
		} else if (baseMsg.getMsgType().equals("D")) { //New order single
			// Here the order is parsed again without catching, so a failure for a "D" message
			// reaches the caller.
			NewOrderSingle newOrderSingle = getNewOrderSingle(fixMsg, false);
			result.setNewOrderSingle(newOrderSingle);
		} else if (baseMsg.getMsgType().equals("F")) { //Order cancel request
			OrderCancelMessage orderCancelMessage = getOrderCancelMessage(fixMsg);
			result.setOrderCancelMessage(orderCancelMessage);
		} else if (baseMsg.getMsgType().equals("G")) { //Order cancel/replace request
			OrderReplaceMessage orderReplaceMessage = getOrderReplaceMessage(fixMsg);
			result.setOrderReplaceMessage(orderReplaceMessage);
		} else if (baseMsg.getMsgType().equals("W")) {
			MarketDataSnapshotFullRefreshMessage marketDataSnapshotFullRefreshMessage = getMarketDataSnapshotFullRefreshMessage(fixMsg);
			result.setMarketDataSnapshotFullRefreshMessage(marketDataSnapshotFullRefreshMessage);
		} else if (baseMsg.getMsgType().equals("Y")) {
			MarketDataRequestReject marketDataRequestReject = getMarketDataRequestRejectMessage(fixMsg);
			result.setMarketDataRequestRejectMessage(marketDataRequestReject);
		} else if (baseMsg.getMsgType().equals("AQ")) {
			TradeCaptureRequestAck tradeCaptureRequestAck = getTradeCaptureRequestAct(fixMsg);
			result.setTradeCaptureRequestAck(tradeCaptureRequestAck);
		}
		
		return result;
	}
	
	private static TradeCaptureRequestAck getTradeCaptureRequestAct(Message fixMsg) {
		return TradeCaptureRequestAckConverter.converTradeCaptureRequestAck(fixMsg);
	}
	
	private static MarketDataRequestReject getMarketDataRequestRejectMessage(Message fixMsg) {
		return MarketDataResponseConverter.convertMarketDataRequestReject(fixMsg);
	}
	
	/**
	 * Replace and cancel messages are built by letting the new object parse the FIX message itself
	 * through processMessage.
	 */
	private static OrderReplaceMessage getOrderReplaceMessage(Message fixMsg) {
		OrderReplaceMessage result = new OrderReplaceMessage();
		result.processMessage(fixMsg);
		return result;
	}
	
	private static OrderCancelMessage getOrderCancelMessage(Message fixMsg) {
		OrderCancelMessage result = new OrderCancelMessage();
		result.processMessage(fixMsg);
		return result;
	}
	
	/**
	 * With catchErrors set, any Exception from the converter is printed and turned into a null
	 * result; without it the exception propagates.
	 */
	private static NewOrderSingle getNewOrderSingle(Message fixMsg, boolean catchErrors) {
		NewOrderSingle result = null;
		if (catchErrors) {
			try {
				result = NewOrderSingleConverter.convertNewOrderSingle(fixMsg);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		} else {
			result = NewOrderSingleConverter.convertNewOrderSingle(fixMsg);
		}
		return result;
	}
	
	private static SecurityListMessage getSecurityList(Message fixMsg) {
		return SecurityListConverter.convertSecurityList(fixMsg);
	}
	
	private static SecurityStatusMessage getSecurityStatus(Message message) {
		return SecurityStatusConverter.convertSecurityStatus(message);
	}
	
	
	private static OrderCancelRejectMessage getOrderCancelReject(quickfix.Message baseMessage) {
		return OrderCancelRejectConverter.convertOrderCancelReject(baseMessage);
	}
	
	private static ExecutionReportMessage getExecReport(Message message) {
		return ExecutionReportConverter.convertExecutionReport(message);
	}
	
	private static TradeCaptureReportMessage getTradeCaptureReport(Message message) {
		return TradeCaptureReportConverter.convertTradeCaptureReport(message);
	}
	
	private static MarketDataSnapshotFullRefreshMessage getMarketDataSnapshotFullRefreshMessage(Message message) {
		return MarketDataResponseConverter.convertMarketDataSnapshotFullRefresh(message);
	}
	
	
	

}
