/*
 * Maps one row of table DOG to a JPA entity made only of plain values, with no relations, so
 * loading a Dog reads just this table. Annotations sit on the getters, so Hibernate uses property
 * access. Every unannotated getter/setter pair is persisted to a column named after its property.
 * Only the key IDDOG has an explicit column, and it is filled from a database sequence when the
 * entity is persisted. No method here checks, converts or derives a value.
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

@Entity
@Table(name = "DOG")
public class Dog implements Serializable {
	/**
	 * Pins the serialized form's version, so a stream written with this value can be read back
	 * while the fields stay compatible.
	 */
	private static final long serialVersionUID = -7963914076091996337L;

	/**
	 * A primitive int, so a new object holds 0 until persisting assigns the sequence value; it can
	 * never be null.
	 */
	private int idDog;
	private Integer idPog;
	private Integer idPsl;
	private Integer sfGen;
	/**
	 * idVplPrv, idNrc, idNal and idObd are primitive ints. They are written as 0 when never set,
	 * and a NULL in their column cannot be loaded into them, unlike the Integer fields, which
	 * simply keep null.
	 */
	private int idVplPrv;
	private Integer idPogPrv;
	private int idNrc;
	private String sfDjv;
	private int idNal;
	private String sfPdg;
	private String sfFis;
	private Integer idPogDpt;
	private Integer sfDog;
	/**
	 * The BigDecimal fields keep exact decimal values and are null wherever their column is NULL.
	 */
	private BigDecimal dvk;
	/**
	 * dan, zpd and danKnz are mapped with TemporalType.DATE on their getters, so only the calendar
	 * date is stored and read back; any time of day set here is dropped on save.
	 */
	private Date dan;
	private Date zpd;
	private Date danKnz;
	private Integer sfVp;
	private String sfGlvEnt;
	private String sfVlt;
	private String sfVln;
	private BigDecimal lot;
	private BigDecimal glvTcj;
	private BigDecimal tcjVlt;
	private Integer idPogTrp;
	/**
	 * A plain Integer column rather than a relation to the Brk entity, although it has the same
	 * name and type as Brk's key, so loading a Dog never loads a Brk.
	 */
	private Integer sfBrk;
	private BigDecimal glvVlt;
	private BigDecimal obrVlt;
	private BigDecimal revVlt;
	private Integer sfKpn;
	private BigDecimal tcjTvl;
	private String sfZrr;
	private BigDecimal pvzTrg;
	private BigDecimal pvzDph;
	private BigDecimal pvzKlh;
	private BigDecimal pvzPlc;
	private BigDecimal pvzPrj;
	private Integer sfTrg;
	private Integer sfVpGot;
	private BigDecimal sto;
	private int idObd;
	private BigDecimal dvkVrd;
	private BigDecimal vp;
	private BigDecimal got;
	private BigDecimal vpl;
	private BigDecimal ter;
	private BigDecimal obv;
	private Integer idZkl;
	private BigDecimal rez;
	private String sfVltKnj;
	private BigDecimal zlz;

	/**
	 * allocationSize = 1 makes Hibernate draw one value from DOG_IDDOG_SEQ for each insert, so ids
	 * follow the sequence with no blocks handed out in memory.
	 */
	@Id
    @GeneratedValue(generator = "idDogGenerator")
    @SequenceGenerator(name = "idDogGenerator", sequenceName = "DOG_IDDOG_SEQ", allocationSize = 1)
	@Column(name = "IDDOG", nullable = false, unique = true, precision = 22, scale = 0)
	public int getIdDog() {
		return idDog;
	}
	/**
	 * Hibernate calls this setter itself, both after drawing a sequence value and when loading a
	 * row.
	 */
	public void setIdDog(int idDog) {
		this.idDog = idDog;
	}
	public Integer getIdPog() {
		return idPog;
	}
	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}
	public Integer getIdPsl() {
		return idPsl;
	}
	public void setIdPsl(Integer idPsl) {
		this.idPsl = idPsl;
	}
	public Integer getSfGen() {
		return sfGen;
	}
	public void setSfGen(Integer sfGen) {
		this.sfGen = sfGen;
	}
	public int getIdVplPrv() {
		return idVplPrv;
	}
	public void setIdVplPrv(int idVplPrv) {
		this.idVplPrv = idVplPrv;
	}
	public Integer getIdPogPrv() {
		return idPogPrv;
	}
	public void setIdPogPrv(Integer idPogPrv) {
		this.idPogPrv = idPogPrv;
	}
	public int getIdNrc() {
		return idNrc;
	}
	public void setIdNrc(int idNrc) {
		this.idNrc = idNrc;
	}
	public String getSfDjv() {
		return sfDjv;
	}
	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}
	public int getIdNal() {
		return idNal;
	}
	public void setIdNal(int idNal) {
		this.idNal = idNal;
	}
	public String getSfPdg() {
		return sfPdg;
	}
	public void setSfPdg(String sfPdg) {
		this.sfPdg = sfPdg;
	}
	public String getSfFis() {
		return sfFis;
	}
	public void setSfFis(String sfFis) {
		this.sfFis = sfFis;
	}
	public Integer getIdPogDpt() {
		return idPogDpt;
	}
	public void setIdPogDpt(Integer idPogDpt) {
		this.idPogDpt = idPogDpt;
	}
	public Integer getSfDog() {
		return sfDog;
	}
	public void setSfDog(Integer sfDog) {
		this.sfDog = sfDog;
	}
	public BigDecimal getDvk() {
		return dvk;
	}
	public void setDvk(BigDecimal dvk) {
		this.dvk = dvk;
	}
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return dan;
	}
	public void setDan(Date dan) {
		this.dan = dan;
	}
	@Temporal(TemporalType.DATE)
	public Date getZpd() {
		return zpd;
	}
	public void setZpd(Date zpd) {
		this.zpd = zpd;
	}
	@Temporal(TemporalType.DATE)
	public Date getDanKnz() {
		return danKnz;
	}
	public void setDanKnz(Date danKnz) {
		this.danKnz = danKnz;
	}
	public Integer getSfVp() {
		return sfVp;
	}
	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}
	public String getSfGlvEnt() {
		return sfGlvEnt;
	}
	public void setSfGlvEnt(String sfGlvEnt) {
		this.sfGlvEnt = sfGlvEnt;
	}
	public String getSfVlt() {
		return sfVlt;
	}
	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	public String getSfVln() {
		return sfVln;
	}
	public void setSfVln(String sfVln) {
		this.sfVln = sfVln;
	}
	public BigDecimal getLot() {
		return lot;
	}
	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}
	public BigDecimal getGlvTcj() {
		return glvTcj;
	}
	public void setGlvTcj(BigDecimal glvTcj) {
		this.glvTcj = glvTcj;
	}
	public BigDecimal getTcjVlt() {
		return tcjVlt;
	}
	public void setTcjVlt(BigDecimal tcjVlt) {
		this.tcjVlt = tcjVlt;
	}
	public Integer getIdPogTrp() {
		return idPogTrp;
	}
	public void setIdPogTrp(Integer idPogTrp) {
		this.idPogTrp = idPogTrp;
	}
	/**
	 * Holds only the number; the Brk with that key has to be fetched separately.
	 */
	public Integer getSfBrk() {
		return sfBrk;
	}
	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}
	public BigDecimal getGlvVlt() {
		return glvVlt;
	}
	public void setGlvVlt(BigDecimal glvVlt) {
		this.glvVlt = glvVlt;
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
	public BigDecimal getTcjTvl() {
		return tcjTvl;
	}
	public void setTcjTvl(BigDecimal tcjTvl) {
		this.tcjTvl = tcjTvl;
	}
	public String getSfZrr() {
		return sfZrr;
	}
	public void setSfZrr(String sfZrr) {
		this.sfZrr = sfZrr;
	}
	public BigDecimal getPvzTrg() {
		return pvzTrg;
	}
	public void setPvzTrg(BigDecimal pvzTrg) {
		this.pvzTrg = pvzTrg;
	}
	public BigDecimal getPvzDph() {
		return pvzDph;
	}
	public void setPvzDph(BigDecimal pvzDph) {
		this.pvzDph = pvzDph;
	}
	public BigDecimal getPvzKlh() {
		return pvzKlh;
	}
	public void setPvzKlh(BigDecimal pvzKlh) {
		this.pvzKlh = pvzKlh;
	}
	public BigDecimal getPvzPlc() {
		return pvzPlc;
	}
	public void setPvzPlc(BigDecimal pvzPlc) {
		this.pvzPlc = pvzPlc;
	}
	public BigDecimal getPvzPrj() {
		return pvzPrj;
	}
	public void setPvzPrj(BigDecimal pvzPrj) {
		this.pvzPrj = pvzPrj;
	}
	public Integer getSfTrg() {
		return sfTrg;
	}
	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}
	public Integer getSfVpGot() {
		return sfVpGot;
	}
	public void setSfVpGot(Integer sfVpGot) {
		this.sfVpGot = sfVpGot;
	}
	public BigDecimal getSto() {
		return sto;
	}
	public void setSto(BigDecimal sto) {
		this.sto = sto;
	}
	public int getIdObd() {
		return idObd;
	}
	public void setIdObd(int idObd) {
		this.idObd = idObd;
	}
	public BigDecimal getDvkVrd() {
		return dvkVrd;
	}
	public void setDvkVrd(BigDecimal dvkVrd) {
		this.dvkVrd = dvkVrd;
	}
	public BigDecimal getVp() {
		return vp;
	}
	public void setVp(BigDecimal vp) {
		this.vp = vp;
	}
	public BigDecimal getGot() {
		return got;
	}
	public void setGot(BigDecimal got) {
		this.got = got;
	}
	public BigDecimal getVpl() {
		return vpl;
	}
	public void setVpl(BigDecimal vpl) {
		this.vpl = vpl;
	}
	public BigDecimal getTer() {
		return ter;
	}
	public void setTer(BigDecimal ter) {
		this.ter = ter;
	}
	public BigDecimal getObv() {
		return obv;
	}
	public void setObv(BigDecimal obv) {
		this.obv = obv;
	}
	public Integer getIdZkl() {
		return idZkl;
	}
	public void setIdZkl(Integer idZkl) {
		this.idZkl = idZkl;
	}
	public BigDecimal getRez() {
		return rez;
	}
	public void setRez(BigDecimal rez) {
		this.rez = rez;
	}
	public String getSfVltKnj() {
		return sfVltKnj;
	}
	public void setSfVltKnj(String sfVltKnj) {
		this.sfVltKnj = sfVltKnj;
	}
	public BigDecimal getZlz() {
		return zlz;
	}
	public void setZlz(BigDecimal zlz) {
		this.zlz = zlz;
	}
	
}
