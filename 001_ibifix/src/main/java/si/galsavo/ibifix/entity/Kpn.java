/*
 * Holds one row of table KPN, keyed by sfKpn and mapped through property access on the getters:
 * plain ints, an Integer, four dates and three one-character codes. The key has no generator, so
 * callers assign sfKpn before saving. Getters without @Column map to columns named after their
 * properties.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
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
 * The persistent class for the KPN database table.
 * 
 */
@Entity
@Table(name="KPN")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Kpn implements Serializable {
	
	private static final long serialVersionUID = -2094135685861866536L;

	private int sfKpn;

	/**
	 * Primitive int: Hibernate cannot assign a NULL from this column when a row is loaded, so the
	 * load fails, whereas stKpn is an Integer and can hold null.
	 */
	private int sfVp;

	private Date prvDan;

	private Date zdnDan;

	private Date prvDanTrg;

	private Date zdnDanTrg;

	private String sfObr;

	private String sfObm;

	private Integer stKpn;

	private String zdnKpn;

	public Kpn() {
	}

	@Id
	@Column(nullable=false, unique=true)
	public int getSfKpn() {
		return this.sfKpn;
	}

	public void setSfKpn(int sfKpn) {
		this.sfKpn = sfKpn;
	}


	public int getSfVp() {
		return this.sfVp;
	}

	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}


	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on prvDan is not
	 * stored; the three date getters below map the same way.
	 */
	@Temporal(TemporalType.DATE)
	public Date getPrvDan() {
		return this.prvDan;
	}

	public void setPrvDan(Date prvDan) {
		this.prvDan = prvDan;
	}


	@Temporal(TemporalType.DATE)
	public Date getZdnDan() {
		return this.zdnDan;
	}

	public void setZdnDan(Date zdnDan) {
		this.zdnDan = zdnDan;
	}


	@Temporal(TemporalType.DATE)
	public Date getPrvDanTrg() {
		return this.prvDanTrg;
	}

	public void setPrvDanTrg(Date prvDanTrg) {
		this.prvDanTrg = prvDanTrg;
	}


	@Temporal(TemporalType.DATE)
	public Date getZdnDanTrg() {
		return this.zdnDanTrg;
	}

	public void setZdnDanTrg(Date zdnDanTrg) {
		this.zdnDanTrg = zdnDanTrg;
	}


	/**
	 * Length 1 gives a one-character column in generated DDL. The value passes through the
	 * TrimmedChar user type, as do sfObm and zdnKpn.
	 */
	@Column(length=1)
	@Type(type = "TrimmedChar")
	public String getSfObr() {
		return this.sfObr;
	}

	public void setSfObr(String sfObr) {
		this.sfObr = sfObr;
	}


	@Column(length=1)
	@Type(type = "TrimmedChar")
	public String getSfObm() {
		return this.sfObm;
	}

	public void setSfObm(String sfObm) {
		this.sfObm = sfObm;
	}


	public Integer getStKpn() {
		return this.stKpn;
	}

	public void setStKpn(Integer stKpn) {
		this.stKpn = stKpn;
	}


	@Column(length=1)
	@Type(type = "TrimmedChar")
	public String getZdnKpn() {
		return this.zdnKpn;
	}

	public void setZdnKpn(String zdnKpn) {
		this.zdnKpn = zdnKpn;
	}

}
