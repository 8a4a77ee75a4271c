/*
 * Maps the OSB table to a JPA entity keyed by sfOsb, with nzv, ime and sfSos mapped by property
 * name.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "OSB")
public class Osb implements Serializable {
	private static final long serialVersionUID = -1702050650814083871L;

	private int sfOsb;
	private String nzv;
	private String ime;
	private String sfSos;
	
	/**
	 * No generator, so sfOsb must be set before persisting; as a primitive it is 0 on a new
	 * instance.
	 */
	@Id
	public int getSfOsb() {
		return sfOsb;
	}

	public void setSfOsb(int sfOsb) {
		this.sfOsb = sfOsb;
	}

	public String getNzv() {
		return nzv;
	}

	public void setNzv(String nzv) {
		this.nzv = nzv;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getSfSos() {
		return sfSos;
	}

	public void setSfSos(String sfSos) {
		this.sfSos = sfSos;
	}

}
