/*
 * Maps rows of table FIXREQUEST, which holds requests of several kinds in one table under
 * single-table inheritance, told apart by the integer column FIXREQUESTTYPEID. The same column is
 * exposed read-only as requestTypeId. getRequestType turns that number into a FixRequestType. The
 * key comes from a sequence on insert, and print writes one line of the main columns to the debug
 * log.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXREQUEST")
@TypeDef(
		name="TrimmedChar",
		typeClass = TrimmedChar.class
)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "FIXREQUESTTYPEID",discriminatorType = DiscriminatorType.INTEGER)	
public class FixRequest implements Serializable {
	private static final long serialVersionUID = 299859925414782668L;

	private int id;
	private int requestId;
	private int requestTypeId;
	private String usr;
	private Date requestTime;
	private String fixMessage;

	private String reqFailOver;

	@Id
	@GeneratedValue(generator = "fixRequestIdGenerator")
	@SequenceGenerator(name = "fixRequestIdGenerator", sequenceName = "FIXREQUEST_PK_SEQ", allocationSize = 1)	
	@Column(name = "FIXREQUESTID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name = "REQUESTID", nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * Shares the discriminator column, so insertable and updatable are false: Hibernate writes the
	 * value from the concrete entity's discriminator. A value passed to setRequestTypeId stays in
	 * memory only.
	 */
	@Column(name = "FIXREQUESTTYPEID", nullable = false, precision = 22, scale = 0, insertable = false, updatable = false)
	@NotNull
	public int getRequestTypeId() {
		return requestTypeId;
	}

	public void setRequestTypeId(int requestTypeId) {
		this.requestTypeId = requestTypeId;
	}

	@Column(name = "USR", nullable = false, length = 20)
	@Type(type = "TrimmedChar")
	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date of REQUESTTIME; the time of day is dropped on
	 * save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "REQUESTTIME", nullable = false)
	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}
	@Column(name = "FIXMESSAGE", length = 4000)
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}
	@Transient
	public FixRequestType getRequestType(){
		return FixRequestType.fromId(requestTypeId);
	}
	/**
	 * The one-character REQFAILOVER value is persisted but left out of print.
	 */
	@Column(name = "REQFAILOVER", length = 1)
	public String getReqFailOver() {
		return reqFailOver;
	}

	public void setReqFailOver(String reqFailOver) {
		this.reqFailOver = reqFailOver;
	}
	/**
	 * Appends values in the order of the header's column list. requestTime must be set, because
	 * its toString is called directly, while a null user or message just prints as null.
	 */
	public void print(){
		StringBuilder sb = new StringBuilder();
		sb.append("FIXREQUEST (FIXREQUESTID,REQUESTID,FIXREQUESTTYPEID,USR,FIXMESSAGE,REQUESTTIME) (");
		sb.append(this.getId()).append(",");
		sb.append(this.getRequestId()).append(",");
		sb.append(this.getRequestTypeId()).append(",");
		sb.append(this.getUsr()).append(",");
		sb.append(this.getFixMessage()).append(",");
		sb.append(this.getRequestTime().toString()).append(")");
		IrmDebug.log(sb.toString());
	}
}
