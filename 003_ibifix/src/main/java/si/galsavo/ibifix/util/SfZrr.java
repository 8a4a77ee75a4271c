/*
 * Two constants mapping to the codes "7" and "C", read through code().
 */
package si.galsavo.ibifix.util;

public enum SfZrr {
	SfZrr7("7"), SfZrrCust("C");
	private final String code;
	private SfZrr(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
