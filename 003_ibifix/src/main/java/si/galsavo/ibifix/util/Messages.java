/*
 * Resolves text keys against a resource bundle that is loaded once, when the class is first used.
 * A key without an entry comes back marked instead of throwing.
 */
package si.galsavo.ibifix.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's externalized texts, from si/galsavo/ibifix/util/messages.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "si.galsavo.ibifix.util.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For example, a key a.b with no entry gives !a.b!.
			return '!' + key + '!';
		}
	}

	/** The text with {0}, {1} ... replaced by the arguments. */
	public static String getString(String key, Object... args) {
		// A call with only a key picks the one-argument method instead. Texts found here pass
		// through MessageFormat, where single quotes act as quoting.
		return MessageFormat.format(getString(key), args);
	}
}
