/*
 * Entity for table SIFTCJPGJ: an embedded SifTcjPgjPK key plus the single String akt.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SIFTCJPGJ")
public class SifTcjPgj implements Serializable {
	
	private static final long serialVersionUID = -2190577880844563459L;
	private SifTcjPgjPK id;
	private String akt;

	public String getAkt() {
		return akt;
	}
	public void setAkt(String akt) {
		this.akt = akt;
	}
	
	@EmbeddedId
	public SifTcjPgjPK getId() {
		return id;
	}
	public void setId(SifTcjPgjPK id) {
		this.id = id;
	}
	
}
