/*
 * Maps a row of NRCGRP to a JPA entity through getter annotations. It carries the same CLOID,
 * ORGCLOID, SFFIXST and FIX_MESSAGE column names as NRC, each read through the TrimmedChar type.
 * The key has no generator, so callers must set idNrcGrp before persisting; as a primitive int it
 * is 0 until then.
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
@Table(name = "NRCGRP")
@TypeDef(name = "TrimmedChar",typeClass = TrimmedChar.class)
public class NrcGrp implements Serializable {
	private static final long serialVersionUID = -5070418124080294046L;

	private int idNrcGrp;
	
	private String clOID;
	private String orgClOID;
	private String sfFixSt;
	private String fixMessage;

	/**
	 * Precision 38 only shapes generated DDL.
	 */
	@Id
	@Column(name = "IDNRCGRP", unique = true, nullable = false, precision = 38, scale = 0)
	public int getIdNrcGrp() {
		return idNrcGrp;
	}

	public void setIdNrcGrp(int idNrcGrp) {
		this.idNrcGrp = idNrcGrp;
	}
	
	@Column(name = "CLOID", length=15)
	@Type(type="TrimmedChar")
	public String getClOID() {
		return clOID;
	}

	public void setClOID(String clOID) {
		this.clOID = clOID;
	}

	@Column(name = "ORGCLOID", length=15)
	@Type(type="TrimmedChar")
	public String getOrgClOID() {
		return orgClOID;
	}

	public void setOrgClOID(String orgClOID) {
		this.orgClOID = orgClOID;
	}

	/**
	 * SFFIXST allows 20 characters here, while the NRC mapping of the same column name allows 1.
	 */
	@Column(name="SFFIXST", length=20)
	@Type(type="TrimmedChar")
	public String getSfFixSt() {
		return sfFixSt;
	}

	public void setSfFixSt(String sfFixSt) {
		this.sfFixSt = sfFixSt;
	}

	@Column(name = "FIX_MESSAGE", length=100)
	@Type(type="TrimmedChar")
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

}
