/*
 * Pairs each FIX order status with its wire code. fromString maps a code back and defaults to
 * Unknown.
 */
package si.galsavo.irmfix.constants;

/**
 * FIX OrdStatus (tag 39).
 */
public enum OrderStatus {

    New("0"),
    PartiallyFilled("1"),
    Filled("2"),
    Canceled("4"),
    Replaced("5"),
    PendingCancel("6"),
    Rejected("8"),
    PendingNew("A"),
    PendingReplace("E"),
    Unknown("999");
    private final String code;

    private OrderStatus(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * For example, "A" gives PendingNew, while null, "3" or any unlisted code gives Unknown.
     */
    public static OrderStatus fromString(String code) {
        OrderStatus result = Unknown;
        for (OrderStatus r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
