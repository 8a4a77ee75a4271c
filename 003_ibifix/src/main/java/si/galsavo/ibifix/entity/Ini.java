/*
 * Maps one row of table INI to a bean. Hibernate reads and writes its columns through the getters,
 * because @Id sits on a getter and so selects property access. It also registers the TrimmedChar
 * user type under that name, so @Type annotations can refer to it.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "INI")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Ini implements Serializable{

	private static final long serialVersionUID = -5226865240335273000L;
	
	private Integer idIni;
	private String tipBaze;
	private Integer idPogBrz;
	private Date danMSRP;
	
	public Ini(){
		super();
	}

	/**
	 * Integer rather than int lets a new, unsaved instance hold null instead of 0 as its key.
	 */
	@Id
	@Column(name="IDINI", precision = 38, scale = 0)
	public Integer getIdIni() {
		return idIni;
	}

	public void setIdIni(Integer idIni) {
		this.idIni = idIni;
	}

	@Column(name="TIPBAZE", length=1)
	public String getTipBaze() {
		return tipBaze;
	}

	public void setTipBaze(String tipBaze) {
		this.tipBaze = tipBaze;
	}

	public void setIdPogBrz(Integer idPogBrz) {
		this.idPogBrz = idPogBrz;
	}

	public Integer getIdPogBrz() {
		return idPogBrz;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="DANMSRP")
	public Date getDanMSRP() {
		return danMSRP;
	}

	public void setDanMSRP(Date danMSRP) {
		this.danMSRP = danMSRP;
	}
}
