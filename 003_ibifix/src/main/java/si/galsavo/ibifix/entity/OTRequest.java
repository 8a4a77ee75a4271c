/*
 * Maps each row of OTREQUEST to one bean with property access, and its id is drawn from a database
 * sequence on insert. The request time and expiry date stay text, sized for yyyy-MM-dd HH:mm:ss
 * (19 characters) and yyyyMMdd (8), while the receive time is a full timestamp. Getters without
 * @Column map to columns named after the property. idNrc and fixRequestId are plain integer ids,
 * not associations, so loading a row fetches nothing else.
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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * The log row of one online-trading call (OTBean): the request as received, its status
 * (OTErrorType codes) and message, the order made (idNrc) and its FIX request.
 */
@Entity
@Table(name="OTREQUEST")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class OTRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds 0 until Hibernate assigns the next sequence value on persist.
	 */
	private int otRequestId;
	private String requestType;
	private Integer refId;
	private String reqTime;
	private String accountNo;
	private String symbol;
	private String side;
	private String orderType;
	private String timeInForce;
	private String expireDate;
	private String tradingSessionId;
	private String text;
	private BigDecimal quantity;
	private BigDecimal maxFloor;
	private BigDecimal price;
	private BigDecimal stopPrice;
	/**
	 * A wrapper, so the row may keep NULL here, unlike the primitive status below.
	 */
	private Integer idNrc;
	private int status;
	private String msg;
	private Date receiveTime;
	private Integer fixRequestId;

	/**
	 * Ids come straight from OTREQUEST_PK_SEQ, one per insert (allocationSize=1).
	 */
	@Id
	@GeneratedValue(generator="otRequestIdGenerator")
	@SequenceGenerator(name="otRequestIdGenerator", sequenceName="OTREQUEST_PK_SEQ", allocationSize=1)
	@Column(name="OTREQUESTID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public int getOtRequestId() {
		return otRequestId;
	}
	public void setOtRequestId(int otRequestId) {
		this.otRequestId = otRequestId;
	}

	@Column(length=20)
	@Type(type="TrimmedChar")
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Integer getRefId() {
		return refId;
	}
	public void setRefId(Integer refId) {
		this.refId = refId;
	}

	/**
	 * 19 characters fit exactly a yyyy-MM-dd HH:mm:ss time string such as OTOrder carries, and a
	 * longer value does not fit the column.
	 */
	@Column(length=19)
	@Type(type="TrimmedChar")
	public String getReqTime() {
		return reqTime;
	}
	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	@Column(length=30)
	@Type(type="TrimmedChar")
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	@Column(length=20)
	@Type(type="TrimmedChar")
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Column(length=1)
	@Type(type="TrimmedChar")
	public String getSide() {
		return side;
	}
	public void setSide(String side) {
		this.side = side;
	}

	@Column(length=1)
	@Type(type="TrimmedChar")
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Column(length=1)
	@Type(type="TrimmedChar")
	public String getTimeInForce() {
		return timeInForce;
	}
	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}

	/**
	 * 8 characters, the length of a yyyyMMdd string.
	 */
	@Column(length=8)
	@Type(type="TrimmedChar")
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	@Column(length=10)
	@Type(type="TrimmedChar")
	public String getTradingSessionId() {
		return tradingSessionId;
	}
	public void setTradingSessionId(String tradingSessionId) {
		this.tradingSessionId = tradingSessionId;
	}

	@Column(length=250)
	@Type(type="TrimmedChar")
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * No precision or scale is declared for this or the other amounts here, unlike the 18,6
	 * amounts of FixRequestNewOrder.
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getMaxFloor() {
		return maxFloor;
	}
	public void setMaxFloor(BigDecimal maxFloor) {
		this.maxFloor = maxFloor;
	}

	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getStopPrice() {
		return stopPrice;
	}
	public void setStopPrice(BigDecimal stopPrice) {
		this.stopPrice = stopPrice;
	}

	public Integer getIdNrc() {
		return idNrc;
	}
	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
	}

	/**
	 * A primitive, so an unset status is stored as 0.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Up to 1000 characters, the widest text column of this entity.
	 */
	@Column(length=1000)
	@Type(type="TrimmedChar")
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * TIMESTAMP keeps the time of day, whereas reqTime stays a string.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getReceiveTime() {
		return receiveTime;
	}
	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * A bare id with no mapped relation, so the FIX request row is not loaded along with this one.
	 */
	public Integer getFixRequestId() {
		return fixRequestId;
	}
	public void setFixRequestId(Integer fixRequestId) {
		this.fixRequestId = fixRequestId;
	}
}
