/*
 * Embeddable two-column key. equals and hashCode both use the two codes and tolerate nulls, so
 * Hibernate can match key instances by value.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of SifTcjPgj: the price code (sfTcj) and the condition code (sfPgj).
 */
@Embeddable
public class SifTcjPgjPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sfTcj;
	private String sfPgj;

	@Column(name = "SFTCJ", length = 1)
	public String getSfTcj() {
		return sfTcj;
	}

	public void setSfTcj(String sfTcj) {
		this.sfTcj = sfTcj;
	}

	@Column(name = "SFPGJ", length = 1)
	public String getSfPgj() {
		return sfPgj;
	}

	public void setSfPgj(String sfPgj) {
		this.sfPgj = sfPgj;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SifTcjPgjPK)) {
			return false;
		}
		SifTcjPgjPK castOther = (SifTcjPgjPK) other;
		// A null code equals only a null code, and the other key is read through its getters.
		return (sfTcj == null ? castOther.getSfTcj() == null : sfTcj.equals(castOther.getSfTcj()))
				&& (sfPgj == null ? castOther.getSfPgj() == null : sfPgj.equals(castOther.getSfPgj()));
	}

	@Override
	public int hashCode() {
		// Standard 17/37 combining: with both codes null, 37*17 = 629, then 37*629 = 23273.
		int result = 17;
		result = 37 * result + (sfTcj == null ? 0 : sfTcj.hashCode());
		result = 37 * result + (sfPgj == null ? 0 : sfPgj.hashCode());
		return result;
	}
}
