/*
 * Maps one row of table FIXRESDATA, a stored response whose key comes from its own sequence. Its
 * FIXREQUESTTYPEID is an ordinary writable column, unlike in FixRequest. Most columns are optional
 * values kept beside the full message text, and the short text columns go through the TrimmedChar
 * Hibernate type. getRequestType converts the type number with FixRequestType.fromId. print logs
 * one line with the mapped columns except the two trade-request fields.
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

import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXRESDATA")
@TypeDef(
		name="TrimmedChar",
		typeClass = TrimmedChar.class
)
public class FixResData implements Serializable {
	private static final long serialVersionUID = 2068422954653740964L;

	private int fixResDataId;
	private int fixRequestTypeId;
	private Date responseTime;
	private String fixMessage;
	private String executionType;
	private String orderStatus;
	private String fixOrderId;
	private Integer secTradingStatus;
	private String text;
	private BigDecimal lastPrice;
	private Integer secListRequestResult;
	private Integer cancelRejectReason;
	private Integer tradeReqResult;
	private Integer tradeReqStatus;

	/**
	 * allocationSize = 1 draws one value from FIXRESDATA_PK_SEQ per insert, so ids follow the
	 * sequence with no blocks held in memory.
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
	 * The type of the response (FixRequestType id); many rows share one.
	 */
	@Column(name = "FIXREQUESTTYPEID", nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixRequestTypeId() {
		return fixRequestTypeId;
	}

	public void setFixRequestTypeId(int fixRequestTypeId) {
		this.fixRequestTypeId = fixRequestTypeId;
	}

	/**
	 * Only the date part of RESPONSETIME is kept. print also needs this set, because it calls
	 * toString on it.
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

	@Column(name = "FIXMESSAGE", nullable = false, length = 4000)
	public String getFixMessage() {
		return fixMessage;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

	/**
	 * EXECUTIONTYPE, ORDERSTATUS, FIXORDERID and TEXT all go through TrimmedChar; their lengths of
	 * 1, 1, 30 and 250 bound what each column can store.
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

	/**
	 * The precision and scale only describe the column. The scale of 0 does not round the
	 * BigDecimal held in memory.
	 */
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

	@Transient
	public FixRequestType getRequestType(){
		return FixRequestType.fromId(fixRequestTypeId);
	}
	
	public Integer getTradeReqResult() {
		return tradeReqResult;
	}

	public void setTradeReqResult(Integer tradeReqResult) {
		this.tradeReqResult = tradeReqResult;
	}
	
	public Integer getTradeReqStatus() {
		return tradeReqStatus;
	}

	public void setTradeReqStatus(Integer tradeReqStatus) {
		this.tradeReqStatus = tradeReqStatus;
	}
		
	/**
	 * Values follow the header's column order. Null Integer, BigDecimal and String values print as
	 * null, but a null responseTime throws a NullPointerException before anything is logged.
	 */
	public void print(){
		StringBuilder sb = new StringBuilder();
		sb.append("FIXRESDATA (FIXRESDATAID,FIXREQUESTTYPEID,RESPONSETIME,FIXMESSAGE,EXECUTIONTYPE,ORDERSTATUS,FIXORDERID,SECTRADINGSTATUS,TEXT,LASTPRICE,SECLISTREQUESTRESULT,CANCELREJECTREASON) (");
		sb.append(this.getFixResDataId()).append(",");
		sb.append(this.getFixRequestTypeId()).append(",");
		sb.append(this.getResponseTime().toString()).append(",");
		sb.append(this.getFixMessage()).append(",");
		sb.append(this.getExecutionType()).append(",");
		sb.append(this.getOrderStatus()).append(",");
		sb.append(this.getFixOrderId()).append(",");
		sb.append(this.getSecTradingStatus()).append(",");
		sb.append(this.getText()).append(",");
		sb.append(this.getLastPrice()).append(",");
		sb.append(this.getSecListRequestResult()).append(",");
		sb.append(this.getCancelRejectReason()).append(")");
		IrmDebug.log(sb.toString());
	}
	
}
