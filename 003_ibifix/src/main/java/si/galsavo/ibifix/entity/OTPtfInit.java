/*
 * Maps rows of the V_OTPTFINIT view, keyed by OTPtfInitPK (idPog and sfVp), with krtKdd, isin and
 * the zaloga and zastava amounts. None of these properties has a @Column annotation, so each maps
 * to a column of its own name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "V_OTPTFINIT")
public class OTPtfInit implements Serializable {
	private static final long serialVersionUID = -1155813583530665071L;

	private OTPtfInitPK id;
	private String krtKdd;
	private String isin;
	private BigDecimal zaloga;
	private BigDecimal zastava;

	public OTPtfInit() {
	}
	
	@EmbeddedId
	public OTPtfInitPK getId() {
		return id;
	}

	public void setId(OTPtfInitPK id) {
		this.id = id;
	}

	public String getKrtKdd() {
		return krtKdd;
	}

	public void setKrtKdd(String krtKdd) {
		this.krtKdd = krtKdd;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public BigDecimal getZaloga() {
		return zaloga;
	}

	public void setZaloga(BigDecimal zaloga) {
		this.zaloga = zaloga;
	}

	public void setZastava(BigDecimal zastava) {
		this.zastava = zastava;
	}

	public BigDecimal getZastava() {
		return zastava;
	}
}
