/*
 * Maps table KTC to a bean of codes, amounts and dates keyed by an assigned int sfKtc. Hibernate
 * uses property access, so the annotations on the getters decide the mapping. The two date getters
 * store only the calendar date, and the two String getters marked with @Type go through the
 * TrimmedChar user type registered on the class. Unannotated getters take default column names and
 * types.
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

@Entity
@Table(name="KTC")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Ktc implements Serializable {

	private static final long serialVersionUID = -4071179595962227632L;

	private int sfKtc;
	private Date dan;
	private Integer sfVp;
	private Integer sfTrg;
	private String sfDpt;
	private BigDecimal pvzTrgNkp;
	private BigDecimal pvzTrgPrd;
	private BigDecimal pvzDphNkp;
	private BigDecimal pvzDphPrd;
	private BigDecimal pvzKlhNkp;
	private BigDecimal pvzKlhPrd;
	private Date danPrk;
	private String sfSgt;
	private Integer idPogPrv;

	public Ktc() {
		super();
	}

	/**
	 * A primitive key: a new instance starts at 0 until setSfKtc is called, and no generator
	 * assigns it.
	 */
	@Id
	public int getSfKtc() {
		return sfKtc;
	}

	public void setSfKtc(int sfKtc) {
		this.sfKtc = sfKtc;
	}

	/**
	 * TemporalType.DATE drops the time of day, so a Date set to 14:30 reads back at midnight after
	 * a reload.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}

	public Integer getSfVp() {
		return sfVp;
	}

	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}

	public Integer getSfTrg() {
		return sfTrg;
	}

	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}

	@Type(type = "TrimmedChar")
	public String getSfDpt() {
		return sfDpt;
	}

	public void setSfDpt(String sfDpt) {
		this.sfDpt = sfDpt;
	}

	public BigDecimal getPvzTrgNkp() {
		return pvzTrgNkp;
	}

	public void setPvzTrgNkp(BigDecimal pvzTrgNkp) {
		this.pvzTrgNkp = pvzTrgNkp;
	}

	public BigDecimal getPvzTrgPrd() {
		return pvzTrgPrd;
	}

	public void setPvzTrgPrd(BigDecimal pvzTrgPrd) {
		this.pvzTrgPrd = pvzTrgPrd;
	}

	public BigDecimal getPvzDphNkp() {
		return pvzDphNkp;
	}

	public void setPvzDphNkp(BigDecimal pvzDphNkp) {
		this.pvzDphNkp = pvzDphNkp;
	}

	public BigDecimal getPvzDphPrd() {
		return pvzDphPrd;
	}

	public void setPvzDphPrd(BigDecimal pvzDphPrd) {
		this.pvzDphPrd = pvzDphPrd;
	}

	public BigDecimal getPvzKlhNkp() {
		return pvzKlhNkp;
	}

	public void setPvzKlhNkp(BigDecimal pvzKlhNkp) {
		this.pvzKlhNkp = pvzKlhNkp;
	}

	public BigDecimal getPvzKlhPrd() {
		return pvzKlhPrd;
	}

	public void setPvzKlhPrd(BigDecimal pvzKlhPrd) {
		this.pvzKlhPrd = pvzKlhPrd;
	}

	@Temporal(TemporalType.DATE)
	public Date getDanPrk() {
		return danPrk;
	}

	public void setDanPrk(Date danPrk) {
		this.danPrk = danPrk;
	}

	/**
	 * length = 1 sizes the column as a single character in generated DDL.
	 */
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfSgt() {
		return sfSgt;
	}

	public void setSfSgt(String sfSgt) {
		this.sfSgt = sfSgt;
	}

	public Integer getIdPogPrv() {
		return idPogPrv;
	}

	public void setIdPogPrv(Integer idPogPrv) {
		this.idPogPrv = idPogPrv;
	}
}
