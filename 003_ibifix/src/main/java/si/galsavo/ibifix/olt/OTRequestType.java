/*
 * Request kinds, each paired with a code string identical to its constant name.
 */
package si.galsavo.ibifix.olt;

public enum OTRequestType {
	NewOrder("NewOrder"), CancelOrder("CancelOrder");

	private final String code;
	private OTRequestType(String code) { this.code = code; }
	public String code() { return code; }
}
