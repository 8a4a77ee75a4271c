/*
 * Pairs each order type with its code. fromString maps a code back and defaults to Unknown.
 */
package si.galsavo.irmfix.constants;

/**
 * FIX OrdType (tag 40). Iceberg is never sent: FixMessageConverter sends it as Limit.
 */
public enum OrderType {

    Market("1"),
    Limit("2"),
    Stop("3"),
    StopLimit("4"),
    MarketToLimit("K"),
    Iceberg("I"),
    Unknown("999");
    private final String code;

    private OrderType(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * For example, "K" gives MarketToLimit, "I" gives Iceberg and null gives Unknown.
     */
    public static OrderType fromString(String code) {
        OrderType result = Unknown;
        for (OrderType r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
