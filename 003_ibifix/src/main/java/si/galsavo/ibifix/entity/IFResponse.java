/*
 * Stores one response per IFRESPONSE row, tied by a plain int to an IFREQUEST id, with the raw
 * execution type, order status and reject reason codes, the message text and timestamps. The three
 * transient *Data getters turn these codes into "label (code)" text through ExecutionType,
 * OrderStatus and OrderRejectReason. No TrimmedChar type is registered here, so strings use the
 * default mapping.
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

import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderStatus;

@Entity
@Table(name="IFRESPONSE")
public class IFResponse implements Serializable {
	private static final long serialVersionUID = -5477575203744003814L;

	private int ifResponseId;
	/**
	 * A plain int column rather than a JPA relationship, so loading a response does not load its
	 * request.
	 */
	private int ifRequestId;
	private String execType;
	private String ordStatus;
	/**
	 * Boxed so that a row without a reject reason keeps NULL; getOrdRejReasonData checks for that
	 * before converting.
	 */
	private Integer ordRejReason;
	private String fixMsg;
	private Date responseTime;
	private String execTransType;
	private Integer idPsl;
	
	/**
	 * The key is drawn from IFRESPONSE_PK_SEQ one value per insert.
	 */
	@Id
    @GeneratedValue(generator="ifResponseIdGenerator") 
    @SequenceGenerator(name="ifResponseIdGenerator", sequenceName="IFRESPONSE_PK_SEQ", allocationSize=1)  
    @Column(name="IFRESPONSEID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public int getIfResponseId() {
		return ifResponseId;
	}
	public void setIfResponseId(int ifResponseId) {
		this.ifResponseId = ifResponseId;
	}
	
	public int getIfRequestId() {
		return ifRequestId;
	}
	public void setIfRequestId(int ifRequestId) {
		this.ifRequestId = ifRequestId;
	}

	public String getExecType() {
		return execType;
	}
	public void setExecType(String execType) {
		this.execType = execType;
	}

	public String getOrdStatus() {
		return ordStatus;
	}
	public void setOrdStatus(String ordStatus) {
		this.ordStatus = ordStatus;
	}
	
	public Integer getOrdRejReason() {
		return ordRejReason;
	}
	public void setOrdRejReason(Integer ordRejReason) {
		this.ordRejReason = ordRejReason;
	}
	
	@Column(length = 4000)
	public String getFixMsg() {
		return fixMsg;
	}
	public void setFixMsg(String fixMsg) {
		this.fixMsg = fixMsg;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}
	public Date getResponseTime() {
		return responseTime;
	}

	public String getExecTransType() {
		return execTransType;
	}
	public void setExecTransType(String execTransType) {
		this.execTransType = execTransType;
	}
	
	public Integer getIdPsl() {
		return idPsl;
	}
	public void setIdPsl(Integer idPsl) {
		this.idPsl = idPsl;
	}

	@Transient
	public String getExecTypeData() {
		return execType != null ?
				new StringBuilder(ExecutionType.fromString(execType).toString()).append(" (").append(execType).append(")").toString() : null;
	}

	/**
	 * Uses the same "label (code)" pattern as getExecTypeData, built through
	 * OrderStatus.fromString and returning null when ordStatus is null.
	 */
	@Transient
	public String getOrdStatusData() {
		return ordStatus != null ?
				new StringBuilder(OrderStatus.fromString(ordStatus).toString()).append(" (").append(ordStatus).append(")").toString() : null;
	}
	
	/**
	 * The null check comes first, so ordRejReason is unboxed for fromInt only when it has a value.
	 * Otherwise unboxing a null Integer would throw NullPointerException.
	 */
	@Transient
	public String getOrdRejReasonData() {
		return ordRejReason != null ?
				new StringBuilder(OrderRejectReason.fromInt(ordRejReason).toString()).append(" (").append(ordRejReason).append(")").toString() : null;
	}
}
