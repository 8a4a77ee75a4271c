/*
 * Composite primary key embedded in PosliBase. A trade row is identified by a date, a
 * one-character sfKng code, a ticket, a racun string and a one-character posel code, and every one
 * of them is declared as a non-null column. equals and hashCode cover exactly these five values,
 * which Hibernate relies on to match keys within a session and in hashed collections.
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
public class PosliPK implements Serializable{
	
	private static final long serialVersionUID = -2699554446781098607L;
	
	/**
	 * With TemporalType.DATE only the day is stored, but in memory Date.equals compares
	 * milliseconds. Two dan values on the same day with different times are therefore unequal
	 * until they have been stored and read back.
	 */
	private Date dan;
	private String sfKng;
	private String ticket;
	private String racun;
	private String posel;
	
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
	 * Compares dan, sfKng, ticket, racun and posel.
	 */
	@Override
	public boolean equals(Object other) {
		// The identity, null and instanceof checks run before any field is read. Because of
		// instanceof, a subclass instance can compare equal to a PosliPK.
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (!(other instanceof PosliPK)) {
			return false;
		}
		PosliPK castOther = (PosliPK) other;
		// Each field check passes when both references are the same object, including both null.
		// Otherwise it fails if either side is null or equals returns false. For example, dan null
		// on both sides passes, but null on one side only returns false.
		if (this.getDan() != castOther.getDan()
				&& (this.getDan() == null || castOther.getDan() == null || !this.getDan().equals(castOther.getDan()))) {
			return false;
		}
		if (this.getSfKng() != castOther.getSfKng()
				&& (this.getSfKng() == null || castOther.getSfKng() == null || !this.getSfKng().equals(castOther.getSfKng()))) {
			return false;
		}
		if (this.getTicket() != castOther.getTicket()
				&& (this.getTicket() == null || castOther.getTicket() == null || !this.getTicket().equals(castOther.getTicket()))) {
			return false;
		}
		if (this.getRacun() != castOther.getRacun()
				&& (this.getRacun() == null || castOther.getRacun() == null || !this.getRacun().equals(castOther.getRacun()))) {
			return false;
		}
		if (this.getPosel() != castOther.getPosel()
				&& (this.getPosel() == null || castOther.getPosel() == null || !this.getPosel().equals(castOther.getPosel()))) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Uses the same five fields as equals, which keeps hashCode
		// consistent with equals; null fields add 0.
		int result = 17;
		result = 37 * result + (getDan() == null ? 0 : this.getDan().hashCode());
		result = 37 * result + (getSfKng() == null ? 0 : this.getSfKng().hashCode());
		result = 37 * result + (getTicket() == null ? 0 : this.getTicket().hashCode());
		result = 37 * result + (getRacun() == null ? 0 : this.getRacun().hashCode());
		result = 37 * result + (getPosel() == null ? 0 : this.getPosel().hashCode());
		return result;
	}
	
}
