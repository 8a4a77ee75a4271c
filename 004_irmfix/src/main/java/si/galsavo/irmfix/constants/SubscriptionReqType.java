/*
 * Maps subscription request codes "0", "1" and "2" to constants. fromString is just another name
 * for fromValue.
 */
package si.galsavo.irmfix.constants;

public enum SubscriptionReqType {

	Snapshot("0"),
	SnapshotUpdates("1"),
	Unsubscribe("2");
	
	private final String code;	
	
	private SubscriptionReqType(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
	public static SubscriptionReqType fromString(String str) {
		return fromValue(str);
	}
	
	/**
	 * The default is Snapshot, not a separate unknown constant. Null and unmatched codes such as
	 * "3" therefore come back as Snapshot, the same as "0".
	 */
	public static SubscriptionReqType fromValue(String str) {
		SubscriptionReqType result = Snapshot;
		for (SubscriptionReqType r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
