/*
 * Holds the two client id strings that FixIdHelper matches, plus a division scale of 12 with
 * HALF_UP rounding.
 */
package si.galsavo.irmfix.util;

import java.math.RoundingMode;

public class Const {
	public static String LJSE_CLIENT_ID = "IRM";
	public static String LJSE_CLIENT_ID_OLD = "IbiFix_IRM";

	public static final int DIVIDE_SCALE = 12;
	public static final RoundingMode DIVIDE_ROUNDINGMODE = RoundingMode.HALF_UP;
}
