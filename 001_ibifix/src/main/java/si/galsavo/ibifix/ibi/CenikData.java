/*
 * Carries the three rates that loadForPsl returns, one for each entry type T, D and K, each
 * starting at zero.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;

public class CenikData {

	/**
	 * A type with no matching entry stays zero.
	 */
	private BigDecimal pvzTrg = new BigDecimal(0);
	private BigDecimal pvzDph = new BigDecimal(0);
	private BigDecimal pvzKlh = new BigDecimal(0);
	
	public CenikData() {
	}

	public BigDecimal getPvzTrg() {
		return pvzTrg;
	}

	public void setPvzTrg(BigDecimal pvzTrg) {
		this.pvzTrg = pvzTrg;
	}

	public BigDecimal getPvzDph() {
		return pvzDph;
	}

	public void setPvzDph(BigDecimal pvzDph) {
		this.pvzDph = pvzDph;
	}

	public BigDecimal getPvzKlh() {
		return pvzKlh;
	}

	public void setPvzKlh(BigDecimal pvzKlh) {
		this.pvzKlh = pvzKlh;
	}
	
}
