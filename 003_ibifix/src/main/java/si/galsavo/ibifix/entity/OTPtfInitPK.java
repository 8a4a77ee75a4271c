/*
 * Composite key of two int parts, idPog and sfVp, embedded in OTPtfInit; equals and hashCode both
 * use the two parts, so keys that are equal always hash alike.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class OTPtfInitPK implements Serializable {
	private static final long serialVersionUID = -1212670816268084565L;

	private int idPog;
	private int sfVp;
	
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
	
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof OTPtfInitPK))
			return false;
		OTPtfInitPK castOther = (OTPtfInitPK) other;
		if ( (this.idPog == castOther.getIdPog()) && (this.sfVp == castOther.getSfVp()) )
			return true;
		else
			return false;
	}
	
	@Override
	public int hashCode() {
		// For idPog 3 and sfVp 7: 37*17+3 = 632, then 632*37+7 = 23391, since
		// Integer.valueOf(n).hashCode() is n.
		int result = 17;
		result = 37 * result + Integer.valueOf(this.idPog).hashCode();
		result = 37 * result + Integer.valueOf(this.sfVp).hashCode();
		return result;
	}

}
