/*
 * Maps the TRGGRPD table as a JPA entity with property access, keyed by idTrgGrpD.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TRGGRPD")
public class TrgGrpD implements Serializable {

	private static final long serialVersionUID = -6617935182517367143L;
	
	private int idTrgGrpD;
	/**
	 * Stored as plain int values with no JPA relationship declared, so neither idTrgGrp nor sfTrg
	 * loads another entity, and neither can be null.
	 */
	private int idTrgGrp;
	private int sfTrg;
	
	@Id
	public int getIdTrgGrpD() {
		return idTrgGrpD;
	}
	public void setIdTrgGrpD(int idTrgGrpD) {
		this.idTrgGrpD = idTrgGrpD;
	}
	public int getIdTrgGrp() {
		return idTrgGrp;
	}
	public void setIdTrgGrp(int idTrgGrp) {
		this.idTrgGrp = idTrgGrp;
	}
	public int getSfTrg() {
		return sfTrg;
	}
	public void setSfTrg(int sfTrg) {
		this.sfTrg = sfTrg;
	}
	

}
