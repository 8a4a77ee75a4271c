/*
 * Maps time-in-force codes to constants; fromString scans in declaration order and returns Unknown
 * when no code equals the input, including for null.
 */
package si.galsavo.irmfix.constants;

public enum TimeInForce {

    Day("0"),
    GoodTillCancel("1"),
    ImmediateOrCancel("3"),
    FillOrKill("4"),
    GoodTillDate("6"),
    Unknown("999");
    private final String code;

    private TimeInForce(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * For example "6" yields GoodTillDate, while "2", which is not in the table, yields Unknown.
     */
    public static TimeInForce fromString(String code) {
        TimeInForce result = Unknown;
        for (TimeInForce r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
