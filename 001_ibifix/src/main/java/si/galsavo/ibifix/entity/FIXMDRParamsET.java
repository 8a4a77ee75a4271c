/*
 * Entity for table FIXMDRPARAMSET, where each row holds one entryType string under a key taken
 * from the sequence FIXMDRPARAMSET_PK_SEQ.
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
@Table(name = "FIXMDRPARAMSET")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FIXMDRParamsET implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer fixMDRParamsETId;
	private String entryType;
	
	/**
	 * allocationSize 1 means each new row fetches its own value from the sequence rather than
	 * drawing on a cached block.
	 */
	@Id
	@GeneratedValue(generator = "fixMDRParamsETIdGenerator")
	@SequenceGenerator(name="fixMDRParamsETIdGenerator", sequenceName="FIXMDRPARAMSET_PK_SEQ", allocationSize=1)
	public Integer getFixMDRParamsETId() {
		return fixMDRParamsETId;
	}
	
	public void setFixMDRParamsETId(Integer fixMDRParamsETId) {
		this.fixMDRParamsETId = fixMDRParamsETId;
	}
	
	@Type(type="TrimmedChar")
	public String getEntryType() {
		return entryType;
	}
	
	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}
	
	
}
