/*
 * Maps rows of table PSLINF to a Hibernate entity with a sequence-generated integer key, an
 * integer idPsl and two string columns, ssf and sif, both handled by the TrimmedChar user type
 * registered on the class. The mapping annotations sit on the getters, so Hibernate uses property
 * access and reads and fills instances through these accessors.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "PSLINF")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class PslInf implements Serializable {

	private static final long serialVersionUID = -1576080855712623347L;
	
	private Integer idPslInf;
	private Integer idPsl;
    private String ssf;
    private String sif;
    
	public PslInf() {
		super();
	}
		
	/**
	 * Each insert takes its key straight from PSLINF_PK_SEQ, because allocationSize 1 reserves no
	 * block of ids in memory.
	 */
	@Id @GeneratedValue(generator="idPslInfGenerator")
	@SequenceGenerator(name = "idPslInfGenerator", sequenceName = "PSLINF_PK_SEQ", allocationSize = 1)
	@Column(name = "IDPSLINF", unique = true, nullable = false, precision = 38, scale = 0)
	public Integer getIdPslInf() {
		return this.idPslInf;
	}

	public void setIdPslInf(Integer idPslInf) {
		this.idPslInf = idPslInf;
	}
	
	public Integer getIdPsl() {
		return this.idPsl;
	}

	public void setIdPsl(Integer idPsl) {
		this.idPsl = idPsl;
	}
	
	@Column(name = "SSF", length = 10)
	@Type(type = "TrimmedChar")
	public String getSsf() {
		return this.ssf;
	}

	public void setSsf(String ssf) {
		this.ssf = ssf;
	}
	
	@Type(type = "TrimmedChar")
	public String getSif() {
		return this.sif;
	}

	public void setSif(String sif) {
		this.sif = sif;
	}

}
