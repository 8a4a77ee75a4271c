/*
 * Adapts an OTOrder to the OrderSingleIntf view by reading the order's fields on every call, so
 * the view reflects the wrapped order's current state. Enum-valued fields (order type, side, time
 * in force) are exposed through their code() strings.
 */
package si.galsavo.ibifix.olt;

import java.math.BigDecimal;
import java.util.Date;

import si.galsavo.irmfix.util.OrderSingleIntf;

public class OTOrderSingleImpl implements OrderSingleIntf {
	/**
	 * Holds a reference to the order and is never reassigned after construction.
	 */
	private OTOrder order;
	
	public OTOrderSingleImpl(OTOrder order) {
		this.order = order;
	}
	@Override
	public String getAccountNo() {
		return order.getAccountNo();
	}

	@Override
	public String getExpireDate() {
		return order.getExpireDate();
	}

	@Override
	public BigDecimal getMaxFloor() {
		return order.getMaxFloor();
	}

	@Override
	public String getOrdType() {
		return order.getOrderType().code();
	}

	@Override
	public BigDecimal getOrderQty() {
		return order.getQuantity();
	}

	@Override
	public BigDecimal getPrice() {
		return order.getPrice();
	}

	/**
	 * True exactly when getPrice() would return null, so callers can test for a missing price
	 * without handling the value.
	 */
	@Override
	public boolean getPriceIsNull() {
		if (order.getPrice() == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always null here, as is getUserId; isDiscretionary always returns false.
	 */
	@Override
	public String getSecurityID() {
		return null;
	}

	/**
	 * Sending time and transact time both come from the same order timestamp, so the two values
	 * are identical.
	 */
	@Override
	public Date getSendingTime() {
		return order.getTimeAsDate();
	}

	@Override
	public String getSide() {
		return order.getSide().code();
	}

	@Override
	public BigDecimal getStopPx() {
		return order.getStopPrice();
	}

	@Override
	public String getSymbol() {
		return order.getSymbol();
	}

	@Override
	public String getTimeInForce() {
		return order.getTimeInForce().code();
	}

	@Override
	public Date getTransactTime() {
		return order.getTimeAsDate();
	}
	@Override
	public String getUserId() {
		return null;
	}
	@Override
	public boolean isDiscretionary() {
		return false;
	}
}
