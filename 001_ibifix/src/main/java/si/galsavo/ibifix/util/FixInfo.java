/*
 * Holds one FIX session's identity for FixSessionInfo. The sender and target comp ids, the ex
 * destination and the request-id callback are set once in the constructor and returned unchanged.
 */
package si.galsavo.ibifix.util;

import si.galsavo.irmfix.util.FixSessionInfo;
import si.galsavo.irmfix.util.RequestIdCallback;

public class FixInfo implements FixSessionInfo {
	private String senderCompID = "";
	private String targetCompID = "";
	private String exDestination = "";
	private RequestIdCallback callback = null;
	
	public FixInfo(String senderCompID, String targetCompID, String exDestination, RequestIdCallback callback) {
		this.senderCompID = senderCompID;
		this.targetCompID = targetCompID;
		this.exDestination = exDestination;
		this.callback = callback;
	}

	@Override
	public String getClientId() {
		return Const.CLIENT_ID;
	}

	@Override
	public String getExDestination() {
		return exDestination;
	}

	@Override
	public String getSenderCompID() {
		return senderCompID;
	}

	@Override
	public String getTargetCompID() {
		return targetCompID;
	}

	@Override
	public RequestIdCallback getRequestIdCallback() {
		return callback;
	}
}
