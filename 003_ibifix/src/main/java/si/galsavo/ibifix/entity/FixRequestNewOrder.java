/*
 * Adds the order columns to the FixRequestSecurity mapping, and Hibernate loads rows whose
 * discriminator is 8 as this class. Text columns pass through TrimmedChar and the amounts are
 * BigDecimal columns with six decimals. The group flag is worked out from groupReference on each
 * call and is never stored.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * Rows with FIXREQUESTTYPEID 8: a NewOrderSingle. A group order (NrcGrp) keeps its id in
 * GROUPREFERENCE; a single order (Nrc) leaves it null.
 */
@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("8")
public class FixRequestNewOrder extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderSide;
	private Date transactionTime;
	private String orderType;
	private String symbol;
	private String currency;
	private String timeInForce;
	private String text;
	private String tradingRestriction;
	private BigDecimal quantity;
	private BigDecimal minQuantity;
	private BigDecimal maxFloor;
	private BigDecimal stopPx;
	private BigDecimal price;
	private Date expireDate;
	private int orderId;
	private Integer groupReference;

	@Column(name = "ORDERSIDE", length = 1)
	@Type(type = "TrimmedChar")
	public String getOrderSide() {
		return orderSide;
	}

	public void setOrderSide(String orderSide) {
		this.orderSide = orderSide;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so the time of day of a transaction time is
	 * not stored and reads back as midnight.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "TRANSACTIONTIME")
	public Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Date transactionTime) {
		this.transactionTime = transactionTime;
	}

	@Column(name = "ORDERTYPE", length = 1)
	@Type(type = "TrimmedChar")
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Column(name = "SYMBOL", length = 20)
	@Type(type = "TrimmedChar")
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Column(name = "CURRENCY", length = 3)
	@Type(type = "TrimmedChar")
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Column(name = "TIMEINFORCE", length = 1)
	@Type(type = "TrimmedChar")
	public String getTimeInForce() {
		return timeInForce;
	}

	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}

	@Column(name = "TEXT", length = 250)
	@Type(type = "TrimmedChar")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Column(name = "TRADINGRESTRICTION", length = 10)
	@Type(type = "TrimmedChar")
	public String getTradingRestriction() {
		return tradingRestriction;
	}

	public void setTradingRestriction(String tradingRestriction) {
		this.tradingRestriction = tradingRestriction;
	}

	/**
	 * Precision 18 with scale 6 leaves 12 digits before the point and 6 after, and the same holds
	 * for the other four amounts.
	 */
	@Column(name = "QUANTITY", precision = 18, scale = 6)
	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	@Column(name = "MINQUANTITY", precision = 18, scale = 6)
	public BigDecimal getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(BigDecimal minQuantity) {
		this.minQuantity = minQuantity;
	}

	@Column(name = "MAXFLOOR", precision = 18, scale = 6)
	public BigDecimal getMaxFloor() {
		return maxFloor;
	}

	public void setMaxFloor(BigDecimal maxFloor) {
		this.maxFloor = maxFloor;
	}

	@Column(name = "STOPPX", precision = 18, scale = 6)
	public BigDecimal getStopPx() {
		return stopPx;
	}

	public void setStopPx(BigDecimal stopPx) {
		this.stopPx = stopPx;
	}

	@Column(name = "PRICE", precision = 18, scale = 6)
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Stored as a day only, like the transaction time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "EXPIREDATE")
	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * A primitive, so it reads as 0 until set, and a NULL in ORDERID cannot be put into it when
	 * Hibernate loads the row.
	 */
	@Column(name = "ORDERID", precision = 22, scale = 0)
	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * A wrapper type so the column can hold NULL, which is what the group flag below tests.
	 */
	@Column(name = "GROUPREFERENCE", precision = 38, scale = 0)
	public Integer getGroupReference() {
		return groupReference;
	}

	public void setGroupReference(Integer groupReference) {
		this.groupReference = groupReference;
	}

	@Transient
	public boolean getIsGroupOrder() {
		return groupReference != null;
	}
}
