/*
 * Maps one row of table BRK as a JPA entity keyed by SFBRK. The mapping annotations sit on the
 * getters, so JPA reads and writes state through the accessors. Besides the key, only KRTBIS names
 * its column and uses the TrimmedChar Hibernate type registered on the class; nzv, datVelLicence
 * and sfOsb map to default columns named after their properties.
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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "BRK")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Brk implements Serializable {

	private static final long serialVersionUID = -1576080855712623347L;

	private Integer sfBrk;
	private String krtBis;
	private String nzv;
	private Date datVelLicence;
	private Integer sfOsb;

	/**
	 * No generator is declared, so the caller must set the key before persisting. Precision 38 and
	 * scale 0 only shape generated DDL; the Integer property still holds at most 2,147,483,647.
	 */
	@Id
	@Column(name = "SFBRK", unique = true, nullable = false, precision = 38, scale = 0)
	public Integer getSfBrk() {
		return sfBrk;
	}
	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}

	@Column(name = "KRTBIS", length = 10)
	@Type(type = "TrimmedChar")
	public String getKrtBis() {
		return krtBis;
	}
	public void setKrtBis(String krtBis) {
		this.krtBis = krtBis;
	}

	public String getNzv() {
		return nzv;
	}
	public void setNzv(String nzv) {
		this.nzv = nzv;
	}


	/**
	 * Bound as an SQL DATE, so only the calendar day is meant to persist. The getter hands out the
	 * stored Date itself, so changing it changes the entity.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDatVelLicence() {
		return datVelLicence;
	}
	public void setDatVelLicence(Date dateVelLicence) {
		this.datVelLicence = dateVelLicence;
	}
	public Integer getSfOsb() {
		return sfOsb;
	}
	public void setSfOsb(Integer sfOsb) {
		this.sfOsb = sfOsb;
	}

}
