/*
 * Maps the INI table, keyed by idIni, to three further Integer columns that are read and written
 * through plain getters and setters.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "INI")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Ini implements Serializable {

	private static final long serialVersionUID = -5226865240335273000L;
	
	/**
	 * Wrapper types let a NULL column come back as null, so callers must check these values before
	 * unboxing them.
	 */
	private Integer idIni;
	private Integer minUsrLen;
	private Integer sprGslDni;
	private Integer minGsl;
	
	/**
	 * The key has no generator annotation, so idIni must be assigned before the entity is
	 * persisted.
	 */
	@Id
	@Column(name = "IDINI", precision = 38, scale = 0)
	public Integer getIdIni() {
		return idIni;
	}

	public void setIdIni(Integer idIni) {
		this.idIni = idIni;
	}

	@Column(name = "MINUSRLEN", precision = 38, scale = 0)
	public Integer getMinUsrLen() {
		return minUsrLen;
	}

	public void setMinUsrLen(Integer minUsrLen) {
		this.minUsrLen = minUsrLen;
	}

	@Column(name = "SPRGSLDNI", precision = 38, scale = 0)
	public Integer getSprGslDni() {
		return sprGslDni;
	}

	public void setSprGslDni(Integer sprGslDni) {
		this.sprGslDni = sprGslDni;
	}

	@Column(name = "MINGSL", precision = 38, scale = 0)
	public Integer getMinGsl() {
		return minGsl;
	}

	public void setMinGsl(Integer minGsl) {
		this.minGsl = minGsl;
	}
	
}
