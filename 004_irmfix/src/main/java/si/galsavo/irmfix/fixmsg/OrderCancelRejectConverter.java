/*
 * Turns a received FIX order cancel reject into an OrderCancelRejectMessage. BaseMessage parses
 * the raw message once, then its field values are copied across, with the order status,
 * response-to and reject reason fields mapped to constant types.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.RejReason;
import si.galsavo.irmfix.constants.RejResponseTo;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;

public class OrderCancelRejectConverter {

	public static OrderCancelRejectMessage convertOrderCancelReject(Message fixMsg) {
		OrderCancelRejectMessage result = new OrderCancelRejectMessage();

		BaseMessage baseMsg = new BaseMessage();
		baseMsg.processMessage(fixMsg);
		result.setRequestId(baseMsg.getRequestId());
		result.setOrderID(baseMsg.getField(37)); // OrderID
		// ClOrdID comes from the parsed fix ID rather than a numbered tag lookup, unlike the
		// fields around it.
		result.setClOrdID(baseMsg.getFixId());
		result.setOrigClOrdID(baseMsg.getField(41)); // OrigClOrdID
		
		// If original clOrderID is set, extract request ID from it.
		if (result.getOrigClOrdID() != null && !result.getOrigClOrdID().trim().equals("")) {
			// When tag 41 is missing or blank, the order request ID is not set here, so callers
			// must handle a missing value.
			FixIdHelper fixIdHelper = new FixIdHelper(result.getOrigClOrdID());
			result.setOrderRequestId(fixIdHelper.getRequestId());
		}
		
		result.setOrdStatus(OrderStatus.fromString(baseMsg.getField(39))); // OrdStatus
		result.setRejResponseTo(RejResponseTo.fromString(baseMsg.getField(434))); // CxlRejResponseTo
		result.setRejReason(RejReason.fromInt(baseMsg.getFieldAsInt(102))); // CxlRejReason
		result.setRejectReason(baseMsg.getField(10320)); // reject reason text
		
		return result;
	}
}
