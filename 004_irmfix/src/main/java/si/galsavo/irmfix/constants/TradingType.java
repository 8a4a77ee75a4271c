/*
 * Maps trading type codes to constants. Code "2" has no constant, and Unknown uses "Z".
 */
package si.galsavo.irmfix.constants;

public enum TradingType {
	
	RegularTrade("0"),
	BlockTrade("1"),
	Transfer("3"),
	Unknown("Z");
	
	private final String code;	
	
	private TradingType(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	/**
	 * Null, "2" and any other unmatched code return Unknown.
	 */
	public static TradingType fromString(String str) {
		TradingType result = Unknown;
		for (TradingType r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
