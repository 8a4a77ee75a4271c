/*
 * Composite key embedded in OTGotInit. equals and hashCode combine idPog, sfVlt and sfZrr, as
 * Hibernate expects of composite identifiers. Both read sfZrr through its getter, so a null value
 * counts as an empty string.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class OTGotInitPK implements Serializable {
	private static final long serialVersionUID = -3877880194107540106L;

	private int idPog;
	private String sfVlt;
	private String sfZrr;
	
	public int getIdPog() {
		return idPog;
	}

	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}

	public String getSfVlt() {
		return sfVlt;
	}

	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof OTGotInitPK))
			return false;
		OTGotInitPK castOther = (OTGotInitPK) other;
		// Comparing through getSfZrr makes a key with a null sfZrr equal to one holding "" when
		// idPog and sfVlt match.
		if ( (this.idPog == castOther.getIdPog()) && (this.sfVlt.equals(castOther.getSfVlt()) ) && (this.getSfZrr().equals(castOther.getSfZrr())))
			return true;
		else
			return false;
	}
	
	@Override
	public int hashCode() {
		// For idPog 5 the first step gives 37*17+5 = 634, which is then multiplied by 37 before
		// each string hash is added.
		int result = 17;
		result = 37 * result + Integer.valueOf(this.idPog).hashCode();
		result = 37 * result + this.sfVlt.hashCode();
		result = 37 * result + this.getSfZrr().hashCode();
		return result;
	}

	public void setSfZrr(String sfZrr) {
		this.sfZrr = sfZrr;
	}

	/**
	 * Returns "" for null; equals and hashCode both go through this getter, so they stay
	 * consistent with each other.
	 */
	public String getSfZrr() {
		return sfZrr != null ? sfZrr : "";
	}

}
