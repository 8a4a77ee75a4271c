/*
 * Result of a security list request: the request id, the result enum, the raw FIX message text and
 * the list of items. Callers fill the items by adding to the list that getItems returns, since
 * there is no setter for it.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import si.galsavo.irmfix.constants.SecurityRequestResult;

public class SecurityListMessage implements Serializable {
	
	private static final long serialVersionUID = -6489087721133155989L;
	
	/**
	 * Reads 0 until setRequestId is called.
	 */
	private int requestId = 0;
	private SecurityRequestResult requestResult;
	private String fixMessage;
	private List<SecurityListItem> items = null;
	
	public SecurityListMessage() {
		// Created here so getItems never returns null on a constructed instance; the same live
		// list is handed out each time.
		items = new ArrayList<>();
	}
	
	public List<SecurityListItem> getItems() {
		return items;
	}
	
	public SecurityRequestResult getRequestResult() {
		return requestResult;
	}
	
	public void setRequestResult(SecurityRequestResult requestResult) {
		this.requestResult = requestResult;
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
