/*
 * Entity mapped to table CAKALNA_VRSTA: an Integer key cvId plus the string columns obdelano and
 * singleNrc, all reached through getter-based property access.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CAKALNA_VRSTA")
public class CakalnaVrsta implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer cvId;
	private String obdelano;
	private String singleNrc;
	
	@Id
	public Integer getCvId() {
		return cvId;
	}
	
	public void setCvId(Integer cvId) {
		this.cvId = cvId;
	}

	public String getObdelano() {
		return obdelano;
	}

	public void setObdelano(String obdelano) {
		this.obdelano = obdelano;
	}
	
	public String getSingleNrc() {
		return singleNrc;
	}
	
	public void setSingleNrc(String singleNrc) {
		this.singleNrc = singleNrc;
	}
	
}
