/*
 * Maps rows of the V_OTGOTINIT view, keyed by the composite OTGotInitPK of idPog, sfVlt and sfZrr,
 * with a gotovina amount whose column name defaults to the property name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "V_OTGOTINIT")
public class OTGotInit implements Serializable {
	private static final long serialVersionUID = 5929320459858858959L;

	private OTGotInitPK id;
	private BigDecimal gotovina;

	public OTGotInit() {
	}
	
	@EmbeddedId
	public OTGotInitPK getId() {
		return id;
	}

	public void setId(OTGotInitPK id) {
		this.id = id;
	}

	public BigDecimal getGotovina() {
		return gotovina;
	}

	public void setGotovina(BigDecimal gotovina) {
		this.gotovina = gotovina;
	}

}
