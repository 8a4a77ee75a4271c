/*
 * Local view exposing only order creation; cancellation is reachable through the web service.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

import si.galsavo.ibifix.olt.OTNewOrderResult;
import si.galsavo.ibifix.olt.OTOrder;

@Local
public interface OnlineTradingLocal {
  
  OTNewOrderResult onlineNewOrder(OTOrder order);
}
