/*
 * Exposes online trading as a SOAP web service, with each call running in its own new transaction.
 * Each operation logs its parameters through IrmDebug. It then forwards to OTBeanLocal when
 * envBean.hasOT() is true, and otherwise returns a Validation error result carrying a text from
 * Messages.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import si.galsavo.ibifix.olt.OTBaseResult;
import si.galsavo.ibifix.olt.OTBeanLocal;
import si.galsavo.ibifix.olt.OTErrorType;
import si.galsavo.ibifix.olt.OTNewOrderResult;
import si.galsavo.ibifix.olt.OTOrder;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

/**
 * This bean implements Online trading web services (OLT).
 */
@Stateless
@WebService(
    name="OnlineTradingService",
    serviceName="OnlineTradingService",
    targetNamespace="http://galsavo.si"
)
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class OnlineTrading implements OnlineTradingLocal {
  @EJB
  private OTBeanLocal otBean;
  @EJB
  private EnvBeanLocal envBean;
  
  /**
   * Create a new order. Online trading OLTNewOrder method.
   * 
   * @param order    order to create
   * 
   * @return  OTNewOrderResult
   */
  @Override
  @WebMethod
  public OTNewOrderResult onlineNewOrder(@WebParam(name="order") OTOrder order) {
    // Every order getter is called here before the hasOT check, so order must not be null even
    // when online trading is off.
    IrmDebug.log(IrmDebugEvent.OTNewOrder,"onlineNewOrder", new Object[] {
        "refId", order.getRefId(),
        "time", order.getTime(),
        "accountNo", order.getAccountNo(),
        "exchangeMic", order.getExchangeMic(),
        "symbol", order.getSymbol(),
        "side", order.getSide(),
        "orderType", order.getOrderType(),
        "quantity", order.getQuantity(),
        "maxFloor", order.getMaxFloor(),
        "price", order.getPrice(),
        "stopPrice", order.getStopPrice(),
        "timeInForce", order.getTimeInForce(),
        "expireDate", order.getExpireDate(),
        "tradingSessionId", order.getTradingSessionId()
    });
    // hasOT decides between real processing and the rejection below.
    if (envBean.hasOT()) {
      return otBean.newOrder(order);
    }
    // Both operations return the same message key when online trading is off.
    return new OTNewOrderResult(OTErrorType.Validation, Messages.getString("OnlineTrading.1"));
  }
  @WebMethod
  public OTBaseResult onlineCancelOrder(@WebParam(name="orderId") Integer orderId, @WebParam(name="symbol") String symbol, @WebParam(name="side") OrderSide side, @WebParam(name="text") String text) {
    IrmDebug.log(IrmDebugEvent.OTCancelOrder,"onlineCancelOrder", new Object[] {
        "orderId", orderId,
        "symbol", symbol,
        "side", side,
        "text", text
    });
    if (envBean.hasOT()) {
      return otBean.onlineCancelOrder(orderId, symbol, side, text);
    }
    return new OTBaseResult(OTErrorType.Validation, Messages.getString("OnlineTrading.1"));
  }
}
