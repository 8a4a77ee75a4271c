/*
 * Composite key of a POSLI row, made of the columns DAN, SFKNG, TICKET, RACUN and POSEL, all
 * declared not nullable. It is embedded into PosliBase. Because equals and hashCode use the same
 * five values, two key objects with the same column values are interchangeable, as Hibernate
 * requires of composite identifiers. PosliBase reuses its toString.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.validator.NotNull;

@Embeddable
public class PosliPK implements Serializable {

	private static final long serialVersionUID = -2699554446781098607L;

	private Date dan;
	private String sfKng;
	private String ticket;
	private String racun;
	private String posel;

	/**
	 * No-argument constructor that JPA needs to build the key before filling its columns through
	 * the setters.
	 */
	public PosliPK() {

	}

	/**
	 * Only the date part of DAN belongs to the key, because TemporalType.DATE maps it to a DATE
	 * column.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DAN", nullable = false)
	@NotNull
	public Date getDan() {
		return dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}

	@Column(name = "SFKNG", nullable = false, length = 1)
	@NotNull
	public String getSfKng() {
		return sfKng;
	}

	public void setSfKng(String sfKng) {
		this.sfKng = sfKng;
	}

	@Column(name = "TICKET", nullable = false, length = 17)
	@NotNull
	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	@Column(name = "RACUN", nullable = false, length = 10)
	@NotNull
	public String getRacun() {
		return racun;
	}

	public void setRacun(String racun) {
		this.racun = racun;
	}

	@Column(name = "POSEL", nullable = false, length = 1)
	@NotNull
	public String getPosel() {
		return posel;
	}

	public void setPosel(String posel) {
		this.posel = posel;
	}

	/**
	 * Compares dan, sfKng, ticket, racun and posel with null-safe equality.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PosliPK)) {
			return false;
		}
		// The cast cannot fail after the instanceof test, which also accepts subclasses of
		// PosliPK.
		PosliPK castOther = (PosliPK) other;

		// Each field matches when both references are the same, which covers both being null, or
		// when both are non-null and equal. One null and one non-null value makes the keys
		// unequal.
		return ((this.getDan() == castOther.getDan()) || (this.getDan() != null
				&& castOther.getDan() != null && this.getDan().equals(castOther.getDan())))
				&& ((this.getSfKng() == castOther.getSfKng()) || (this.getSfKng() != null
						&& castOther.getSfKng() != null && this.getSfKng().equals(castOther.getSfKng())))
				&& ((this.getTicket() == castOther.getTicket()) || (this.getTicket() != null
						&& castOther.getTicket() != null && this.getTicket().equals(castOther.getTicket())))
				&& ((this.getRacun() == castOther.getRacun()) || (this.getRacun() != null
						&& castOther.getRacun() != null && this.getRacun().equals(castOther.getRacun())))
				&& ((this.getPosel() == castOther.getPosel()) || (this.getPosel() != null
						&& castOther.getPosel() != null && this.getPosel().equals(castOther.getPosel())));
	}

	/**
	 * Uses the same five fields as equals, so equal keys always get equal hash
	 * codes.
	 */
	public int hashCode() {
		// Classic 17/37 combination; a null field adds 0, e.g. all fields null gives 17*37^5.
		int result = 17;

		// The order of these steps matters: swapping two fields gives a different hash for the
		// same values, even though equals would not change.
		result = 37 * result + (getDan() == null ? 0 : this.getDan().hashCode());
		result = 37 * result + (getSfKng() == null ? 0 : this.getSfKng().hashCode());
		result = 37 * result + (getTicket() == null ? 0 : this.getTicket().hashCode());
		result = 37 * result + (getRacun() == null ? 0 : this.getRacun().hashCode());
		result = 37 * result + (getPosel() == null ? 0 : this.getPosel().hashCode());
		return result;
	}

	/**
	 * Lists all five fields, posel included.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("Posli ");
		str.append("(");
		// Fields are written in alphabetical order and read directly from the fields, not through
		// the getters that equals uses.
		str.append("dan=").append(this.dan).append(", ");
		str.append("posel=").append(this.posel).append(", ");
		str.append("racun=").append(this.racun).append(", ");
		str.append("sfKng=").append(this.sfKng).append(", ");
		str.append("ticket=").append(this.ticket).append(")");
		return str.toString();
	}
}
