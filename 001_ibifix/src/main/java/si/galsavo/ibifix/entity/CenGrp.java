/*
 * Maps table CENGRP to a JPA entity keyed by an assigned int idCenGrp. It holds a text value vrd,
 * a decimal pair vrdOd and vrdDo, and one-character string columns; like vrd, these strings are
 * converted through the TrimmedChar type.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "CENGRP")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class CenGrp implements Serializable {
	private static final long serialVersionUID = -7989311765092013355L;

	private int idCenGrp;
	private int idCen;
	private String tipGrp;
	private String vrd;
	private BigDecimal vrdOd;
	private BigDecimal vrdDo;
	private String vrdOdInc;
	private String vrdDoInc;

	public CenGrp() {
	}

	@Id
	public int getIdCenGrp() {
		return idCenGrp;
	}

	public void setIdCenGrp(int idCenGrp) {
		this.idCenGrp = idCenGrp;
	}

	/**
	 * Stored as a bare int column with no relationship mapping, so any link from idCen to other
	 * rows is left to queries.
	 */
	public int getIdCen() {
		return idCen;
	}

	public void setIdCen(int idCen) {
		this.idCen = idCen;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getTipGrp() {
		return tipGrp;
	}

	public void setTipGrp(String tipGrp) {
		this.tipGrp = tipGrp;
	}

	@Column(length = 80)
	@Type(type = "TrimmedChar")
	public String getVrd() {
		return vrd;
	}

	public void setVrd(String vrd) {
		this.vrd = vrd;
	}

	/**
	 * Unannotated BigDecimal properties map to columns named after the property with default
	 * precision, and they accept null since BigDecimal is an object type.
	 */
	public BigDecimal getVrdOd() {
		return vrdOd;
	}

	public void setVrdOd(BigDecimal vrdOd) {
		this.vrdOd = vrdOd;
	}

	public BigDecimal getVrdDo() {
		return vrdDo;
	}

	public void setVrdDo(BigDecimal vrdDo) {
		this.vrdDo = vrdDo;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getVrdOdInc() {
		return vrdOdInc;
	}

	public void setVrdOdInc(String vrdOdInc) {
		this.vrdOdInc = vrdOdInc;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getVrdDoInc() {
		return vrdDoInc;
	}

	public void setVrdDoInc(String vrdDoInc) {
		this.vrdDoInc = vrdDoInc;
	}
}
