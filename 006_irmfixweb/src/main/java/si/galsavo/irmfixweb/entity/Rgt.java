/*
 * Maps the RGT table, keyed by idRgt, to rows carrying a usr, an rgt and an sfRgt string, each
 * string column read and written through the TrimmedChar type registered on the class.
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
@Table(name = "RGT")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Rgt implements Serializable {

	private static final long serialVersionUID = -5391279439764672943L;

	private Integer idRgt;
	private String usr;
	private String rgt;
	private String sfRgt;

	@Id
	@Column(name = "IDRGT", nullable = false, unique = true, precision = 38, scale = 0)
	public Integer getIdRgt() {
		return idRgt;
	}

	public void setIdRgt(Integer idRgt) {
		this.idRgt = idRgt;
	}

	/**
	 * Length 20 matches the USR key column in Usr, and the sfRgt length of 3 below matches the key
	 * column of SfRgt.
	 */
	@Column(name = "USR", length = 20)
	@Type(type = "TrimmedChar")
	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	@Column(name = "RGT", length = 25)
	@Type(type = "TrimmedChar")
	public String getRgt() {
		return rgt;
	}

	public void setRgt(String rgt) {
		this.rgt = rgt;
	}

	@Column(name = "SFRGT", length = 3)
	@Type(type = "TrimmedChar")
	public String getSfRgt() {
		return sfRgt;
	}

	public void setSfRgt(String sfRgt) {
		this.sfRgt = sfRgt;
	}
	
}
