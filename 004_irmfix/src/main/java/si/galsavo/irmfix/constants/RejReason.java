/*
 * Maps numeric cancel-reject reasons to constants, from 0 through 6 plus Other at 99.
 */
package si.galsavo.irmfix.constants;

public enum RejReason {
	
	TooLate(0), 
	Unknown(1), 
	BrokerOpt(2),
	AlreadyPendingCxl(3),
	UnableToProcess(4),
	OrigOrdModTimeMismatch(5),
	DupClOrdID(6),
	Other(99);
	
	private final int code;

	private RejReason(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
	
	/**
	 * Unmatched input falls back to Other, not Unknown. fromInt(1) returns Unknown, while
	 * fromInt(7) returns Other.
	 */
	public static RejReason fromInt(int val) {
		RejReason result = Other;
		for (RejReason r : values()) {
			if (r.code() == val) {
				result = r;
				break;
			}
		}
		return result;
	}
}
