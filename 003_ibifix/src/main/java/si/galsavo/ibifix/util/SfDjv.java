/*
 * Directive codes, each a one-letter string; NepStrCalculator compares against the sfDjvLP code.
 */
package si.galsavo.ibifix.util;

/* Directives */
public enum SfDjv {
	sfDjvLP("L"), sfDjvUS("U"), sfDjvTRG("N"), sfDjvCUST("C"), sfDjvTRP("A"),sfDjvPRV("T");
	private final String code;
	private SfDjv(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
