/*
 * Maps the two request statuses to their string codes: Rejected is "1" and OK is "0".
 */
package si.galsavo.ibifix.util;

public enum MDRequestStatus {

	Rejected("1"), OK("0");

	private final String code;

	private MDRequestStatus(String code) { this.code = code; }

	public String code() { return code; }

}
