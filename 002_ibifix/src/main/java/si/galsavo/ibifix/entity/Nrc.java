/*
 * Maps one row of table NRC as a JPA entity whose key comes from the NRC_IDNRC_SEQ sequence. It
 * also carries three properties excluded from persistence: lotNom, sfSnrDod and an
 * OrderValidationInfo object. Mapping annotations sit on the getters, so every getter/setter pair
 * without @Transient is persisted. Such a pair uses an explicit @Column where one is given, and
 * otherwise a default column named after the property. String properties with an explicit @Type go
 * through the TrimmedChar Hibernate type registered on the class. The others, like all numbers and
 * dates, use Hibernate's default mappings.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.ibifix.util.OrderValidationInfo;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "NRC")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Nrc implements Serializable {

	private static final long serialVersionUID = 7686136862063424270L;
	
	private Integer idnrc;
	private String fixMessage;
	private String clOID;
	private String orgClOID;
	/**
	 * Primitive int, so it defaults to 0 and cannot hold SQL NULL. A NULL in SFVP therefore cannot
	 * be loaded into it.
	 */
	private int sfVp;
	private String sfSnr;
	private String sfFixSt;
	/**
	 * Holds the same kind of SFBRK value that keys Brk, but no association is mapped. JPA neither
	 * joins nor checks it against BRK.
	 */
	private Integer sfBrk;
	private String sfPvfPrj;
	private String sfVltPvzPrj;
	private BigDecimal pvzPrj;
	private BigDecimal pvzPrjDod;
	private Integer idPogDpt;
	private Integer sfRcn;
	private Integer idPog;
	private Integer idPogTrg;
	private Integer sfTrg;
	private Integer idPogPsr;
	private String sfGlvEnt;
	private String sfPri;
	private String sfPro;
	private String bestExec;
	private Integer beKlavzulaId;
	private Integer proKlavzulaId;
	private BigDecimal lotZpr;
	private BigDecimal lot;
	private BigDecimal lotStn;
	private String sfNrcPgj;
	private String sfNrcTcj;
	private String sfVpl;
	private String stNrc;
	private String sfNrc;
	private String sfNrcPrj;
	private Integer sfOrgPrj;
	private String sfNrcTrm;
	private Date dan;
	private Date rok;
	private Date cas;
	private BigDecimal glvTcj;
	private Date spr;
	private Date stn;
	private Date prj;
	private BigDecimal lotMin;
	private Integer idNrcSpr;
	private String sfVltPrv;
	private String zpsInt;
	private String usrNrc;
	private Integer sfOrgNrc;
	/**
	 * The underscore name becomes the persistent property name through getPreud_cena. Queries and
	 * the default column therefore use preud_cena, not the setter's preudCena.
	 */
	private BigDecimal preud_cena;
	private String nrcOdd;
	private String nvd;
	private Integer idpsl;
	private BigDecimal invvrdnrczpr;
	private BigDecimal invvrdnrc;
	private BigDecimal invvrdnrcstn;
	private String sfSnrDod;
	private String sfShortInd;
	private String comDerivative;
	private String secFinTrans;
	private String sfTrdCap;
	private String likvidnost;
	private Integer nrcOddSfOsb;
	private String nrcOddTip;
	private Integer nrcOddId;
	private String sfPSnr;
	private BigDecimal lotNom;
	private OrderValidationInfo orderValidationInfo;
	
	/**
	 * JPA needs this no-argument constructor to instantiate rows it loads.
	 */
	public Nrc() {}
	
	/**
	 * Sets only the key; every other property keeps its default, which is null, and 0 for sfVp.
	 */
	public Nrc(Integer idnrc) {
		this.idnrc = idnrc;
	}
	
	/**
	 * Sets the key and the FIX_MESSAGE text; all other properties stay at their defaults as above.
	 */
	public Nrc(Integer idnrc, String fixMessage) {
		this.idnrc = idnrc;
		this.fixMessage = fixMessage;
	}

	/**
	 * IDNRC takes one value from NRC_IDNRC_SEQ per insert (allocationSize 1). The Integer stays
	 * null on a new instance until persist assigns it.
	 */
	@Id
	@GeneratedValue(generator = "nrcIdGenerator")
	@SequenceGenerator(name = "nrcIdGenerator", sequenceName = "NRC_IDNRC_SEQ", allocationSize = 1)
	@Column(name = "IDNRC", unique = true, nullable = false, precision = 22, scale = 0)
	public Integer getIdnrc() {
		return idnrc;
	}
	public void setIdnrc(Integer idnrc) {
		this.idnrc = idnrc;
	}

	/**
	 * Length 100 fixes the column width only in generated DDL, not in the Java string.
	 */
	@Column(name = "FIX_MESSAGE", length = 100)
	@Type(type = "TrimmedChar")
	public String getFixMessage() {
		return fixMessage;
	}
	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

	/**
	 * CLOID and ORGCLOID share the width 15, so a value copied from one into the other fits the
	 * same column size.
	 */
	@Column(name = "CLOID", length = 15)
	@Type(type = "TrimmedChar")
	public String getClOID() {
		return clOID;
	}
	public void setClOID(String clOID) {
		this.clOID = clOID;
	}

	@Column(name = "ORGCLOID", length = 15)
	@Type(type = "TrimmedChar")
	public String getOrgClOID() {
		return orgClOID;
	}
	public void setOrgClOID(String orgClOID) {
		this.orgClOID = orgClOID;
	}

	/**
	 * Precision and scale here, as on the other numeric columns, only shape generated schema.
	 * Nothing checks the range at run time.
	 */
	@Column(name = "SFVP", precision = 22, scale = 0)
	public int getSfVp() {
		return sfVp;
	}
	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}

	@Column(name = "SFSNR", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfSnr() {
		return sfSnr;
	}
	public void setSfSnr(String sfSnr) {
		this.sfSnr = sfSnr;
	}

	@Column(name = "SFFIXST", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfFixSt() {
		return sfFixSt;
	}
	public void setSfFixSt(String sfFixSt) {
		this.sfFixSt = sfFixSt;
	}

	@Column(name = "SFBRK", precision = 22, scale = 0)
	public Integer getSfBrk() {
		return sfBrk;
	}
	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}

	@Column(name = "SFPVFPRJ", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPvfPrj() {
		return sfPvfPrj;
	}
	public void setSfPvfPrj(String sfPvfPrj) {
		this.sfPvfPrj = sfPvfPrj;
	}

	@Column(name = "SFVLTPVZPRJ", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltPvzPrj() {
		return sfVltPvzPrj;
	}
	public void setSfVltPvzPrj(String sfVltPvzPrj) {
		this.sfVltPvzPrj = sfVltPvzPrj;
	}

	/**
	 * PVZPRJ and PVZPRJDOD declare scale 0 only for DDL. The BigDecimal can still carry fractional
	 * digits, and whether they survive depends on the actual column.
	 */
	@Column(name = "PVZPRJ", precision = 126, scale = 0)
	public BigDecimal getPvzPrj() {
		return pvzPrj;
	}
	public void setPvzPrj(BigDecimal pvzPrj) {
		this.pvzPrj = pvzPrj;
	}

	@Column(name = "PVZPRJDOD", precision = 126, scale = 0)
	public BigDecimal getPvzPrjDod() {
		return pvzPrjDod;
	}
	public void setPvzPrjDod(BigDecimal pvzPrjDod) {
		this.pvzPrjDod = pvzPrjDod;
	}

	@Column(name = "IDPOGDPT", precision = 22, scale = 0)
	public Integer getIdPogDpt() {
		return idPogDpt;
	}
	public void setIdPogDpt(Integer idPogDpt) {
		this.idPogDpt = idPogDpt;
	}

	@Column(name = "SFRCN", precision = 22, scale = 0)
	public Integer getSfRcn() {
		return sfRcn;
	}
	public void setSfRcn(Integer sfRcn) {
		this.sfRcn = sfRcn;
	}

	@Column(name = "IDPOG", precision = 22, scale = 0)
	public Integer getIdPog() {
		return idPog;
	}
	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}

	@Column(name = "IDPOGTRG", precision = 22, scale = 0)
	public Integer getIdPogTrg() {
		return idPogTrg;
	}
	public void setIdPogTrg(Integer idPogTrg) {
		this.idPogTrg = idPogTrg;
	}

	@Column(name = "SFTRG", precision = 22, scale = 0)
	public Integer getSfTrg() {
		return sfTrg;
	}
	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}

	@Column(name = "IDPOGPSR", precision = 22, scale = 0)
	public Integer getIdPogPsr() {
		return idPogPsr;
	}
	public void setIdPogPsr(Integer idPogPsr) {
		this.idPogPsr = idPogPsr;
	}

	@Column(name = "SFGLVENT", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfGlvEnt() {
		return sfGlvEnt;
	}
	public void setSfGlvEnt(String sfGlvEnt) {
		this.sfGlvEnt = sfGlvEnt;
	}

	@Column(name = "SFPRI", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPri() {
		return sfPri;
	}
	public void setSfPri(String sfPri) {
		this.sfPri = sfPri;
	}

	@Column(name = "SFPRO", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPro() {
		return sfPro;
	}
	public void setSfPro(String sfPro) {
		this.sfPro = sfPro;
	}

	@Column(name = "BESTEXEC", length = 1)
	@Type(type = "TrimmedChar")
	public String getBestExec() {
		return bestExec;
	}
	public void setBestExec(String bestExec) {
		this.bestExec = bestExec;
	}

	@Column(name = "BEKLAVZULAID", precision = 22, scale = 0)
	public Integer getBeKlavzulaId() {
		return beKlavzulaId;
	}
	public void setBeKlavzulaId(Integer beKlavzulaId) {
		this.beKlavzulaId = beKlavzulaId;
	}

	@Column(name = "PROKLAVZULAID", precision = 22, scale = 0)
	public Integer getProKlavzulaId() {
		return proKlavzulaId;
	}
	public void setProKlavzulaId(Integer proKlavzulaId) {
		this.proKlavzulaId = proKlavzulaId;
	}

	/**
	 * LOTZPR, LOT and LOTSTN follow the same BigDecimal mapping as PVZPRJ, so the same scale
	 * caveat applies.
	 */
	@Column(name = "LOTZPR", precision = 126, scale = 0)
	public BigDecimal getLotZpr() {
		return lotZpr;
	}
	public void setLotZpr(BigDecimal lotZpr) {
		this.lotZpr = lotZpr;
	}

	@Column(name = "LOT", precision = 126, scale = 0)
	public BigDecimal getLot() {
		return lot;
	}
	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}

	@Column(name = "LOTSTN", precision = 126, scale = 0)
	public BigDecimal getLotStn() {
		return lotStn;
	}
	public void setLotStn(BigDecimal lotStn) {
		this.lotStn = lotStn;
	}

	@Column(name = "SFNRCPGJ", length = 1)
	public String getSfNrcPgj() {
		return sfNrcPgj;
	}
	public void setSfNrcPgj(String sfNrcPgj) {
		this.sfNrcPgj = sfNrcPgj;
	}

	@Column(name = "SFNRCTCJ", length = 1)
	public String getSfNrcTcj() {
		return sfNrcTcj;
	}
	public void setSfNrcTcj(String sfNrcTcj) {
		this.sfNrcTcj = sfNrcTcj;
	}

	@Column(name = "SFVPL", length = 1)
	public String getSfVpl() {
		return sfVpl;
	}
	public void setSfVpl(String sfVpl) {
		this.sfVpl = sfVpl;
	}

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
	 * Bound as SQL DATE, like rok below, so only the day persists. These Date getters return the
	 * stored instance, so callers that mutate it change the entity.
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

	/**
	 * TIME keeps only the time of day, so any date part of cas is not stored.
	 */
	@Temporal(TemporalType.TIME)
	public Date getCas() {
		return cas;
	}
	public void setCas(Date cas) {
		this.cas = cas;
	}

	/**
	 * No precision or scale is declared, so the database column alone decides how many decimals
	 * glvTcj keeps.
	 */
	public BigDecimal getGlvTcj() {
		return glvTcj;
	}
	public void setGlvTcj(BigDecimal glvTcj) {
		this.glvTcj = glvTcj;
	}

	/**
	 * spr, stn and prj are TIMESTAMP, so they keep both date and time.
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

	public String getZpsInt() {
		return zpsInt;
	}
	public void setZpsInt(String zpsInt) {
		this.zpsInt = zpsInt;
	}

	public String getUsrNrc() {
		return usrNrc;
	}
	public void setUsrNrc(String usrNrc) {
		this.usrNrc = usrNrc;
	}

	public Integer getSfOrgNrc() {
		return sfOrgNrc;
	}
	public void setSfOrgNrc(Integer sfOrgNrc) {
		this.sfOrgNrc = sfOrgNrc;
	}

	public BigDecimal getPreud_cena() {
		return preud_cena;
	}
	public void setPreud_cena(BigDecimal preudCena) {
		preud_cena = preudCena;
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
	
	public void setOrderValidationInfo(OrderValidationInfo orderValidationInfo) {
		this.orderValidationInfo = orderValidationInfo;
	}
	
	@Transient
	public OrderValidationInfo getOrderValidationInfo() {
		return orderValidationInfo;
	}

	/**
	 * Unlike its neighbours, IDPSL is named explicitly; the invvrdnrc properties below fall back
	 * to default columns.
	 */
	@Column(name = "IDPSL", precision = 22, scale = 0)
	public Integer getIdpsl() {
		return idpsl;
	}
	public void setIdpsl(Integer idpsl) {
		this.idpsl = idpsl;
	}

	public BigDecimal getInvvrdnrczpr() {
		return invvrdnrczpr;
	}
	public void setInvvrdnrczpr(BigDecimal invvrdnrczpr) {
		this.invvrdnrczpr = invvrdnrczpr;
	}


	public BigDecimal getInvvrdnrc() {
		return invvrdnrc;
	}
	public void setInvvrdnrc(BigDecimal invvrdnrc) {
		this.invvrdnrc = invvrdnrc;
	}

	public BigDecimal getInvvrdnrcstn() {
		return invvrdnrcstn;
	}
	public void setInvvrdnrcstn(BigDecimal invvrdnrcstn) {
		this.invvrdnrcstn = invvrdnrcstn;
	}

	/**
	 * Not persisted, unlike sfSnr, which maps SFSNR. Any value set here is lost when the entity is
	 * reloaded.
	 */
	@Transient
	public String getSfSnrDod() {
		return sfSnrDod;
	}
	public void setSfSnrDod(String sfSnrDod) {
		this.sfSnrDod = sfSnrDod;
	}

	public String getSfShortInd() {
		return sfShortInd;
	}
	public void setSfShortInd(String sfShortInd) {
		this.sfShortInd = sfShortInd;
	}

	public String getComDerivative() {
		return comDerivative;
	}
	public void setComDerivative(String comDerivative) {
		this.comDerivative = comDerivative;
	}

	public String getSecFinTrans() {
		return secFinTrans;
	}
	public void setSecFinTrans(String secFinTrans) {
		this.secFinTrans = secFinTrans;
	}

	public String getSfTrdCap() {
		return sfTrdCap;
	}
	public void setSfTrdCap(String sfTrdCap) {
		this.sfTrdCap = sfTrdCap;
	}

	public String getLikvidnost() {
		return likvidnost;
	}
	public void setLikvidnost(String likvidnost) {
		this.likvidnost = likvidnost;
	}

	/**
	 * nrcOddSfOsb, nrcOddTip and nrcOddId are plain default-mapped columns. No association ties
	 * them to any other entity, so JPA does not join or validate them.
	 */
	public Integer getNrcOddSfOsb() {
		return nrcOddSfOsb;
	}
	public void setNrcOddSfOsb(Integer nrcOddSfOsb) {
		this.nrcOddSfOsb = nrcOddSfOsb;
	}

	public String getNrcOddTip() {
		return nrcOddTip;
	}
	public void setNrcOddTip(String nrcOddTip) {
		this.nrcOddTip = nrcOddTip;
	}

	public Integer getNrcOddId() {
		return nrcOddId;
	}
	public void setNrcOddId(Integer nrcOddId) {
		this.nrcOddId = nrcOddId;
	}

	/**
	 * Maps to a default column named sfPSnr, separate from the SFSNR column behind sfSnr.
	 */
	public String getSfPSnr() {
		return sfPSnr;
	}
	public void setSfPSnr(String sfPSnr) {
		this.sfPSnr = sfPSnr;
	}

}
