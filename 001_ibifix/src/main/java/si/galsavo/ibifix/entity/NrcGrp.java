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
@Table(name="NRCGRP")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class NrcGrp implements Serializable {
	
	private static final long serialVersionUID = -5070418124080294046L;
	
	private int idNrcGrp;
    
    private String clOID;
    
    private String orgClOID;
    
    private String sfFixSt;
    
    private String fixMessage;

    /**
     * Primitive int id: an instance never given a key carries 0. Precision 38 applies only to
     * generated DDL.
     */
    @Id
    @Column(name = "IDNRCGRP", unique = true, nullable = false, precision = 38, scale = 0)
    public int getIdNrcGrp() {
        return idNrcGrp;
    }

    public void setIdNrcGrp(int idNrcGrp) {
        this.idNrcGrp = idNrcGrp;
    }

    @Column(name = "CLOID", length = 15)
	@Type(type = "TrimmedChar")
    public String getClOID() {
        return clOID;
    }

    public void setClOID(String clOID) {
        this.clOID = clOID;
    }

    @Column(name = "ORGCLOID", length = 15)
	@Type(type = "TrimmedChar")
    public String getOrgClOID() {
		return orgClOID;
	}

	public void setOrgClOID(String orgClOID) {
		this.orgClOID = orgClOID;
	}

	/**
	 * Length 20 here, unlike the one-character SFFIXST of NrcBase.
	 */
	@Column(name = "SFFIXST", length = 20)
	@Type(type = "TrimmedChar")
	public String getSfFixSt() {
        return sfFixSt;
    }

    public void setSfFixSt(String sfFixSt) {
        this.sfFixSt = sfFixSt;
    }
    
    @Column(name = "FIX_MESSAGE", length = 100)
    @Type(type = "TrimmedChar")
    public String getFixMessage() {
        return fixMessage;
    }

    public void setFixMessage(String fixMessage) {
        this.fixMessage = fixMessage;
    }

    
    /**
     * Outputs e.g. "NrcGrp (idNrcGrp=3)" and leaves every other field out.
     */
    @Override
    public String toString(){
        return new StringBuilder("NrcGrp (idNrcGrp=").append(idNrcGrp)
        		.append(")").toString();
    }
}
