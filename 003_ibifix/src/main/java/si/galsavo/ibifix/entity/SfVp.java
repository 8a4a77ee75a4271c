/*
 * Entity for table SFVP, keyed by a caller-assigned int sfvp. @TypeDef registers the custom
 * Hibernate type TrimmedChar under that name, and each String getter marked with @Type passes its
 * column through it. Unmarked properties keep the default mappings.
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
@Table(name = "SFVP")
@TypeDef(
	name = "TrimmedChar",
	typeClass = TrimmedChar.class
)

public class SfVp implements Serializable {
	
	private static final long serialVersionUID = -2112037954390233774L;
	private int sfvp;
	private String isin;
	private String krtKdd;
	private Date zpdVp;
	private String sfFin;
	private String sfVltNmn;
	private BigDecimal glvNmn;
	private String sfGlvEnt;
	private String cfi;
	private BigDecimal ptcTcjOmj;
	private BigDecimal vrdNrcFix;
	
	@Id
	@Column(name = "SFVP", unique = true, nullable = false, precision = 38, scale = 0)
	public int getSfvp() {
		return sfvp;
	}
	public void setSfvp(int sfvp) {
		this.sfvp = sfvp;
	}
	
	@Column(name = "ISIN", length = 14)
	@Type(type = "TrimmedChar")
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	@Column(name = "KRTKDD", length = 30)
	@Type(type = "TrimmedChar")
	public String getKrtKdd() {
		return krtKdd;
	}
	public void setKrtKdd(String krtKdd) {
		this.krtKdd = krtKdd;
	}
	
	/**
	 * TemporalType.DATE stores only the calendar date of zpdVp; any time-of-day part of the Date
	 * is not kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "ZPDVP", length = 7)
	public Date getZpdVp() {
		return zpdVp;
	}
	public void setZpdVp(Date zpdVp) {
		this.zpdVp = zpdVp;
	}
	
	/**
	 * With no name given, the column name comes from the property; length 1 declares a
	 * single-character column.
	 */
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfFin() {
		return sfFin;
	}
	public void setSfFin(String sfFin) {
		this.sfFin = sfFin;
	}
	
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltNmn() {
		return sfVltNmn;
	}
	public void setSfVltNmn(String sfVltNmn) {
		this.sfVltNmn = sfVltNmn;
	}
	
	/**
	 * glvNmn, ptcTcjOmj and vrdNrcFix have no annotations, so they map as plain BigDecimal columns
	 * named after their properties.
	 */
	public BigDecimal getGlvNmn() {
		return glvNmn;
	}
	public void setGlvNmn(BigDecimal glvNmn) {
		this.glvNmn = glvNmn;
	}
	
	/**
	 * The setter comes before the getter here, but property access pairs them by name, so their
	 * order has no effect.
	 */
	public void setSfGlvEnt(String sfGlvEnt) {
		this.sfGlvEnt = sfGlvEnt;
	}
	public String getSfGlvEnt() {
		return sfGlvEnt;
	}
	
	public void setCfi(String cfi) {
		this.cfi = cfi;
	}
	public String getCfi() {
		return cfi;
	}
	
	public BigDecimal getPtcTcjOmj() {
		return ptcTcjOmj;
	}
	public void setPtcTcjOmj(BigDecimal ptcTcjOmj) {
		this.ptcTcjOmj = ptcTcjOmj;
	}
	
	public BigDecimal getVrdNrcFix() {
		return vrdNrcFix;
	}
	public void setVrdNrcFix(BigDecimal vrdNrcFix) {
		this.vrdNrcFix = vrdNrcFix;
	}
	
}
