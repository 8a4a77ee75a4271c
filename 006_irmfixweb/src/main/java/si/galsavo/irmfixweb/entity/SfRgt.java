/*
 * Maps the SFRGT table, keyed by a three-character sfRgt code, with a required nzv text of up to
 * 80 characters; both columns pass through the TrimmedChar type.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "SFRGT")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class SfRgt implements Serializable {

	private static final long serialVersionUID = 8953951112808449093L;
	
	private String sfRgt;
	private String nzv;

	/**
	 * The key is assigned, not generated, so sfRgt must be set before persisting.
	 */
	@Id
	@Column(name = "SFRGT", nullable = false, length = 3)
	@Type(type = "TrimmedChar")
	public String getSfRgt() {
		return sfRgt;
	}

	public void setSfRgt(String sfRgt) {
		this.sfRgt = sfRgt;
	}

	@Column(name = "NZV", nullable = false, length = 80)
	@Type(type = "TrimmedChar")
	public String getNzv() {
		return nzv;
	}

	public void setNzv(String nzv) {
		this.nzv = nzv;
	}
	
}
