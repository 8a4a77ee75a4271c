/*
 * JPA entity for table POO, keyed by the int idPoo, linking a Pog id to a code, a name, two dates
 * and an integer sfOsb. No property has @Column, so the column names come from the property names.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="POO")
public class Poo implements Serializable {

	private static final long serialVersionUID = -5859104174570951330L;

    private int idPoo;    
    private Integer idPog;    
    private String sfSpo;
    private String nzv;
    private Date danPog;
    private Date danPgk;
    private Integer sfOsb;

	/**
	 * The primitive key is 0 on a new instance, while idPog is an Integer and can be null.
	 */
	@Id
	public int getIdPoo() {
		return idPoo;
	}
	public void setIdPoo(int idPoo) {
		this.idPoo = idPoo;
	}
	public Integer getIdPog() {
		return idPog;
	}
	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}
	public String getSfSpo() {
		return sfSpo;
	}
	public void setSfSpo(String sfSpo) {
		this.sfSpo = sfSpo;
	}
	public String getNzv() {
		return nzv;
	}
	public void setNzv(String nzv) {
		this.nzv = nzv;
	}
	public Date getDanPog() {
		return danPog;
	}
	public void setDanPog(Date danPog) {
		this.danPog = danPog;
	}
	public Date getDanPgk() {
		return danPgk;
	}
	public void setDanPgk(Date danPgk) {
		this.danPgk = danPgk;
	}
	public Integer getSfOsb() {
		return sfOsb;
	}
	public void setSfOsb(Integer sfOsb) {
		this.sfOsb = sfOsb;
	}
}
