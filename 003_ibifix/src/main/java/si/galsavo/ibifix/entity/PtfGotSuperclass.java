/*
 * Mapped superclass holding a PtfGotDataPK embedded id and a BigDecimal gotovina. It has no table
 * of its own; each subclass entity maps these properties onto the table it names.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class PtfGotSuperclass implements Serializable {
	
	private static final long serialVersionUID = -8984393135633894250L;
	private PtfGotDataPK id;
	private BigDecimal gotovina;
	
	@EmbeddedId
	public PtfGotDataPK getId() {
		return id;
	}
	public void setId(PtfGotDataPK id) {
		this.id = id;
	}
	
	public BigDecimal getGotovina() {
		return gotovina;
	}
	public void setGotovina(BigDecimal gotovina) {
		this.gotovina = gotovina;
	}

}
