/*
 * Maps IFUSRPOG rows that pair an ifUsrId with an idPog, both held by value. The key is assigned
 * by the caller because no generator is declared.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="IFUSRPOG")
public class IfUsrPog implements Serializable {
	private static final long serialVersionUID = -2563855622615425123L;

	private int ifUsrPogId;
	private int ifUsrId;
	private int idPog;
	
	@Id
	public int getIfUsrPogId() {
		return ifUsrPogId;
	}
	public void setIfUsrPogId(int ifUsrPogId) {
		this.ifUsrPogId = ifUsrPogId;
	}
	
	public int getIfUsrId() {
		return ifUsrId;
	}
	public void setIfUsrId(int ifUsrId) {
		this.ifUsrId = ifUsrId;
	}
	
	/**
	 * The only explicit column name in this class; the other columns default to their property
	 * names.
	 */
	@Column(name="IDPOG")
	public int getIdPog() {
		return idPog;
	}
	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}

	
}
