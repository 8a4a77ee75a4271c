/*
 * Turns an incoming QuickFIX execution report into the application's ExecutionReportMessage. It
 * decodes the message through ExecutionReport, then copies fields across, mapping FIX codes to the
 * constants enums and parsing request ids out of several id tags with FixIdHelper. Optional id
 * tags are resolved only when they are present and not blank.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

import quickfix.Message;

import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SettlementType;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.FixIdHelper;

public class ExecutionReportConverter {
	
	public static ExecutionReportMessage convertExecutionReport(Message msg) {
		
		ExecutionReportMessage result = new ExecutionReportMessage();
		
		ExecutionReport execReport = new ExecutionReport();
		// Must run before any getter, since ExecutionReport fields stay unset until processMessage
		// decodes them.
		execReport.processMessage(msg);
		
		// The request id comes from the type-dependent id tag decoded in BaseMessage, which for
		// message type "8" is clOrdID (tag 11).
		result.setRequestId(execReport.getRequestId());
		
		result.setExecType(getExecTypeFromFixExecType(execReport.getExecType()));
		result.setOrdStatus(getOrderStatusFromFixOrdStatus(execReport.getOrdStatus()));
		result.setExecID(execReport.getExecID());
		result.setTransactTime(execReport.getTransactTime());
		result.setOrderID(execReport.getOrderID());
		result.setSymbol(execReport.getSymbol());
		result.setText(execReport.getText());
		result.setIsin(execReport.getSecurityID());
		result.setSide(OrderSide.fromString(execReport.getSide()));
		result.setOrderType(getOrderTypeFromFixOrdType(execReport.getOrdType()));
		// The value goes through double and its shortest decimal form; for example 0.1 stays
		// 0.1.
		result.setQuantity(BigDecimal.valueOf(execReport.getOrderQty().doubleValue()));
		// A null ordRejReason passes through as null instead of reaching
		// OrderRejectReason.fromInt.
		result.setOrdRejReason(getOrderRejectReasonFromFixOrdRejReason(execReport.getOrdRejReason()));
		result.setExDestination(execReport.getExDestination());
		result.setClOrdId(execReport.getClOrdID());
		result.setSendingTime(execReport.getSendingTime());
		// Keeps the raw FIX text alongside the decoded fields.
		result.setFixMessage(msg.toString());

		result.setExecutionQuantity(execReport.getLastQty());
		result.setExecutionPrice(execReport.getLastPx());
		// Tag 526 is read raw here, since ExecutionReport has no field for it.
		result.setSecondaryClOrdId(execReport.getField(526));
		result.setCurrency(execReport.getCurrency());
		result.setRejectReason(execReport.getRejectReason());
		result.setOrderCapacity(execReport.getOrderCapacity());
		
		// Only a non-blank tag 41 sets origClOrdId and orderRequestId, so a value of "  " leaves
		// both unset.
		String origClOrdId = execReport.getField(41); // orig_cl_ord_id
		if (origClOrdId != null && !origClOrdId.trim().equals("")) {
			
			result.setOrigClOrdId(origClOrdId);
			FixIdHelper fixIdHelper = new FixIdHelper(origClOrdId);
			result.setOrderRequestId(fixIdHelper.getRequestId());
		}
		
		// Tag 790 and tag 584 below carry status-request ids; each one sets its own request id
		// only when it is present.
		String ordStatusReqId = execReport.getField(790);
		if (ordStatusReqId != null && !ordStatusReqId.trim().equals("")) {
			
			FixIdHelper fixIdHelper = new FixIdHelper(ordStatusReqId);
			result.setOrderStatusRequestId(fixIdHelper.getRequestId());
		}
		
		String massStatusReqId = execReport.getField(584);
		if (massStatusReqId != null && !massStatusReqId.trim().equals("")) {
			
			FixIdHelper fixIdHelper = new FixIdHelper(massStatusReqId);
			result.setOrderMassStatusRequestId(fixIdHelper.getRequestId());
		}
		if (result.getClOrdId() != null && !result.getClOrdId().trim().equals("")) {
			// The base request id is taken from the clOrdId.
			FixIdHelper fixIdHelper = new FixIdHelper(result.getClOrdId());
			// Blank or missing clOrdId gives 0 rather than leaving the value unset.
			result.setBaseRequestId(fixIdHelper.getRequestId());
		}
		else {
			
			result.setBaseRequestId(0);
		}
		
		// Both are zero when absent, following getFieldAsFloat.
		result.setCumQty(execReport.getCumQty());
		result.setLeavesQty(execReport.getLeavesQty());
		
		result.setSettlementDate(execReport.getField(64));
		// Tag 64 is passed on as raw text, while tag 63 is mapped through
		// SettlementType.fromString.
		result.setSettlementType(SettlementType.fromString(execReport.getField(63)));
		
		result.setIsOTResponse(execReport.isOTResponse());
		
		return result;
	}
	
	private static ExecutionType getExecTypeFromFixExecType(String execType) {
		return ExecutionType.fromString(execType);
	}
	
	private static OrderStatus getOrderStatusFromFixOrdStatus(String ordStatus) {
		return OrderStatus.fromString(ordStatus);
	}
	
	private static OrderType getOrderTypeFromFixOrdType(String ordType) {
		return OrderType.fromString(ordType);
	}
	
	private static OrderRejectReason getOrderRejectReasonFromFixOrdRejReason(Integer ordRejReason) {
		if (ordRejReason != null) {
			return OrderRejectReason.fromInt(ordRejReason);
		}
		return null;
	}
}
