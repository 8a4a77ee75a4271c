/*
 * Extends the security decoding with the common order fields: clOrdID, symbol, side, type,
 * quantities, prices, time-in-force, expiry, destination, text and transaction time. Numeric tags
 * default to zero when they are absent or malformed, so priceIsNull records separately whether the
 * price was actually present. A few setters let callers replace decoded values after
 * processMessage.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;
import java.util.Date;

import quickfix.FieldNotFound;
import quickfix.field.TransactTime;

public class BaseRequestData extends BaseSecurityInfo {
	
	private static final long serialVersionUID = -3425418551858770210L;

	private Date transactTime;
	private String clOrdID;
	private String symbol;
	private String text; 
	private BigDecimal stopPx;
	private String side;
	private String ordType;
	private BigDecimal orderQty;
	private BigDecimal minQty;
	private BigDecimal maxFloor;
	private BigDecimal price;
	private String timeInForce;
	private String expireDate;
	private String exDestination;

	private boolean priceIsNull;
	
	public BaseRequestData() {
		
		super();
	}

	@Override
	protected void decodeMessage() {
		
		// Runs first so that securityID and securityIDSource are decoded before the order fields.
		super.decodeMessage();
		
		clOrdID = getField(11);
		symbol = getField(55);
		side = getField(54);
		ordType = getField(40);
		// Absent quantities read as zero, not null; for example, a message without tag 110 gives
		// minQty 0.
		orderQty = getFieldAsFloat(38);
		minQty = getFieldAsFloat(110);
		maxFloor = getFieldAsFloat(111);
		stopPx = getFieldAsFloat(99);
		price = getFieldAsFloat(44);
		// price is 0 both when tag 44 is missing and when it is "0", so tag 44 is read again with
		// nulls allowed to tell those two cases apart.
		priceIsNull = getFieldAsFloatWithNulls(44) == null;
		timeInForce = getField(59);
		expireDate = getField(432);
		exDestination = getField(100);
		text = getField(58);
		
		// A missing TransactTime falls back to the decode time, matching the header's handling of
		// sending time.
		TransactTime tTime = new TransactTime();
		try {
			
			getMessage().getField(tTime);
			this.transactTime = tTime.getValue();
		}
		catch (FieldNotFound e) {
			
			this.transactTime = new Date();
		}
	}
	
	public Date getTransactTime() {
		return transactTime;
	}

	public String getClOrdID() {
		return this.clOrdID;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Overwrites the decoded tag 58 value; a later processMessage call replaces it again.
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	public BigDecimal getStopPx() {
		return this.stopPx;
	}

	public String getSide() {
		return this.side;
	}

	public String getOrdType() {
		return this.ordType;
	}

	public BigDecimal getOrderQty() {
		return this.orderQty;
	}
	
	public void setOrderQty(BigDecimal orderQty) {
		this.orderQty = orderQty;
	}

	public BigDecimal getMinQty() {
		return this.minQty;
	}

	public BigDecimal getMaxFloor() {
		return this.maxFloor;
	}

	public BigDecimal getPrice() {
		return this.price;
	}

	public String getTimeInForce() {
		return this.timeInForce;
	}

	public String getExpireDate() {
		return this.expireDate;
	}

	public String getExDestination() {
		return this.exDestination;
	}
	
	protected void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	public boolean getPriceIsNull() {
		return this.priceIsNull;
	}
}
