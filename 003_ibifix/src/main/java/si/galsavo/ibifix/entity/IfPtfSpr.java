/*
 * Maps IFPTFSPR rows holding three integers and the obdelan string, with columns named after the
 * properties. No key generator is declared, so the id must be set before persisting.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="IFPTFSPR")
public class IfPtfSpr implements Serializable {
	private static final long serialVersionUID = -2917292667467310336L;

	private int ifPtfSprId;
	private int idPog;
	private int sfVp;
	private String obdelan;
	
	@Id
	public int getIfPtfSprId() {
		return ifPtfSprId;
	}
	public void setIfPtfSprId(int ifPtfSprId) {
		this.ifPtfSprId = ifPtfSprId;
	}
	
	public int getIdPog() {
		return idPog;
	}
	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}
	
	public int getSfVp() {
		return sfVp;
	}
	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}
	
	public String getObdelan() {
		return obdelan;
	}
	public void setObdelan(String obdelan) {
		this.obdelan = obdelan;
	}	
	
}
