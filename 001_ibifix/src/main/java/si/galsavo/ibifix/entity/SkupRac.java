/*
 * JPA entity for table SKUPRAC, keyed by a caller-assigned string of up to 10 characters, with a
 * one-character akt column; unlike its neighbours it maps strings without TrimmedChar.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

//SKUPRAC
@Entity
@Table(name="SKUPRAC")
public class SkupRac implements Serializable {
	private static final long serialVersionUID = 2407732671333650458L;
	private String skupRac;
	private String akt;

	@Id @Column(length = 10, nullable = false)
	public String getSkupRac() {
		return skupRac;
	}
	public void setSkupRac(String skupRac) {
		this.skupRac = skupRac;
	}
	@Column(length = 1)
	public String getAkt() {
		return akt;
	}
	public void setAkt(String akt) {
		this.akt = akt;
	}
}
