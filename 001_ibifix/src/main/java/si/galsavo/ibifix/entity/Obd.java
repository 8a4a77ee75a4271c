/*
 * JPA entity for table OBD holding an integer key, an sfDjv string and a date dan; because @Id
 * sits on the getter, the provider reads and writes every column through these accessors.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "OBD")
public class Obd implements Serializable {

	private static final long serialVersionUID = 8845491594076635919L;

	private int idObd;
	private String sfDjv;
	private Date dan;

	@Id
	public int getIdObd() {
		return idObd;
	}

	public void setIdObd(int idObd) {
		this.idObd = idObd;
	}

	public String getSfDjv() {
		return sfDjv;
	}

	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}

	public Date getDan() {
		return dan;
	}

	public void setDan(Date dan) {
		this.dan = dan;
	}
}
