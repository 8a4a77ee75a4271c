/*
 * Maps one row of the NRC table to a JPA entity. The annotations sit on the getters, so property
 * access applies and Hibernate reads and writes each column through its getter and setter pair.
 * The key comes from the NRC_IDNRC_SEQ database sequence. Character columns that carry @Type go
 * through the TrimmedChar user type registered on the class, and numeric quantities are held as
 * BigDecimal. Getters without a @Column annotation are still mapped under JPA defaults, using the
 * property name as the column name.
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
@TypeDef(name = "TrimmedChar",typeClass = TrimmedChar.class)
public class Nrc implements Serializable {
	private static final long serialVersionUID = 7686136862063424270L;

	/**
	 * Stays null on a new instance until Hibernate assigns a sequence value during persist.
	 */
	private Integer idnrc;
	private String fixMessage;
	
	private String clOID;
	private String orgClOID;
	/**
	 * Primitive, so it reads 0 on a fresh instance rather than null, unlike the boxed Integer
	 * fields around it.
	 */
	private int	sfVp;
	private String sfSnr;
	private String sfFixSt;
	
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
	
	private Date cas;

	private Integer sfBrkSpr;
	
	private String zpsInt;
	private String usrNrc;
	
	// technical fields status not saved in DB
	
	private Integer idpsl;
	private BigDecimal invvrdnrczpr;
    private BigDecimal invvrdnrc;
    private BigDecimal invvrdnrcstn;
	
	/**
	 * JPA needs a no-argument constructor to instantiate the entity when loading rows.
	 */
	public Nrc() {
	}

	/**
	 * Sets only the key, leaving every other property null or, for sfVp, zero.
	 */
	public Nrc(Integer idnrc) {
		this.idnrc = idnrc;
	}
	
	/**
	 * Sets the key and the message text only; all other properties keep their defaults.
	 */
	public Nrc(Integer idnrc, String fixMessage) {
		this.idnrc = idnrc;
		this.fixMessage = fixMessage;
	}

	/**
	 * allocationSize=1 makes each new row draw its own value from the sequence, with no block of
	 * ids cached in memory; precision and scale here only shape generated DDL.
	 */
	@Id
	@GeneratedValue(generator = "nrcIdGenerator")
	@SequenceGenerator(name = "nrcIdGenerator", sequenceName = "NRC_IDNRC_SEQ",  allocationSize=1)
	@Column(name = "IDNRC", unique = true, nullable = false, precision = 22, scale = 0)
	public Integer getIdnrc() {
		return idnrc;
	}

	public void setIdnrc(Integer idnrc) {
		this.idnrc = idnrc;
	}

	/**
	 * Length 100 bounds the column in generated DDL; the value is read and written through the
	 * TrimmedChar type.
	 */
	@Column(name = "FIX_MESSAGE", length=100)
	@Type(type="TrimmedChar")
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

	/**
	 * The same CLOID and ORGCLOID column names, each limited to 15 characters, also appear on
	 * NrcGrp.
	 */
	@Column(name = "CLOID", length=15)
	@Type(type="TrimmedChar")
	public String getClOID() {
		return clOID;
	}

	public void setClOID(String clOID) {
		this.clOID = clOID;
	}

	@Column(name = "ORGCLOID", length=15)
	@Type(type="TrimmedChar")
	public String getOrgClOID() {
		return orgClOID;
	}

	public void setOrgClOID(String orgClOID) {
		this.orgClOID = orgClOID;
	}

	/**
	 * Mapped to a numeric column; because the property is a primitive int, a never-set sfVp is
	 * written as 0.
	 */
	@Column(name = "SFVP", precision = 22, scale = 0)
	public int getSfVp() {
		return sfVp;
	}

	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}

	@Column(name="SFSNR", length=1)
	@Type(type="TrimmedChar")
	public String getSfSnr() {
		return sfSnr;
	}

	public void setSfSnr(String sfSnr) {
		this.sfSnr = sfSnr;
	}

	@Column(name="SFFIXST", length=1)
	@Type(type="TrimmedChar")
	public String getSfFixSt() {
		return sfFixSt;
	}

	public void setSfFixSt(String sfFixSt) {
		this.sfFixSt = sfFixSt;
	}

	@Column(name="SFBRK", precision = 22, scale = 0)
	public Integer getSfBrk() {
		return sfBrk;
	}

	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}
	
	@Column(name = "SFPVFPRJ", length=1)
	@Type(type="TrimmedChar")
	public String getSfPvfPrj() {
		return sfPvfPrj;
	}

	public void setSfPvfPrj(String sfPvfPrj) {
		this.sfPvfPrj = sfPvfPrj;
	}

	@Column(name="SFVLTPVZPRJ",length=1)
	@Type(type="TrimmedChar")
	public String getSfVltPvzPrj() {
		return sfVltPvzPrj;
	}

	public void setSfVltPvzPrj(String sfVltPvzPrj) {
		this.sfVltPvzPrj = sfVltPvzPrj;
	}

	/**
	 * Precision 126 with scale 0 only affects generated schema, not the BigDecimal values held in
	 * memory.
	 */
	@Column(name="PVZPRJ", precision = 126, scale = 0)
	public BigDecimal getPvzPrj() {
		return pvzPrj;
	}

	public void setPvzPrj(BigDecimal pvzPrj) {
		this.pvzPrj = pvzPrj;
	}

	@Column(name="PVZPRJDOD", precision = 126, scale = 0)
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

	@Column(name = "SFGLVENT", length=1)
	@Type(type="TrimmedChar")
	public String getSfGlvEnt() {
		return sfGlvEnt;
	}

	public void setSfGlvEnt(String sfGlvEnt) {
		this.sfGlvEnt = sfGlvEnt;
	}

	@Column(name = "SFPRI", length=1)
	@Type(type="TrimmedChar")
	public String getSfPri() {
		return sfPri;
	}

	public void setSfPri(String sfPri) {
		this.sfPri = sfPri;
	}

	@Column(name = "SFPRO", length=1)
	@Type(type="TrimmedChar")
	public String getSfPro() {
		return sfPro;
	}

	public void setSfPro(String sfPro) {
		this.sfPro = sfPro;
	}
	
	@Column(name = "BESTEXEC", length=1)
	@Type(type="TrimmedChar")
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
	 * The three lot quantities LOTZPR, LOT and LOTSTN use the same precision 126, scale 0 mapping
	 * as PVZPRJ.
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

	@Temporal(TemporalType.TIME)
	public Date getCas() {
		return cas;
	}
	public void setCas(Date cas) {
		this.cas = cas;
	}

	/**
	 * sfBrkSpr, zpsInt and usrNrc have no annotations, so property access maps them to columns
	 * named after the properties.
	 */
	public Integer getSfBrkSpr() {
		return sfBrkSpr;
	}
	public void setSfBrkSpr(Integer sfBrkSpr) {
		this.sfBrkSpr = sfBrkSpr;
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

    /**
     * IDPSL uses the same precision 22, scale 0 numeric mapping as the other id columns.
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

}
