/*
 * JPA entity for table VLN, keyed by a caller-assigned int idVln, with one-character codes sfVln
 * and sfVlt mapped through TrimmedChar, a date-only dan, and decimals stv and tcj left to default
 * column mapping.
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

//VLN
@Entity
@Table(name="VLN")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class Vln implements Serializable {
	private static final long serialVersionUID = 4773648401236130119L;
	private int idVln;
	private String sfVln;
	private String sfVlt;
	private Date dan;
	private BigDecimal stv;
	private BigDecimal tcj;

  	@Id @Column(unique=true,nullable=false)
	public int getIdVln() {
		return idVln;
	}
	public void setIdVln(int idVln) {
		this.idVln = idVln;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfVln() {
		return sfVln;
	}
	public void setSfVln(String sfVln) {
		this.sfVln = sfVln;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfVlt() {
		return sfVlt;
	}
	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	/**
	 * Only the calendar day is stored; a time part set on dan is not kept.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return dan;
	}
	public void setDan(Date dan) {
		this.dan = dan;
	}
	public BigDecimal getStv() {
		return stv;
	}
	public void setStv(BigDecimal stv) {
		this.stv = stv;
	}
	public BigDecimal getTcj() {
		return tcj;
	}
	public void setTcj(BigDecimal tcj) {
		this.tcj = tcj;
	}
}
