/*
 * JPA entity for table SFVP, keyed by the SFVP column, whose int value the caller sets before
 * persisting because no generator is declared. It holds an ISIN and a KRTKDD string, a date-only
 * ZPDVP, two one-character codes and a decimal glvNmn, with the string columns mapped through
 * TrimmedChar.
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
@Table(name="SFVP")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class SfVp implements Serializable {
	private static final long serialVersionUID = -2112037954390233774L;
	private int sfvp;
	private String isin;
	private String krtKdd;
	private Date zpdVp;
	private String sfFin;
	private String sfVltNmn;
	private BigDecimal glvNmn;

	/**
	 * Length, precision and scale only shape generated schema; at runtime the key is a Java int.
	 */
	@Id @Column(name="SFVP",unique=true,nullable=false,precision=38,scale=0)
	public int getSfvp() {
		return sfvp;
	}
	public void setSfvp(int sfvp) {
		this.sfvp = sfvp;
	}
	@Column(name="ISIN",length=14)
	@Type(type="TrimmedChar")
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}
	@Column(name="KRTKDD",length=30)
	@Type(type="TrimmedChar")
	public String getKrtKdd() {
		return krtKdd;
	}
	public void setKrtKdd(String krtKdd) {
		this.krtKdd = krtKdd;
	}
	/**
	 * TemporalType.DATE stores only the calendar day, so a time of day set on zpdVp is not kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="ZPDVP",length=7)
	public Date getZpdVp() {
		return zpdVp;
	}
	public void setZpdVp(Date zpdVp) {
		this.zpdVp = zpdVp;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfFin() {
		return sfFin;
	}
	public void setSfFin(String sfFin) {
		this.sfFin = sfFin;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfVltNmn() {
		return sfVltNmn;
	}
	public void setSfVltNmn(String sfVltNmn) {
		this.sfVltNmn = sfVltNmn;
	}
	public BigDecimal getGlvNmn() {
		return glvNmn;
	}
	public void setGlvNmn(BigDecimal glvNmn) {
		this.glvNmn = glvNmn;
	}
}
