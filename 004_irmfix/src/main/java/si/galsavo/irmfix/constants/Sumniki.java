/*
 * Pairs each of six two-character strings with an int code, which the class comment describes as
 * the Unicode code of the real character. Each string is built from two char literals through a
 * StringBuilder.
 */
package si.galsavo.irmfix.constants;

/**
 * Sumniki, kot jih dobimo, ce UTF-8 bajte preberemo kot posamezne znake;
 * asciiCode je Unicode koda pravega znaka.
 */
public enum Sumniki {
	/**
	 * Each code is exactly two chars long, and every one begins with one of two lead chars, so
	 * text must be matched on the whole pair and not on either char alone.
	 */
	maliC(new StringBuilder(Character.toString('\u00c4')).append(Character.toString('\u008D')).toString(), 269), maliS(new StringBuilder(Character.toString('\u00c5')).append(Character.toString('\u00a1')).toString(), 353), maliZ(new StringBuilder(Character.toString('\u00c5')).append(Character.toString('\u00be')).toString(), 382),
	velikiC(new StringBuilder(Character.toString('\u00c4')).append(Character.toString('\u008C')).toString(), 268), velikiS(new StringBuilder(Character.toString('\u00c5')).append(Character.toString('\u00a0')).toString(), 352), velikiZ(new StringBuilder(Character.toString('\u00c5')).append(Character.toString('\u00bd')).toString(), 381);
	
	private final String code;
	private final int asciiCode;
	
	private Sumniki(String code, int asciiCode) {
		this.code = code;
		this.asciiCode = asciiCode;
	}

    public String code() {
        return code;
    }
    
    /**
     * Despite the name, every value here is above 255 (for example 353 for maliS), so it needs a
     * cast to char to become a character.
     */
    public int asciiCode() {
        return asciiCode;
    }
}
