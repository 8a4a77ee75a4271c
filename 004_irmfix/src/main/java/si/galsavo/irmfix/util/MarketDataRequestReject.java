/*
 * Carries the fields of a rejected market data request as four strings. Each is null until set and
 * is stored and returned as given by plain setters and getters, in a serializable bean.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;

public class MarketDataRequestReject implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String mdReqId;
	private String rejectReason;
	private String text;
	private String lastMarket;
	
	public String getMdReqId() {
		return mdReqId;
	}
	public void setMdReqId(String mdReqId) {
		this.mdReqId = mdReqId;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getLastMarket() {
		return lastMarket;
	}
	public void setLastMarket(String lastMarket) {
		this.lastMarket = lastMarket;
	}
}
