/*
 * Maps the sparse numeric codes 2, 17, 18 and 21 for security trading status to constants. Any
 * other code resolves to Unknown.
 */
package si.galsavo.irmfix.constants;

public enum SecurityTradingStatus {
	
	TradingHalt(2), 
	ReadyToTrade(17),
	NotAvailableForTrading(18),
	Pretrade(21),
	Unknown(999);
	
	private final int code;

	private SecurityTradingStatus(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
	
	/**
	 * Codes that fall between the defined ones, such as fromInt(3), return Unknown.
	 */
	public static SecurityTradingStatus fromInt(int val) {
		SecurityTradingStatus result = Unknown;
		for (SecurityTradingStatus r : values()) {
			if (r.code() == val) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
