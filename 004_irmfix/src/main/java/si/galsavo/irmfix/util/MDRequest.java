/*
 * Holds the settings of one market data subscription request in a serializable bean with no logic.
 * Callers fill it through the setters and read it back through the getters. No value is checked,
 * copied or converted on the way.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MDRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reqId;
	/**
	 * Both stay null until set, whereas updateType starts at 0, so code that unboxes these to int
	 * must check for null first.
	 */
	private Integer subscriptionRequestType, marketDepth;
	private Integer updateType = 0;
	private boolean aggregatedBook;
	/**
	 * Both lists start empty, so items can be added through the getters without a null check. The
	 * getters return the live list, and the setters keep the passed reference as it is, including
	 * null.
	 */
	private List<String> entryTypes = new ArrayList<>();
	private List<String> relatedSyms = new ArrayList<>();
	private Integer subscriptionRequestId;

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public Integer getSubscriptionRequestType() {
		return subscriptionRequestType;
	}

	public void setSubscriptionRequestType(Integer subscriptionRequestType) {
		this.subscriptionRequestType = subscriptionRequestType;
	}

	public Integer getMarketDepth() {
		return marketDepth;
	}

	public void setMarketDepth(Integer marketDepth) {
		this.marketDepth = marketDepth;
	}

	public Integer getUpdateType() {
		return updateType;
	}

	public void setUpdateType(Integer updateType) {
		this.updateType = updateType;
	}

	public boolean isAggregatedBook() {
		return aggregatedBook;
	}

	public void setAggregatedBook(boolean aggregatedBook) {
		this.aggregatedBook = aggregatedBook;
	}

	public List<String> getEntryTypes() {
		return entryTypes;
	}

	public void setEntryTypes(List<String> entryTypes) {
		this.entryTypes = entryTypes;
	}

	public List<String> getRelatedSyms() {
		return relatedSyms;
	}

	public void setRelatedSyms(List<String> relatedSyms) {
		this.relatedSyms = relatedSyms;
	}

	public Integer getSubscriptionRequestId() {
		return subscriptionRequestId;
	}

	public void setSubscriptionRequestId(Integer subscriptionRequestId) {
		this.subscriptionRequestId = subscriptionRequestId;
	}
}
