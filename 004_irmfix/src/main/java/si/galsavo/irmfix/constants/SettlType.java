/*
 * Maps the two settlement type codes "0" and "1" to constants. Anything else resolves to Unknown,
 * whose code is "Z".
 */
package si.galsavo.irmfix.constants;

public enum SettlType {
	
	Regular("0"),
	Cash("1"), 
	Unknown("Z");
	
	private final String code;	
	
	private SettlType(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	/**
	 * Null, "2" and any other unmatched string return Unknown.
	 */
	public static SettlType fromString(String str) {
		SettlType result = Unknown;
		for (SettlType r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
