/*
 * Entity for table PVZ, keyed by a caller-assigned int idPvz. Its other columns are dates, exact
 * BigDecimal values and nullable Integer references, all mapped by property name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PVZ")
public class Pvz implements Serializable {
	
	private static final long serialVersionUID = -1088038128541240435L;
	private int idPvz;
	private Integer sfBnt;
	private Date dan;
	/**
	 * pmt, pvzMin and pvzMax are BigDecimal, so exact decimal values are kept instead of
	 * floating-point approximations.
	 */
	private BigDecimal pmt;
	private BigDecimal pvzMin;
	private BigDecimal pvzMax;
	private Date danDo;
	private Integer idTrgGrp;
	
	@Id
	public int getIdPvz() {
		return idPvz;
	}
	public void setIdPvz(int idPvz) {
		this.idPvz = idPvz;
	}

	public Integer getSfBnt() {
		return sfBnt;
	}
	public void setSfBnt(Integer sfBnt) {
		this.sfBnt = sfBnt;
	}
	public Date getDan() {
		return dan;
	}
	public void setDan(Date dan) {
		this.dan = dan;
	}
	public BigDecimal getPmt() {
		return pmt;
	}
	public void setPmt(BigDecimal pmt) {
		this.pmt = pmt;
	}
	public BigDecimal getPvzMin() {
		return pvzMin;
	}
	public void setPvzMin(BigDecimal pvzMin) {
		this.pvzMin = pvzMin;
	}
	public BigDecimal getPvzMax() {
		return pvzMax;
	}
	public void setPvzMax(BigDecimal pvzMax) {
		this.pvzMax = pvzMax;
	}
	public Date getDanDo() {
		return danDo;
	}
	public void setDanDo(Date danDo) {
		this.danDo = danDo;
	}
	public Integer getIdTrgGrp() {
		return idTrgGrp;
	}
	public void setIdTrgGrp(Integer idTrgGrp) {
		this.idTrgGrp = idTrgGrp;
	}
	
}
