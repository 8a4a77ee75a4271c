/*
 * Maps the full set of string settlement type codes, "0" through "9", to constants. Unknown is
 * kept at "99".
 */
package si.galsavo.irmfix.constants;

public enum SettlementType {
	
	Regular("0"),
	Cash("1"),
	NextDay("2"),			// T+1 Settlement
	T2("3"),				// T+2 Settlement
	T3("4"),				// T+3 Settlement
	T4("5"),				// T+4 Settlement
	Future("6"),
	WhenIssued("7"),
	SellersOption("8"),
	T5("9"),				// T+5 Settlement
	Unknown("99");

	private final String code;

	private SettlementType(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}

	public static SettlementType fromString(String value) {
		SettlementType result = Unknown;
		// Null or blank input returns Unknown before the scan starts. The trim applies only to
		// this blank check, so " 1" still fails to match Cash and yields Unknown.
		if (value == null || value.trim().equals("")) {
			return result;
		}
		for (SettlementType t : values()) {
			// Compares with the code field directly. Because value is known to be non-null here,
			// the match is exact and case-sensitive.
			if (t.code.equals(value)) {
				result = t;
				break;
			}
		}
		return result;
	}

}
