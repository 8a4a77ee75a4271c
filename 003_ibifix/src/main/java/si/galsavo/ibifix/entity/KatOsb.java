/*
 * Maps table KATOSB to a bean with a primitive int key and nullable wrapper and String columns. No
 * @Column is given, so each column name comes from its getter's property name. JPA needs the
 * no-argument constructor to create instances before filling them through the setters.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="KATOSB")
public class KatOsb implements Serializable {

	private static final long serialVersionUID = -9168352644531618980L;
	
	private int katOsbId;
	/**
	 * A primitive int cannot hold null, so a NULL in this column makes loading the row fail; idPog
	 * uses Integer to allow it.
	 */
	private int sfOsb;
	private Integer idPog;
	private String sfCfi;
	private String sfPro;
	private String sfPri;
	private Date danOd;
	private Date danDo;
	
	public KatOsb() {
		super();
	}

	@Id
	public int getKatOsbId() {
		return katOsbId;
	}

	public void setKatOsbId(int katOsbId) {
		this.katOsbId = katOsbId;
	}

	public int getSfOsb() {
		return sfOsb;
	}

	public void setSfOsb(int sfOsb) {
		this.sfOsb = sfOsb;
	}

	public Integer getIdPog() {
		return idPog;
	}

	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}

	public String getSfCfi() {
		return sfCfi;
	}

	public void setSfCfi(String sfCfi) {
		this.sfCfi = sfCfi;
	}

	public String getSfPro() {
		return sfPro;
	}

	public void setSfPro(String sfPro) {
		this.sfPro = sfPro;
	}

	public String getSfPri() {
		return sfPri;
	}

	public void setSfPri(String sfPri) {
		this.sfPri = sfPri;
	}

	public Date getDanOd() {
		return danOd;
	}

	public void setDanOd(Date danOd) {
		this.danOd = danOd;
	}

	public Date getDanDo() {
		return danDo;
	}

	public void setDanDo(Date danDo) {
		this.danDo = danDo;
	}
}
