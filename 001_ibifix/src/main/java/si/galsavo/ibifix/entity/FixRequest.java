/*
 * Maps the FIXREQUEST table as the root of a single-table hierarchy. Every subclass of FixRequest
 * stores its row in this one table, and Hibernate picks the Java class from the integer in
 * FIXREQUESTTYPEID. The root holds the fields all requests share: a sequence-generated id, a
 * request id, the user, a date, the message text and the REQFAILOVER flag. Subclasses add their
 * own nullable columns to the same table. getRequestType turns the stored type id into the
 * util-layer FixRequestType.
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

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXREQUEST")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "FIXREQUESTTYPEID", discriminatorType = DiscriminatorType.INTEGER)
public class FixRequest implements Serializable {
	
	private static final long serialVersionUID = 299859925414782668L;

	private int id;
	private int requestId;
	private int requestTypeId;
	private String usr;
	private Date requestTime;
	private String fixMessage;
	
	private String reqFailOver;

	/**
	 * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
	 * state through these getters and setters. With allocationSize 1, each insert draws exactly
	 * one value from FIXREQUEST_PK_SEQ instead of reserving a block of ids.
	 */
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
	 * TemporalType.DATE maps to a SQL DATE, so JPA handles only the date part of requestTime.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "REQUESTTIME", nullable = false)
	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	@Column(name = "FIXMESSAGE")
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}
	
	/**
	 * Not a column; it converts requestTypeId through the util-package FixRequestType. The fully
	 * qualified name avoids the clash with the entity FixRequestType in this package.
	 */
	@Transient
	public si.galsavo.ibifix.util.FixRequestType getRequestType() {
		return si.galsavo.ibifix.util.FixRequestType.fromId(requestTypeId);
	}
	
	@Column(name = "REQFAILOVER", length = 1)
	public String getReqFailOver() {
		return reqFailOver;
	}

	public void setReqFailOver(String reqFailOver) {
		this.reqFailOver = reqFailOver;
	}
	
	/**
	 * When IRMEntityListener handles a request, this id and requestId text is what it logs.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("FixRequest (id=").append(id)
				.append(", requestId=").append(requestId).append(")").toString();
	}
}
