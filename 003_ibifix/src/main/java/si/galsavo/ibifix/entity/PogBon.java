/*
 * JPA entity for table POGBON, keyed by the int idPogBon, that ties a Pog id to a type code, an
 * integer sfBnt and a veljaOd date. No property has @Column, so every column name comes from the
 * property name under default naming.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="POGBON")
public class PogBon implements Serializable {

	private static final long serialVersionUID = -4760609954851204600L;

    private int idPogBon;    
    private Integer idPog;    
    private String sfType;
    private Integer sfBnt;
    private Date veljaOd;

	/**
	 * The primitive key is 0 on a new instance until it is set, while idPog is an Integer and can
	 * be null.
	 */
	@Id
	public int getIdPogBon() {
		return idPogBon;
	}
	public void setIdPogBon(int idPogBon) {
		this.idPogBon = idPogBon;
	}
	public Integer getIdPog() {
		return idPog;
	}
	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}
	public String getSfType() {
		return sfType;
	}
	public void setSfType(String sfType) {
		this.sfType = sfType;
	}
	public Integer getSfBnt() {
		return sfBnt;
	}
	public void setSfBnt(Integer sfBnt) {
		this.sfBnt = sfBnt;
	}
	public Date getVeljaOd() {
		return veljaOd;
	}
	public void setVeljaOd(Date veljaOd) {
		this.veljaOd = veljaOd;
	}
}
