/*
 * Maps a row of table KTC keyed by an assigned int sfKtc, with a date, nullable Integer
 * references, six BigDecimal amounts and two string codes. Every getter is a mapped property
 * because @Id sits on a getter. Getters without @Column map to columns named after the property.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * The persistent class for the KTC database table.
 * 
 */
@Entity
@Table(name="KTC")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Ktc implements Serializable {
	private static final long serialVersionUID = -4071179595962227632L;

	private int sfKtc;

	private Date dan;

	/**
	 * Integer rather than int, so sfVp and sfTrg can hold NULL from the database without failing
	 * the load.
	 */
	private Integer sfVp;

	private Integer sfTrg;

	private String sfDpt;

	/**
	 * The six BigDecimal amounts declare no precision or scale in the mapping, so the scale read
	 * back is the one the column supplies.
	 */
	private BigDecimal pvzTrgNkp;

	private BigDecimal pvzTrgPrd;

	private BigDecimal pvzDphNkp;

	private BigDecimal pvzDphPrd;

	private BigDecimal pvzKlhNkp;

	private BigDecimal pvzKlhPrd;

	private Date danPrk;

	private String sfSgt;

	public Ktc() {
	}


	@Id
	public int getSfKtc() {
		return this.sfKtc;
	}

	public void setSfKtc(int sfKtc) {
		this.sfKtc = sfKtc;
	}


	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return this.dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}


	public Integer getSfVp() {
		return this.sfVp;
	}

	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}


	public Integer getSfTrg() {
		return this.sfTrg;
	}

	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}


	@Type(type = "TrimmedChar")
	public String getSfDpt() {
		return this.sfDpt;
	}

	public void setSfDpt(String sfDpt) {
		this.sfDpt = sfDpt;
	}


	public BigDecimal getPvzTrgNkp() {
		return this.pvzTrgNkp;
	}

	public void setPvzTrgNkp(BigDecimal pvzTrgNkp) {
		this.pvzTrgNkp = pvzTrgNkp;
	}


	public BigDecimal getPvzTrgPrd() {
		return this.pvzTrgPrd;
	}

	public void setPvzTrgPrd(BigDecimal pvzTrgPrd) {
		this.pvzTrgPrd = pvzTrgPrd;
	}


	public BigDecimal getPvzDphNkp() {
		return this.pvzDphNkp;
	}

	public void setPvzDphNkp(BigDecimal pvzDphNkp) {
		this.pvzDphNkp = pvzDphNkp;
	}


	public BigDecimal getPvzDphPrd() {
		return this.pvzDphPrd;
	}

	public void setPvzDphPrd(BigDecimal pvzDphPrd) {
		this.pvzDphPrd = pvzDphPrd;
	}


	public BigDecimal getPvzKlhNkp() {
		return this.pvzKlhNkp;
	}

	public void setPvzKlhNkp(BigDecimal pvzKlhNkp) {
		this.pvzKlhNkp = pvzKlhNkp;
	}


	public BigDecimal getPvzKlhPrd() {
		return this.pvzKlhPrd;
	}

	public void setPvzKlhPrd(BigDecimal pvzKlhPrd) {
		this.pvzKlhPrd = pvzKlhPrd;
	}


	@Temporal(TemporalType.DATE)
	public Date getDanPrk() {
		return this.danPrk;
	}

	public void setDanPrk(Date danPrk) {
		this.danPrk = danPrk;
	}


	/**
	 * One-character column, passed through the TrimmedChar type like sfDpt.
	 */
	@Column(length=1)
	@Type(type = "TrimmedChar")
	public String getSfSgt() {
		return this.sfSgt;
	}

	public void setSfSgt(String sfSgt) {
		this.sfSgt = sfSgt;
	}

}
