/*
 * Maps numeric security request results to constants. Codes 0 through 5 are defined, and Unknown
 * is placed at 999.
 */
package si.galsavo.irmfix.constants;

public enum SecurityRequestResult {
	
	ValidRequest(0), 
	InvalidRequest(1), 
	NoInstrumentsFound(2),
	NotAuthorized(3),
	DataNotAvailable(4),
	RequestNotSupported(5),
	Unknown(999);
	
	private final int code;

	private SecurityRequestResult(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
	
	/**
	 * Any int outside 0 to 5 returns Unknown, so fromInt(6) and fromInt(999) give the same result.
	 */
	public static SecurityRequestResult fromInt(int val) {
		SecurityRequestResult result = Unknown;
		for (SecurityRequestResult r : values()) {
			if (r.code() == val) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
