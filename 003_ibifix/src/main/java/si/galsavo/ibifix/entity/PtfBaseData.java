/*
 * JPA entity over V_IFPTFBASE pairing an eight-part PtfBaseDataPK with two BigDecimal values,
 * zaloga and nkpVrednost. It has the same shape as PtfData, which maps V_IFPTFINIT.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="V_IFPTFBASE")
public class  PtfBaseData implements Serializable {

	private static final long serialVersionUID = -3665006568046199416L;

	private PtfBaseDataPK id;
	private BigDecimal zaloga;
	private BigDecimal nkpVrednost;
	
	/**
	 * A row is identified by all parts of the embedded key together. Within a session, rows with
	 * equal keys under PtfBaseDataPK.equals resolve to one instance.
	 */
	@EmbeddedId
	public  PtfBaseDataPK getId() {
		return id;
	}
	public void setId( PtfBaseDataPK id) {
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
