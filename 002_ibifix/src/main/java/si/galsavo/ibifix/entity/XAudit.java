/*
 * Maps table XAUDIT to an entity with a sequence-generated int key, a required timestamp, a user
 * string through TrimmedChar, and nullable columns for an HTTP status, a message and submission id
 * and status values. An extra empty flag is marked @Transient, so it lives only on the object and
 * is never stored or loaded.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "XAUDIT")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class XAudit implements Serializable {
	private static final long serialVersionUID = 5675930576786018056L;
	
	/**
	 * The key starts at 0 until Hibernate assigns an XAUDIT_PK_SEQ value on insert; with
	 * allocationSize 1, each value is taken straight from the sequence.
	 */
	private int xAuditId = 0;
	private Date dt;
	private String usr;
	private Integer httpStatus;
	private String msg;
	private Integer submissionId;
	private Integer submissionStatusId;
	private String submissionStatus;
	
	/**
	 * Defaults to false on every new instance and changes only through setEmpty.
	 */
	private boolean empty = false;
	
	public XAudit() {
		super();
	}
	
	@Id
	@GeneratedValue(generator = "xAuditIdGenerator")
	@SequenceGenerator(name = "xAuditIdGenerator", sequenceName = "XAUDIT_PK_SEQ", allocationSize = 1)
    @Column(name = "XAUDITID", unique = true, nullable = false, precision = 22, scale = 0)
    @NotNull
	public int getxAuditId() {
		return xAuditId;
	}

	public void setxAuditId(int xAuditId) {
		this.xAuditId = xAuditId;
	}
	
	/**
	 * DT is non-nullable in the mapping, so dt must be set before saving; TIMESTAMP keeps both the
	 * date and the time.
	 */
	@Column(name = "DT", nullable = false)
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
	public Date getDt() {
		return dt;
	}
	
	public void setDt(Date dt) {
		this.dt = dt;
	}
	
	@Column(name = "USR")
	@Type(type = "TrimmedChar")
	public String getUsr() {
		return usr;
	}
	
	public void setUsr(String usr) {
		this.usr = usr;
	}
	
	public Integer getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(Integer httpStatus) {
		this.httpStatus = httpStatus;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public Integer getSubmissionId() {
		return submissionId;
	}
	
	public void setSubmissionId(Integer submissionId) {
		this.submissionId = submissionId;
	}

	public Integer getSubmissionStatusId() {
		return submissionStatusId;
	}

	public void setSubmissionStatusId(Integer submissionStatusId) {
		this.submissionStatusId = submissionStatusId;
	}
	
	public String getSubmissionStatus() {
		return submissionStatus;
	}

	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}
	
	@Transient
	public boolean isEmpty() {
		return empty;
	}
	
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
}
