/*
 * Person type codes, with a single constant mapped to "F".
 */
package si.galsavo.ibifix.util;

/*Person types*/
public enum SfSos {
	FizicnaOseba("F");
	private final String code;
	private SfSos(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
