/*
 * Maps table KTCKORAK to a plain bean with an assigned int key, two BigDecimal amounts, a String
 * and a Date. Only the key is annotated, so every other column is mapped by default from its
 * getter name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="KTCKORAK")
public class KtcKorak implements Serializable {

	private static final long serialVersionUID = 5122550628650636987L;
	
	private int idKtcKorak;
	private BigDecimal tcjOd;
	private BigDecimal korak;
	private String tipGlvEnt;
	private Date veljaDoInc;
	
	public KtcKorak() {
		super();
	}
	
	@Id
	public int getIdKtcKorak() {
		return idKtcKorak;
	}
	
	public void setIdKtcKorak(int idKtcKorak) {
		this.idKtcKorak = idKtcKorak;
	}
	
	public BigDecimal getTcjOd() {
		return tcjOd;
	}
	
	public void setTcjOd(BigDecimal tcjOd) {
		this.tcjOd = tcjOd;
	}
	
	public BigDecimal getKorak() {
		return korak;
	}
	
	public void setKorak(BigDecimal korak) {
		this.korak = korak;
	}
	
	public String getTipGlvEnt() {
		return tipGlvEnt;
	}
	
	public void setTipGlvEnt(String tipGlvEnt) {
		this.tipGlvEnt = tipGlvEnt;
	}
	
	public Date getVeljaDoInc() {
		return veljaDoInc;
	}
	
	public void setVeljaDoInc(Date veljaDoInc) {
		this.veljaDoInc = veljaDoInc;
	}
}
