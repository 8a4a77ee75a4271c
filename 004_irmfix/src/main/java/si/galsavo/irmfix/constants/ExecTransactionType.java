/*
 * Pairs each FIX execution transaction type with its wire code. fromString scans values() in order
 * and falls back to Unknown.
 */
package si.galsavo.irmfix.constants;

/**
 * FIX ExecTransType (tag 20).
 */
public enum ExecTransactionType {

    New("0"),
    Cancel("1"),
    Correct("2"),
    Status("3"),
    Unknown("999");
    private final String code;

    private ExecTransactionType(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * A null or unlisted code gives Unknown. For example, "2" gives Correct and "7" gives Unknown.
     */
    public static ExecTransactionType fromString(String code) {
        ExecTransactionType result = Unknown;
        for (ExecTransactionType r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
