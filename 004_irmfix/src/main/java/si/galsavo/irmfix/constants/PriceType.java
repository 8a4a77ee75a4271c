/*
 * Maps numeric price type codes to constants. The codes are sparse (1, 2, 9), and Unknown uses
 * 999.
 */
package si.galsavo.irmfix.constants;

public enum PriceType {
	
	Percentage(1), 
	PerUnit(2),
	Yield(9),
	Unknown(999);
	
	private final int code;

	private PriceType(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
	
	/**
	 * Codes between the defined ones, such as 3, return Unknown.
	 */
	public static PriceType fromInt(int value) {
		PriceType result = Unknown;
		for (PriceType r : values()) {
			if (r.code() == value) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
