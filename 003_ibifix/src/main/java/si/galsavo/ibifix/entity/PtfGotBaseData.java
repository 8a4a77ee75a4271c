/*
 * Entity for table V_IFGOTBASE: an embedded PtfGotBaseDataPK key plus a BigDecimal gotovina
 * amount.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "V_IFGOTBASE")
public class PtfGotBaseData implements Serializable {
	
	private static final long serialVersionUID = -2480644342419958434L;
	private PtfGotBaseDataPK id;
	private BigDecimal gotovina;
	
	@EmbeddedId
	public PtfGotBaseDataPK getId() {
		return id;
	}
	public void setId(PtfGotBaseDataPK id) {
		this.id = id;
	}
	
	public BigDecimal getGotovina() {
		return gotovina;
	}
	public void setGotovina(BigDecimal gotovina) {
		this.gotovina = gotovina;
	}
	
}
