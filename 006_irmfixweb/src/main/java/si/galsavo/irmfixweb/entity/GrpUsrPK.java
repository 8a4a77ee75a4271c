/*
 * Composite key for GrpUsr, embedded through @EmbeddedId, pairing a required integer group id with
 * a usr string of up to 20 characters, the same length as the key column in Usr.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class GrpUsrPK implements Serializable {
	
	private static final long serialVersionUID = -1376693644393267926L;
	
	private Integer idGrp;
	private String usr;

	@Column(name = "IDGRP", nullable = false, precision = 38, scale = 0)
	public Integer getIdGrp() {
		return idGrp;
	}

	public void setIdGrp(Integer idGrp) {
		this.idGrp = idGrp;
	}

	@Column(name = "USR", length = 20)
	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof GrpUsrPK)) {
			return false;
		}
		GrpUsrPK castOther = (GrpUsrPK) other;

		// Identity catches same instances and both-null fields; otherwise both values must be
		// non-null and equal, so one null side makes the keys differ.
		return ((this.getIdGrp() == castOther.getIdGrp()) || (this.getIdGrp() != null
				&& castOther.getIdGrp() != null && this.getIdGrp().equals(
				castOther.getIdGrp())))
				&& ((this.getUsr() == castOther.getUsr()) || (this.getUsr() != null
						&& castOther.getUsr() != null && this.getUsr()
						.equals(castOther.getUsr())));
	}

	@Override
	public int hashCode() {
		int result = 17;

		// Nulls count as 0, keeping the hash consistent with equals; for idGrp 1 and a null usr
		// the result is 37*17+1 = 630, then 37*630 = 23310.
		result = 37 * result + (getIdGrp() == null ? 0 : this.getIdGrp().hashCode());
		result = 37 * result + (getUsr() == null ? 0 : this.getUsr().hashCode());
		return result;
	}
	
}
