package si.galsavo.irmfix.fix;

/**
 * Thrown when no active FixSession row matches the request's sender and target; the message names
 * both.
 */
public class FixSessionNotActiveException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the message is kept; the two ids reach callers only as far as the message includes
	 * them.
	 */
	public FixSessionNotActiveException(String senderCompID, String targetCompID, String message) {
		super(message);
	}
}
