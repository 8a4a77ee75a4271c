/*
 * Extends the new-order bean with one extra int, orderRequestId, and passes every order field to
 * the superclass constructor. toString prints that int with the inherited order id, symbol and
 * quantity.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;

/**
 * A bean used as a representation of the replace order message.
 */
public class ReplaceOrderMessage extends NewOrderMessage implements Serializable {

	private static final long serialVersionUID = 3843973169770400304L;
	
	/**
	 * Neither constructor sets this, so it stays 0 until setOrderRequestId is called.
	 */
	private int orderRequestId;
	
	public ReplaceOrderMessage() {
		
	}
	
	public ReplaceOrderMessage(
			int orderId, 
			String symbol, OrderSide side, OrderType type, BigDecimal quantity, 
			String currency, Date transactTime) {
		
		super(orderId, symbol, side, type, quantity, currency, transactTime);
		
	}
	
	@Override
	public String toString() {
		// The label text here is printed before orderRequestId.
		return "ReplaceOrderMessage origClOrdID: " + orderRequestId + 
				" order id: " + getOrderId() + 
				" symbol: " + getSymbol() + 
				" quantity: " + getQuantity();
	}
	
	public int getOrderRequestId() {
		return orderRequestId;
	}
	
	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}

}
