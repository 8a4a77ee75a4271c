/*
 * Tags message categories with boxed Integer codes spaced 100 apart. No lookup from a code back to
 * a constant is provided.
 */
package si.galsavo.irmfix.constants;

public enum IrmFixMessageType {

	Fix(100), 
	Console(200), 
	SessionEvent(300);

	private final Integer code;

	private IrmFixMessageType(Integer code) {
		this.code = code;
	}

	public Integer code() {
		return code;
	}

}
