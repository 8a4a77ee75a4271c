/*
 * Maps one row of the PSL table to a Hibernate entity with a sequence-generated int key and a long
 * list of nullable Integer, BigDecimal, Date and String properties. All mapping metadata sits on
 * the getters, so Hibernate reads and writes state through the accessors rather than the fields.
 * String getters marked with the registered TrimmedChar type go through that custom class instead
 * of the standard string mapping. Most accessors simply store and return their value; setCasMillis
 * is the exception, replacing null with 0. printEntityInfo dumps a long run of properties to
 * standard output, one line each, through the two print overloads.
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
         * A fixed serialVersionUID keeps streams written before a field change readable after it;
         * a stream whose id differs from this value fails to deserialize with
         * InvalidClassException.
         */
        private static final long serialVersionUID = -4566585859717122388L;

        /**
         * Primitive int, so a freshly constructed instance holds 0 here until the sequence
         * generator assigns the real key on persist.
         */
        private int idPsl;

        /**
         * The ids and codes typed Integer rather than int can hold null, so a NULL column loads as
         * null instead of failing to unbox into a primitive.
         */
        private Integer idNrc;
        private Integer idPog;
        private Integer idVpl;
        private String sfVln;
        /**
         * BigDecimal keeps the exact decimal value read from the column, so amounts and rates
         * stored here are not rounded the way a double would round them.
         */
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
        private Date dan;
        private Date cas;
        private Integer casMillis;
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
        private BigDecimal pvzPrjVrdVltPvzPrj;

        private BigDecimal glvTcjVpPvzPlcSto;
        private BigDecimal nepStrOstalo;
        private String zakljucen;

        private String brezTecaja;
        private String nrcOdd;
        private Integer nrcOddSfOsb;
        private String nrcOddTip;
        private Integer nrcOddId;
        private String sfShortInd;
        private String comDerivative;
        private String secFinTrans;
        private String sfTrdCap;
        private String likvidnost;
	
	/**
	 * Property access makes these annotations govern the key; precision 22 and scale 0 affect only
	 * schema generation or validation, not the Java int range.
	 */
	@Id
	@GeneratedValue(generator = "idPslGenerator")
	@SequenceGenerator(name = "idPslGenerator", sequenceName = "PSL_IDPSL_SEQ", allocationSize = 1)
	@Column(name = "IDPSL", unique = true, nullable = false, precision = 22, scale = 0)
	public int getIdPsl() {
		return this.idPsl;
	}
        
	/**
	 * Hibernate also calls this when it loads a row, since property access sets state through
	 * setters; the generator fills the key on persist.
	 */
	public void setIdPsl(int idPsl) {
		this.idPsl = idPsl;
	}

        /**
         * No annotation, so this property is mapped by JPA defaults, with the column name taken
         * from the property name and the column nullable.
         */
        public Integer getIdNrc() {
                return idNrc;
        }

        public void setIdNrc(Integer idNrc) {
                this.idNrc = idNrc;
        }

        public Integer getIdPog() {
                return idPog;
        }

        public void setIdPog(Integer idPog) {
                this.idPog = idPog;
        }

        /**
         * Like idNrc and idPog, an unannotated Integer property mapped by JPA defaults; null is
         * kept as null both ways.
         */
        public Integer getIdVpl() {
                return idVpl;
        }

        public void setIdVpl(Integer idVpl) {
                this.idVpl = idVpl;
        }

        /**
         * length = 1 is only used when the schema is generated or validated; it does not cut
         * longer strings at runtime, so a value of more than one character reaches the database as
         * given. Reads and writes go through the TrimmedChar type registered on the class.
         */
        @Column(name = "SFVLN", length = 1)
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

        /**
         * One-character column read and written through TrimmedChar, the same pattern as getSfVln.
         */
        @Column(name = "SFTYPE", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfType() {
                return this.sfType;
        }

        public void setSfType(String sfType) {
                this.sfType = sfType;
        }

        /**
         * CLOID declared with length 15 for schema purposes and mapped through TrimmedChar.
         */
        @Column(name = "CLOID", length = 15)
        @Type(type = "TrimmedChar")
        public String getClOID() {
                return this.clOID;
        }

        public void setClOID(String clOID) {
                this.clOID = clOID;
        }

        @Column(name = "SCOID", length = 16)
        @Type(type = "TrimmedChar")
        public String getsCOID() {
                return this.sCOID;
        }

        public void setsCOID(String sCOID) {
                this.sCOID = sCOID;
        }

        /**
         * Same naming pattern as getsCOID, with a lowercase x after get/set; the explicit column
         * name XORDNUM keeps the mapping independent of how the property name is derived.
         */
        @Column(name = "XORDNUM", length = 20)
        @Type(type = "TrimmedChar")
        public String getxOrdNum() {
                return this.xOrdNum;
        }

        public void setxOrdNum(String xOrdNum) {
                this.xOrdNum = xOrdNum;
        }

        public Integer getIdPogPrv() {
                return idPogPrv;
        }

        public void setIdPogPrv(Integer idPogPrv) {
                this.idPogPrv = idPogPrv;
        }

        public Integer getIdPogUpr() {
                return idPogUpr;
        }

        public void setIdPogUpr(Integer idPogUpr) {
                this.idPogUpr = idPogUpr;
        }

        public Integer getIdPogUprPrv() {
                return idPogUprPrv;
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
                return idPogDpt;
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
         * TemporalType.DATE writes only the calendar date; a time of day held in the Date passed
         * to setDan is not stored, so a value reloaded from the database carries no time part.
         */
        @Temporal(TemporalType.DATE)
        public Date getDan() {
                return dan;
        }

        public void setDan(Date dan) {
                this.dan = dan;
        }

        /**
         * TemporalType.TIME keeps only the time of day; the date part of the Date set here is not
         * stored, so the full moment of the row is split between dan and cas.
         */
        @Temporal(TemporalType.TIME)
        public Date getCas() {
                return cas;
        }

        public void setCas(Date cas) {
                this.cas = cas;
        }

        /**
         * A new instance returns null here, because the field starts as null and only setCasMillis
         * replaces null; after any call to setCasMillis, including the one Hibernate makes while
         * loading a row, the value is never null.
         */
        public Integer getCasMillis() {
                return casMillis;
        }

        /**
         * Hibernate calls this setter while loading a row, so a NULL column arrives in the entity
         * as 0. Example: setCasMillis(null) leaves 0 and getCasMillis() returns 0;
         * setCasMillis(250) leaves 250.
         */
        public void setCasMillis(Integer casMillis) {
                // The conditional has type int, so casMillis is unboxed only in the branch where
                // it is known to be non-null, and no NullPointerException can occur; the result is
                // boxed back into the Integer field.
                this.casMillis = casMillis == null ? 0 : casMillis;
        }

        /**
         * Same DATE mapping as getDan: only the calendar date of zpd is persisted.
         */
        @Temporal(TemporalType.DATE)
        public Date getZpd() {
                return zpd;
        }

        public void setZpd(Date zpd) {
                this.zpd = zpd;
        }

        /**
         * One-character column through TrimmedChar; the schema length is 1 but nothing here checks
         * the length of the value set.
         */
        @Column(name = "SFPSL", length = 1)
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
                return idPogPsr;
        }

        public void setIdPogPsr(Integer idPogPsr) {
                this.idPogPsr = idPogPsr;
        }

        public Integer getIdPogTrp() {
                return idPogTrp;
        }

        public void setIdPogTrp(Integer idPogTrp) {
                this.idPogTrp = idPogTrp;
        }

        /**
         * TKT is declared with length 10 and goes through TrimmedChar like the one-character
         * columns.
         */
        @Column(name = "TKT", length = 10)
        @Type(type = "TrimmedChar")
        public String getTkt() {
                return this.tkt;
        }

        public void setTkt(String tkt) {
                this.tkt = tkt;
        }

        /**
         * BigDecimal property with default column mapping; null stays null in both directions.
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

        /**
         * One of a run of one-character TrimmedChar columns (SFOBF, SFGLF, SFGLVENT) that all
         * follow the getSfVln pattern.
         */
        @Column(name = "SFOBF", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfObf() {
                return this.sfObf;
        }

        public void setSfObf(String sfObf) {
                this.sfObf = sfObf;
        }

        @Column(name = "SFGLF", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfGlf() {
                return this.sfGlf;
        }

        public void setSfGlf(String sfGlf) {
                this.sfGlf = sfGlf;
        }

        @Column(name = "SFGLVENT", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfGlvEnt() {
                return this.sfGlvEnt;
        }

        public void setSfGlvEnt(String sfGlvEnt) {
                this.sfGlvEnt = sfGlvEnt;
        }

        /**
         * Integer property with no annotation, mapped by JPA defaults.
         */
        public Integer getSkupPog() {
                return skupPog;
        }

        public void setSkupPog(Integer skupPog) {
                this.skupPog = skupPog;
        }

        @Column(name = "SFPVFPLC", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfPvfPlc() {
                return this.sfPvfPlc;
        }

        public void setSfPvfPlc(String sfPvfPlc) {
                this.sfPvfPlc = sfPvfPlc;
        }

        /**
         * PTFGOT is another one-character TrimmedChar column; as elsewhere, the length is metadata
         * only.
         */
        @Column(name = "PTFGOT", length = 1)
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

        @Column(name = "PTFVP", length = 1)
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

        /**
         * One-character TrimmedChar column PTFDVKPVZ, mapped the same way as PTFGOT and PTFVP.
         */
        @Column(name = "PTFDVKPVZ", length = 1)
        @Type(type = "TrimmedChar")
        public String getPtfDvkPvz() {
                return this.ptfDvkPvz;
        }

        public void setPtfDvkPvz(String ptfDvkPvz) {
                this.ptfDvkPvz = ptfDvkPvz;
        }

        @Column(name = "SFDPT", length = 1)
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
         * TXT is the longest text column declared here at 250 characters; the length still applies
         * only to schema generation or validation, and values go through TrimmedChar.
         */
        @Column(name = "TXT", length = 250)
        @Type(type = "TrimmedChar")
        public String getTxt() {
                return this.txt;
        }

        public void setTxt(String txt) {
                this.txt = txt;
        }

        /**
         * OZNAKAPAKETA is declared with length 10 and is read and written through TrimmedChar.
         */
        @Column(name = "OZNAKAPAKETA", length = 10)
        @Type(type = "TrimmedChar")
        public String getOznakaPaketa() {
                return this.oznakaPaketa;
        }

        public void setOznakaPaketa(String oznakaPaketa) {
                this.oznakaPaketa = oznakaPaketa;
        }

        @Column(name = "SFDJV", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfDjv() {
                return this.sfDjv;
        }

        public void setSfDjv(String sfDjv) {
                this.sfDjv = sfDjv;
        }

        /**
         * Integer property with default mapping, alongside the String sf columns mapped through
         * TrimmedChar.
         */
        public Integer getSfRcn() {
                return this.sfRcn;
        }

        public void setSfRcn(Integer sfRcn) {
                this.sfRcn = sfRcn;
        }

        @Column(name = "SFZRR", length = 1)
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

        /**
         * SFVLT, SFVLTPRV, SFVLTVPL and SFVLTTRG below are all one-character TrimmedChar columns
         * with the same annotation pair.
         */
        @Column(name = "SFVLT", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfVlt() {
                return this.sfVlt;
        }

        public void setSfVlt(String sfVlt) {
                this.sfVlt = sfVlt;
        }

        @Column(name = "SFVLTPRV", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfVltPrv() {
                return this.sfVltPrv;
        }

        public void setSfVltPrv(String sfVltPrv) {
                this.sfVltPrv = sfVltPrv;
        }

        @Column(name = "SFVLTVPL", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfVltVpl() {
                return this.sfVltVpl;
        }

        public void setSfVltVpl(String sfVltVpl) {
                this.sfVltVpl = sfVltVpl;
        }

        /**
         * BigDecimal properties from here on (tcjVltPrv, tcjVltVpl, pvzPrj and the others) have no
         * annotation and use default column mapping.
         */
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

        @Column(name = "SFVLTTRG", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfVltTrg() {
                return this.sfVltTrg;
        }

        public void setSfVltTrg(String sfVltTrg) {
                this.sfVltTrg = sfVltTrg;
        }

        @Column(name = "SFPVFPRJ", length = 1)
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

        /**
         * SFVLTPVZPRJ is another one-character TrimmedChar column following the same pattern.
         */
        @Column(name = "SFVLTPVZPRJ", length = 1)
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

        /**
         * One-character TrimmedChar column SFVPL.
         */
        @Column(name = "SFVPL", length = 1)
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

        @Column(name = "SFPRI", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfPri() {
                return this.sfPri;
        }

        public void setSfPri(String sfPri) {
                this.sfPri = sfPri;
        }

        @Column(name = "SFPRO", length = 1)
        @Type(type = "TrimmedChar")
        public String getSfPro() {
                return this.sfPro;
        }

        public void setSfPro(String sfPro) {
                this.sfPro = sfPro;
        }

        /**
         * BESTEXEC is mapped like the other one-character TrimmedChar columns.
         */
        @Column(name = "BESTEXEC", length = 1)
        @Type(type = "TrimmedChar")
        public String getBestExec() {
                return this.bestExec;
        }

        public void setBestExec(String bestExec) {
                this.bestExec = bestExec;
        }

        /**
         * Integer properties beKlavzulaId and proKlavzulaId carry no annotation and map by
         * default.
         */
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
         * FIXEXECID is declared with length 50 and read and written through TrimmedChar.
         */
        @Column(name = "FIXEXECID", length = 50)
        @Type(type = "TrimmedChar")
        public String getFixExecId() {
                return this.fixExecId;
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

        /**
         * Integer property with default mapping.
         */
        public Integer getSfKpn() {
                return sfKpn;
        }

        public void setSfKpn(Integer sfKpn) {
                this.sfKpn = sfKpn;
        }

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
         * Same shape as getSfFis: only a length of 1, a default column name, and TrimmedChar
         * conversion.
         */
        @Column(length = 1)
        @Type(type = "TrimmedChar")
        public String getPtz() {
                return ptz;
        }

        public void setPtz(String ptz) {
                this.ptz = ptz;
        }

        /**
         * Builds one line from the "PSL." prefix, the upper-cased field name, "=" and the value's
         * toString, printing the word null for a null value. Example: print("sfVln", "A") prints
         * PSL.SFVLN=A. A null fieldname throws NullPointerException at toUpperCase.
         */
        public void print(String fieldname, Object value) {
                System.out.println(new StringBuilder("PSL.").append(fieldname.toUpperCase()).append("=").append(value == null ? "null" : value.toString()).toString());
        }

        /**
         * Overload for primitive int values; print("idPsl", 42) prints PSL.IDPSL=42.
         */
        public void print(String fieldname, int value) {
                System.out.println(new StringBuilder("PSL.").append(fieldname.toUpperCase()).append("=").append(value).toString());
        }

        /**
         * Writes the properties to standard output one line each, in declaration order from idPsl
         * to pvzPrjVrdVltPvzPrj, with no return value and no change to state.
         */
        public void printEntityInfo() {
                // idPsl is a primitive int, so this call resolves to the int overload.
                print("idPsl", idPsl);

                // Integer arguments resolve to the Object overload, because Java first tries
                // overloads without unboxing and Integer widens to Object; a null Integer
                // therefore prints as null instead of throwing on unboxing.
                print("idNrc", idNrc);
                print("idPog", idPog);
                print("idVpl", idVpl);
                print("sfVln", sfVln);
                print("tcjVlt", tcjVlt);
                print("sfType", sfType);
                print("clOID", clOID);
                print("sCOID", sCOID);
                print("xOrdNum", xOrdNum);
                print("idPogPrv", idPogPrv);
                print("idPogUpr", idPogUpr);
                print("idPogUprPrv", idPogUprPrv);
                print("sfTrg", sfTrg);
                print("idPogDpt", idPogDpt);
                print("sfBrk", sfBrk);
                // Date values print through Date.toString, so the output for dan, cas and zpd
                // depends on the JVM default time zone.
                print("dan", dan);
                print("cas", cas);
                print("zpd", zpd);
                print("sfPsl", sfPsl);
                print("sfVp", sfVp);
                print("idPogPsr", idPogPsr);
                print("idPogTrp", idPogTrp);
                print("tkt", tkt);
                // BigDecimal values print through BigDecimal.toString, which can use exponent
                // notation; for example new BigDecimal("1E+3") prints as 1E+3, not 1000.
                print("lot", lot);
                print("glvTcj", glvTcj);
                print("sfObf", sfObf);
                print("sfGlf", sfGlf);
                print("sfGlvEnt", sfGlvEnt);
                print("skupPog", skupPog);
                print("sfPvfPlc", sfPvfPlc);
                print("ptfGot", ptfGot);
                print("pvzTrg", pvzTrg);
                print("ptfVp", ptfVp);
                print("pvzDph", pvzDph);
                print("pvzKlh", pvzKlh);
                print("pvzPlcDod", pvzPlcDod);
                print("ptfDvkPvz", ptfDvkPvz);
                print("sfDpt", sfDpt);
                print("dvk", dvk);
                print("txt", txt);
                print("oznakaPaketa", oznakaPaketa);
                print("sfDjv", sfDjv);
                print("sfRcn", sfRcn);
                print("sfZrr", sfZrr);
                print("sfDog", sfDog);
                print("obr", obr);
                print("glv", glv);
                print("sfVlt", sfVlt);
                print("sfVltPrv", sfVltPrv);
                print("sfVltVpl", sfVltVpl);
                print("tcjVltPrv", tcjVltPrv);
                print("tcjVltVpl", tcjVltVpl);
                print("sfVltTrg", sfVltTrg);
                print("sfPvfPrj", sfPvfPrj);
                print("pvzPrj", pvzPrj);
                print("pvzPrjDod", pvzPrjDod);
                print("sfVltPvzPrj", sfVltPvzPrj);
                print("stoVltVpl", stoVltVpl);
                print("sto", sto);
                print("strPlcDod", strPlcDod);
                print("sfTrp", sfTrp);
                print("glvVlt", glvVlt);
                print("sfVpl", sfVpl);
                print("glvVltPvzPlcSto", glvVltPvzPlcSto);
                print("sfPri", sfPri);
                print("sfPro", sfPro);
                print("bestExec", bestExec);
                print("beKlavzulaId", beKlavzulaId);
                print("proKlavzulaId", proKlavzulaId);
                print("fixExecId", fixExecId);
                print("pvzPlc", pvzPlc);
                print("sfFis", sfFis);
                print("lotVp", lotVp);
                print("sfGlvEntVp", sfGlvEntVp);
                print("sfVlnVp", sfVlnVp);
                print("glvTcjVp", glvTcjVp);
                print("tcjVltTrgVltPrv", tcjVltTrgVltPrv);
                print("obrVlt", obrVlt);
                print("revVlt", revVlt);
                print("sfKpn", sfKpn);
                print("ptz", ptz);
                print("vrdGlvVltPrv", vrdGlvVltPrv);
                print("vrdObrVltPrv", vrdObrVltPrv);
                print("vrdRevVltPrv", vrdRevVltPrv);
                print("pvzTrgVrdVltPrv", pvzTrgVrdVltPrv);
                print("pvzKlhVrdVltPrv", pvzKlhVrdVltPrv);
                print("pvzDphVrdVltPrv", pvzDphVrdVltPrv);
                print("pvzPrjVrdVltPvzPrj", pvzPrjVrdVltPvzPrj);
        }

        /**
         * The accessors from here down carry no annotations, so each property maps by JPA
         * defaults, with a column named after the property.
         */
        public BigDecimal getGlvTcjVpPvzPlcSto() {
                return glvTcjVpPvzPlcSto;
        }

        public void setGlvTcjVpPvzPlcSto(BigDecimal glvTcjVpPvzPlcSto) {
                this.glvTcjVpPvzPlcSto = glvTcjVpPvzPlcSto;
        }

        public BigDecimal getNepStrOstalo() {
                return nepStrOstalo;
        }

        public void setNepStrOstalo(BigDecimal nepStrOstalo) {
                this.nepStrOstalo = nepStrOstalo;
        }

        public String getZakljucen() {
                return zakljucen;
        }

        public void setZakljucen(String zakljucen) {
                this.zakljucen = zakljucen;
        }

        /**
         * Plain String with default mapping, like zakljucen.
         */
        public String getBrezTecaja() {
                return brezTecaja;
        }

        public void setBrezTecaja(String brezTecaja) {
                this.brezTecaja = brezTecaja;
        }

        public String getNrcOdd() {
                return nrcOdd;
        }

        public void setNrcOdd(String nrcOdd) {
                this.nrcOdd = nrcOdd;
        }

        /**
         * Integer with default mapping; null is kept as null.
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

    /**
     * Plain String property with default mapping, like the other unannotated accessors in this
     * last group.
     */
    public String getLikvidnost() {
        return likvidnost;
    }

    public void setLikvidnost(String likvidnost) {
        this.likvidnost = likvidnost;
    }

}
