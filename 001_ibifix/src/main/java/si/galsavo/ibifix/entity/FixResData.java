/*
 * Maps FIXRESDATA, which stores response data: the message text and its date, plus optional fields
 * for execution type, order status, order id, trading status, free text, last price, list result
 * and cancel reject reason. Rows take their ids from FIXRESDATA_PK_SEQ. A FixResponse row ties
 * each one to a FixRequest by recording both ids. getRequestType turns the stored request type id
 * into the util-layer FixRequestType.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "FIXRESDATA")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixResData implements Serializable {

	private static final long serialVersionUID = 2068422954653740964L;
	
	private int fixResDataId;
	private int fixRequestTypeId;
	private Date responseTime;
	private String fixMessage;
	private String executionType;
	private String orderStatus;
	private String fixOrderId;
	/**
	 * The optional numeric fields use Integer and BigDecimal, so a missing value stays null and is
	 * stored as NULL. The primitive int fields above read as 0 until they are set.
	 */
	private Integer secTradingStatus;
	private String text;
	private BigDecimal lastPrice;
	private Integer secListRequestResult;
	private Integer cancelRejectReason;

	/**
	 * With allocationSize 1, one sequence value is fetched for each insert.
	 */
	@Id
	@GeneratedValue(generator = "fixResDataIdGenerator")
    @SequenceGenerator(name = "fixResDataIdGenerator", sequenceName = "FIXRESDATA_PK_SEQ", allocationSize = 1)
	@Column(name = "FIXRESDATAID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixResDataId() {
		return fixResDataId;
	}

	public void setFixResDataId(int fixResDataId) {
		this.fixResDataId = fixResDataId;
	}
	
	/**
	 * This is a plain writable column here, unlike in FixRequest, where the same column name is
	 * the read-only discriminator. The caller must set it, or 0 is stored.
	 */
	@Column(name = "FIXREQUESTTYPEID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixRequestTypeId() {
		return fixRequestTypeId;
	}

	public void setFixRequestTypeId(int fixRequestTypeId) {
		this.fixRequestTypeId = fixRequestTypeId;
	}

	/**
	 * TemporalType.DATE maps to a SQL DATE, so JPA handles only the date part of responseTime.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "RESPONSETIME", nullable = false)
	@NotNull
	public Date getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}

	/**
	 * nullable=false declares the column NOT NULL, so the message text must be set before
	 * persisting.
	 */
	@Column(name = "FIXMESSAGE", nullable = false)
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

	/**
	 * This is a nullable one-character code passed through the TrimmedChar user type; ORDERSTATUS
	 * below is mapped the same way.
	 */
	@Column(name = "EXECUTIONTYPE", length = 1)
	@Type(type = "TrimmedChar")
	public String getExecutionType() {
		return executionType;
	}

	public void setExecutionType(String executionType) {
		this.executionType = executionType;
	}

	@Column(name = "ORDERSTATUS", length = 1)
	@Type(type = "TrimmedChar")
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Column(name = "FIXORDERID", length = 30)
	@Type(type = "TrimmedChar")
	public String getFixOrderId() {
		return fixOrderId;
	}

	public void setFixOrderId(String fixOrderId) {
		this.fixOrderId = fixOrderId;
	}

	@Column(name = "SECTRADINGSTATUS", precision = 22, scale = 0)
	public Integer getSecTradingStatus() {
		return secTradingStatus;
	}

	public void setSecTradingStatus(Integer secTradingStatus) {
		this.secTradingStatus = secTradingStatus;
	}
	
	@Column(name = "TEXT", length = 250)
	@Type(type = "TrimmedChar")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Column(name = "LASTPRICE", precision = 126, scale = 0)
	public BigDecimal getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(BigDecimal lastPrice) {
		this.lastPrice = lastPrice;
	}

	@Column(name = "SECLISTREQUESTRESULT", precision = 22, scale = 0)
	public Integer getSecListRequestResult() {
		return secListRequestResult;
	}

	public void setSecListRequestResult(Integer secListRequestResult) {
		this.secListRequestResult = secListRequestResult;
	}

	@Column(name = "CANCELREJECTREASON", precision = 22, scale = 0)
	public Integer getCancelRejectReason() {
		return cancelRejectReason;
	}

	public void setCancelRejectReason(Integer cancelRejectReason) {
		this.cancelRejectReason = cancelRejectReason;
	}

	/**
	 * Not persisted; it looks up the util-layer FixRequestType for fixRequestTypeId on each call.
	 */
	@Transient
	public si.galsavo.ibifix.util.FixRequestType getRequestType() {
		return si.galsavo.ibifix.util.FixRequestType.fromId(fixRequestTypeId);
	}
	
	/**
	 * Only the id is included; this is the text IRMEntityListener logs when it handles this
	 * entity.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("FixResData (fixResDataId=").append(fixResDataId)
				.append(")").toString();
	}
}
