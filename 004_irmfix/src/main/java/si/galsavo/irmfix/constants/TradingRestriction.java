/*
 * Maps single-character restriction codes to constants; fromString falls back to None, whose own
 * code is "0", when nothing matches.
 */
package si.galsavo.irmfix.constants;

public enum TradingRestriction {

    AuctionOnly("A"),
    Closing("C"),
    MainAuction("M"),
    Opening("O"),
    AcceptSurplus("S"),
    MainTrading("T"),
    None("0");
    private final String code;

    private TradingRestriction(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }

    /**
     * Because None is both the fallback and the match for "0", a caller gets the same result for
     * "0", "X" or null.
     */
    public static TradingRestriction fromString(String code) {
        TradingRestriction result = None;
        for (TradingRestriction r : values()) {
            if (r.code().equals(code)) {
            	result = r;
            	break;
            }
        }
        return result;
    }
}
