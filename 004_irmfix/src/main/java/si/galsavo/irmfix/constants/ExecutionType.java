/*
 * Pairs each FIX execution type with its wire code, letters included. fromString maps a code back
 * by a linear scan and gives Unknown when nothing matches.
 */
package si.galsavo.irmfix.constants;

/**
 * FIX ExecType (tag 150); 1 and 2 agree with OrderStatus, which FixInFrontMessageConverter maps to it.
 */
public enum ExecutionType {

    New("0"),
    PartialFill("1"),
    Fill("2"),
    Canceled("4"),
    Replaced("5"),
    PendingCancel("6"),
    Rejected("8"),
    PendingReplace("E"),
    Trade("F"),
    TradeCorrect("G"),
    TradeCancel("H"),
    OrderStatus("I"),
    Unknown("999");
    private final String code;

    private ExecutionType(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * Matching is exact and case-sensitive: "F" gives Trade, while "f" and null give Unknown.
     * Unknown's own "999" also maps to Unknown.
     */
    public static ExecutionType fromString(String code) {
        ExecutionType result = Unknown;
        for (ExecutionType r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
