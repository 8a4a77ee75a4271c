/*
 * Embeddable key shared by PtfGotData and PtfGotInitData through PtfGotSuperclass. It holds two
 * int parts and three String parts, and equals and hashCode compare values so that lookups by a
 * freshly built key work.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class PtfGotDataPK implements Serializable {
	
	private static final long serialVersionUID = -5645957297015973288L;
	private int idPog;
	private int sfVpGot;
	private String vltKratica;
	private String vltOznaka;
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

	public String getSfVlt() {
		return sfVlt;
	}

	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}

	/**
	 * All five fields must match: ints by ==, Strings by equals. Keep this list in step with
	 * hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PtfGotDataPK)) {
			return false;
		}
		PtfGotDataPK castOther = (PtfGotDataPK) other;
		if (this.idPog == castOther.getIdPog() && this.sfVpGot == castOther.getSfVpGot() &&
				this.vltKratica.equals(castOther.getVltKratica()) &&
				this.vltOznaka.equals(castOther.getVltOznaka()) &&
				this.sfVlt.equals(castOther.getSfVlt())) {
			return true;
		}
		return false;
	}

	/**
	 * For example, idPog 2 and sfVpGot 4 give 17*37+2 = 631, then 631*37+4 = 23351; vltKratica,
	 * vltOznaka and sfVlt are folded in the same way after that.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + ((Integer) idPog).hashCode();
		result = 37 * result + ((Integer) sfVpGot).hashCode();
		result = 37 * result + vltKratica.hashCode();
		result = 37 * result + vltOznaka.hashCode();
		result = 37 * result + sfVlt.hashCode();
		return result;
	}
}
