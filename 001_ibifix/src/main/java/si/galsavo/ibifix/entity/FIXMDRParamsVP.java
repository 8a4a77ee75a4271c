/*
 * Entity for table FIXMDRPARAMSVP, where each row holds one isin string under a key taken from the
 * sequence FIXMDRPARAMSVP_PK_SEQ.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXMDRPARAMSVP")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FIXMDRParamsVP implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer fixMDRParamsVPId;
	private String isin;
	
	/**
	 * The key is generated on insert, one sequence value per row because allocationSize is 1, so
	 * callers need not set fixMDRParamsVPId for a new row.
	 */
	@Id
	@GeneratedValue(generator = "fixMDRParamsVPIdGenerator")
	@SequenceGenerator(name="fixMDRParamsVPIdGenerator", sequenceName="FIXMDRPARAMSVP_PK_SEQ", allocationSize=1)
	public Integer getFixMDRParamsVPId() {
		return fixMDRParamsVPId;
	}
	
	public void setFixMDRParamsVPId(Integer fixMDRParamsVPId) {
		this.fixMDRParamsVPId = fixMDRParamsVPId;
	}
	
	@Type(type="TrimmedChar")
	public String getIsin() {
		return isin;
	}
	
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	
}
