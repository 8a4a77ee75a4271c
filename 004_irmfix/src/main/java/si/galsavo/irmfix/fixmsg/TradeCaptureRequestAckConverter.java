/*
 * Turns a QuickFIX trade capture request acknowledgement into a TradeCaptureRequestAck. It runs
 * the message through BaseMessage.processMessage, then copies fields by tag number: strings via
 * getField and numeric codes via getFieldAsInt.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.util.TradeCaptureRequestAck;

public class TradeCaptureRequestAckConverter {

	public static TradeCaptureRequestAck converTradeCaptureRequestAck(Message message) {
		TradeCaptureRequestAck result = new TradeCaptureRequestAck();
		BaseMessage m = new BaseMessage();
		m.processMessage(message);
		
		// FIX tags: 568 TradeRequestID, 263 SubscriptionRequestType, 749 TradeRequestResult,
		// 750 TradeRequestStatus, 58 Text, 30 LastMkt
		result.setTradeRequestId(m.getField(568));
		result.setTrdType(m.getFieldAsInt(418));
		result.setSubscriptionRequestType(m.getFieldAsInt(263));
		result.setTradeRequestResult(m.getFieldAsInt(749));
		result.setTradeRequestStatus(m.getFieldAsInt(750));
		result.setText(m.getField(58));
		result.setLastMkt(m.getField(30));
		
		return result;
	}
	
}
