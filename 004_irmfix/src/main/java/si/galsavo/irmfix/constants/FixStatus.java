/*
 * Gives each FIX status a string code and a separate rank from order(). The rank does not follow
 * the code: Zavrnjeno (code "5") ranks 400, below Potrjeno (code "4") at 500.
 */
package si.galsavo.irmfix.constants;

public enum FixStatus {
	
	Prejeto("1", 100), 
	Poslano("2", 200), 
	VCakanju("3", 300), 
	Potrjeno("4", 500), 
	Zavrnjeno("5", 400),
	Unknown("0", 0);
	
	private final String code;
	private final int order;	

	private FixStatus(String code, int order) {
		this.code = code;
		this.order = order;
	}

	public String code() {
		return code;
	}
	
	public int order() {
		return order;
	}
	
	/**
	 * Returns Unknown for null or any code that matches no constant, because equals on a non-null
	 * code is false for null.
	 */
	public static FixStatus fromString(String str) {
		FixStatus result = Unknown;
		for (FixStatus r : values()) {
			if (r.code().equals(str)) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
