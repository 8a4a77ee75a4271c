/*
 * Labels message events with fixed int codes. These are 1 to 6 in order, 100 and 101 for the
 * InFront pair, and 999 for Unknown.
 */
package si.galsavo.irmfix.server;

public enum FixMessageResponseType {
	Incoming(1), 
	Outgoing(2), 
	BeforeSend(3), 
	AfterSend(4), 
	SendError(5), 
	Resent(6),
	InFrontIncoming(100), 
	InFrontOutgoing(101), 
	Unknown(999);

	FixMessageResponseType(int code) {
		this.code = code;
	}
	public int code() {
		return code;
	}
	private final int code;
}
