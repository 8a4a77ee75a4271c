/*
 * JPA entity over V_IFPTFINIT keyed by the embedded PtfDataPK, with two BigDecimal values, zaloga
 * and nkpVrednost. It has the same shape as PtfBaseData over V_IFPTFBASE.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="V_IFPTFINIT")
public class PtfData implements Serializable {

	private static final long serialVersionUID = -7664872120703694979L;

	private PtfDataPK id;
	private BigDecimal zaloga;
	private BigDecimal nkpVrednost;
	
	/**
	 * Row identity comes from PtfDataPK's equals and hashCode, so within a session two rows with
	 * equal keys resolve to one instance.
	 */
	@EmbeddedId
	public PtfDataPK getId() {
		return id;
	}
	public void setId(PtfDataPK id) {
		this.id = id;
	}
	public BigDecimal getZaloga() {
		return zaloga;
	}
	public void setZaloga(BigDecimal zaloga) {
		this.zaloga = zaloga;
	}
	public BigDecimal getNkpVrednost() {
		return nkpVrednost;
	}
	public void setNkpVrednost(BigDecimal nkpVrednost) {
		this.nkpVrednost = nkpVrednost;
	}
}
