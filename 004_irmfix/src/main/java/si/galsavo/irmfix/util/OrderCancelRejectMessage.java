/*
 * Mutable serializable bean for an order cancel reject. It holds the order identifiers, the order
 * status, what the reject answers and why, and two integer request ids. Every getter and setter
 * passes values through with no checks. An unset int reads as 0 and an unset reference as null.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;

import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.RejReason;
import si.galsavo.irmfix.constants.RejResponseTo;

/**
 * A bean used as a representation of the order cancel reject message.
 */
public class OrderCancelRejectMessage implements Serializable {
	
	/**
	 * Explicit serialization id, so deserialization does not rely on a computed one; keep it when
	 * field changes should stay readable from older serialized forms.
	 */
	private static final long serialVersionUID = 1678563182824863028L;
	
	/**
	 * Separate from orderRequestId further down; the two ints are set and read independently, and
	 * neither is derived from the other.
	 */
	private int requestId;
	
	private String orderID;
	private String clOrdID;
	private String origClOrdID;
	
	private OrderStatus ordStatus;
	private RejResponseTo rejResponseTo;
	private RejReason rejReason;
	/**
	 * Free-text reason kept beside the rejReason enum; setting one never updates the other.
	 */
	private String rejectReason;
	private int orderRequestId;
	
	public int getRequestId() {
		return requestId;
	}
	
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
		
	public String getOrderID() {
		return orderID;
	}
	
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	public String getClOrdID() {
		return clOrdID;
	}
	
	public void setClOrdID(String clOrdID) {
		this.clOrdID = clOrdID;
	}
	
	public String getOrigClOrdID() {
		return origClOrdID;
	}
	
	public void setOrigClOrdID(String origClOrdID) {
		this.origClOrdID = origClOrdID;
	}
	
	public OrderStatus getOrdStatus() {
		return ordStatus;
	}
	
	public void setOrdStatus(OrderStatus ordStatus) {
		this.ordStatus = ordStatus;
	}
	
	public RejResponseTo getRejResponseTo() {
		return rejResponseTo;
	}
	
	public void setRejResponseTo(RejResponseTo rejResponseTo) {
		this.rejResponseTo = rejResponseTo;
	}
	
	public RejReason getRejReason() {
		return rejReason;
	}
	
	public void setRejReason(RejReason rejReason) {
		this.rejReason = rejReason;
	}
	
	public int getOrderRequestId() {
		return orderRequestId;
	}
	
	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}
	
	public String getRejectReason() {
		return rejectReason;
	}
	
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	
	

}
