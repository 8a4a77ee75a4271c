/*
 * Maps the string code of the request a reject answers, either a cancel or a cancel/replace, to a
 * constant.
 */
package si.galsavo.irmfix.constants;

public enum RejResponseTo {
	
	OrdCxlReq("1"),
	OrdCxlRepReq("2"), 
	Unknown("99999");
	
	private final String code;	
	
	private RejResponseTo(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	/**
	 * Null or unmatched input, for example "3", returns Unknown. Unknown's own code is "99999".
	 */
	public static RejResponseTo fromString(String str) {
		RejResponseTo result = Unknown;
		for (RejResponseTo r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
