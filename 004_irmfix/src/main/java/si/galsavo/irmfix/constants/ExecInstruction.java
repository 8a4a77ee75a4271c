/*
 * Maps the single execution instruction to its one-character code, which code() returns.
 */
package si.galsavo.irmfix.constants;

public enum ExecInstruction {
	
	IgnorePriceValidityChecks("c");
	
	private final String code;	
	
	private ExecInstruction(String code) {
		this.code = code;
	}

	public String code() {
		return code;
	}
	
}
