/*
 * Adds three values on top of BaseSecurityInfo's decoding, read after it runs: trading status from
 * tag 326 as an int, text from tag 58, and last price from tag 31 as a BigDecimal.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

public class SecurityStatus extends BaseSecurityInfo {

	private static final long serialVersionUID = 2524372078555941561L;

	private int securityTradingStatus;
	private String text;
	private BigDecimal lastPx;

	@Override
	protected void decodeMessage() {
		super.decodeMessage();

		securityTradingStatus 	= getFieldAsInt(326);
		text					= getField(58);
		lastPx					= getFieldAsFloat(31);
	}

	public int getSecurityTradingStatus() {
		return securityTradingStatus;
	}

	public String getText() {
		return text;
	}

	public BigDecimal getLastPx() {
		return lastPx;
	}
}
