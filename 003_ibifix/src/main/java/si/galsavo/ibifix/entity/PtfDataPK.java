/*
 * Embeddable composite key made of two int parts and five String parts, with equals and hashCode
 * based on field values. A persistence context that uses it as a key can therefore match two
 * separately built instances holding the same values.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class PtfDataPK implements Serializable {

	private static final long serialVersionUID = -4139366836030616575L;
	private int idPog;
	private int sfVp;
	private String sfVlt;
	private String krtKdd;
	private String isin;
	private String vltKratica;
	private String vltOznaka;

	public int getIdPog() {
		return idPog;
	}
	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}
	public int getSfVp() {
		return sfVp;
	}
	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}
	public String getSfVlt() {
		return sfVlt;
	}
	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	public String getKrtKdd() {
		return krtKdd;
	}
	public void setKrtKdd(String krtKdd) {
		this.krtKdd = krtKdd;
	}
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}
	public String getVltKratica() {
		return vltKratica;
	}
	public void setVltKratica(String vltKratica) {
		this.vltKratica = vltKratica;
	}
	public String getVltOznaka() {
		return vltOznaka;
	}
	public void setVltOznaka(String vltOznaka) {
		this.vltOznaka = vltOznaka;
	}

	/**
	 * Equal only when all seven fields match, with == for the ints and String.equals for the rest.
	 * Any field added here must also be added to hashCode, or equal keys could land in different
	 * hash buckets.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PtfDataPK)) {
			return false;
		}
		PtfDataPK castOther = (PtfDataPK) other;
		if (this.idPog == castOther.getIdPog() && 
				this.sfVp == castOther.getSfVp() &&
				this.sfVlt.equals(castOther.getSfVlt()) &&
				this.krtKdd.equals(castOther.getKrtKdd()) &&
				this.isin.equals(castOther.getIsin()) &&
				this.vltKratica.equals(castOther.getVltKratica()) &&
				this.vltOznaka.equals(castOther.getVltOznaka())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Starts at 17 and, for each field, multiplies by 37 and adds that field's hash;
	 * Integer.hashCode is the int itself. For example, idPog 5 and sfVp 3 give 17*37+5 = 634, then
	 * 634*37+3 = 23461, before the Strings are added; int overflow just wraps.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		 result = 37 * result + ((Integer) idPog).hashCode();
		 result = 37 * result + ((Integer) sfVp).hashCode();
		 result = 37 * result + sfVlt.hashCode();
		 result = 37 * result + krtKdd.hashCode();
		 result = 37 * result + isin.hashCode();
		 result = 37 * result + vltKratica.hashCode();
		 result = 37 * result + vltOznaka.hashCode();
		 return result;
	}
	
}
