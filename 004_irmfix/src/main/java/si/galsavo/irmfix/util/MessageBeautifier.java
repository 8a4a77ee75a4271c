/*
 * Turns a raw FIX message into a readable line: each field's numeric tag is looked up as a
 * FixTagDesc entity and written as Description(tag)=value, with fields joined by single spaces.
 */
package si.galsavo.irmfix.util;

import java.util.StringTokenizer;

import javax.persistence.EntityManager;

import si.galsavo.irmfix.entity.FixTagDesc;

public class MessageBeautifier {

	public static String beautifyMessage(final String message, final EntityManager em) {
		String beautifiedMessage = "";
		// Null or blank input returns an empty string without touching the EntityManager.
		if (message != null && !message.trim().equals("")) {
			// FIX fields are separated by the SOH character
			final StringTokenizer msgTokenizer = new StringTokenizer(message, String.valueOf((char) 1));
			while (msgTokenizer.hasMoreTokens()) {
				String msgTagValue = msgTokenizer.nextToken();
				final int pos = msgTagValue.indexOf("=");
				// Tokens with no '=' and tags that are not integers, are 0 or have no FixTagDesc
				// row pass through unchanged, so the output keeps every field.
				if (pos >= 0) {
					final String tagString = msgTagValue.substring(0, pos);
					final String value = msgTagValue.substring(pos + 1);
					try {
						final Integer tag = Integer.valueOf(tagString);
						if (tag != 0) {
							final FixTagDesc tagDesc = em.find(FixTagDesc.class, tag);
							if (tagDesc != null) {
								msgTagValue = tagDesc.getDesc() + "(" + tagString + ")=" + value;
							}
						}
					} catch (final NumberFormatException e) {
					}
				}
				// A space goes before every token except the first.
				beautifiedMessage = beautifiedMessage + ((beautifiedMessage.length() == 0) ? "" : " ") + msgTagValue;
			}
			return beautifiedMessage;
		} else {
			return beautifiedMessage;
		}
	}
}
