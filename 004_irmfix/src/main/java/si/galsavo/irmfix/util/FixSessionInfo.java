/*
 * Supplies a session's client id, request-id callback, destination and both CompIDs.
 */
package si.galsavo.irmfix.util;

public interface FixSessionInfo {
	public String getClientId();
	public RequestIdCallback getRequestIdCallback();
	public String getExDestination();
	public String getSenderCompID();
	public String getTargetCompID();
}
