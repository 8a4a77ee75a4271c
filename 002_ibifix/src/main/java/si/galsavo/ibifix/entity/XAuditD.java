/*
 * Maps table XAUDITD to an entity whose int key comes from XAUDITD_PK_SEQ. Each row also holds an
 * integer xAuditId column and two TrimmedChar string columns, tip and line, whose names come from
 * default property naming.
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
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "XAUDITD")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class XAuditD implements Serializable {
	private static final long serialVersionUID = 8763685670044609514L;
	
	private int xAuditDId = 0;
	/**
	 * The value is held as an Integer but set and returned as an int, so setXAuditId must run
	 * before getXAuditId; unboxing the initial null throws NullPointerException.
	 */
	private Integer xAuditId;
	private String tip;
	private String line;
	
	public XAuditD() {
		super();
	}
	
	/**
	 * As in the other entities, allocationSize 1 takes each key straight from the sequence, with
	 * no ids cached in memory.
	 */
	@Id
	@GeneratedValue(generator = "xAuditDIdGenerator")
	@SequenceGenerator(name = "xAuditDIdGenerator", sequenceName = "XAUDITD_PK_SEQ", allocationSize = 1)
    @Column(name = "XAUDITDID", unique = true, nullable = false, precision = 22, scale = 0)
    @NotNull
	public int getXAuditDId() {
		return xAuditDId;
	}

	public void setXAuditDId(int xAuditDId) {
		this.xAuditDId = xAuditDId;
	}
	
    @NotNull
	public int getXAuditId() {
		return xAuditId;
	}
	
	public void setXAuditId(int xAuditId) {
		this.xAuditId = xAuditId;
	}
	
	@Type(type = "TrimmedChar")
	public String getTip() {
		return tip;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}
	
	@Type(type = "TrimmedChar")
	public String getLine() {
		return line;
	}
	
	public void setLine(String line) {
		this.line = line;
	}
	
}
