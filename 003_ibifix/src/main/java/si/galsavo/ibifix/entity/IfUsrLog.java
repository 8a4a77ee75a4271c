/*
 * Maps IFUSRLOG rows linking an ifUsrId to an optional idPog, a sfLogAct value and an obdelan
 * flag. Columns are named after the properties, and the caller must assign the key because no
 * generator is declared.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="IFUSRLOG")
public class IfUsrLog implements Serializable {
	private static final long serialVersionUID = 4788375887635827898L;

	private int ifUsrLogId;
	private int ifUsrId;
	/**
	 * An Integer, so a log row may have no idPog (NULL), unlike the required int ifUsrId.
	 */
	private Integer idPog;
	private String sfLogAct;
	private String obdelan;
	
	@Id
	public int getIfUsrLogId() {
		return ifUsrLogId;
	}
	public void setIfUsrLogId(int ifUsrLogId) {
		this.ifUsrLogId = ifUsrLogId;
	}
	
	public int getIfUsrId() {
		return ifUsrId;
	}
	public void setIfUsrId(int ifUsrId) {
		this.ifUsrId = ifUsrId;
	}
	
	public Integer getIdPog() {
		return idPog;
	}
	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}
	
	public String getSfLogAct() {
		return sfLogAct;
	}
	public void setSfLogAct(String sfLogAct) {
		this.sfLogAct = sfLogAct;
	}
	
	public String getObdelan() {
		return obdelan;
	}
	public void setObdelan(String obdelan) {
		this.obdelan = obdelan;
	}

}
