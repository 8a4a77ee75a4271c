/*
 * Turns a received security list message into a SecurityListMessage. BaseMessage decodes the
 * request id and the request result, and the raw message text is kept. Each entry of the
 * related-symbol repeating group becomes one SecurityListItem. Every item field is copied only
 * when that entry carries it, so a missing field stays unset.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.StringField;
import quickfix.field.CFICode;
import quickfix.field.Currency;
import quickfix.field.MinTradeVol;
import quickfix.field.SecurityID;
import quickfix.field.Symbol;
import quickfix.fix44.SecurityList;

import si.galsavo.irmfix.constants.PriceType;
import si.galsavo.irmfix.constants.SecurityRequestResult;
import si.galsavo.irmfix.util.SecurityListItem;
import si.galsavo.irmfix.util.SecurityListMessage;

public class SecurityListConverter {

	public static SecurityListMessage convertSecurityList(Message msg) {

		SecurityListMessage result = new SecurityListMessage();

		BaseMessage baseMsg = new BaseMessage();
		baseMsg.processMessage(msg);
		result.setRequestId(baseMsg.getRequestId());

		int requestResult = baseMsg.getFieldAsInt(560);
		result.setRequestResult(getRequestResultFromId(requestResult));

		result.setFixMessage(msg.toString());

		// Tag 146 is the entry count. QuickFIX/J numbers group entries from 1, so the loop runs
		// from 1 to the count, and a count of 0 leaves the item list empty.
		int itemCount = baseMsg.getFieldAsInt(146);

		SecurityList.NoRelatedSym group = new SecurityList.NoRelatedSym();

		// These holders are reused for every entry. A value from an earlier entry never reaches a
		// later item, because each holder is read only after its isSet check passes.
		Symbol symbol = new Symbol();
		SecurityID isin = new SecurityID();
		CFICode cfiCode = new CFICode();
		Currency currency = new Currency();
		MinTradeVol minTradeVol = new MinTradeVol();

		for (int i = 1; i <= itemCount; i++) {
			try {
				msg.getGroup(i, group);

				SecurityListItem item = new SecurityListItem();

				try {
					if (group.isSetSymbol()) {
						group.get(symbol);
						item.setSymbol(symbol.getValue());
					}

				} catch (FieldNotFound e) {
				}

				try {
					if (group.isSetSecurityID()) {
						group.get(isin);
						item.setIsin(isin.getValue());
					}

				} catch (FieldNotFound e) {
				}

				try {
					if (group.isSetCFICode()) {
						group.get(cfiCode);
						item.setCfiCode(cfiCode.getValue());
					}

				} catch (FieldNotFound e) {
				}

				try {
					if (group.isSetCurrency()) {
						group.get(currency);
						item.setCurrency(currency.getValue());
					}

				} catch (FieldNotFound e) {
				}

				// Tag 423 is read as a string and parsed to an int, so "2" becomes 2 before
				// PriceType.fromInt. A non-numeric value throws NumberFormatException, which no
				// catch here handles, so it ends the whole conversion.
				try {
					if (group.isSetField(423)) {
						StringField priceType = new StringField(423);
						group.getField(priceType);

						if (priceType != null && priceType.getValue() != null) {
							int priceTypeInt = Integer.parseInt(priceType.getValue());
							item.setPriceType(PriceType.fromInt(priceTypeInt));
						}
					}

				} catch (FieldNotFound e) {
				}

				try {
					if (group.isSetMinTradeVol()) {
						group.get(minTradeVol);
						// MinTradeVol holds a double, and BigDecimal.valueOf goes through its
						// decimal string, so 100 becomes 100.0 with scale 1.
						item.setMinTradeVol(BigDecimal.valueOf(minTradeVol.getValue()));
					}

				} catch (FieldNotFound e) {
				}

				result.getItems().add(item);

			} catch (FieldNotFound e) {
				// An entry that cannot be read is skipped after the exception is printed, and the
				// loop continues with the next index.
				System.out.println(e.getClass().toString() + ": " + e.getMessage());
			}
		}

		return result;
	}

	private static SecurityRequestResult getRequestResultFromId(int requestResult) {
		return SecurityRequestResult.fromInt(requestResult);
	}
}
