/*
 * Local EJB view offering online-trader new-order placement and cancellation of an existing order.
 */
package si.galsavo.ibifix.olt;

import javax.ejb.Local;

import si.galsavo.irmfix.constants.OrderSide;

@Local
public interface OTBeanLocal {
    public OTNewOrderResult newOrder(OTOrder order);
    public OTBaseResult onlineCancelOrder(Integer orderId,
            String symbol, OrderSide side, String text);
}
