/*
 * Maps the TRG table as a JPA entity keyed by the int sfTrg; because @Id sits on a getter, JPA
 * uses property access, so the getter and setter pairs define the persisted columns.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TRG")
public class Trg implements Serializable {

	private static final long serialVersionUID = -5558889163222588154L;

	/**
	 * A primitive int, so the key reads 0 until it is set, never null.
	 */
	private int sfTrg;
	/**
	 * Integer rather than int, so these columns can hold null.
	 */
	private Integer defaultIdPogDpt;
	private String mic;
	private Integer defaultIdPogPsr;
	private String sfDrzTrg;
	
	@Id
	public int getSfTrg() {
		return sfTrg;
	}
	public void setSfTrg(int sfTrg) {
		this.sfTrg = sfTrg;
	}
	public Integer getDefaultIdPogDpt() {
		return defaultIdPogDpt;
	}
	public void setDefaultIdPogDpt(Integer defaultIdPogDpt) {
		this.defaultIdPogDpt = defaultIdPogDpt;
	}
	public String getMic() {
		return mic;
	}
	public void setMic(String mic) {
		this.mic = mic;
	}
	public Integer getDefaultIdPogPsr() {
		return defaultIdPogPsr;
	}
	public void setDefaultIdPogPsr(Integer defaultIdPogPsr) {
		this.defaultIdPogPsr = defaultIdPogPsr;
	}
	public void setSfDrzTrg(String sfDrzTrg) {
		this.sfDrzTrg = sfDrzTrg;
	}
	public String getSfDrzTrg() {
		return sfDrzTrg;
	}
	
}
