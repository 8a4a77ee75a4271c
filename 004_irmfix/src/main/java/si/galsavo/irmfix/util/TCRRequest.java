/*
 * Holds the request identifier and three integer codes of a trade capture subscription request in
 * a serializable bean. Every field starts null and is stored as given, so reading an unset code
 * and unboxing it to int throws a NullPointerException.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;

public class TCRRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reqId;
	private Integer tradeRequestType;
	private Integer subscriptionRequestType;
	private Integer subscriptionRequestId; 

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public Integer getTradeRequestType() {
		return tradeRequestType;
	}

	public void setTradeRequestType(Integer tradeRequestType) {
		this.tradeRequestType = tradeRequestType;
	}

	public Integer getSubscriptionRequestType() {
		return subscriptionRequestType;
	}

	public void setSubscriptionRequestType(Integer subscriptionRequestType) {
		this.subscriptionRequestType = subscriptionRequestType;
	}

	public Integer getSubscriptionRequestId() {
		return subscriptionRequestId;
	}

	public void setSubscriptionRequestId(Integer subscriptionRequestId) {
		this.subscriptionRequestId = subscriptionRequestId;
	}
}
