/*
 * Entity on table NRC built on NrcBase, so it inherits the sequence-generated idnrc and the shared
 * columns, and it adds its own fields through property access. Getters without annotations map to
 * columns named after their properties, so renaming a getter renames its column. The three
 * @Transient getters keep values in memory only; Hibernate neither loads nor saves them. NrcBase's
 * constructors that take an id are not inherited, so Nrc is built empty and filled through
 * setters.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import si.galsavo.ibifix.util.OrderValidationInfo;

/**
 * Concrete entity for NRC: the columns declared in NrcBase and the order's own ones below.
 */
@Entity
@Table(name="NRC")
public class Nrc extends NrcBase implements Serializable {
	
	private static final long serialVersionUID = 7035723402289001673L;

	private String stNrc;
	private String sfNrc;
	private String sfNrcPrj;
	private Integer sfOrgPrj;
	private String sfNrcTrm;
	private Date dan;
	private Date rok;
	private BigDecimal glvTcj;
	private Date spr;
	private Date stn;
	private Date prj;
	private BigDecimal lotMin;
	private Integer idNrcSpr;
	private String sfVltPrv;
	private Integer sfOrgNrc;
	private BigDecimal preud_cena;
	private String nrcOdd;
	private String nvd;
	private BigDecimal lotNom;
	private OrderValidationInfo orderValidationInfo;
	private String sfSnrDod;

	public String getStNrc() {
		return stNrc;
	}

	public void setStNrc(String stNrc) {
		this.stNrc = stNrc;
	}

	public String getSfNrc() {
		return sfNrc;
	}

	public void setSfNrc(String sfNrc) {
		this.sfNrc = sfNrc;
	}

	public String getSfNrcPrj() {
		return sfNrcPrj;
	}

	public void setSfNrcPrj(String sfNrcPrj) {
		this.sfNrcPrj = sfNrcPrj;
	}

	public Integer getSfOrgPrj() {
		return sfOrgPrj;
	}

	public void setSfOrgPrj(Integer sfOrgPrj) {
		this.sfOrgPrj = sfOrgPrj;
	}

	public String getSfNrcTrm() {
		return sfNrcTrm;
	}

	public void setSfNrcTrm(String sfNrcTrm) {
		this.sfNrcTrm = sfNrcTrm;
	}

	/**
	 * DATE stores dan without its time, so after a reload only the day remains; rok behaves the
	 * same.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}

	@Temporal(TemporalType.DATE)
	public Date getRok() {
		return rok;
	}

	public void setRok(Date rok) {
		this.rok = rok;
	}

	public BigDecimal getGlvTcj() {
		return glvTcj;
	}

	public void setGlvTcj(BigDecimal glvTcj) {
		this.glvTcj = glvTcj;
	}

	/**
	 * TIMESTAMP keeps both date and time, unlike dan and rok; stn and prj below map the same way.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getSpr() {
		return spr;
	}

	public void setSpr(Date spr) {
		this.spr = spr;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getStn() {
		return stn;
	}

	public void setStn(Date stn) {
		this.stn = stn;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getPrj() {
		return prj;
	}

	public void setPrj(Date prj) {
		this.prj = prj;
	}

	public BigDecimal getLotMin() {
		return lotMin;
	}

	public void setLotMin(BigDecimal lotMin) {
		this.lotMin = lotMin;
	}

	public Integer getIdNrcSpr() {
		return idNrcSpr;
	}

	public void setIdNrcSpr(Integer idNrcSpr) {
		this.idNrcSpr = idNrcSpr;
	}

	public String getSfVltPrv() {
		return sfVltPrv;
	}

	public void setSfVltPrv(String sfVltPrv) {
		this.sfVltPrv = sfVltPrv;
	}

	public Integer getSfOrgNrc() {
		return sfOrgNrc;
	}

	public void setSfOrgNrc(Integer sfOrgNrc) {
		this.sfOrgNrc = sfOrgNrc;
	}

	/**
	 * The property name preud_cena, underscore included, is also its default column name.
	 */
	public BigDecimal getPreud_cena() {
		return preud_cena;
	}

	public void setPreud_cena(BigDecimal preud_cena) {
		this.preud_cena = preud_cena;
	}

	public String getNrcOdd() {
		return nrcOdd;
	}

	public void setNrcOdd(String nrcOdd) {
		this.nrcOdd = nrcOdd;
	}

	public String getNvd() {
		return nvd;
	}

	public void setNvd(String nvd) {
		this.nvd = nvd;
	}

	@Transient
	public BigDecimal getLotNom() {
		return lotNom;
	}

	public void setLotNom(BigDecimal lotNom) {
		this.lotNom = lotNom;
	}

	@Transient
    public OrderValidationInfo getOrderValidationInfo() {
        return orderValidationInfo;
    }

    public void setOrderValidationInfo(OrderValidationInfo orderValidationInfo) {
        this.orderValidationInfo = orderValidationInfo;
    }

	/**
	 * Transient here, while NrcNLB on the same NRC table maps its own sfSnrDod as a persistent
	 * column.
	 */
	@Transient
    public String getSfSnrDod() {
        return sfSnrDod;
    }

	public void setSfSnrDod(String sfSnrDod) {
        this.sfSnrDod = sfSnrDod;
    }
}
