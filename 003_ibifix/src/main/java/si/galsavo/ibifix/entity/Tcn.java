/*
 * Entity for table TCN, keyed by a caller-assigned int idTcn, with nullable Integer references, a
 * date and a BigDecimal tcj.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TCN")
public class Tcn implements Serializable {
	
	private static final long serialVersionUID = -4242041524141237933L;
	private int idTcn;
	private Integer sfTrg;
	private Integer sfVp;
	private Date dan;
	private BigDecimal tcj;
	
	/**
	 * No generator is declared, so idTcn must be set before persisting. sfTrg and sfVp are Integer
	 * and can carry NULL, unlike the primitive key.
	 */
	@Id
	public int getIdTcn() {
		return idTcn;
	}
	public void setIdTcn(int idTcn) {
		this.idTcn = idTcn;
	}
	
	public Integer getSfTrg() {
		return sfTrg;
	}
	public void setSfTrg(Integer sfTrg) {
		this.sfTrg = sfTrg;
	}
	public Integer getSfVp() {
		return sfVp;
	}
	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}
	public Date getDan() {
		return dan;
	}
	public void setDan(Date dan) {
		this.dan = dan;
	}
	public BigDecimal getTcj() {
		return tcj;
	}
	public void setTcj(BigDecimal tcj) {
		this.tcj = tcj;
	}
	
}
