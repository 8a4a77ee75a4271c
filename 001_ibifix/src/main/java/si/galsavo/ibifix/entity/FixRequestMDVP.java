/*
 * Entity for table FIXREQUESTMDVP, where each row attaches one isin string to a request through
 * the Integer fixRequestId. The isin column uses the TrimmedChar type registered on the class.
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
@Table(name = "FIXREQUESTMDVP")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixRequestMDVP implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer fixRequestMDVPId;
	private Integer fixRequestId;
	private String isin;
	
	/**
	 * The key comes from FIXREQUESTMDVP_PK_SEQ, one value per insert since allocationSize is 1.
	 */
	@Id
	@GeneratedValue(generator = "fixRequestMDVPIdGenerator")
	@SequenceGenerator(name="fixRequestMDVPIdGenerator", sequenceName="FIXREQUESTMDVP_PK_SEQ", allocationSize=1)
	public Integer getFixRequestMDVPId() {
		return fixRequestMDVPId;
	}
	
	public void setFixRequestMDVPId(Integer fixRequestMDVPId) {
		this.fixRequestMDVPId = fixRequestMDVPId;
	}
	
	/**
	 * fixRequestId is a bare Integer column, so the link to a request is kept by the caller, not
	 * by JPA.
	 */
	public Integer getFixRequestId() {
		return fixRequestId;
	}
	
	public void setFixRequestId(Integer fixRequestId) {
		this.fixRequestId = fixRequestId;
	}
	
	@Type(type="TrimmedChar")
	public String getIsin() {
		return isin;
	}
	
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	
}
