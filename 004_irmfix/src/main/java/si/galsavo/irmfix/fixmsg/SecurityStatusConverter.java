/*
 * Builds a SecurityStatusMessage from a FIX security status message. BaseSecurityInfo parses it,
 * and then the ISIN, text, last price, trading status and raw message string are copied across.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

import si.galsavo.irmfix.constants.SecurityTradingStatus;
import si.galsavo.irmfix.util.SecurityStatusMessage;

public class SecurityStatusConverter {
	public static SecurityStatusMessage convertSecurityStatus(Message message) {
		SecurityStatusMessage result = new SecurityStatusMessage();

		BaseSecurityInfo baseMsg = new BaseSecurityInfo();
		baseMsg.processMessage(message);
		result.setRequestId(baseMsg.getRequestId());
		result.setIsin(baseMsg.getSecurityID());
		
		String txt = baseMsg.getField(58); // Text
		// When Text is missing or blank, the trading session ID is used instead, so the text may
		// hold a session identifier.
		if (txt == null || txt.trim().equals("")) {
			txt = baseMsg.getField(336); // TradingSessionID
		}
		result.setText(txt);
		result.setLastPrice(baseMsg.getFieldAsFloat(31)); // LastPx
		int tradingStatus = baseMsg.getFieldAsInt(326); // SecurityTradingStatus
		result.setTradingStatus(SecurityTradingStatus.fromInt(tradingStatus));
		
		result.setFixMessage(message.toString());
		
		return result;
	}
}
