/*
 * Entity for table SFNRCTYP, keyed by the String sfNrcType, with four more String columns. No
 * @Column is given, so column names come from the property names.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "SFNRCTYP")
public class SfNrcType implements Serializable {
	
	private static final long serialVersionUID = 4019399685266177435L;
	private String sfNrcType;
	private String ibiType;
	private String nzv;
	private String targetSystem;
	private String xetraType;
	
	/**
	 * The String key has no generator; the caller must set it before the row is persisted.
	 */
	@Id
	public String getSfNrcType() {
		return sfNrcType;
	}
	public void setSfNrcType(String sfNrcType) {
		this.sfNrcType = sfNrcType;
	}
	
	public String getIbiType() {
		return ibiType;
	}
	public void setIbiType(String ibiType) {
		this.ibiType = ibiType;
	}
	
	public String getNzv() {
		return nzv;
	}
	public void setNzv(String nzv) {
		this.nzv = nzv;
	}
	
	public String getTargetSystem() {
		return targetSystem;
	}
	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
	}
	
	public String getXetraType() {
		return xetraType;
	}
	public void setXetraType(String xetraType) {
		this.xetraType = xetraType;
	}
	
}
