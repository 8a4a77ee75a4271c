/*
 * Static helpers for null-to-default substitution, nonzero checks, portfolio ids, date parsing,
 * Base64 text decoding, decimal counting, file copying, and adjusting one date by the offset
 * difference from another.
 */
package si.galsavo.ibifix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;

public class Utils {
	/**
	 * Keeps at most the first 10 characters: "12345678901234" gives "1234567890", "ABC" stays
	 * "ABC", and null stays null.
	 */
	public static String getPortfolioId(String accountNo) {
		return (accountNo != null ? accountNo.substring(0, (accountNo.length() >= 10 ? 10 : accountNo.length() )) : null);
	}
	public static BigDecimal zeroNull(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
	public static int zeroNull(Integer value) {
		return value == null ? 0 : value;
	}
	public static String emptyNull(String value) {
		return value == null ? "" : value;
	}
	public static String ifNull(String value,  String replacement) {
		return value == null ? replacement : value;
	}
	/**
	 * Uses compareTo, so zero at any scale, such as 0.00, counts as zero; the boxed Boolean
	 * returned is never null.
	 */
	public static Boolean notZeroOrNull(BigDecimal value) {
		Boolean isNotZeroOrNull = false;
		if(value != null && value.compareTo(BigDecimal.ZERO) != 0) {
			isNotZeroOrNull = true;
		}
		return isNotZeroOrNull;
	}
	public static Boolean notZeroOrNull(Integer value) {
		Boolean isNotZeroOrNull = false;
		if(value != null && value != 0) {
			isNotZeroOrNull = true;
		}
		return isNotZeroOrNull;
	}

	/**
	 * Expects yyyyMMdd text. A new formatter per call means no formatter state is shared between
	 * calls, and a parse failure prints the stack trace and returns null.
	 */
	public static Date fixLocalMktDateToDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date toReturn = null;
		try {
			toReturn = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return toReturn;
	}

	/**
	 * Base64-decodes the input's bytes and reads them as windows-1250. Only a missing charset
	 * reaches the catch, which returns the input or wraps the error; gsl must not be null.
	 */
	public static String decodeGsl(String gsl, boolean returnEncodedOnError) {
		try {
			return new String(Base64.decodeBase64(gsl.getBytes()), "windows-1250");
		} catch (UnsupportedEncodingException e) {
			if (returnEncodedOnError) {
				return gsl;
			} else {
				throw new RuntimeException("Utils.decodeGsl: Unable to decode.", e);
			}
		}
	}

	/**
	 * Counts digits after the point once trailing zeros are removed: 1.2500 gives 2, and 100
	 * (stripped to 1E+2, printed plainly as 100) gives 0.
	 */
	public static int getNumberOfDecimals(BigDecimal value) {
		String stripedZeros = value.stripTrailingZeros().toPlainString();
		int idx = stripedZeros.indexOf(".");
		return idx < 0 ? 0 : stripedZeros.length() - idx - 1;
	}
	
	 /**
	  * Creates the destination if absent, truncates it by opening it for output, then transfers
	  * the full source size; both channels are closed in finally.
	  */
	 public static void copyFile(File sourceFile, File destFile) throws IOException {
	        if (!destFile.exists()) {
	            destFile.createNewFile();
	        }

	        FileChannel source = null;
	        FileChannel destination = null;

	        try {
	            source = (new FileInputStream(sourceFile)).getChannel();
	            destination = (new FileOutputStream(destFile)).getChannel();
	            destination.transferFrom(source, 0L, source.size());
	        } finally {
	            if (source != null) {
	                source.close();
	            }

	            if (destination != null) {
	                destination.close();
	            }

	        }

	    }
	/**
	 * Compares each date's combined zone and daylight offset in minutes in the default time zone;
	 * a source offset of 120 against a destination of 60 moves the destination forward 60 minutes.
	 * If either date is null, the destination is returned unchanged.
	 */
	public static Date addDST(Date sourceDate, Date destDate){

		if(sourceDate !=null && destDate != null) {
			Calendar cSource = Calendar.getInstance();
			cSource.setTime(sourceDate);
			Calendar cDest = Calendar.getInstance();
			cDest.setTime(destDate);

			int offsetSource = (cSource.get(Calendar.ZONE_OFFSET) + cSource.get(Calendar.DST_OFFSET)) / (60 * 1000);
			int offsetDest = (cDest.get(Calendar.ZONE_OFFSET) + cDest.get(Calendar.DST_OFFSET)) / (60 * 1000);

			// only a larger source offset shifts the destination
			if (offsetSource > offsetDest) {
				cDest.add(Calendar.MINUTE, offsetSource - offsetDest);
			}
			destDate = cDest.getTime();
		}
		return destDate;
	}
}
