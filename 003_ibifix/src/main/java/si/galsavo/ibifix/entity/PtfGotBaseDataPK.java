/*
 * Embeddable composite key for PtfGotBaseData, made of two int parts and four String parts. equals
 * and hashCode use exactly those six fields, so keys built separately with the same values compare
 * and hash alike.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class PtfGotBaseDataPK implements Serializable {
	
	private static final long serialVersionUID = 6187183169973300727L;
	private int idPog;
	private int sfVpGot;
	private String vltKratica;
	private String vltOznaka;
	private String sfZrr;
	private String sfVlt;
	
	public int getIdPog() {
		return idPog;
	}
	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}
	public int getSfVpGot() {
		return sfVpGot;
	}
	public void setSfVpGot(int sfVpGot) {
		this.sfVpGot = sfVpGot;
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
	public String getSfZrr() {
		return sfZrr;
	}
	public void setSfZrr(String sfZrr) {
		this.sfZrr = sfZrr;
	}
	public String getSfVlt() {
		return sfVlt;
	}
	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	
	/**
	 * Returns true only when both ints match by == and all four Strings match by equals. The field
	 * set must stay the same as in hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PtfGotBaseDataPK)) {
			return false;
		}
		PtfGotBaseDataPK castOther = (PtfGotBaseDataPK) other;
		if (this.idPog == castOther.getIdPog() && 
				this.sfVpGot == castOther.getSfVpGot() &&
				this.vltKratica.equals(castOther.getVltKratica()) &&
				this.vltOznaka.equals(castOther.getVltOznaka()) &&
				this.sfZrr.equals(castOther.getSfZrr()) &&
				this.sfVlt.equals(castOther.getSfVlt())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same 17/37 fold as the other keys. For example, idPog 1 and sfVpGot 2 give 17*37+1 = 630,
	 * then 630*37+2 = 23312; the four String hashes follow in field order, and int overflow wraps.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + ((Integer) idPog).hashCode();
		result = 37 * result + ((Integer) sfVpGot).hashCode();
		result = 37 * result + vltKratica.hashCode();
		result = 37 * result + vltOznaka.hashCode();
		result = 37 * result + sfZrr.hashCode();
		result = 37 * result + sfVlt.hashCode();
		return result;
	}
	
}
