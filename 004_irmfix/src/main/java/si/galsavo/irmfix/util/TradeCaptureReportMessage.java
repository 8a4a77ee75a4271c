/*
 * Carries one trade capture report as a serializable bean: its identifiers and type codes, the
 * instrument code, the traded quantity and price, and the trade date and time. Every field starts
 * null, and the accessors only store and return references, with no validation.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TradeCaptureReportMessage implements Serializable{

	/**
	 * Unlike the other beans here, this class pins a generated value. Changing it, or changing the
	 * fields incompatibly, makes earlier serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -942468786191154147L;
	
	private String tradeReportID;
	private String tradeReportRefID;
	private String tradeRequestID;
	private Integer trdType;
	private Integer tradeReportType;
	private String execType;
	private String execID;
	private String isin;
	private BigDecimal lastQty;
	private BigDecimal lastPx;
	/**
	 * The trade date is kept as a string while the transaction time is a Date, so the two are
	 * formatted and compared differently. Nothing here keeps them consistent.
	 */
	private String tradeDate;
	private Date transactTime;
	
	public String getTradeReportID() {
		return tradeReportID;
	}
	public void setTradeReportID(String tradeReportID) {
		this.tradeReportID = tradeReportID;
	}
	public String getTradeReportRefID() {
		return tradeReportRefID;
	}
	public void setTradeReportRefID(String tradeReportRefID) {
		this.tradeReportRefID = tradeReportRefID;
	}
	public String getTradeRequestID() {
		return tradeRequestID;
	}
	public void setTradeRequestID(String tradeRequestID) {
		this.tradeRequestID = tradeRequestID;
	}
	public Integer getTrdType() {
		return trdType;
	}
	public void setTrdType(Integer trdType) {
		this.trdType = trdType;
	}
	public Integer getTradeReportType() {
		return tradeReportType;
	}
	public void setTradeReportType(Integer tradeReportType) {
		this.tradeReportType = tradeReportType;
	}
	public String getExecType() {
		return execType;
	}
	public void setExecType(String execType) {
		this.execType = execType;
	}
	public String getExecID() {
		return execID;
	}
	public void setExecID(String execID) {
		this.execID = execID;
	}
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}
	public BigDecimal getLastQty() {
		return lastQty;
	}
	public void setLastQty(BigDecimal lastQty) {
		this.lastQty = lastQty;
	}
	public BigDecimal getLastPx() {
		return lastPx;
	}
	public void setLastPx(BigDecimal lastPx) {
		this.lastPx = lastPx;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public Date getTransactTime() {
		return transactTime;
	}
	public void setTransactTime(Date transactTime) {
		this.transactTime = transactTime;
	}
}
