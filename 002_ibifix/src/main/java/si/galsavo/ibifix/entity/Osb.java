/*
 * Maps table OSB to an entity keyed by sfOsb, which has no generator and so must be set before
 * persisting. Two unmapped values are derived from the columns, an identifying code and a client
 * type, and both are chosen by comparing sfSos with the FizicnaOseba code of SfSos.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import si.galsavo.ibifix.util.SfSos;

@Entity
@Table(name = "OSB")
public class Osb implements Serializable {
	private static final long serialVersionUID = -1702050650814083871L;
	
	private int sfOsb;
	private String nzv;
	private String ime;
	private String sfSos;
	private String mts;
	private String mifirId;
	private String lei;
	
	@Id
	public int getSfOsb() {
		return sfOsb;
	}
	
	public void setSfOsb(int sfOsb) {
		this.sfOsb = sfOsb;
	}
	
	public String getNzv() {
		return nzv;
	}
	
	public void setNzv(String nzv) {
		this.nzv = nzv;
	}
	
	public String getIme() {
		return ime;
	}
	
	public void setIme(String ime) {
		this.ime = ime;
	}
	
	public String getSfSos() {
		return sfSos;
	}
	
	public void setSfSos(String sfSos) {
		this.sfSos = sfSos;
	}
	
	public String getMts() {
		return mts;
	}
	
	public void setMts(String mts) {
		this.mts = mts;
	}

	@Column(name="MIFIR_ID")
	public String getMifirId() {
		return mifirId;
	}
	
	public void setMifirId(String mifirId) {
		this.mifirId = mifirId;
	}
	
	public String getLei() {
		return lei;
	}
	
	public void setLei(String lei) {
		this.lei = lei;
	}
	
	/**
	 * Any sfSos other than the FizicnaOseba code, null included, gives "LEI" plus lei, or just
	 * "LEI" when lei is null. Otherwise a non-blank mifirId is returned as it is, else "SI" plus
	 * mts; for example, mifirId "  " and mts "123" give "SI123".
	 */
	@Transient
	public String getCode() {
		return !SfSos.FizicnaOseba.code().equals(sfSos) ? "LEI" + (lei == null ? "" : lei) : (mifirId != null && !mifirId.trim().equals("") ? mifirId: "SI" + (mts == null ? "" : mts));
	}
	
	/**
	 * Returns "P" only for the FizicnaOseba code; any other sfSos, null included, yields "E".
	 */
	@Transient
	public String getClientType() {
		return SfSos.FizicnaOseba.code().equals(sfSos) ? "P" : "E";
	}
	
	
}
