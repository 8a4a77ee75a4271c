/*
 * Maps order capacity letters to constants. Unknown carries "99999", a code unlike the single
 * letters of the others.
 */
package si.galsavo.irmfix.constants;

public enum OrderCapacity {
	
	Agency("A"),
	Proprietary("G"),
	Individual("I"),
	Principal("P"),
	RisklessPrincipal("R"),
	AgentOtherMember("W"),
	Unknown("99999");
	
	private final String code;	
	
	private OrderCapacity(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	/**
	 * Null, or a letter such as "X" that matches nothing, yields Unknown. The comparison is
	 * case-sensitive, so "a" does not match Agency.
	 */
	public static OrderCapacity fromString(String str) {
		OrderCapacity result = Unknown;
		for (OrderCapacity r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
