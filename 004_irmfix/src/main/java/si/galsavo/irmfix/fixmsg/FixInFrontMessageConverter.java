/*
 * Builds outgoing FIX 4.2 messages from application values: execution reports, order cancel
 * rejects and session-level rejects. Free-text fields are passed through toUTF8, which replaces
 * single characters listed in Sumniki with their mapped strings and prints the text before and
 * after to standard output. Optional values are set only when they are non-null or, for text, not
 * blank.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

import quickfix.Message;
import quickfix.field.AvgPx;
import quickfix.field.ClOrdID;
import quickfix.field.CumQty;
import quickfix.field.CxlRejResponseTo;
import quickfix.field.ExecID;
import quickfix.field.ExecRefID;
import quickfix.field.ExecTransType;
import quickfix.field.ExecType;
import quickfix.field.IDSource;
import quickfix.field.LastPx;
import quickfix.field.LastShares;
import quickfix.field.LeavesQty;
import quickfix.field.OrdRejReason;
import quickfix.field.OrdStatus;
import quickfix.field.OrderID;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.Price;
import quickfix.field.RefSeqNum;
import quickfix.field.SecurityExchange;
import quickfix.field.SecurityID;
import quickfix.field.Side;
import quickfix.field.Symbol;
import quickfix.field.Text;
import quickfix.fix42.OrderCancelReject;
import quickfix.fix42.Reject;

import si.galsavo.irmfix.constants.ExecTransactionType;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.Sumniki;

public class FixInFrontMessageConverter {

	public static Message convertExecReport(
							String symbol,
							String side, 
							BigDecimal leavesQty, 
							String clOrdId,
							String isin,
							OrderRejectReason rejectReason,
							ExecutionType execType,
							OrderStatus ordStatus,
							int inFrontRequestId,
							BigDecimal orderQty,
							BigDecimal cumQty,
							BigDecimal tradeQty,
							BigDecimal executionPrice,
							BigDecimal avgPx,
							String execId,
							String rejectText,
							ExecTransactionType transType,
							String securityExchange,
							BigDecimal price) {

		// Only the first character of each code is used, because FIX 4.2 char fields hold one
		// character.
		char execTransType = transType.code().charAt(0);
		
		if (execType == ExecutionType.Trade) {
			// A Trade exec type is replaced by the ExecutionType whose code matches the order
			// status code, so the reported ExecType follows OrdStatus.
			execType = ExecutionType.fromString(ordStatus.code());
		}
		
		// These are the required FIX 4.2 ExecutionReport fields; leavesQty, symbol, side and the
		// enum arguments must be non-null, while cumQty and avgPx default to zero.
		quickfix.fix42.ExecutionReport result = new quickfix.fix42.ExecutionReport(
			new OrderID(String.valueOf(inFrontRequestId)),
			new ExecID(execId),
			new ExecTransType(execTransType),
			new ExecType(execType.code().charAt(0)),
			new OrdStatus(ordStatus.code().charAt(0)),
			new Symbol(symbol),
			new Side(side.charAt(0)),
			new LeavesQty(leavesQty.doubleValue()),
			new CumQty((cumQty != null ? cumQty : BigDecimal.ZERO).doubleValue()),
			new AvgPx((avgPx != null ? avgPx : BigDecimal.ZERO).doubleValue()));
		
		result.set(new ClOrdID(clOrdId));
		result.set(new SecurityID(isin));
		result.set(new IDSource("4"));	// ISIN number

		// Each optional tag below is added only when its argument is non-null.
		if (rejectReason != null) {
			result.set(new OrdRejReason(rejectReason.code()));
		}
		
		if (executionPrice != null) {
			result.set(new LastPx(executionPrice.doubleValue()));
		}
		if (orderQty != null) {
			result.set(new OrderQty(orderQty.doubleValue()));
		}
		if (tradeQty != null) {
			result.set(new LastShares(tradeQty.doubleValue()));
		}

		// Unlike the other builders, an empty string is still sent here; only null is skipped.
		if (rejectText != null) {
			result.set(new Text(toUTF8(rejectText)));
		}
		
		if (transType == ExecTransactionType.Cancel || transType == ExecTransactionType.Correct) {
			// ExecRefID reuses this report's own execId for Cancel and Correct transactions.
			result.set(new ExecRefID(execId));
		}
		
		if (securityExchange != null) {
			result.set(new SecurityExchange(securityExchange));
		}
		
		if (price != null) {
			result.set(new Price(price.doubleValue()));
		}
		
		return result;
	}
	
	// Odgovor na spremembo ali preklic naročila.
	public static Message convertOrderCancelReject(String orderId, 
			String clOrdId,
			String origClOrdId,
			String ordStatus,
			String text,
			Boolean isReplaceRejection) {

		// CxlRejResponseTo is '2' for a cancel/replace request and '1' for a cancel request;
		// isReplaceRejection is unboxed, so it must not be null.
		OrderCancelReject result = new OrderCancelReject(
			new OrderID(orderId),
			new ClOrdID(clOrdId),
			new OrigClOrdID(origClOrdId),
			new OrdStatus(ordStatus.charAt(0)),
			new CxlRejResponseTo(isReplaceRejection ? '2' : '1'));
		
		// Blank or whitespace-only text is left out of the message.
		if (text != null && !text.trim().equals("")) {
			
			result.set(new Text(toUTF8(text)));
		}
		
		return result;
	}

	public static Message convertSessionReject(int requestSeqNum, String reason) {

		// RefSeqNum points the reject at the sequence number of the offending message.
		Reject result = new Reject(new RefSeqNum(requestSeqNum));
		if (reason != null && !reason.trim().equals("")) {
			
			result.setField(new Text(toUTF8(reason)));
		}
		
		return result;
	}
	
	/**
	 * Each Sumniki constant is applied in declaration order, so a replacement string could itself
	 * be rewritten by a later constant.
	 */
	private static String toUTF8(String text) {
		outAscii("ORIGINAL: ", text);
		String result = text;
		for (Sumniki s : Sumniki.values()) {
			result = result.replace(String.valueOf((char) s.asciiCode()), s.code());
		}
		
		outAscii("CONVERTED: ", result);
		return result;
	}
	
	/**
	 * Writes each character with its numeric code; for example "ab" prints "a=97 b=98 " after the
	 * prefix.
	 */
	private static void outAscii(String prefix, String text) {
		String result = "";
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int charCode = c;
			result += c + "=" + String.valueOf(charCode) + " ";
		}
		System.out.println(prefix + result);
	}
}
