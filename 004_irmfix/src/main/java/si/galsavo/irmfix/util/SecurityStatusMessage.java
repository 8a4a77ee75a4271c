/*
 * Bean for a security status reply keyed by ISIN. It holds the trading status, free text, last
 * price, request id and raw FIX message. Every setter stores its value as given, and unset
 * references read as null.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;

import si.galsavo.irmfix.constants.SecurityTradingStatus;

public class SecurityStatusMessage implements Serializable {
	
	private static final long serialVersionUID = 465296048042011198L;
	
	/**
	 * Reads 0 until setRequestId is called.
	 */
	private int requestId = 0;
	private String isin;
	private SecurityTradingStatus tradingStatus;
	private String text;
	/**
	 * Unlike the request id, this has no default and stays null when no price was set.
	 */
	private BigDecimal lastPrice;
	/**
	 * Set independently of the other fields; nothing in this class keeps the raw text consistent
	 * with them.
	 */
	private String fixMessage;
	
	public String getIsin() {
		return isin;
	}
	
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	public SecurityTradingStatus getTradingStatus() {
		return tradingStatus;
	}
	
	public void setTradingStatus(SecurityTradingStatus tradingStatus) {
		this.tradingStatus = tradingStatus;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public BigDecimal getLastPrice() {
		return lastPrice;
	}
	
	public void setLastPrice(BigDecimal lastPrice) {
		this.lastPrice = lastPrice;
	}
	
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	
	public int getRequestId() {
		return requestId;
	}
	
	public String getFixMessage() {
		return fixMessage;
	}
	
	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}
	
}
