/*
 * Holds order fields decoded from a FIX message on top of BaseRequestData: currency, capacity,
 * handling instruction, exchange, user, account and order id. decodeMessage lets the base class
 * decode first, then reads each field from its FIX tag. isDiscretionary is derived from the
 * handling instruction.
 */
package si.galsavo.irmfix.fixmsg;

import si.galsavo.irmfix.util.OrderSingleIntf;

public class NewOrderSingle extends BaseRequestData implements OrderSingleIntf {
	
	private static final long serialVersionUID = 1323861249748637092L;
	
	private String currency;
	private String orderCapacity;
	private String handlInst;
	private String securityExchange;
	private String userId;
	private String accountNo;
	private String orderId;
	
	
	public NewOrderSingle() {
	}
	
	@Override
	protected void decodeMessage() {
		super.decodeMessage();
		this.currency = getField(15);
		this.orderCapacity = getField(528);
		this.handlInst = getField(21);
		this.securityExchange = getField(207);
		this.userId = getField(109);
		this.accountNo = getField(1);
		this.orderId = getField(37);
   	}

	public String getCurrency() {
		return currency;
	}

	public String getOrderCapacity() {
		return orderCapacity;
	}
	
	public void setOrderCapacity(String orderCapacity) {
		this.orderCapacity = orderCapacity;
	}
	
	@Override
	public void setSymbol(String symbol) {
		super.setSymbol(symbol);
	}
	
	@Override
	public void setSecurityID(String securityId) {
		super.setSecurityID(securityId);
	}

	public String getHandlInst() {
		return handlInst;
	}

	public String getSecurityExchange() {
		return securityExchange;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getAccountNo() {
		return accountNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	/**
	 * True only when the handling instruction is exactly "3"; null or any other value gives false.
	 */
	public boolean isDiscretionary(){
		if (this.handlInst != null && this.handlInst.equals("3")) return true;
		return false;
	}

}
