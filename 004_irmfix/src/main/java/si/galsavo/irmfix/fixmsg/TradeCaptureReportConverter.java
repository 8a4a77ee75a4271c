/*
 * Copies the trade capture report fields of a FIX message into a TradeCaptureReportMessage in one
 * static call, with no state kept between calls.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.util.TradeCaptureReportMessage;

public class TradeCaptureReportConverter {

	/**
	 * Takes the report's fields that the trade capture handler stores.
	 */
	public static TradeCaptureReportMessage convertTradeCaptureReport(Message fixMsg) {
		TradeCaptureReportMessage result = new TradeCaptureReportMessage();

		BaseMessage baseMsg = new BaseMessage();
		baseMsg.processMessage(fixMsg);
		result.setTradeRequestID(baseMsg.getField(568)); // TradeRequestID
		result.setTradeReportID(baseMsg.getField(571));
		result.setTradeReportRefID(baseMsg.getField(572));
		// TrdType and TradeReportType are read through getFieldAsInteger, not the getFieldAsInt
		// used by the other converters.
		result.setTrdType(baseMsg.getFieldAsInteger(828));
		result.setTradeReportType(baseMsg.getFieldAsInteger(856));
		result.setExecType(baseMsg.getField(150));
		result.setExecID(baseMsg.getField(17));
		result.setIsin(baseMsg.getField(48));
		result.setLastQty(baseMsg.getFieldAsFloatWithNulls(32));
		result.setLastPx(baseMsg.getFieldAsFloatWithNulls(31));
		// TradeDate is kept as the raw field string, while TransactTime is converted through
		// getFieldAsDate.
		result.setTradeDate(baseMsg.getField(75));
		result.setTransactTime(baseMsg.getFieldAsDate(60));
		
		return result;
	}
	
	
}
