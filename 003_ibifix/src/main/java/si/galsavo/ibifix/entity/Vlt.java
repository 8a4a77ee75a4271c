/*
 * Maps the VLT table as a JPA entity keyed by the String sfVlt, with krt as its only other column;
 * @Id on the getter selects property access.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "VLT")
public class Vlt implements Serializable {

	private static final long serialVersionUID = 3366457019818698154L;

	private String sfVlt;
	private String krt;
	
	@Id
	public String getSfVlt() {
		return sfVlt;
	}
	public void setSfVlt(String sfVlt) {
		this.sfVlt = sfVlt;
	}
	public String getKrt() {
		return krt;
	}
	public void setKrt(String krt) {
		this.krt = krt;
	}
	
}
