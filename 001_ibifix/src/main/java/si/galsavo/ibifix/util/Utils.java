/*
 * Static helpers that turn null BigDecimal, Integer and String values into defaults, plus a date
 * shift that evens out UTC offsets between two dates.
 */
package si.galsavo.ibifix.util;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class Utils {
	public static BigDecimal zeroNull(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
	
	public static int zeroNull(Integer value) {
		return value == null ? 0 : value;
	}
	
	public static String emptyNull(String value) {
		return value == null ? "" : value;
	}
	
	// Moves destDate forward by the minutes its UTC offset (zone + DST) falls short of sourceDate's
	public static Date addDST(Date sourceDate, Date destDate) {
		// A null on either side returns destDate unchanged.
		if (sourceDate == null || destDate == null) {
			return destDate;
		}
		// Both calendars use the default zone, so their offsets differ only where that zone's
		// offset or DST differs between the two instants.
		Calendar cSource = Calendar.getInstance();
		cSource.setTime(sourceDate);
		Calendar cDest = Calendar.getInstance();
		cDest.setTime(destDate);
		
    	int offsetSource = (cSource.get(Calendar.ZONE_OFFSET) + cSource.get(Calendar.DST_OFFSET))/(60*1000);
    	int offsetDest = (cDest.get(Calendar.ZONE_OFFSET) + cDest.get(Calendar.DST_OFFSET))/(60*1000);
    	// Shifts forward only. A source at +120 minutes and a dest at +60 adds 60 minutes; the
    	// reverse leaves dest as it is.
    	if (offsetSource > offsetDest) {
    		cDest.add(Calendar.MINUTE, offsetSource - offsetDest);
    	}
		
		return cDest.getTime();
	}
}
