/*
 * JPA entity for table POG, identified by the int idPog and holding short codes, integer
 * references and name strings. The @TypeDef on the class registers TrimmedChar under that name, so
 * the one-character code columns can refer to it in @Type. The @Id is on a getter, so the provider
 * uses property access and every value passes through these getters and setters, including the
 * defaults that two of the getters supply.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="POG")
@TypeDef(
		name="TrimmedChar",
		typeClass = TrimmedChar.class
	)
public class Pog implements Serializable {

	private static final long serialVersionUID = -4818099331477197280L;
	
    /**
     * A primitive int, so a new Pog has idPog 0 until it is set; the other numeric references are
     * Integer and can be null.
     */
    private int idPog;    
    private String sfDjv;    
    private String ptfGot;    
    private String ptfVp;
    private Integer sfRcn;
    private String krtKDD;
    private String krtBIS;
    private Integer sfTrg;
    private String sfKng;
    private Integer sfBnt;
    private Integer sfOsb;
    private String zstPtf;
    private Integer sfUpr;
    private String sfVltVrd;
    private String nzv;
    private String custRac;
    private Integer sfOrg;
    private String ot;
    private String sfTpf;
    private String sfPog;

	@Id
	public int getIdPog() {
		return idPog;
	}
	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}
    
	@Column(name = "SFDJV", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfDjv() {
		return sfDjv;
	}
	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}
    
	@Column(name = "PTFGOT", length = 1)
    @Type(type = "TrimmedChar")
	public String getPtfGot() {
		// A null ptfGot reads as "D", so callers never see null here. Because the provider reads
		// through this getter, a null field is also stored as "D".
		return ptfGot == null ? "D" : ptfGot;
	}
	public void setPtfGot(String ptfGot) {
		this.ptfGot = ptfGot;
	}
    
	@Column(name = "PTFVP", length = 1)
    @Type(type = "TrimmedChar")
	public String getPtfVp() {
		// Same default as getPtfGot: a null ptfVp reads as, and is stored as, "D".
		return ptfVp == null ? "D" : ptfVp;
	}
	public void setPtfVp(String ptfVp) {
		this.ptfVp = ptfVp;
	}
	public Integer getSfRcn() {
		return sfRcn;
	}
	public void setSfRcn(Integer sfRcn) {
		this.sfRcn = sfRcn;
	}
    
	@Column(name = "KRTKDD")
	public String getKrtKDD() {
		return krtKDD;
	}
	public void setKrtKDD(String krtKDD) {
		this.krtKDD = krtKDD;
	}
    
	@Column(name = "KRTBIS")
	public String getKrtBIS() {
		return krtBIS;
	}
	public void setKrtBIS(String krtBIS) {
		this.krtBIS = krtBIS;
	}
	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}
	public Integer getSfTrg() {
		return sfTrg;
	}
	public void setSfKng(String sfKng) {
		this.sfKng = sfKng;
	}
	public String getSfKng() {
		return sfKng;
	}
	public void setSfBnt(Integer sfBnt) {
		this.sfBnt = sfBnt;
	}
	public Integer getSfBnt() {
		return sfBnt;
	}
	public void setSfOsb(Integer sfOsb) {
		this.sfOsb = sfOsb;
	}
	public Integer getSfOsb() {
		return sfOsb;
	}
	public String getZstPtf() {
		return zstPtf;
	}
	public void setZstPtf(String zstPtf) {
		this.zstPtf = zstPtf;
	}
	public Integer getSfUpr() {
		return sfUpr;
	}
	public void setSfUpr(Integer sfUpr) {
		this.sfUpr = sfUpr;
	}
	public String getSfVltVrd() {
		return sfVltVrd;
	}
	public void setSfVltVrd(String sfVltVrd) {
		this.sfVltVrd = sfVltVrd;
	}
	public String getNzv() {
		return nzv;
	}
	public void setNzv(String nzv) {
		this.nzv = nzv;
	}
	public String getCustRac() {
		return custRac;
	}
	public void setCustRac(String custRac) {
		this.custRac = custRac;
	}
	public Integer getSfOrg() {
		return sfOrg;
	}
	public void setSfOrg(Integer sfOrg) {
		this.sfOrg = sfOrg;
	}
	public String getOt() {
		return ot;
	}
	public void setOt(String ot) {
		this.ot = ot;
	}
	/**
	 * A one-character code mapped through TrimmedChar, like SFDJV, PTFGOT and PTFVP.
	 */
	@Column(name = "SFTPF", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfTpf() {
		return sfTpf;
	}
	public void setSfTpf(String sfTpf) {
		this.sfTpf = sfTpf;
	}
	@Type(type = "TrimmedChar")
	public String getSfPog() {
		return sfPog;
	}
	public void setSfPog(String sfPog) {
		this.sfPog = sfPog;
	}
}
