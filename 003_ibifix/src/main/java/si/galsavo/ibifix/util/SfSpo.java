/*
 * Two representative type codes, "P" and "Z", read through code().
 */
package si.galsavo.ibifix.util;

/*Representative types*/
public enum SfSpo {
	PooblascenaOseba("P"), ZakonitiZastopnik("Z");
	private final String code;
	private SfSpo(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
