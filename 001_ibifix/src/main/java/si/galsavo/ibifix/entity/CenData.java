/*
 * Maps table CENDATA to a JPA entity of decimal values keyed by idCenData, which has no generator
 * and must be set by the caller. No @Column is given, so every column takes its name from the
 * property.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "CENDATA")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class CenData implements Serializable {
	private static final long serialVersionUID = 880927626887026523L;

	private int idCenData;
	private int idCen;
	private BigDecimal lotOd;
	private BigDecimal lotDo;
	private BigDecimal cena;
	private BigDecimal cenaPrc;
	private BigDecimal cenaMax;

	public CenData() {
	}

	@Id
	public int getIdCenData() {
		return idCenData;
	}

	public void setIdCenData(int idCenData) {
		this.idCenData = idCenData;
	}

	/**
	 * idCen is a plain int column, not a JPA association, so loading a CenData neither fetches nor
	 * cascades to any Cen row, and a NULL in this column cannot be loaded into the primitive.
	 */
	public int getIdCen() {
		return idCen;
	}

	public void setIdCen(int idCen) {
		this.idCen = idCen;
	}

	public BigDecimal getLotOd() {
		return lotOd;
	}

	public void setLotOd(BigDecimal lotOd) {
		this.lotOd = lotOd;
	}

	public BigDecimal getLotDo() {
		return lotDo;
	}

	public void setLotDo(BigDecimal lotDo) {
		this.lotDo = lotDo;
	}

	public BigDecimal getCena() {
		return cena;
	}

	public void setCena(BigDecimal cena) {
		this.cena = cena;
	}

	public BigDecimal getCenaPrc() {
		return cenaPrc;
	}

	public void setCenaPrc(BigDecimal cenaPrc) {
		this.cenaPrc = cenaPrc;
	}

	public BigDecimal getCenaMax() {
		return cenaMax;
	}

	public void setCenaMax(BigDecimal cenaMax) {
		this.cenaMax = cenaMax;
	}
}
