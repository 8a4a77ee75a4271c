/*
 * Maps IFUSR rows holding an id, sfBrk, sfOsb and three strings (usr, gsl, akt), with columns
 * named after the properties. The key has no generator, so the caller assigns it.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="IFUSR")
public class IfUsr implements Serializable {
	private static final long serialVersionUID = -5509442785643266372L;

	private int ifUsrId;
	private int sfBrk;
	/**
	 * Boxed unlike sfBrk, so sfOsb can be stored as NULL while sfBrk always has a number.
	 */
	private Integer sfOsb;
	private String usr;
	private String gsl;
	private String akt;
	
	/**
	 * The id is set manually; two rows given the same value collide on the key.
	 */
	@Id
	public int getIfUsrId() {
		return ifUsrId;
	}
	public void setIfUsrId(int ifUsrId) {
		this.ifUsrId = ifUsrId;
	}
	
	public int getSfBrk() {
		return sfBrk;
	}
	public void setSfBrk(int sfBrk) {
		this.sfBrk = sfBrk;
	}
	
	public Integer getSfOsb() {
		return sfOsb;
	}
	public void setSfOsb(Integer sfOsb) {
		this.sfOsb = sfOsb;
	}
	
	public String getUsr() {
		return usr;
	}
	public void setUsr(String usr) {
		this.usr = usr;
	}
	
	public String getGsl() {
		return gsl;
	}
	public void setGsl(String gsl) {
		this.gsl = gsl;
	}
	
	public String getAkt() {
		return akt;
	}
	public void setAkt(String akt) {
		this.akt = akt;
	}
	
}
