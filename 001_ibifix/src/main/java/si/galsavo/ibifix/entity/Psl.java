/*
 * Maps one row of the PSL table to a JPA entity that Hibernate reads and writes through its
 * getters and setters. The @Id annotation sits on getIdPsl, so the whole class uses property
 * access and every getter/setter pair is part of the mapping. Columns are held as wrapper numbers,
 * BigDecimal amounts, Date values and String codes, so that database NULL survives a load and
 * save. Many String columns go through the TrimmedChar user type registered on the class. The key
 * comes from a database sequence at insert time, and the only behaviour beyond the accessors is a
 * toString that prints that key.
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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "PSL")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Psl implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the fields stay compatible. Without it, the JVM computes an ID from the class shape,
	 * and any added accessor would make older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -4566585859717122388L;
	/**
	 * The key is a primitive int, so it can never be null; a new instance that has not been
	 * persisted reports 0 until Hibernate assigns a sequence value.
	 */
	private int idPsl;
	/**
	 * Integer rather than int lets a NULL column load as null instead of failing or becoming 0.
	 * The same applies to every other Integer field here.
	 */
	private Integer idNrc;
	private Integer idPog;
	private Integer idVpl;
	private String sfVln;
	private BigDecimal tcjVlt;
	private String sfType;
	private String clOID;
	private String sCOID;
	private String xOrdNum;
	private Integer idPogPrv;
	private Integer idPogUpr;
	private Integer idPogUprPrv;
	private Integer sfTrg;
	private Integer idPogDpt;
	private Integer sfBrk;
	/**
	 * The three Date fields are mapped with different precision on their getters: dan and zpd as
	 * DATE, and cas as TIME.
	 */
	private Date dan;
	private Date cas;
	private Date zpd;
	private String sfPsl;
	private Integer sfVp;
	private Integer idPogPsr;
	private Integer idPogTrp;
	private String tkt;
	private BigDecimal lot;
	private BigDecimal glvTcj;
	private String sfObf;
	private String sfGlf;
	private String sfGlvEnt;
	private Integer skupPog;
	private String sfPvfPlc;
	private String ptfGot;
	private BigDecimal pvzTrg;
	private String ptfVp;
	private BigDecimal pvzDph;
	private BigDecimal pvzKlh;
	private BigDecimal pvzPlcDod;
	private String ptfDvkPvz;
	private String sfDpt;
	private BigDecimal dvk;
	private String txt;
	private String oznakaPaketa;
	private String sfDjv;
	private Integer sfRcn;
	private String sfZrr;
	private Integer sfDog;
	private BigDecimal obr;
	private BigDecimal glv;
	private String sfVlt;
	private String sfVltPrv;
	private String sfVltVpl;
	private BigDecimal tcjVltPrv;
	private BigDecimal tcjVltVpl;
	private String sfVltTrg;
	private String sfPvfPrj;
	private BigDecimal pvzPrj;
	private BigDecimal pvzPrjDod;
	private String sfVltPvzPrj;
	private BigDecimal stoVltVpl;
	private BigDecimal sto;
	private BigDecimal strPlcDod;
	private Integer sfTrp;
	private BigDecimal glvVlt;
	private String sfVpl;
	private BigDecimal glvVltPvzPlcSto;
	private String sfPri;
	private String sfPro;
	/**
	 * bestExec and fixExecId are String codes mapped through TrimmedChar, while beKlavzulaId and
	 * proKlavzulaId are plain nullable Integers.
	 */
	private String bestExec;	
	private Integer beKlavzulaId;
	private Integer proKlavzulaId;
	private String fixExecId;
	private BigDecimal pvzPlc;
	private String sfFis;
	private BigDecimal lotVp;
	private String sfGlvEntVp;
	private String sfVlnVp;
	private BigDecimal glvTcjVp;
	private BigDecimal tcjVltTrgVltPrv;
	private BigDecimal obrVlt;
	private BigDecimal revVlt;
	private Integer sfKpn;
	private String ptz;
	private BigDecimal vrdGlvVltPrv;
	private BigDecimal vrdObrVltPrv;
	private BigDecimal vrdRevVltPrv;
	private BigDecimal pvzTrgVrdVltPrv;
	private BigDecimal pvzKlhVrdVltPrv;
	private BigDecimal pvzDphVrdVltPrv;
	/**
	 * This is the last mapped field. Adding a field needs a matching getter and setter, because
	 * with property access Hibernate maps accessors, not fields.
	 */
	private BigDecimal pvzPrjVrdVltPvzPrj;

	/**
	 * JPA needs a no-argument constructor to create an instance before filling it from a result
	 * row; it must stay even if other constructors are added.
	 */
	public Psl() { }
	
	/**
	 * Hibernate takes the next value from PSL_IDPSL_SEQ when the entity is persisted. With
	 * allocationSize 1, each insert fetches exactly one value and none are cached in memory. So
	 * consecutive saves get consecutive sequence values, at the cost of one sequence call per row.
	 */
	@Id
	@GeneratedValue(generator = "idPslGenerator")
	@SequenceGenerator(name = "idPslGenerator",
					   sequenceName = "PSL_IDPSL_SEQ",
					   allocationSize = 1)
	@Column(name = "IDPSL", nullable = false, unique = true, precision = 22,
	        scale = 0)
	public int getIdPsl() {
		return this.idPsl;
	}

	/**
	 * Hibernate calls this setter both when loading a row and after drawing a new id from the
	 * sequence.
	 */
	public void setIdPsl(int idPsl) {
		this.idPsl = idPsl;
	}

	public Integer getIdNrc() {
		return this.idNrc;
	}

	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
	}

	public Integer getIdPog() {
		return this.idPog;
	}

	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}

	public Integer getIdVpl() {
		return this.idVpl;
	}

	public void setIdVpl(Integer idVpl) {
		this.idVpl = idVpl;
	}

	@Column(name = "SFVLN", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVln() {
		return this.sfVln;
	}

	public void setSfVln(String sfVln) {
		this.sfVln = sfVln;
	}

	public BigDecimal getTcjVlt() {
		return this.tcjVlt;
	}

	public void setTcjVlt(BigDecimal tcjVlt) {
		this.tcjVlt = tcjVlt;
	}

	@Column(name = "SFTYPE", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfType() {
		return this.sfType;
	}

	public void setSfType(String sfType) {
		this.sfType = sfType;
	}

	@Column(name = "CLOID", nullable = true, length = 15)
	@Type(type = "TrimmedChar")
	public String getClOID() {
		return this.clOID;
	}

	public void setClOID(String clOID) {
		this.clOID = clOID;
	}

	/**
	 * The lowercase s right after get, matched by setsCOID, is what ties this pair to one
	 * property. Renaming only the getter or only the setter would break that pairing under
	 * property access.
	 */
	@Column(name = "SCOID", nullable = true, length = 16)
	@Type(type = "TrimmedChar")
	public String getsCOID() {
		return this.sCOID;
	}

	public void setsCOID(String sCOID) {
		this.sCOID = sCOID;
	}

	/**
	 * The same pairing rule applies here: getxOrdNum and setxOrdNum must be renamed together.
	 */
	@Column(name = "XORDNUM", nullable = true, length = 20)
	@Type(type = "TrimmedChar")
	public String getxOrdNum() {
		return this.xOrdNum;
	}

	public void setxOrdNum(String xOrdNum) {
		this.xOrdNum = xOrdNum;
	}

	public Integer getIdPogPrv() {
		return this.idPogPrv;
	}

	public void setIdPogPrv(Integer idPogPrv) {
		this.idPogPrv = idPogPrv;
	}

	public Integer getIdPogUpr() {
		return this.idPogUpr;
	}

	public void setIdPogUpr(Integer idPogUpr) {
		this.idPogUpr = idPogUpr;
	}

	public Integer getIdPogUprPrv() {
		return this.idPogUprPrv;
	}

	public void setIdPogUprPrv(Integer idPogUprPrv) {
		this.idPogUprPrv = idPogUprPrv;
	}

	public Integer getSfTrg() {
		return this.sfTrg;
	}

	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}

	public Integer getIdPogDpt() {
		return this.idPogDpt;
	}

	public void setIdPogDpt(Integer idPogDpt) {
		this.idPogDpt = idPogDpt;
	}

	public Integer getSfBrk() {
		return this.sfBrk;
	}

	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}

	/**
	 * TemporalType.DATE stores only the calendar day, so any time of day on the Date set here is
	 * dropped on save and reads back as midnight.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return this.dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}

	/**
	 * TemporalType.TIME stores only the time of day. The Date read back carries that time, but not
	 * the day that was originally set.
	 */
	@Temporal(TemporalType.TIME)
	public Date getCas() {
		return this.cas;
	}

	public void setCas(Date cas) {
		this.cas = cas;
	}

	/**
	 * zpd has the same day-only precision as dan.
	 */
	@Temporal(TemporalType.DATE)
	public Date getZpd() {
		return this.zpd;
	}

	public void setZpd(Date zpd) {
		this.zpd = zpd;
	}

	@Column(name = "SFPSL", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPsl() {
		return this.sfPsl;
	}

	public void setSfPsl(String sfPsl) {
		this.sfPsl = sfPsl;
	}

	public Integer getSfVp() {
		return this.sfVp;
	}

	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}

	public Integer getIdPogPsr() {
		return this.idPogPsr;
	}

	public void setIdPogPsr(Integer idPogPsr) {
		this.idPogPsr = idPogPsr;
	}

	public Integer getIdPogTrp() {
		return this.idPogTrp;
	}

	public void setIdPogTrp(Integer idPogTrp) {
		this.idPogTrp = idPogTrp;
	}

	@Column(name = "TKT", nullable = true, length = 10)
	@Type(type = "TrimmedChar")
	public String getTkt() {
		return this.tkt;
	}

	public void setTkt(String tkt) {
		this.tkt = tkt;
	}

	/**
	 * BigDecimal.equals compares scale as well as value, so a lot of 1.0 and one of 1.00 are not
	 * equal, while compareTo returns 0 for them. Compare these amounts with compareTo.
	 */
	public BigDecimal getLot() {
		return this.lot;
	}

	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}

	public BigDecimal getGlvTcj() {
		return this.glvTcj;
	}

	public void setGlvTcj(BigDecimal glvTcj) {
		this.glvTcj = glvTcj;
	}

	@Column(name = "SFOBF", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfObf() {
		return this.sfObf;
	}

	public void setSfObf(String sfObf) {
		this.sfObf = sfObf;
	}

	@Column(name = "SFGLF", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfGlf() {
		return this.sfGlf;
	}

	public void setSfGlf(String sfGlf) {
		this.sfGlf = sfGlf;
	}

	@Column(name = "SFGLVENT", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfGlvEnt() {
		return this.sfGlvEnt;
	}

	public void setSfGlvEnt(String sfGlvEnt) {
		this.sfGlvEnt = sfGlvEnt;
	}

	public Integer getSkupPog() {
		return this.skupPog;
	}

	public void setSkupPog(Integer skupPog) {
		this.skupPog = skupPog;
	}

	@Column(name = "SFPVFPLC", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPvfPlc() {
		return this.sfPvfPlc;
	}

	public void setSfPvfPlc(String sfPvfPlc) {
		this.sfPvfPlc = sfPvfPlc;
	}

	@Column(name = "PTFGOT", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getPtfGot() {
		return this.ptfGot;
	}

	public void setPtfGot(String ptfGot) {
		this.ptfGot = ptfGot;
	}

	public BigDecimal getPvzTrg() {
		return this.pvzTrg;
	}

	public void setPvzTrg(BigDecimal pvzTrg) {
		this.pvzTrg = pvzTrg;
	}

	@Column(name = "PTFVP", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getPtfVp() {
		return this.ptfVp;
	}

	public void setPtfVp(String ptfVp) {
		this.ptfVp = ptfVp;
	}

	public BigDecimal getPvzDph() {
		return this.pvzDph;
	}

	public void setPvzDph(BigDecimal pvzDph) {
		this.pvzDph = pvzDph;
	}

	public BigDecimal getPvzKlh() {
		return this.pvzKlh;
	}

	public void setPvzKlh(BigDecimal pvzKlh) {
		this.pvzKlh = pvzKlh;
	}

	public BigDecimal getPvzPlcDod() {
		return this.pvzPlcDod;
	}

	public void setPvzPlcDod(BigDecimal pvzPlcDod) {
		this.pvzPlcDod = pvzPlcDod;
	}

	@Column(name = "PTFDVKPVZ", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getPtfDvkPvz() {
		return this.ptfDvkPvz;
	}

	public void setPtfDvkPvz(String ptfDvkPvz) {
		this.ptfDvkPvz = ptfDvkPvz;
	}

	@Column(name = "SFDPT", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfDpt() {
		return this.sfDpt;
	}

	public void setSfDpt(String sfDpt) {
		this.sfDpt = sfDpt;
	}

	public BigDecimal getDvk() {
		return this.dvk;
	}

	public void setDvk(BigDecimal dvk) {
		this.dvk = dvk;
	}

	/**
	 * TXT is the widest text column here, at 250 characters, and is also converted through
	 * TrimmedChar.
	 */
	@Column(name = "TXT", nullable = true, length = 250)
	@Type(type = "TrimmedChar")
	public String getTxt() {
		return this.txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	@Column(name = "OZNAKAPAKETA", length = 10)
	@Type(type = "TrimmedChar")
	public String getOznakaPaketa() {
		return oznakaPaketa;
	}

	public void setOznakaPaketa(String oznakaPaketa) {
		this.oznakaPaketa = oznakaPaketa;
	}

	@Column(name = "SFDJV", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfDjv() {
		return this.sfDjv;
	}

	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}

	public Integer getSfRcn() {
		return this.sfRcn;
	}

	public void setSfRcn(Integer sfRcn) {
		this.sfRcn = sfRcn;
	}

	@Column(name = "SFZRR", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfZrr() {
		return this.sfZrr;
	}

	public void setSfZrr(String sfZrr) {
		this.sfZrr = sfZrr;
	}

	public Integer getSfDog() {
		return this.sfDog;
	}

	public void setSfDog(Integer sfDog) {
		this.sfDog = sfDog;
	}

	public BigDecimal getObr() {
		return this.obr;
	}

	public void setObr(BigDecimal obr) {
		this.obr = obr;
	}

	public BigDecimal getGlv() {
		return this.glv;
	}

	public void setGlv(BigDecimal glv) {
		this.glv = glv;
	}

	@Column(name = "SFVLT", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVlt() {
		return this.sfVlt;
	}

	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}

	@Column(name = "SFVLTPRV", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltPrv() {
		return this.sfVltPrv;
	}

	public void setSfVltPrv(String sfVltPrv) {
		this.sfVltPrv = sfVltPrv;
	}

	@Column(name = "SFVLTVPL", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltVpl() {
		return this.sfVltVpl;
	}

	public void setSfVltVpl(String sfVltVpl) {
		this.sfVltVpl = sfVltVpl;
	}

	public BigDecimal getTcjVltPrv() {
		return this.tcjVltPrv;
	}

	public void setTcjVltPrv(BigDecimal tcjVltPrv) {
		this.tcjVltPrv = tcjVltPrv;
	}

	public BigDecimal getTcjVltVpl() {
		return this.tcjVltVpl;
	}

	public void setTcjVltVpl(BigDecimal tcjVltVpl) {
		this.tcjVltVpl = tcjVltVpl;
	}

	@Column(name = "SFVLTTRG", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltTrg() {
		return this.sfVltTrg;
	}

	public void setSfVltTrg(String sfVltTrg) {
		this.sfVltTrg = sfVltTrg;
	}

	@Column(name = "SFPVFPRJ", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPvfPrj() {
		return this.sfPvfPrj;
	}

	public void setSfPvfPrj(String sfPvfPrj) {
		this.sfPvfPrj = sfPvfPrj;
	}

	public BigDecimal getPvzPrj() {
		return this.pvzPrj;
	}

	public void setPvzPrj(BigDecimal pvzPrj) {
		this.pvzPrj = pvzPrj;
	}

	public BigDecimal getPvzPrjDod() {
		return this.pvzPrjDod;
	}

	public void setPvzPrjDod(BigDecimal pvzPrjDod) {
		this.pvzPrjDod = pvzPrjDod;
	}

	@Column(name = "SFVLTPVZPRJ", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltPvzPrj() {
		return this.sfVltPvzPrj;
	}

	public void setSfVltPvzPrj(String sfVltPvzPrj) {
		this.sfVltPvzPrj = sfVltPvzPrj;
	}

	public BigDecimal getStoVltVpl() {
		return this.stoVltVpl;
	}

	public void setStoVltVpl(BigDecimal stoVltVpl) {
		this.stoVltVpl = stoVltVpl;
	}

	public BigDecimal getSto() {
		return this.sto;
	}

	public void setSto(BigDecimal sto) {
		this.sto = sto;
	}

	public BigDecimal getStrPlcDod() {
		return this.strPlcDod;
	}

	public void setStrPlcDod(BigDecimal strPlcDod) {
		this.strPlcDod = strPlcDod;
	}

	public Integer getSfTrp() {
		return this.sfTrp;
	}

	public void setSfTrp(Integer sfTrp) {
		this.sfTrp = sfTrp;
	}

	public BigDecimal getGlvVlt() {
		return this.glvVlt;
	}

	public void setGlvVlt(BigDecimal glvVlt) {
		this.glvVlt = glvVlt;
	}

	@Column(name = "SFVPL", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVpl() {
		return this.sfVpl;
	}

	public void setSfVpl(String sfVpl) {
		this.sfVpl = sfVpl;
	}

	public BigDecimal getGlvVltPvzPlcSto() {
		return this.glvVltPvzPlcSto;
	}

	public void setGlvVltPvzPlcSto(BigDecimal glvVltPvzPlcSto) {
		this.glvVltPvzPlcSto = glvVltPvzPlcSto;
	}

	@Column(name = "SFPRI", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPri() {
		return this.sfPri;
	}

	public void setSfPri(String sfPri) {
		this.sfPri = sfPri;
	}

	@Column(name = "SFPRO", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getSfPro() {
		return this.sfPro;
	}

	public void setSfPro(String sfPro) {
		this.sfPro = sfPro;
	}

	@Column(name = "BESTEXEC", nullable = true, length = 1)
	@Type(type = "TrimmedChar")
	public String getBestExec() {
		return bestExec;
	}

	public void setBestExec(String bestExec) {
		this.bestExec = bestExec;
	}

	public Integer getBeKlavzulaId() {
		return beKlavzulaId;
	}

	public void setBeKlavzulaId(Integer beKlavzulaId) {
		this.beKlavzulaId = beKlavzulaId;
	}

	public Integer getProKlavzulaId() {
		return proKlavzulaId;
	}

	public void setProKlavzulaId(Integer proKlavzulaId) {
		this.proKlavzulaId = proKlavzulaId;
	}

	/**
	 * FIXEXECID allows up to 50 characters, far more than the single-character codes around it.
	 */
	@Column(name = "FIXEXECID", nullable = true, length = 50)
	@Type(type = "TrimmedChar")
	public String getFixExecId() {
		return fixExecId;
	}

	public void setFixExecId(String fixExecId) {
		this.fixExecId = fixExecId;
	}
	
	public BigDecimal getPvzPlc() {
		return pvzPlc;
	}
	
	public void setPvzPlc(BigDecimal pvzPlc) {
		this.pvzPlc = pvzPlc;
	}

	/**
	 * With no name attribute, the column name falls back to the property name; only the length and
	 * the TrimmedChar conversion are set here.
	 */
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfFis() {
		return sfFis;
	}

	public void setSfFis(String sfFis) {
		this.sfFis = sfFis;
	}
	
	public BigDecimal getLotVp() {
		return lotVp;
	}

	public void setLotVp(BigDecimal lotVp) {
		this.lotVp = lotVp;
	}

	@Type(type = "TrimmedChar")
	public String getSfGlvEntVp() {
		return sfGlvEntVp;
	}

	public void setSfGlvEntVp(String sfGlvEntVp) {
		this.sfGlvEntVp = sfGlvEntVp;
	}

	public String getSfVlnVp() {
		return sfVlnVp;
	}

	public void setSfVlnVp(String sfVlnVp) {
		this.sfVlnVp = sfVlnVp;
	}

	/**
	 * The Vp-suffixed fields lotVp, sfGlvEntVp, sfVlnVp and glvTcjVp pair with lot, sfGlvEnt,
	 * sfVln and glvTcj, but each is stored in its own column and none is derived from another
	 * here.
	 */
	public BigDecimal getGlvTcjVp() {
		return glvTcjVp;
	}

	public void setGlvTcjVp(BigDecimal glvTcjVp) {
		this.glvTcjVp = glvTcjVp;
	}
	
	public BigDecimal getTcjVltTrgVltPrv() {
		return tcjVltTrgVltPrv;
	}

	public void setTcjVltTrgVltPrv(BigDecimal tcjVltTrgVltPrv) {
		this.tcjVltTrgVltPrv = tcjVltTrgVltPrv;
	}

	public BigDecimal getObrVlt() {
		return obrVlt;
	}

	public void setObrVlt(BigDecimal obrVlt) {
		this.obrVlt = obrVlt;
	}

	public BigDecimal getRevVlt() {
		return revVlt;
	}

	public void setRevVlt(BigDecimal revVlt) {
		this.revVlt = revVlt;
	}

	public Integer getSfKpn() {
		return sfKpn;
	}

	public void setSfKpn(Integer sfKpn) {
		this.sfKpn = sfKpn;
	}
	
	/**
	 * The VrdVltPrv amounts are separate stored columns; nothing in this class calculates them
	 * from glv, obr, revVlt or the exchange-rate fields.
	 */
	public BigDecimal getVrdGlvVltPrv() {
		return vrdGlvVltPrv;
	}

	public void setVrdGlvVltPrv(BigDecimal vrdGlvVltPrv) {
		this.vrdGlvVltPrv = vrdGlvVltPrv;
	}

	public BigDecimal getVrdObrVltPrv() {
		return vrdObrVltPrv;
	}

	public void setVrdObrVltPrv(BigDecimal vrdObrVltPrv) {
		this.vrdObrVltPrv = vrdObrVltPrv;
	}

	public BigDecimal getVrdRevVltPrv() {
		return vrdRevVltPrv;
	}

	public void setVrdRevVltPrv(BigDecimal vrdRevVltPrv) {
		this.vrdRevVltPrv = vrdRevVltPrv;
	}
	
	public BigDecimal getPvzTrgVrdVltPrv() {
		return pvzTrgVrdVltPrv;
	}

	public void setPvzTrgVrdVltPrv(BigDecimal pvzTrgVrdVltPrv) {
		this.pvzTrgVrdVltPrv = pvzTrgVrdVltPrv;
	}

	public BigDecimal getPvzKlhVrdVltPrv() {
		return pvzKlhVrdVltPrv;
	}

	public void setPvzKlhVrdVltPrv(BigDecimal pvzKlhVrdVltPrv) {
		this.pvzKlhVrdVltPrv = pvzKlhVrdVltPrv;
	}

	public BigDecimal getPvzDphVrdVltPrv() {
		return pvzDphVrdVltPrv;
	}

	public void setPvzDphVrdVltPrv(BigDecimal pvzDphVrdVltPrv) {
		this.pvzDphVrdVltPrv = pvzDphVrdVltPrv;
	}

	public BigDecimal getPvzPrjVrdVltPvzPrj() {
		return pvzPrjVrdVltPvzPrj;
	}

	public void setPvzPrjVrdVltPvzPrj(BigDecimal pvzPrjVrdVltPvzPrj) {
		this.pvzPrjVrdVltPvzPrj = pvzPrjVrdVltPvzPrj;
	}

	/**
	 * ptz is mapped like sfFis: the column name is taken from the property, the length is 1, and
	 * the value is converted through TrimmedChar.
	 */
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getPtz() {
		return ptz;
	}

	public void setPtz(String ptz) {
		this.ptz = ptz;
	}

	@Override
	public String toString() {
		// Only the key is printed, so logging an entity does not dump every column. For example, a
		// row with key 42 prints Psl (idPsl=42), and an unsaved instance prints Psl (idPsl=0).
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("Psl (");
		// The field is read directly rather than through getIdPsl, so toString involves no other
		// accessor.
		logBuilder.append("idPsl=").append(idPsl).append(")");
		return logBuilder.toString();
	}
}
