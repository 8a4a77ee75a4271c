/*
 * Embeddable composite key for PtfBaseData, made of two int ids, five strings and an optional
 * Integer. equals and hashCode cover the same eight values, and both pass idPogDpt through
 * Utils.zeroNull, so the two methods treat that part the same way.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

import si.galsavo.ibifix.util.Utils;

@Embeddable
public class PtfBaseDataPK implements Serializable {

	private static final long serialVersionUID = -2817926890139603197L;

	/**
	 * The two int parts cannot be null and start at 0 on a new key.
	 */
	private int idPog;
	private int sfVp;
	private String sfVlt;
	private String krtKdd;
	private String isin;
	private String vltKratica;
	private String vltOznaka;
	/**
	 * The only key part with a nullable type. It is compared and hashed through Utils.zeroNull
	 * rather than directly.
	 */
	private Integer idPogDpt;
	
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
	public Integer getIdPogDpt() {
		return idPogDpt;
	}
	public void setIdPogDpt(Integer idPogDpt) {
		this.idPogDpt = idPogDpt;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PtfBaseDataPK)) {
			return false;
		}
		PtfBaseDataPK castOther = (PtfBaseDataPK) other;
		// All eight parts must match. The int ids are compared with ==, each string with this
		// key's equals against the other key's getter, and idPogDpt by the result of
		// Utils.zeroNull on each side.
		if (idPog == castOther.getIdPog() &&
				sfVp == castOther.getSfVp() &&
				sfVlt.equals(castOther.getSfVlt()) &&
				krtKdd.equals(castOther.getKrtKdd()) &&
				isin.equals(castOther.getIsin()) &&
				vltKratica.equals(castOther.getVltKratica()) &&
				vltOznaka.equals(castOther.getVltOznaka()) &&
				Utils.zeroNull(idPogDpt) == Utils.zeroNull(castOther.getIdPogDpt())) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		// Integer.valueOf(n).hashCode() is n itself, so for example idPog 5 gives 37*17+5 = 634
		// before the next part is folded in.
		result = 37 * result + Integer.valueOf(idPog).hashCode();
		result = 37 * result + Integer.valueOf(sfVp).hashCode();
		result = 37 * result + sfVlt.hashCode();
		result = 37 * result + krtKdd.hashCode();
		result = 37 * result + isin.hashCode();
		result = 37 * result + vltKratica.hashCode();
		result = 37 * result + vltOznaka.hashCode();
		// idPogDpt enters the hash through the same Utils.zeroNull call used in equals, which
		// keeps equal keys at equal hashes.
		result = 37 * result + Integer.valueOf(Utils.zeroNull(idPogDpt)).hashCode();
		return result;
	}
}
