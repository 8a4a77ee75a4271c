/*
 * Maps one-letter order status codes to constants. Matching is case-sensitive, so "S" gives
 * Stornirano and "s" gives DelniStorno.
 */
package si.galsavo.irmfix.constants;

public enum IBIOrderStatus {
	
	Izvrseno("I"),
	Odprto("O"),
	Stornirano("S"),
	Zapadlo("Z"),
	SpremembaNarocila("C"),
	Vneseno("V"),
	Odklonitev("K"),
	DelniStorno("s"),
	Unknown("0");
	
	private final String code;	
	
	private IBIOrderStatus(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	/**
	 * Scans values() in order. Null and unmatched input fall back to Unknown, the same result that
	 * "0" gives.
	 */
	public static IBIOrderStatus fromString(String str) {
		IBIOrderStatus result = Unknown;
		for (IBIOrderStatus r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
