/*
 * Entity for table ST, keyed by an Integer idSt, with two String and one Integer column mapped by
 * property name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "ST")
public class St implements Serializable {
	
	private static final long serialVersionUID = -2807331690541306914L;
	private Integer idSt;
	private String sfSt;
	private Integer st;
	private String sfKng;
	
	/**
	 * The key is an Integer and has no generator, so a new instance holds null rather than 0 until
	 * the caller sets it before persisting.
	 */
	@Id
	public Integer getIdSt() {
		return idSt;
	}
	public void setIdSt(Integer idSt) {
		this.idSt = idSt;
	}

	public String getSfSt() {
		return sfSt;
	}
	public void setSfSt(String sfSt) {
		this.sfSt = sfSt;
	}
	public Integer getSt() {
		return st;
	}
	public void setSt(Integer st) {
		this.st = st;
	}
	public String getSfKng() {
		return sfKng;
	}
	public void setSfKng(String sfKng) {
		this.sfKng = sfKng;
	}
	
}
