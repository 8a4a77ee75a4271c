/*
 * Holds the acknowledgement of a trade capture request as a serializable bean: the request
 * identifier, four integer codes, a free text and a market field. Each is null until set and
 * passes through the setters and getters unchanged.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;

public class TradeCaptureRequestAck implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeRequestId;
	private Integer trdType;
	private Integer subscriptionRequestType;
	/**
	 * Result and status are separate codes, and no check links them. Both are boxed Integers, so
	 * an unset value is null and must be tested before unboxing.
	 */
	private Integer tradeRequestResult;
	private Integer tradeRequestStatus;
	private String text;
	private String lastMkt;

	public String getTradeRequestId() {
		return tradeRequestId;
	}

	public void setTradeRequestId(String tradeRequestId) {
		this.tradeRequestId = tradeRequestId;
	}

	public Integer getTrdType() {
		return trdType;
	}

	public void setTrdType(Integer trdType) {
		this.trdType = trdType;
	}

	public Integer getSubscriptionRequestType() {
		return subscriptionRequestType;
	}

	public void setSubscriptionRequestType(Integer subscriptionRequestType) {
		this.subscriptionRequestType = subscriptionRequestType;
	}

	public Integer getTradeRequestResult() {
		return tradeRequestResult;
	}

	public void setTradeRequestResult(Integer tradeRequestResult) {
		this.tradeRequestResult = tradeRequestResult;
	}

	public Integer getTradeRequestStatus() {
		return tradeRequestStatus;
	}

	public void setTradeRequestStatus(Integer tradeRequestStatus) {
		this.tradeRequestStatus = tradeRequestStatus;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLastMkt() {
		return lastMkt;
	}

	public void setLastMkt(String lastMkt) {
		this.lastMkt = lastMkt;
	}
}
