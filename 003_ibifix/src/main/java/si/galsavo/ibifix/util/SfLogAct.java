/*
 * Log action codes for user activation and deactivation and for adding and removing a pog.
 */
package si.galsavo.ibifix.util;

/*Log actions*/
public enum SfLogAct {
	UsrActivate("+"), UsrDeactivate("-"), PogAdd("P"),PogRemove("M");
	private final String code;
	private SfLogAct(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
