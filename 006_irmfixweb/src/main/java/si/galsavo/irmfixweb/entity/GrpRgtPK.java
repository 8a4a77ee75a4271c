/*
 * Composite key for GrpRgt, embedded through @EmbeddedId, pairing a required integer group id with
 * a three-character sfRgt code; equals and hashCode both use the two fields.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class GrpRgtPK implements Serializable {

	private static final long serialVersionUID = 4453199738645574821L;
	
	private Integer idGrp;
	private String sfRgt;

	@Column(name = "IDGRP", nullable = false, precision = 38, scale = 0)
	public Integer getIdGrp() {
		return idGrp;
	}

	public void setIdGrp(Integer idGrp) {
		this.idGrp = idGrp;
	}

	@Column(name = "SFRGT", length = 3)
	public String getSfRgt() {
		return sfRgt;
	}

	public void setSfRgt(String sfRgt) {
		this.sfRgt = sfRgt;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof GrpRgtPK)) {
			return false;
		}
		GrpRgtPK castOther = (GrpRgtPK) other;

		// Each field matches when both references are identical, which also covers both being
		// null, or when both are non-null and equal; a null on only one side is a mismatch.
		return ((this.getIdGrp() == castOther.getIdGrp()) || (this.getIdGrp() != null
				&& castOther.getIdGrp() != null && this.getIdGrp().equals(
				castOther.getIdGrp())))
				&& ((this.getSfRgt() == castOther.getSfRgt()) || (this.getSfRgt() != null
						&& castOther.getSfRgt() != null && this.getSfRgt()
						.equals(castOther.getSfRgt())));
	}

	@Override
	public int hashCode() {
		// Both fields feed the hash with null counted as 0, so equal keys hash alike; with both
		// null the result is 37*17 = 629, then 37*629 = 23273.
		int result = 17;

		result = 37 * result + (getIdGrp() == null ? 0 : this.getIdGrp().hashCode());
		result = 37 * result + (getSfRgt() == null ? 0 : this.getSfRgt().hashCode());
		return result;
	}
	
}
