/*
 * Maps the INI table, one row per IDINI key, each with a one-character TIPBAZE value.
 */
package si.galsavo.ibifix.entity;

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
	
	private Integer idIni;
	private String tipBaze;

	/**
	 * The key has no generator, so callers must assign idIni before persisting; as an Integer it
	 * stays null until then.
	 */
	@Id
	@Column(name = "IDINI", precision = 38, scale = 0)
	public Integer getIdIni() {
		return idIni;
	}

	public void setIdIni(Integer idIni) {
		this.idIni = idIni;
	}
	
	@Column(name = "TIPBAZE", length = 1)
	public String getTipBaze() {
		return tipBaze;
	}

	public void setTipBaze(String tipBaze) {
		this.tipBaze = tipBaze;
	}
}
