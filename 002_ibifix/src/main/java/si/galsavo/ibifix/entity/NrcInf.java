/*
 * Maps rows of table NRCINF to a Hibernate entity with a sequence-generated integer key, an
 * integer idNrc and two string columns, ssf and sif, both handled by the TrimmedChar user type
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
@Table(name = "NRCINF")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class NrcInf implements Serializable {

	private static final long serialVersionUID = -1576080855712623347L;
	
	private Integer idNrcInf;
	private Integer idNrc;
    private String ssf;
    private String sif;
    
	public NrcInf() {
		super();
	}
		
	/**
	 * Each insert takes its key straight from NRCINF_PK_SEQ, because allocationSize 1 reserves no
	 * block of ids in memory.
	 */
	@Id @GeneratedValue(generator="idNrcInfGenerator")
	@SequenceGenerator(name = "idNrcInfGenerator", sequenceName = "NRCINF_PK_SEQ", allocationSize = 1)
	@Column(name = "IDNRCINF", unique = true, nullable = false, precision = 38, scale = 0)
	public Integer getIdNrcInf() {
		return this.idNrcInf;
	}

	public void setIdNrcInf(Integer idNrcInf) {
		this.idNrcInf = idNrcInf;
	}
	
	public Integer getIdNrc() {
		return this.idNrc;
	}

	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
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
