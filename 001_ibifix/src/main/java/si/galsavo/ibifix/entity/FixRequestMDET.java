/*
 * Entity for table FIXREQUESTMDET, where each row attaches one entryType string to a request
 * identified by fixRequestId. The key comes from the sequence FIXREQUESTMDET_PK_SEQ, and entryType
 * uses the TrimmedChar type registered on the class.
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
@Table(name = "FIXREQUESTMDET")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixRequestMDET implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer fixRequestMDETId;
	private Integer fixRequestId;
	private String entryType;
	
	/**
	 * One sequence value is fetched per insert because allocationSize is 1, and the id is assigned
	 * on persist.
	 */
	@Id
	@GeneratedValue(generator = "fixRequestMDETIdGenerator")
	@SequenceGenerator(name="fixRequestMDETIdGenerator", sequenceName="FIXREQUESTMDET_PK_SEQ", allocationSize=1)
	public Integer getFixRequestMDETId() {
		return fixRequestMDETId;
	}
	
	public void setFixRequestMDETId(Integer fixRequestMDETId) {
		this.fixRequestMDETId = fixRequestMDETId;
	}
	
	/**
	 * fixRequestId is a bare Integer, not a mapped relation, so the caller must set it and JPA
	 * does not resolve it to a request.
	 */
	public Integer getFixRequestId() {
		return fixRequestId;
	}
	
	public void setFixRequestId(Integer fixRequestId) {
		this.fixRequestId = fixRequestId;
	}
	
	@Type(type="TrimmedChar")
	public String getEntryType() {
		return entryType;
	}
	
	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}
	
	
}
