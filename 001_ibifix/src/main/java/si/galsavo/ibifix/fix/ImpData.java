/*
 * Plain mutable holder for an ISIN together with krtVp, glv and obr values. It is package-private,
 * validates nothing, and all fields start null.
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;

class ImpData {

	private String isin;
	private String krtVp;
	private BigDecimal glv;
	private BigDecimal obr;

	public ImpData() {
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getKrtVp() {
		return krtVp;
	}

	public void setKrtVp(String krtVp) {
		this.krtVp = krtVp;
	}

	public BigDecimal getGlv() {
		return glv;
	}

	public void setGlv(BigDecimal glv) {
		this.glv = glv;
	}

	public BigDecimal getObr() {
		return obr;
	}

	public void setObr(BigDecimal obr) {
		this.obr = obr;
	}

}
