/*
 * Getter-only view of a single order: order type, time in force, side and expiry come as strings,
 * amounts as BigDecimal and times as Date, with a separate flag telling whether the price is null.
 */
package si.galsavo.irmfix.util;

import java.math.BigDecimal;
import java.util.Date;

public interface OrderSingleIntf {

	String getOrdType();

	String getTimeInForce();

	String getUserId();

	Date getTransactTime();

	String getSymbol();

	String getSecurityID();

	String getAccountNo();

	String getSide();

	String getExpireDate();

	BigDecimal getOrderQty();

	boolean getPriceIsNull();

	BigDecimal getPrice();

	Date getSendingTime();

	BigDecimal getMaxFloor();

	boolean isDiscretionary();

	BigDecimal getStopPx();

}
