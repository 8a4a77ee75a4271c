/*
 * Maps rows of table BRK to a serializable JPA entity keyed by SFBRK, with one more string column
 * converted through the TrimmedChar type. Because @Id sits on a getter, Hibernate reads the
 * mapping from the getters and fills state through the setters.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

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

	public Brk() {
	}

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
}
