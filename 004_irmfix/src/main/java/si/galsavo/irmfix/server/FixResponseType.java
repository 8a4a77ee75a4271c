/*
 * Marks responses as FIX messages or session events, each with an integer code.
 */
package si.galsavo.irmfix.server;

public enum FixResponseType {
	FixMessage(1),
	SessionEvent(2);
	
	private final int code;
	
	private FixResponseType(int code) {
		this.code = code;
	}
	
	public int code() {
		return code;
	}
}
