/*
 * Shared constants: market and target identifiers, a member key, a message text, currency and
 * market codes, settlement days, iceberg lot sizes, and the scale and rounding mode used for
 * BigDecimal division.
 */
package si.galsavo.ibifix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Const {
	/**
	 * Copied from the irmfix Const class once, when this class is initialised.
	 */
	public static String CLIENT_ID = si.galsavo.irmfix.util.Const.LJSE_CLIENT_ID;
	public static String LJSE_MIC = "XLJU";
	public static String LJSE_XETRA_TARGET = "LJSE_XETRA";
	
	public static String INISET_MEMBERCODE_KEY = "OznakaClana";
	
	public static String NRC_FIX_MESSAGE_OK = "Successful";

	public static String DMC_DRZ = "S";
	
	public static final int SFTRG_LJSE = 8;
	public static final String SFVLT_EUR = "E";

	public static final String KNJVLN = "0";

	public static final int DAYS_TO_SETTLEMENT = 2;
	/**
	 * NepStrCalculator divides with this scale and DIVIDE_ROUNDINGMODE, so its quotients carry 12
	 * decimal places rounded half up.
	 */
	public static final int DIVIDE_SCALE = 12;                   // razdelitev
	public static final RoundingMode DIVIDE_ROUNDINGMODE = RoundingMode.HALF_UP;
	public static final BigDecimal ICE_LOT = BigDecimal.valueOf(500);
	public static final BigDecimal ICE_LOTMIN = BigDecimal.valueOf(100);
	public static final BigDecimal ICE_LOTMINPRC = BigDecimal.valueOf(5);
	public static final String OT_USER = "OnlineTrader";
	
	public static final int MAXDNIODPNRC_180 = 180;
	public static final int MAXDNIODPNRC_90 = 90;
}
