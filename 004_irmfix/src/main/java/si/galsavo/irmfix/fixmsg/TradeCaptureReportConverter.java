package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.util.TradeCaptureReportMessage;

public class TradeCaptureReportConverter {

	/**
	 * Only the request ID and OrderID are taken from a trade capture report.
	 */
	public static TradeCaptureReportMessage convertTradeCaptureReport(Message fixMsg) {
		TradeCaptureReportMessage result = new TradeCaptureReportMessage();

		BaseMessage baseMsg = new BaseMessage();
		baseMsg.processMessage(fixMsg);
		result.setRequestId(baseMsg.getRequestId());
		result.setOrderID(baseMsg.getField(37)); // OrderID
		
		return result;
	}
	
	
}
