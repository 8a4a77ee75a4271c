/*
 * Carries an online order field by field. The time and expiry date stay strings and are parsed
 * only on request, through one private helper that turns blank or unparsable text into null. Side,
 * order type, time in force and the trading restriction are held as enum values.
 */
package si.galsavo.ibifix.olt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;

/**
 * An online order as the OnlineTradingService receives it: time as yyyy-MM-dd HH:mm:ss, expiry
 * date as yyyyMMdd; the enums travel by name.
 */
public class OTOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer refId;
	private String time;
	private String accountNo;
	private String exchangeMic;
	private String symbol;
	private OrderSide side;
	private OrderType orderType;
	private TimeInForce timeInForce;
	private BigDecimal quantity;
	private BigDecimal maxFloor;
	private BigDecimal price;
	private BigDecimal stopPrice;
	private String expireDate;
	private TradingRestriction tradingSessionId;

	public Integer getRefId() {
		return refId;
	}

	public void setRefId(Integer refId) {
		this.refId = refId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getExchangeMic() {
		return exchangeMic;
	}

	public void setExchangeMic(String exchangeMic) {
		this.exchangeMic = exchangeMic;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public OrderSide getSide() {
		return side;
	}

	public void setSide(OrderSide side) {
		this.side = side;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}

	public TimeInForce getTimeInForce() {
		return timeInForce;
	}

	public void setTimeInForce(TimeInForce timeInForce) {
		this.timeInForce = timeInForce;
	}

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

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public TradingRestriction getTradingSessionId() {
		return tradingSessionId;
	}

	public void setTradingSessionId(TradingRestriction tradingSessionId) {
		this.tradingSessionId = tradingSessionId;
	}

	/** The time as a date, or null when it is missing or not yyyy-MM-dd HH:mm:ss. */
	public Date getTimeAsDate() {
		return parse(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** The expiry date as a date, or null when it is missing or not yyyyMMdd. */
	public Date getExpireDateAsDate() {
		return parse(expireDate, "yyyyMMdd");
	}

	/**
	 * Blank text, including text of only spaces, gives null before any parsing. Otherwise the
	 * value is trimmed, so surrounding spaces are accepted.
	 */
	private static Date parse(String value, String pattern) {
		if (value == null || value.trim().equals("")) {
			return null;
		}
		// A fresh format is made on each call, since SimpleDateFormat keeps parse state and must
		// not be shared between threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing: a month of 13 or a day of 32 fails and yields null instead of rolling
		// over into the next year or month.
		format.setLenient(false);
		try {
			// parse(String) reads from the start and ignores characters after a match, so trailing
			// text after a valid value still gives a date.
			return format.parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
