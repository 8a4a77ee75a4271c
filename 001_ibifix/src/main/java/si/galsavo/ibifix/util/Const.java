/*
 * Shared constants: a client id read from another package's constants, fixed string keys and
 * markers, numeric codes, and a scale of 12 with HALF_UP rounding for BigDecimal division.
 */
package si.galsavo.ibifix.util;

import java.math.RoundingMode;

public class Const {
	public static String CLIENT_ID = si.galsavo.irmfix.util.Const.LJSE_CLIENT_ID;
	public static String LJSE_XETRA_TARGET = "LJSE_XETRA";
	public static String INISET_MEMBERCODE_KEY = "OznakaClana";
	public static String NRC_FIX_MESSAGE_OK = "Successful";

	public static final int SFTRG_LJSE = 8;
	public static final int DAYS_TO_SETTLEMENT = 2;
	public static final int DIVIDE_SCALE = 12;
	public static final RoundingMode DIVIDE_ROUNDINGMODE = RoundingMode.HALF_UP;
}
