/*
 * Shared constants: the client id matched inside FIX ids, plus division scale and rounding.
 */
package si.galsavo.irmfix.util;

import java.math.RoundingMode;

public class Const {

    public static String LJSE_CLIENT_ID = "IbiFix_IRM";

    public static final int DIVIDE_SCALE = 12;
    public static final RoundingMode DIVIDE_ROUNDINGMODE = RoundingMode.HALF_UP;

}
