/*
 * Embeddable one-string primary key for Parametar. equals and hashCode both depend only on
 * SfpParam, so two keys built from the same string address the same row.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class ParametarPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SfpParam;

	/**
	 * JPA needs a no-argument constructor to create the key when it loads a row.
	 */
	public ParametarPK() {
		//no argument constructor
	}

	public ParametarPK(String sfpParam) {
		SfpParam = sfpParam;
	}

	public String getSfpParam() {
		return SfpParam;
	}

	public void setSfpParam(String sfpParam) {
		SfpParam = sfpParam;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof ParametarPK)) {
			return false;
		}
		ParametarPK castOther = (ParametarPK) other;
		return SfpParam.equals(castOther.getSfpParam());
	}

	@Override
	public int hashCode() {
		// Example: the hash is 37*17 plus the string's hash, so 629 + SfpParam.hashCode(), which
		// matches equals comparing that string alone.
		int result = 17;
		result = 37 * result + SfpParam.hashCode();
		return result;
	}
	
}
