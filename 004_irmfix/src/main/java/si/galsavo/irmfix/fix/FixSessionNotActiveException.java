package si.galsavo.irmfix.fix;

/**
 * Thrown when no active FixSession row matches the request's sender and target.
 */
public class FixSessionNotActiveException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String senderCompID;
	private final String targetCompID;

	public FixSessionNotActiveException(String senderCompID, String targetCompID, String message) {
		super(message);
		this.senderCompID = senderCompID;
		this.targetCompID = targetCompID;
	}

	public String getSenderCompID() {
		return senderCompID;
	}

	public String getTargetCompID() {
		return targetCompID;
	}
}
