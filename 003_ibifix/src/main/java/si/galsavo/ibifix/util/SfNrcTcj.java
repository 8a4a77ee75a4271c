/*
 * Order type codes; the letters are case-sensitive, since "p" and "P" are different types.
 */
package si.galsavo.ibifix.util;

/*Order types*/
public enum SfNrcTcj {
	Limitirano("L"), SPreudarkom("p"), TrznoSPreudarkom("P"), Trzno("T"), TrznoVOmejeno("O"), Iceberg("I");
	private final String code;
	private SfNrcTcj(String code) {
		this.code = code;
	}
	public String code() { return code; }
}
