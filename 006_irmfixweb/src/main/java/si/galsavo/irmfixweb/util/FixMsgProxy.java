/*
 * Wraps a QuickFIX message for read access by first parsing shared fields into a BaseMessage and
 * then, by message type, parsing it again into a NewOrderSingle for "D" or a SecurityStatusRequest
 * for "e". Getters read whichever parsed form exists and fall back to an empty string or null.
 */
package si.galsavo.irmfixweb.util;

import java.math.BigDecimal;

import quickfix.Message;

import si.galsavo.irmfix.fixmsg.BaseMessage;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.fixmsg.SecurityStatusRequest;

public class FixMsgProxy {
	
	private Message fixMsg;
	private BaseMessage baseMsg;
	/**
	 * At most one of these two is set by the constructor, and both stay null for any other message
	 * type.
	 */
	private NewOrderSingle newOrderSingleMsg = null;
	private SecurityStatusRequest securityStatusRequestMsg = null;
	
	public FixMsgProxy(Message fixMessage) {
		fixMsg = fixMessage;
		baseMsg = new BaseMessage();
		baseMsg.processMessage(fixMsg);
		
		if(baseMsg.getMsgType().equals("D")) {
			newOrderSingleMsg = new NewOrderSingle();
			newOrderSingleMsg.processMessage(fixMsg);
		} else if(baseMsg.getMsgType().equals("e")) {
			securityStatusRequestMsg = new SecurityStatusRequest();
			securityStatusRequestMsg.processMessage(fixMsg);
		}
	}

	public String getMsgType() {
		return baseMsg.getMsgType();
	}
	
	public String getSide() {
		return newOrderSingleMsg == null ? "" : newOrderSingleMsg.getSide();
	}
	
	public String getSymbol() {
		return newOrderSingleMsg == null ? "" : newOrderSingleMsg.getSymbol();
	}
	
	/**
	 * Security ID is the only field read from both typed forms, and the order form is checked
	 * first.
	 */
	public String getSecurityId() {
		if(newOrderSingleMsg != null) {
			return newOrderSingleMsg.getSecurityID();
		} else if(securityStatusRequestMsg != null) {
			return securityStatusRequestMsg.getSecurityID();
		} else {
			return "";
		}
	}
	
	public String getOrdType() {
		return newOrderSingleMsg == null ? "" : newOrderSingleMsg.getOrdType();
	}
	
	/**
	 * Numeric getters return null rather than an empty value, so callers must null-check them.
	 */
	public BigDecimal getOrderQty() {
		return newOrderSingleMsg == null ? null : newOrderSingleMsg.getOrderQty();
	}
	
	public BigDecimal getPrice() {
		return newOrderSingleMsg == null ? null : newOrderSingleMsg.getPrice();
	}
	
	public int getRequestId() {
		return baseMsg.getRequestId();
	}
	
	public String getClientId() {
		return baseMsg.getClientId();
	}
	
	public String getText() {
		return newOrderSingleMsg == null ? "" : newOrderSingleMsg.getText();
	}
	
	public String getFixId() {
		return baseMsg.getFixId();
	}
	
	public String getFixMessage() {
		return baseMsg.getMessage().toString();
	}
}
