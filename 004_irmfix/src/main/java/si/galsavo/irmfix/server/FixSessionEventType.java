/*
 * Three session event kinds with int codes 1, 2 and 3.
 */
package si.galsavo.irmfix.server;

public enum FixSessionEventType {
	Logon(1),
	Logout(2), 
	Heartbeat(3);

	FixSessionEventType(int code) {
		this.code = code;
	}
	public int code() {
		return code;
	}
	private final int code;
}
