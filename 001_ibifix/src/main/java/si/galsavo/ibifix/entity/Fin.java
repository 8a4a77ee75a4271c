/*
 * Maps table FIN to a JPA entity with three one-character string columns, each converted through
 * the TrimmedChar type, where sfFin is the assigned key.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIN")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Fin implements Serializable {
	private static final long serialVersionUID = -6009251026096777861L;
	
	private String sfFin;
	private String sfFis;
	private String sfLst;
	
	public Fin() {
	}
	
	/**
	 * The key itself goes through TrimmedChar, so find-by-id values are converted the same way as
	 * stored ones, and with no generator it must be set before persist.
	 */
	@Id
	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfFin() {
		return sfFin;
	}

	public void setSfFin(String sfFin) {
		this.sfFin = sfFin;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfFis() {
		return sfFis;
	}

	@Column(length = 1)
	public void setSfFis(String sfFis) {
		this.sfFis = sfFis;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfLst() {
		return sfLst;
	}

	public void setSfLst(String sfLst) {
		this.sfLst = sfLst;
	}	
}
