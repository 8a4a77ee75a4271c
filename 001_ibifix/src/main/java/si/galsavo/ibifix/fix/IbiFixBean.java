/*
 * A stateless EJB, also published as a SOAP web service, turns each call into one FIX request sent
 * through requestBean and then records what was sent. Each entry point first stores its inputs in
 * instance fields (requestType, user, isin, order and so on) and resets requestId to 0. It then
 * calls requestBean with a FixInfo that carries this bean as its RequestIdCallback. When
 * onNewRequestId is called with the assigned request id and raw FIX message, it reads those fields
 * to persist the matching request entity, stamp the order row's ClOID and push a BTS status. The
 * fields must therefore be set before the send call, and the int-returning methods report the id
 * that the callback stored.
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.joda.time.LocalDate;

import si.galsavo.ibifix.entity.FIXMDRParams;
import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestMarketData;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixRequestOrderMassStatus;
import si.galsavo.ibifix.entity.FixRequestOrderStatus;
import si.galsavo.ibifix.entity.FixRequestReplaceOrder;
import si.galsavo.ibifix.entity.FixRequestSecurityList;
import si.galsavo.ibifix.entity.FixRequestSecurityStatus;
import si.galsavo.ibifix.entity.FixRequestTest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.NrcNLB;
import si.galsavo.ibifix.ibi.ObjFinder;
import si.galsavo.ibifix.ibi.OrderStatusHandlerLocal;
import si.galsavo.ibifix.ibi.RequestHandlerBeanLocal;
import si.galsavo.ibifix.util.FixInfo;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.constants.OrderCapacity;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;
import si.galsavo.irmfix.fix.IrmFixRequestBeanLocal;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.RequestIdCallback;
import si.galsavo.irmfix.util.RequestIdData;
import si.galsavo.irmfix.util.TCRRequest;

/**
 * Each business method called through the container runs in a new transaction of its own.
 * Self-calls such as newOrder_weblogic calling newOrder are plain Java calls, so they share the
 * caller's transaction rather than opening another.
 */
@Stateless
@WebService(name="IbiFixService", serviceName="IbiFixService", targetNamespace="http://galsavo.si")
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class IbiFixBean implements IbiFixBeanLocal, RequestIdCallback {

  /**
   * Sends the FIX messages, checks session state and reformats or resends raw messages; every send
   * receives a FixInfo built by getFixInfo.
   */
  @EJB
  private IrmFixRequestBeanLocal requestBean;
  /**
   * Source of the FIX sender, target and destination ids, the fail-over flag stored with each
   * request, and the NLB flag used in doUpdateBTSOrder.
   */
  @EJB
  private EnvBeanLocal envBean;
  /**
   * Used only by doUpdateBTSOrder, inside the current transaction, to set the order's status after
   * a send.
   */
  @EJB
  private OrderStatusHandlerLocal statusHandler;
  /**
   * Persists InFront order requests and all market data and trade capture requests; the remaining
   * request types are saved by the doSave methods below.
   */
  @EJB
  private RequestHandlerBeanLocal requestHandler;

  /**
   * Both the request and response tables and the Nrc/NrcGrp order rows are read and written
   * through this context, in the method's transaction.
   */
  @PersistenceContext(unitName="IbiFix")
  private EntityManager em;

  //==== POTREBNO ZA SHRANJEVANJE ZAHTEVKOV V BAZO ====

  private FixRequestType requestType;

  /**
   * Shared by the security status, security list, mass status, order status and cancel paths, and
   * read back in the callback when the request row is written.
   */
  private String isin;
  //--- parametri za FixRequestOrderStatus
  private int orderRequestId;
  /**
   * FIX order id found among the responses to the original request; set only by the order status
   * paths.
   */
  private String orderID;
  /**
   * Written by the order status and cancel paths; doSaveOrderStatusRequest reads its code, and the
   * InFront cancel save uses it as well.
   */
  private OrderSide side;
  //--- parametri za FixRequestCancelOrder
  private int cancelOrderRequestId;
  /**
   * The cancel's transaction time, saved with the cancel request.
   */
  private Date transactionTime;

  /**
   * Stamped as Usr on every saved request row; every entry point sets it before sending.
   */
  private String user;
  //--- parametri za FixRequestSecurityStatus
  private SubscriptionReqType subscriptionRequestType;
  //--- parametri za NewOrder
  private NewOrderMessage order;
  //--- parametri za ReplaceOrder
  private ReplaceOrderMessage replaceOrder;

  //--- parametri za zahtevke InFront, MarketData in TradeCaptureReport
  private Integer inFrontRequestId;
  /**
   * Holds the last market data request sent, so the callback can hand it to requestHandler.
   */
  private MDRequest mdRequest;
  /**
   * Holds the last trade capture request sent, for the same purpose.
   */
  private TCRRequest tcrRequest;

  /**
   * Reset to 0 before each send and set only by onNewRequestId, so a nonzero value after a send
   * means the callback ran during that send.
   */
  private int requestId;
  /**
   * Raw FIX text from the callback, stored on the request row.
   */
  private String fixMessage;

  /**
   * Date and time are joined with no separator, so a value must look like yyyy-MM-ddHH:mm:ss, with
   * the hour directly after the day.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");

  //==== STORITVE ====

  @WebMethod
  public boolean newOrder(
      @WebParam(name = "user") String user,
      @WebParam(name = "order") NewOrderMessage order)
      throws Exception {
    // The logged fields come from the order itself, so a null order takes a separate log call that
    // does not dereference it.
    if (order == null) {
      IrmDebug.log(IrmDebugEvent.WSNewOrder,
          "WEB SERVICE CALL",
          new Object[]{"RequestId", null,
                       "User", user,
                       "NewOrderMessage", order});
    } else {
      IrmDebug.log(IrmDebugEvent.WSNewOrder,
          "WEB SERVICE CALL",
          new Object[]{"RequestId", null,
                       "User", user,
                       "IdNrc", order.getOrderId(),
                       "SfVp", order.getSymbol()});
    }

    // Set before the send because onNewRequestId chooses which row to save from requestType.
    requestType = FixRequestType.NewOrderSingle;
    requestId = 0;

    // The expire date is replaced by Utils.addDST applied with the order's transaction time. This
    // runs on every path into newOrder, including newOrder_weblogic and newOrderInFront.
    if (order != null && order.getExpireDate() != null) {
      order.setExpireDate(Utils.addDST(order.getTransactionTime(), order.getExpireDate()));
    }

    this.user = user;

    // A null order returns false without contacting FIX, although requestType and user have
    // already been overwritten.
    if (order == null) {
      return false;
    }

    // Kept in the field because doSaveOrderInternal, doSaveOrderToBIS and doUpdateBTSOrder read it
    // when the callback fires.
    this.order = order;

    // New orders go over the trading (TR) session.
    return requestBean.doSendOrder(this.order, getFixInfoTR());
  }

  @WebMethod
  public boolean newOrder_weblogic(
      @WebParam(name = "user") String user,
      @WebParam(name = "side") OrderSide side,
      @WebParam(name = "transactionTimeStr") String transactionTimeStr,
      @WebParam(name = "orderType") OrderType orderType,
      @WebParam(name = "symbol") String symbol,
      @WebParam(name = "isin") String isin,
      @WebParam(name = "quantity") BigDecimal quantity,
      @WebParam(name = "minQuantity") BigDecimal minQuantity,
      @WebParam(name = "maxFloor") BigDecimal maxFloor,
      @WebParam(name = "stopPx") BigDecimal stopPx,
      @WebParam(name = "price") BigDecimal price,
      @WebParam(name = "currency") String currency,
      @WebParam(name = "timeInForce") TimeInForce timeInForce,
      @WebParam(name = "expireDateStr") String expireDateStr,
      @WebParam(name = "text") String text,
      @WebParam(name = "tradingRestriction") TradingRestriction tradingRestriction,
      @WebParam(name = "isGroupOrder") boolean isGroupOrder,
      @WebParam(name = "orderCapacity") OrderCapacity orderCapacity,
      @WebParam(name = "orderId") int orderId)
      throws Exception {
    // Flat variant of newOrder: the order is assembled from individual parameters, and both dates
    // arrive as strings in dateFormat's pattern.
    NewOrderMessage order = new NewOrderMessage();

    order.setSide(side);
    order.setOrderType(orderType);
    order.setSymbol(symbol);
    order.setIsin(isin);
    order.setQuantity(quantity);
    order.setMinQuantity(minQuantity);
    order.setMaxFloor(maxFloor);
    order.setStopPx(stopPx);
    order.setPrice(price);
    order.setCurrency(currency);
    order.setTimeInForce(timeInForce);
    order.setText(text);
    order.setTradingRestriction(tradingRestriction);
    order.setIsGroupOrder(isGroupOrder);
    order.setOrderCapacity(orderCapacity);
    order.setOrderId(orderId);

    IrmDebug.log(IrmDebugEvent.WSNewOrderWebLogic,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "IdNrc", order.getOrderId(),
                     "SfVp", order.getSymbol()});

    // A transaction time that fails to parse, including a null string, is only logged. The order
    // is still built and sent without the value being set.
    try {
      Date transactionTime = dateFormat.parse(transactionTimeStr);
      order.setTransactionTime(transactionTime);
    } catch (Exception ex) {
      IrmDebug.log(IrmDebugEvent.WSNewOrderWebLogicDateParse,
          "TRANSACTIONDATE PARSE EXCEPTION",
          new Object[]{"RequestId", null,
                       "Expected", dateFormat.toPattern(),
                       "Received", transactionTimeStr});
    }

    // Same handling for the expire date: on failure it is logged and left unset, so newOrder's
    // addDST step is skipped when the value stays null.
    try {
      Date expireDate = dateFormat.parse(expireDateStr);
      order.setExpireDate(expireDate);
    } catch (Exception ex) {
      IrmDebug.log(IrmDebugEvent.WSNewOrderWebLogicDateParse,
          "EXPIREDATE PARSE EXCEPTION",
          new Object[]{"RequestId", null,
                       "Expected", dateFormat.toPattern(),
                       "Received", expireDateStr});
    }

    // Delegates to newOrder, which sets requestType and user and does the actual send.
    return newOrder(user, order);
  }

  @WebMethod
  public boolean securityStatusRequest(
      @WebParam(name = "user") String user,
      @WebParam(name = "isin") String isin,
      @WebParam(name = "subscriptionRequestType") SubscriptionReqType subscriptionRequestType)
      throws Exception {
    // Sends a security status request over the market data (MD) session, where most order paths
    // use TR.
    IrmDebug.log(IrmDebugEvent.WSSecurityStatusRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "Isin", isin});

    // Stored for the callback before validation, so even a rejected call changes requestType and
    // user.
    requestType = FixRequestType.SecurityStatusRequest;
    requestId = 0;

    this.user = user;
    this.subscriptionRequestType = subscriptionRequestType;

    // An ISIN may be blank only for SnapshotUpdates. For any other subscription type, a null or
    // whitespace ISIN returns false without sending.
    if (subscriptionRequestType != SubscriptionReqType.SnapshotUpdates && (emptyStr(isin))) {
      return false;
    }
    this.isin = isin;

    // The raw isin is passed even when blank; this.isin above is assigned only after the check
    // passes.
    return requestBean.doSendSecurityStatusRequest(isin, subscriptionRequestType, getFixInfoMD());
  }

  @WebMethod
  public int orderMassStatusRequest(
          @WebParam(name = "user") String user,
          @WebParam(name = "isin") String isin)
          throws Exception {
    // Returns the new request id, or 0 when the send reports failure.
    IrmDebug.log(IrmDebugEvent.WSOrderMassStatusRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "Isin", isin});

    requestType = FixRequestType.OrderMassStatusRequest;
    requestId = 0;

    this.user = user;
    this.isin = isin;

    boolean OK = requestBean.doSendOrderMassStatusRequest(isin, getFixInfoTR());
    // requestId holds whatever onNewRequestId stored during the send; if the callback did not run,
    // this returns 0 even when OK is true.
    return (OK ? requestId : 0);
  }

  public boolean orderMassStatusRequestInternal(
          String user, String isin)
          throws Exception {
    // Boolean form of orderMassStatusRequest: true only for a positive request id.
    if (orderMassStatusRequest(user, isin) > 0) {
      return true;
    }
    return false;
  }

  @WebMethod
  public boolean securityListRequest(
          @WebParam(name = "user") String user,
          @WebParam(name = "isin") String isin,
          @WebParam(name = "subscriptionRequestType") SubscriptionReqType subscriptionRequestType)
      throws Exception {
    // Unlike securityStatusRequest, no ISIN check is made, and the request goes over the TR
    // session.
    IrmDebug.log(IrmDebugEvent.WSSecurityListRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "Isin", isin});

    requestType = FixRequestType.SecurityListRequest;
    requestId = 0;

    this.user = user;
    this.isin = isin;
    this.subscriptionRequestType = subscriptionRequestType;

    return requestBean.doSendSecurityListRequest(isin, subscriptionRequestType, getFixInfoTR());

  }

  @WebMethod
  public int orderStatusRequest(
          @WebParam(name = "user") String user,
          @WebParam(name = "orderRequestId") int orderRequestId,
          @WebParam(name = "isin") String isin,
      @WebParam(name = "side") OrderSide side)
          throws Exception {
    // Returns the new request id, or 0 when the arguments are invalid or the send fails.
    IrmDebug.log(IrmDebugEvent.WSOrderStatusRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "OrderRequestId", orderRequestId,
                     "Isin", isin});

      requestType = FixRequestType.OrderStatusRequest;
      requestId = 0;
      this.user = user;

      // A non-positive request id or a blank ISIN stops the call before any FIX traffic, returning
      // 0.
      if (orderRequestId <= 0 || emptyStr(isin)) {
        return 0;
      }
      this.orderRequestId = orderRequestId;
      this.isin = isin;
      this.side = side;

      // The FIX order id is looked up once and passed on to getRequestIdData, which skips its own
      // lookup when one is supplied.
      orderID = getFixOrderID(orderRequestId);
      RequestIdData requestIdData = getRequestIdData(orderRequestId, orderID);

      // requestIdData refers to the original order either by its numeric request id or by a
      // SYS_-prefixed FIX order id, depending on the fail-over side that sent it.
      boolean OK = requestBean.doSendOrderStatusRequest(requestIdData, orderID, isin, side, getFixInfoTR());
      return (OK ? requestId : 0);
  }

  @WebMethod
  public int orderStatusRequest_was(
          @WebParam(name = "user") String user,
          @WebParam(name = "orderRequestId") int orderRequestId,
          @WebParam(name = "isin") String isin,
          @WebParam(name = "side") String sideStr)
          throws Exception {
    // Same as orderStatusRequest, except that the side arrives as a string and is converted with
    // OrderSide.fromString before anything else.
    IrmDebug.log(IrmDebugEvent.WSOrderStatusRequestWAS,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "OrderRequestId", orderRequestId,
                     "Isin", isin});

    OrderSide side = OrderSide.fromString(sideStr);

    requestType = FixRequestType.OrderStatusRequest;
    requestId = 0;
    this.user = user;

    if (orderRequestId <= 0 || emptyStr(isin)) {
      return 0;
    }
    this.orderRequestId = orderRequestId;
    this.isin = isin;
    this.side = side;

    orderID = getFixOrderID(orderRequestId);
    RequestIdData requestIdData = getRequestIdData(orderRequestId, orderID);

    boolean OK = requestBean.doSendOrderStatusRequest(requestIdData, orderID, isin, side, getFixInfoTR());
    return (OK ? requestId : 0);
  }

  @WebMethod
  public boolean cancelOrderRequest(
      @WebParam(name = "user") String user,
      @WebParam(name = "orderRequestId") int orderRequestId,
      @WebParam(name = "isin") String isin,
      @WebParam(name = "transactionTime") Date transactionTime,
      @WebParam(name = "side") OrderSide side)
      throws Exception {
    // A non-positive request id or a blank ISIN returns false without sending.
    IrmDebug.log(IrmDebugEvent.WSCancelOrderRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "OrderRequestId", orderRequestId,
                     "Isin", isin});

    requestType = FixRequestType.CancelOrderRequest;
    requestId = 0;
    this.user = user;

    if (orderRequestId <= 0 || emptyStr(isin)) {
        return false;
    }
    // Kept in cancelOrderRequestId rather than orderRequestId; doSaveCancelOrderRequest and
    // doUpdateBTSOrder both read this field to find the cancelled order.
    this.cancelOrderRequestId = orderRequestId;
    this.isin = isin;
    this.transactionTime = transactionTime;
    this.side = side;

    // No FIX order id is passed, so getRequestIdData queries it only when the original request
    // came from the other fail-over side.
    RequestIdData requestIdData = getRequestIdData(orderRequestId);

    return requestBean.doSendCancelOrderRequest(requestIdData, isin, transactionTime, side, getFixInfoTR());
  }

  @WebMethod
  public boolean cancelOrderRequest_was(
          @WebParam(name = "user") String user,
          @WebParam(name = "orderRequestId") int orderRequestId,
          @WebParam(name = "isin") String isin,
          @WebParam(name = "transactionTime") Date transactionTime,
          @WebParam(name = "side") String sideStr)
          throws Exception {
    // Converts the string side before logging; everything else matches cancelOrderRequest.
    OrderSide side = OrderSide.fromString(sideStr);

    IrmDebug.log(IrmDebugEvent.WSCancelOrderRequestWAS,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "OrderRequestId", orderRequestId,
                     "Isin", isin});

    requestType = FixRequestType.CancelOrderRequest;
    requestId = 0;
    this.user = user;

    if (orderRequestId <= 0 || emptyStr(isin)) {
      return false;
    }
    this.cancelOrderRequestId = orderRequestId;
    this.isin = isin;
    this.transactionTime = transactionTime;
    this.side = side;

    RequestIdData requestIdData = getRequestIdData(orderRequestId);

    return requestBean.doSendCancelOrderRequest(requestIdData, isin, transactionTime, side, getFixInfoTR());
  }

  @WebMethod
  public boolean cancelOrderRequest_weblogic(
          @WebParam(name = "user") String user,
          @WebParam(name = "orderRequestId") int orderRequestId,
          @WebParam(name = "isin") String isin,
          @WebParam(name = "transactionTimeStr") String transactionTimeStr,
          @WebParam(name = "side") OrderSide side)
          throws Exception {
    // Stays false when the date fails to parse, because then cancelOrderRequest is never reached.
    boolean returnValue = false;

    IrmDebug.log(IrmDebugEvent.WSCancelOrderRequestWeblogic,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "OrderRequestId", orderRequestId,
                     "Isin", isin});

    // The cancel call sits inside the same try as the parse. Any exception it throws is also
    // caught here, logged under the date-parse event, and turned into false.
    try {
      Date transactionTime = dateFormat.parse(transactionTimeStr);
      returnValue = cancelOrderRequest(user, orderRequestId,
              isin, transactionTime, side);
    } catch (Exception ex) {
      IrmDebug.log(IrmDebugEvent.WSCancelOrderRequestWeblogicDateParse,
          "TRANSACTIONDATE PARSE EXCEPTION",
          new Object[]{"RequestId", null,
                       "Expected", dateFormat.toPattern(),
                       "Received", transactionTimeStr});
    }

    return returnValue;
  }

  @WebMethod
  public boolean replaceOrder(
          @WebParam(name = "user") String user,
          @WebParam(name = "order") ReplaceOrderMessage order)
          throws Exception {
    // The log reads the order's ids, and so does the addDST step below.
    IrmDebug.log(IrmDebugEvent.WSReplaceOrder,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "IdNrc", order.getOrderId(),
                     "OrderRequestId", order.getOrderRequestId()});

    // UpdateOrderRequest routes the callback to the replace-order saves.
    requestType = FixRequestType.UpdateOrderRequest;
    requestId = 0;

    // The same addDST adjustment as in newOrder is applied to the expire date.
    if (order.getExpireDate() != null) {
      order.setExpireDate(Utils.addDST(order.getTransactionTime(), order.getExpireDate()));
    }

    this.user = user;

    if (order == null) {
      return false;
    }

    // The replace message is stored in both fields, since the shared order-saving and BTS code
    // reads order while the replace-specific code reads replaceOrder. The assignment compiles, so
    // ReplaceOrderMessage is a NewOrderMessage.
    this.order = order;
    this.replaceOrder = order;

    // orderRequestId names the request being replaced; the message is resolved to a numeric id or
    // a SYS_ FIX order id.
    RequestIdData requestIdData = getRequestIdData(order.getOrderRequestId());

    return requestBean.doSendReplaceOrder(replaceOrder, requestIdData, getFixInfoTR());
  }

  @WebMethod
  public boolean replaceOrder_weblogic(
      @WebParam(name = "user") String user,
      @WebParam(name = "side") OrderSide side,
      @WebParam(name = "transactionTimeStr") String transactionTimeStr,
      @WebParam(name = "orderType") OrderType orderType,
      @WebParam(name = "symbol") String symbol,
      @WebParam(name = "isin") String isin,
      @WebParam(name = "quantity") BigDecimal quantity,
      @WebParam(name = "minQuantity") BigDecimal minQuantity,
      @WebParam(name = "maxFloor") BigDecimal maxFloor,
      @WebParam(name = "stopPx") BigDecimal stopPx,
      @WebParam(name = "price") BigDecimal price,
      @WebParam(name = "currency") String currency,
      @WebParam(name = "timeInForce") TimeInForce timeInForce,
      @WebParam(name = "expireDateStr") String expireDateStr,
      @WebParam(name = "text") String text,
      @WebParam(name = "tradingRestriction") TradingRestriction tradingRestriction,
      @WebParam(name = "isGroupOrder") boolean isGroupOrder,
      @WebParam(name = "orderCapacity") OrderCapacity orderCapacity,
      @WebParam(name = "orderId") int orderId,
      @WebParam(name = "orderRequestId") int orderRequestId)
      throws Exception {
    // Flat variant of replaceOrder, with the same string-date handling as newOrder_weblogic plus
    // the id of the order being replaced.
    ReplaceOrderMessage order = new ReplaceOrderMessage();

    order.setSide(side);
    order.setOrderType(orderType);
    order.setSymbol(symbol);
    order.setIsin(isin);
    order.setQuantity(quantity);
    order.setMinQuantity(minQuantity);
    order.setMaxFloor(maxFloor);
    order.setStopPx(stopPx);
    order.setPrice(price);
    order.setCurrency(currency);
    order.setTimeInForce(timeInForce);
    order.setText(text);
    order.setTradingRestriction(tradingRestriction);
    order.setIsGroupOrder(isGroupOrder);
    order.setOrderCapacity(orderCapacity);
    order.setOrderId(orderId);
    order.setOrderRequestId(orderRequestId);

    IrmDebug.log(IrmDebugEvent.WSReplaceOrderWeblogic,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "IdNrc", order.getOrderId(),
                     "OrderRequestId", order.getOrderRequestId()});

    // A parse failure is logged and the field is left unset; the replace is still sent.
    try {
      Date transactionTime = dateFormat.parse(transactionTimeStr);
      order.setTransactionTime(transactionTime);
    } catch (Exception ex) {
      IrmDebug.log(IrmDebugEvent.WSReplaceOrderWebLogicDateParse,
          "TRANSACTIONDATE PARSE EXCEPTION",
          new Object[]{"RequestId", null,
                       "Expected", dateFormat.toPattern(),
                       "Received", transactionTimeStr});
    }

    // Same handling for the expire date.
    try {
      Date expireDate = dateFormat.parse(expireDateStr);
      order.setExpireDate(expireDate);
    } catch (Exception ex) {
      IrmDebug.log(IrmDebugEvent.WSReplaceOrderWebLogicDateParse,
          "EXPIREDATE PARSE EXCEPTION",
          new Object[]{"RequestId", null,
                       "Expected", dateFormat.toPattern(),
                       "Received", expireDateStr});
    }

    // Delegates to replaceOrder for the send and the callback state.
    return replaceOrder(user, order);
  }

  @WebMethod
  public int testRequest(
          @WebParam(name = "user") String user)
          throws Exception {
    // Returns the request id of the test message, or 0.
    IrmDebug.log(IrmDebugEvent.WSTestRequest,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user});

    requestType = FixRequestType.TestRequest;
    requestId = 0;
    this.user = user;

    // Test requests go over the TR session.
    boolean OK = requestBean.doSendTestRequest(getFixInfoTR());
    return (OK ? requestId : 0);
  }

  public boolean testRequestInternal(
          String user) throws Exception {
    // Boolean form of testRequest: true only for a positive id.
    if (testRequest(user) > 0) {
      return true;
    }
    return false;
  }

  @WebMethod
  public String echo(
          @WebParam(name = "user") String user,
          @WebParam(name = "message") String message) {
    // Makes no FIX call; it only logs, records the user and returns the message unchanged.
    IrmDebug.log(IrmDebugEvent.WSEcho,
        "WEB SERVICE CALL",
        new Object[]{"RequestId", null,
                     "User", user,
                     "Message", message});

    this.user = user;
    return message;
  }

  public boolean orderStatusRequestInternal(
          String user, int orderRequestId, String isin, OrderSide side)
          throws Exception {
    // Boolean form of orderStatusRequest: true only for a positive request id.
    if (orderStatusRequest(user, orderRequestId, isin, side) > 0) {
      return true;
    }
    return false;
  }

  public String beautifyFixMessage(String message) {
    return requestBean.beautifyFixMessage(message);
  }

  public boolean resendResponse(int fixResponseId) {
    // Looks up stored response data by its key and resends its raw FIX message; an unknown id
    // returns false.
    FixResData resData = em.find(FixResData.class, fixResponseId);
    if (resData != null) {
      return requestBean.resendResponse(resData.getFixMessage());
    }
    return false;
  }

  public boolean isAnyLJSEFixSessionLoggedOn() {
    // True when at least one of the two sessions, TR or MD, is logged on.
    if (!isLJSETRFixSessionLoggedOn() && !isLJSEMDFixSessionLoggedOn()) {
      return false;
    }
    return true;
  }

  public boolean isLJSETRFixSessionLoggedOn() {
    return requestBean.isFixSessionLoggedOn(getFixInfoTR());
  }

  public boolean isLJSEMDFixSessionLoggedOn() {
    return requestBean.isFixSessionLoggedOn(getFixInfoMD());
  }

  //==== InFront ====

  @WebMethod(exclude = true)
  public boolean newOrderInFront(String user, NewOrderMessage order, int inFrontRequestId) throws Exception {
    // Setting inFrontRequestId makes onNewRequestId save through requestHandler with this id. The
    // finally clears it even when the send throws, so a later plain call on this pooled instance
    // is not handled as InFront.
    this.inFrontRequestId = inFrontRequestId;
    try {
      return newOrder(user, order);
    } finally {
      this.inFrontRequestId = null;
    }
  }

  @WebMethod(exclude = true)
  public boolean replaceOrderInFront(String user, ReplaceOrderMessage order, int inFrontRequestId) throws Exception {
    // Same wrapping as newOrderInFront, around replaceOrder.
    this.inFrontRequestId = inFrontRequestId;
    try {
      return replaceOrder(user, order);
    } finally {
      this.inFrontRequestId = null;
    }
  }

  @WebMethod(exclude = true)
  public boolean cancelOrderRequestInFront(String user, int orderRequestId, String isin, Date transactionTime,
      OrderSide side, int inFrontRequestId) throws Exception {
    // Same wrapping as newOrderInFront, around cancelOrderRequest.
    this.inFrontRequestId = inFrontRequestId;
    try {
      return cancelOrderRequest(user, orderRequestId, isin, transactionTime, side);
    } finally {
      this.inFrontRequestId = null;
    }
  }

  //==== MarketData in TradeCaptureReport ====

  @WebMethod(exclude = true)
  public boolean marketDataRequestStart(String user) throws Exception {
    // Subscription type 1 is the value getActiveMDRequestIdList treats as a subscription.
    MDRequest request = getMDRequestFromParams();
    request.setSubscriptionRequestType(1);
    return doSendMarketDataRequest(user, request);
  }

  // Unsubscribes every active market data request under its own MDReqID.
  @WebMethod(exclude = true)
  public boolean marketDataRequestStop(String user) throws Exception {
    // Starts true, so with no active subscriptions nothing is sent and the result is true.
    boolean result = true;
    for (FixRequestMarketData active : getActiveMDRequestIdList()) {
      // Each unsubscribe is built fresh from the current parameter tables, with type 2, which is
      // the unsubscribe value in getActiveMDRequestIdList.
      MDRequest request = getMDRequestFromParams();
      request.setSubscriptionRequestType(2);
      request.setSubscriptionRequestId(active.getRequestId());
      // The FIX request id is rebuilt from the stored request id and the MD session's client id,
      // so it matches the original subscription's id.
      request.setReqId(FixIdHelper.getFixID(active.getRequestId(), getFixInfoMD().getClientId()));
      // The send is placed before && so that it runs even after an earlier failure. A single
      // failure still makes the overall result false.
      result = doSendMarketDataRequest(user, request) && result;
    }
    return result;
  }

  private boolean doSendMarketDataRequest(String user, MDRequest request) throws Exception {
    // Stores the callback state that doHandleNewRequestId passes to
    // requestHandler.doSaveMarketDataRequest.
    requestType = FixRequestType.MarketDataRequest;
    requestId = 0;
    this.user = user;
    this.mdRequest = request;
    // Market data requests use the MD session.
    return requestBean.doSendMarketDataRequest(request, getFixInfoMD());
  }

  // The parameters of FIXMDRPARAMS (first row), its entry types and its securities.
  @SuppressWarnings("unchecked")
  private MDRequest getMDRequestFromParams() {
    MDRequest request = new MDRequest();
    // Only the row with the lowest fixMDRParamsId supplies depth and the aggregation flag.
    List<FIXMDRParams> params = em.createQuery("select p from FIXMDRParams p order by p.fixMDRParamsId").getResultList();
    // With no parameter rows, or a null depth, the market depth is 0.
    request.setMarketDepth(params.isEmpty() || params.get(0).getMarketDepth() == null ? 0 : params.get(0).getMarketDepth());
    // The book is aggregated only when the first row's flag is exactly "D"; no rows, null or any
    // other value gives false.
    request.setAggregatedBook(!params.isEmpty() && "D".equals(params.get(0).getAggregatedBook()));
    // Every entry type and every ISIN in the tables goes into one request, unfiltered.
    request.setEntryTypes(em.createQuery("select e.entryType from FIXMDRParamsET e").getResultList());
    request.setRelatedSyms(em.createQuery("select v.isin from FIXMDRParamsVP v").getResultList());
    return request;
  }

  /**
   * Today's market data subscriptions that were neither unsubscribed nor rejected.
   */
  @SuppressWarnings("unchecked")
  @WebMethod(exclude = true)
  public List<FixRequestMarketData> getActiveMDRequestIdList() {
    // "Today" is midnight at the start of the current date in the JVM's default zone, so
    // yesterday's subscriptions are never returned. The is-not-null filters matter because SQL NOT
    // IN against a set that contains null matches no rows. A rejected subscription is recognised
    // by any response whose data carries the MarketDataRequestReject type.
    return em.createQuery("select r from FixRequestMarketData r where r.mdSubscriptionRequestType = :subscribe"
        + " and r.requestTime >= :today"
        + " and r.requestId not in (select s.mdOrderRequestId from FixRequestMarketData s"
        + " where s.mdSubscriptionRequestType = :unsubscribe and s.mdOrderRequestId is not null)"
        + " and r.id not in (select p.fixRequestId from FixResponse p, FixResData d"
        + " where p.fixResDataId = d.fixResDataId and d.fixRequestTypeId = :reject)"
        + " order by r.requestId")
        .setParameter("subscribe", 1).setParameter("unsubscribe", 2)
        .setParameter("today", new LocalDate().toDate())
        .setParameter("reject", FixRequestType.MarketDataRequestReject.id())
        .getResultList();
  }

  @WebMethod(exclude = true)
  public boolean tradeCaptureReportStart(String user) throws Exception {
    // Trade request type 0 with subscription type 1 opens the trade capture subscription.
    TCRRequest request = new TCRRequest();
    request.setTradeRequestType(0);
    request.setSubscriptionRequestType(1);
    return doSendTradeCaptureReportRequest(user, request);
  }

  // Unsubscribes the active trade capture request; with none active there is nothing to send.
  @WebMethod(exclude = true)
  public boolean tradeCaptureReportStop(String user) throws Exception {
    // Unlike marketDataRequestStop, only the most recent active subscription is stopped.
    Integer active = getLastActiveTradeCaptureRequestId();
    if (active == null) {
      return true;
    }
    TCRRequest request = new TCRRequest();
    request.setTradeRequestType(0);
    request.setSubscriptionRequestType(2);
    request.setSubscriptionRequestId(active);
    // As for market data, the FIX request id is rebuilt from the stored id and the MD client id.
    request.setReqId(FixIdHelper.getFixID(active, getFixInfoMD().getClientId()));
    return doSendTradeCaptureReportRequest(user, request);
  }

  private boolean doSendTradeCaptureReportRequest(String user, TCRRequest request) throws Exception {
    // Stores the callback state that requestHandler.doSaveTradeCaptureReportRequest later
    // receives.
    requestType = FixRequestType.TradeCaptureReportRequest;
    requestId = 0;
    this.user = user;
    this.tcrRequest = request;
    return requestBean.doSendTradeCaptureReportRequest(request, getFixInfoMD());
  }

  /**
   * The request id of today's last trade capture subscription that was not unsubscribed, or null.
   */
  @SuppressWarnings("unchecked")
  @WebMethod(exclude = true)
  public Integer getLastActiveTradeCaptureRequestId() {
    // Uses the same today-and-not-unsubscribed rule as the market data query but does not check
    // for rejects. Sorting by descending request id puts the latest first.
    List<Integer> list = em.createQuery("select r.requestId from FixRequestTradeCaptureReport r"
        + " where r.tcSubscriptionRequestType = :subscribe and r.requestTime >= :today"
        + " and r.requestId not in (select s.tcOrderRequestId from FixRequestTradeCaptureReport s"
        + " where s.tcSubscriptionRequestType = :unsubscribe and s.tcOrderRequestId is not null)"
        + " order by r.requestId desc")
        .setParameter("subscribe", 1).setParameter("unsubscribe", 2)
        .setParameter("today", new LocalDate().toDate())
        .getResultList();
    // With no match this returns null, which tradeCaptureReportStop treats as nothing to stop.
    return list.isEmpty() ? null : list.get(0);
  }

  //==== CALLBACK ====

  public void onNewRequestId(int requestId, String fixMessage) {
    // Id and message are stored first because every save path below reads them from the fields,
    // not from parameters.
    this.requestId = requestId;
    this.fixMessage = fixMessage;
    // A non-null inFrontRequestId, set only by the InFront wrappers, selects requestHandler-based
    // saving.
    if (inFrontRequestId != null) {
      doHandleInFrontRequestId();
    } else {
      doHandleNewRequestId();
    }
    // Runs after the save on both paths; it returns early for everything except new, cancel and
    // replace orders.
    doUpdateBTSOrder();
  }

  // InFront requests are saved with their InFront request id by RequestHandlerBean.
  private void doHandleInFrontRequestId() {
    // Only new, cancel and replace orders have InFront saves; any other type saves nothing here.
    switch (requestType) {
    case NewOrderSingle:
      requestHandler.doSaveNewOrderRequest(order, requestId, inFrontRequestId, user, fixMessage); break;
    case CancelOrderRequest:
      // the cancelled order as far as the cancel names it: its ISIN, side and time
      requestHandler.doSaveCancelOrderRequest(new NewOrderMessage(0, isin, side, null, null, null, transactionTime), requestId, inFrontRequestId, cancelOrderRequestId, transactionTime, user, fixMessage); break;
    // replaceOrder and order are the same object here, set together in replaceOrder.
    case UpdateOrderRequest:
      requestHandler.doSaveReplaceOrderRequest(replaceOrder, order, requestId, inFrontRequestId, user, fixMessage); break;
    default:
      break;
    }
  }

  private void doHandleNewRequestId() {
    // Each branch writes one request row, using the fields the matching entry point stored before
    // its send.
    switch (requestType) {
    case TestRequest:
      doSaveTestRequest(); break;
    case NewOrderSingle:
      doSaveNewOrderRequest(); break;
    case CancelOrderRequest:
      doSaveCancelOrderRequest(); break;
    case UpdateOrderRequest:
      doSaveReplaceOrderRequest(); break;
    case OrderStatusRequest:
            doSaveOrderStatusRequest(); break;
    case OrderMassStatusRequest:
            doSaveOrderMassStatusRequest(); break;
    case SecurityListRequest:
            doSaveSecurityListRequest(); break;
    case SecurityStatusRequest:
      doSaveSecurityStatusRequest(); break;
    case MarketDataRequest:
      // Market data and trade capture rows are written by requestHandler instead of by a local
      // doSave method.
      requestHandler.doSaveMarketDataRequest(mdRequest, requestId, user, fixMessage); break;
    case TradeCaptureReportRequest:
      requestHandler.doSaveTradeCaptureReportRequest(tcrRequest, requestId, user, fixMessage); break;
    default:
      break;
    }
  }

  //--- zahtevki ---

  private void doSaveNewOrderRequest() {
    // The request row is written first, then the Nrc or NrcGrp row gets its ClOID.
    doSaveOrderInternal();
    doSaveOrderToBIS();
  }

  private void doSaveOrderInternal() {
    FixRequestNewOrder request = new FixRequestNewOrder();

    doSetCommonRequestParams(request);
    doSetCommonOrderParams(request);

    // Group orders also record the order id as their group reference; doUpdateBTSOrder reads it
    // back for cancels.
    if (order.getIsGroupOrder()) {
      request.setGroupReference(order.getOrderId());
    }

    em.persist(request);
  }

  private void doSaveSecurityStatusRequest() {
    FixRequestSecurityStatus request = new FixRequestSecurityStatus();

    doSetCommonRequestParams(request);

    request.setIsin(isin);
    // The subscription type's code string is stored as an integer; a code that is not numeric
    // would throw NumberFormatException inside the callback.
    request.setSubscriptionRequestType(Integer.parseInt(subscriptionRequestType.code()));

    em.persist(request);
  }

  private void doSaveOrderMassStatusRequest() {
    FixRequestOrderMassStatus request = new FixRequestOrderMassStatus();
    doSetCommonRequestParams(request);

    // Only the common fields and the ISIN are stored; a blank ISIN is stored as given.
    request.setIsin(isin);

    em.persist(request);
  }

  private void doSaveSecurityListRequest() {
    FixRequestSecurityList request = new FixRequestSecurityList();
    doSetCommonRequestParams(request);

    request.setIsin(isin);

    em.persist(request);
  }

  private void doSaveOrderStatusRequest() {
          FixRequestOrderStatus request = new FixRequestOrderStatus();
          doSetCommonRequestParams(request);

          request.setIsin(isin);
          // The side's code is stored, together with the id of the order being queried.
          request.setOrderSide(side.code());
          request.setOrderRequestId(orderRequestId);

          em.persist(request);
  }

  private void doSaveCancelOrderRequest() {
    FixRequestCancelOrder request = new FixRequestCancelOrder();

    doSetCommonRequestParams(request);

    // Records the cancelled order's request id and the cancel's transaction time next to the
    // common fields.
    request.setIsin(isin);
    request.setOrderRequestId(cancelOrderRequestId);
    request.setTransactionTime(transactionTime);

    em.persist(request);
  }

  private void doSaveReplaceOrderRequest() {
    FixRequestReplaceOrder request = new FixRequestReplaceOrder();

    doSetCommonRequestParams(request);
    doSetCommonOrderParams(request);

    // Links the replace row to the request it replaces.
    request.setOrderRequestId(replaceOrder.getOrderRequestId());

    // As for new orders, group replaces store the order id as their group reference.
    if (replaceOrder.getIsGroupOrder()) {
      request.setGroupReference(replaceOrder.getOrderId());
    }

    em.persist(request);
    // Relies on order, which equals replaceOrder, so the replaced order's row gets the new ClOID.
    doSaveOrderToBIS();
  }

  private void doSaveTestRequest() {
    FixRequestTest request = new FixRequestTest();

    doSetCommonRequestParams(request);

    // A test request stores only the common fields.
    em.persist(request);
  }

  //--- pomozne ---

  private void doSetCommonRequestParams(FixRequest request) {
    // The id and raw FIX message are those received in onNewRequestId.
    request.setRequestId(requestId);
    request.setUsr(user);
    // The time is taken when the callback runs, not when the entry point was called.
    request.setRequestTime(new Date());
    // "D" or "N" records which fail-over side sent the request; getRequestIdData compares it
    // later.
    request.setReqFailOver(envBean.isFailOver() ? "D" : "N");
    request.setFixMessage(fixMessage);

    IrmDebug.log(IrmDebugEvent.FixRequest,
        "INSERT FIXREQUEST",
        new Object[]{"RequestId", requestId,
                         "User", user,
                         "FixRequestType", requestType,
                     "FixMessage", fixMessage});
  }

  private void doSetCommonOrderParams(FixRequestNewOrder request) {
    // Side and order type are dereferenced without a check, so both must be present on every order
    // that reaches the callback.
    request.setOrderSide(order.getSide().code());
    request.setTransactionTime(order.getTransactionTime());
    request.setOrderType(order.getOrderType().code());
    request.setSymbol(order.getSymbol());
    request.setIsin(order.getIsin());
    request.setQuantity(order.getQuantity());
    request.setMinQuantity(order.getMinQuantity());
    request.setMaxFloor(order.getMaxFloor());
    request.setStopPx(order.getStopPx());
    request.setPrice(order.getPrice());
    request.setCurrency(order.getCurrency());
    // A missing time in force is stored as Day.
    if (order.getTimeInForce() != null) {
      request.setTimeInForce(order.getTimeInForce().code());
    } else {
      request.setTimeInForce(TimeInForce.Day.code());
    }
    request.setExpireDate(order.getExpireDate());
    request.setText(order.getText());
    request.setOrderId(order.getOrderId());
    // A null trading restriction leaves the column unset.
    if (order.getTradingRestriction() != null) {
      request.setTradingRestriction(order.getTradingRestriction().code());
    }
  }

  private void doSaveOrderToBIS() {
    // Group orders update NrcGrp and single orders update Nrc, both keyed by the message's order
    // id.
    if (!order.getIsGroupOrder()) {
      doSaveOrderToNrc();
    } else {
      doSaveOrderToNrcGrp();
    }
  }

  private void doSaveOrderToNrc() {
    IrmDebug.log(IrmDebugEvent.UpdateNrc,
        "UPDATE NRC",
        new Object[]{"RequestId", requestId,
                     "IdNrc", order.getOrderId(),
                     "ClOID", requestId});
    Nrc nrc = em.find(Nrc.class, order.getOrderId());
    if (nrc != null) {
      // ClOID becomes the decimal request id; for example, request id 4711 is stored as "4711".
      nrc.setClOID(String.valueOf(requestId));
      em.persist(nrc);
    } else {
      // A missing row is only logged, and the request row saved earlier stays.
      IrmDebug.log(IrmDebugEvent.UpdateNrc,
          "NRC NOT FOUND",
          new Object[]{"RequestId", requestId,
                       "IdNrc", order.getOrderId()});
    }
  }

  private void doSaveOrderToNrcGrp() {
    IrmDebug.log(IrmDebugEvent.UpdateNrcGrp,
        "UPDATE NRCGRP",
        new Object[]{"RequestId", requestId,
                     "IdNrcGrp", order.getOrderId(),
                     "ClOID", requestId});
    NrcGrp nrcGrp = em.find(NrcGrp.class, order.getOrderId());
    if (nrcGrp != null) {
      // Same ClOID stamping as for Nrc, on the group row.
      nrcGrp.setClOID(String.valueOf(requestId));
      em.persist(nrcGrp);
    } else {
      IrmDebug.log(IrmDebugEvent.UpdateNrcGrp,
          "NRCGRP NOT FOUND",
          new Object[]{"RequestId", requestId,
                       "IdNrcGrp", order.getOrderId()});
    }
  }

  private void doUpdateBTSOrder() {
    // Only new, cancel and replace orders change an order's BTS status.
    if (requestType != FixRequestType.NewOrderSingle &&
        requestType != FixRequestType.CancelOrderRequest &&
        requestType != FixRequestType.UpdateOrderRequest) {
      return;
    }

    boolean isGroupOrder = false;
    int orderId = 0;
    // A cancel carries no order message, so the original new-order request is found from
    // cancelOrderRequestId. When it is missing, no status is written.
    if (requestType == FixRequestType.CancelOrderRequest) {
      ObjFinder finder = new ObjFinder(em);
      FixRequestNewOrder orderRequest = finder.getOriginalOrder(cancelOrderRequestId);
      if (orderRequest == null) {
        return;
      }
      isGroupOrder = orderRequest.getIsGroupOrder();
      // For a group cancel, the NrcGrp key is the group reference saved with the original order,
      // not its order id.
      orderId = isGroupOrder ? orderRequest.getGroupReference() : orderRequest.getOrderId();
    } else {
      isGroupOrder = order.getIsGroupOrder();
      orderId = order.getOrderId();
    }

    NrcBase nrc = null;
    NrcGrp nrcGrp = null;
    if (isGroupOrder) {
      nrcGrp = em.find(NrcGrp.class, orderId);
    } else {
      // On NLB, single orders are read through the NrcNLB entity; otherwise through Nrc.
      if (envBean.getIsNLB()) {
        nrc = em.find(NrcNLB.class, orderId);
      } else {
        nrc = em.find(Nrc.class, orderId);
      }
    }
    // Exactly one of nrc and nrcGrp is looked up, and either may still be null when no row
    // matches. The status is set to Prejeto with empty text.
    statusHandler.doUpdateBTSOrderSameTx((Nrc) nrc, nrcGrp, FixStatus.Prejeto, "");
  }

  //==== POMOZNE ====

  private boolean emptyStr(String str) {
    // Null, empty and whitespace-only strings such as "  " all count as empty.
    if (str == null || str.trim().equals("")) {
      return true;
    }
    return false;
  }

  private FixInfo getFixInfo(String sender) {
    // Only the sender id differs between sessions; passing this as the callback is what routes
    // onNewRequestId back to this bean.
    return new FixInfo(sender, envBean.getXetraTargetID(), envBean.getXetraExDestination(), this);
  }
  private FixInfo getFixInfoTR() {
    // Trading session: orders, cancels, replaces, status, list and test requests.
    return getFixInfo(envBean.getXetraSenderID_TR());
  }
  private FixInfo getFixInfoMD() {
    // Market data session: security status, market data and trade capture requests.
    return getFixInfo(envBean.getXetraSenderID_MD());
  }

  private String getFixOrderID(int requestId) {

    String result = "";

    FixRequest request = null;
    try {
      // A missing request is logged and yields the empty result. JPA's getSingleResult throws
      // NonUniqueResultException when several rows share the id, and that is not caught here.
      request = (FixRequest) em.createQuery("select r from FixRequest r where r.requestId = :requestId").
          setParameter("requestId", requestId).getSingleResult();
    } catch (NoResultException e) {
      IrmDebug.logException(e);
      request = null;
    }

    if (request != null) {
      List<FixResponse> responseList = em
          .createQuery("select r from FixResponse r where r.fixRequestId = :fixRequestId")
          .setParameter("fixRequestId", request.getId()).getResultList();

      // Responses are scanned in query order and each non-blank FIX order id overwrites the
      // previous one, so the last one found wins.
      for (FixResponse r : responseList) {
        FixResData data = em.find(FixResData.class, r.getFixResDataId());
        if (data.getFixOrderId() != null && !data.getFixOrderId().trim().equals("")) {
          result = data.getFixOrderId();
        }
      }

      return result;

    } else {
      return result;
    }

  }

  private RequestIdData getRequestIdData(int requestId) {
    // Without a known FIX order id, the two-argument form queries it only when it is needed.
    return getRequestIdData(requestId, null);
  }

  private RequestIdData getRequestIdData(int requestId, String orderId) {

    FixRequest request = null;
    try {
      // The same lookup as in getFixOrderID: no match is logged and treated as a same-side
      // request.
      request = (FixRequest) em.createQuery("select r from FixRequest r where r.requestId = :requestId").
          setParameter("requestId", requestId).getSingleResult();
    } catch (NoResultException e) {
      IrmDebug.logException(e);
      request = null;
    }

    RequestIdData result;
    // Uses the same "D"/"N" encoding that doSetCommonRequestParams stores.
    String thisFailOver = envBean.isFailOver() ? "D" : "N";

    // request was sent from the other fail-over side: refer to it by its FIX order id
    if (request != null && !request.getReqFailOver().equals(thisFailOver)) {

      String ordId = orderId;
      if (ordId == null) {
        // Reuses the FIX order id the caller found, and queries it here only when none was passed.
        ordId = getFixOrderID(requestId);
      }
      // The numeric id is dropped and the FIX order id is prefixed with SYS_; for example, order
      // id 123 becomes SYS_123.
      result = new RequestIdData(null, "SYS_" + ordId);

    } else {
      // An unknown request or one sent from this side is referred to by its numeric request id
      // alone.
      result = new RequestIdData(requestId, null);
    }

    return result;
  }
}
