/*
 * Entity for table CAKALNA_VRSTA_NRC, where each row pairs a cvId with an idNrc under its own key
 * cvNrcId. The named query findByIdNrc returns every row whose idNrc equals the bound idNrc
 * parameter.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "CAKALNA_VRSTA_NRC")
@NamedQueries(value = {
	@NamedQuery(name = "findByIdNrc", query = "select N from CakalnaVrstaNrc N where N.idNrc = :idNrc")
})
public class CakalnaVrstaNrc implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer cvNrcId;
	private Integer cvId;
	private Integer idNrc;

	// cvNrcId is not generated, so it must be set before persisting.
	@Id
	public Integer getCvNrcId() {
		return cvNrcId;
	}
	
	public void setCvNrcId(Integer cvNrcId) {
		this.cvNrcId = cvNrcId;
	}

	public Integer getCvId() {
		return cvId;
	}

	public void setCvId(Integer cvId) {
		this.cvId = cvId;
	}

	public Integer getIdNrc() {
		return idNrc;
	}

	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
	}
	
}
