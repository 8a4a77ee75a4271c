/*
 * Maps table CEN to a JPA entity whose key idCen has no generator, so a caller must set it before
 * persisting. Because @Id is placed on a getter, Hibernate uses property access. Getters without
 * @Column map to columns named after the property. The one-character and 80-character strings go
 * through the TrimmedChar type, and the two dates are stored as SQL DATE values.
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
@Table(name = "CEN")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Cen implements Serializable {
	private static final long serialVersionUID = 5744303508615448199L;

	private int idCen;
	private String nzv;
	private Date veljaOd;
	private Date veljaDo;
	private String tipCen;
	private String tipPosla;
	private String tipPvz;
	private BigDecimal cenaMin;
	private BigDecimal cenaMax;
	private BigDecimal cenaPrc;
	private String sfSgt;
	private String sfCen;
	private String sfPog;
	private String skpPog;

	public Cen() {
	}

	/**
	 * A new instance holds 0 here because an int cannot be null, and a NULL key column could not
	 * be loaded into it.
	 */
	@Id
	public int getIdCen() {
		return idCen;
	}

	public void setIdCen(int idCen) {
		this.idCen = idCen;
	}

	@Column(length = 80)
	@Type(type = "TrimmedChar")
	public String getNzv() {
		return nzv;
	}

	public void setNzv(String nzv) {
		this.nzv = nzv;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on veljaOd is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	public Date getVeljaOd() {
		return veljaOd;
	}

	public void setVeljaOd(Date veljaOd) {
		this.veljaOd = veljaOd;
	}

	@Temporal(TemporalType.DATE)
	public Date getVeljaDo() {
		return veljaDo;
	}

	public void setVeljaDo(Date veljaDo) {
		this.veljaDo = veljaDo;
	}

	/**
	 * Length 1 only shapes generated DDL; the value still passes through TrimmedChar on each read
	 * and write.
	 */
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getTipCen() {
		return tipCen;
	}

	public void setTipCen(String tipCen) {
		this.tipCen = tipCen;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getTipPosla() {
		return tipPosla;
	}

	public void setTipPosla(String tipPosla) {
		this.tipPosla = tipPosla;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getTipPvz() {
		return tipPvz;
	}

	public void setTipPvz(String tipPvz) {
		this.tipPvz = tipPvz;
	}

	public BigDecimal getCenaMin() {
		return cenaMin;
	}

	public void setCenaMin(BigDecimal cenaMin) {
		this.cenaMin = cenaMin;
	}

	public BigDecimal getCenaMax() {
		return cenaMax;
	}

	public void setCenaMax(BigDecimal cenaMax) {
		this.cenaMax = cenaMax;
	}

	public BigDecimal getCenaPrc() {
		return cenaPrc;
	}

	public void setCenaPrc(BigDecimal cenaPrc) {
		this.cenaPrc = cenaPrc;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfSgt() {
		return sfSgt;
	}

	public void setSfSgt(String sfSgt) {
		this.sfSgt = sfSgt;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfCen() {
		return sfCen;
	}

	public void setSfCen(String sfCen) {
		this.sfCen = sfCen;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPog() {
		return sfPog;
	}

	public void setSfPog(String sfPog) {
		this.sfPog = sfPog;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSkpPog() {
		return skpPog;
	}

	public void setSkpPog(String skpPog) {
		this.skpPog = skpPog;
	}
}
