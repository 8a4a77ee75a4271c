/*
 * Maps order sides between two string encodings, code and bisCode, with a lookup from each one;
 * input that matches no constant gives Unknown rather than null.
 */
package si.galsavo.irmfix.constants;

public enum OrderSide {
	Buy("1", "N"), Sell("2", "P"),
	Unknown("99999", "X");
	
	private final String code;
	private final String bisCode;
	
	private OrderSide(String code, String bisCode) {
		this.code = code;
		this.bisCode = bisCode;
	}

    public String code() {
        return code;
    }
    
    public String bisCode() {
        return bisCode;
    }
    
    /**
     * Scans the constants in declaration order and stops at the first match, so "P" returns Sell,
     * while "Q" or null returns Unknown because equals on a constant's bisCode is false for both.
     */
    public static OrderSide fromBisCode(String bisCode) {
    	OrderSide result = Unknown;
        for (OrderSide r : values()) {
            if (r.bisCode().equals(bisCode)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
    
    public static OrderSide fromString(String code) {
       	return fromValue(code);
    }
    
    public static OrderSide fromValue(String code) {
    	OrderSide result = Unknown;
        for (OrderSide r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
