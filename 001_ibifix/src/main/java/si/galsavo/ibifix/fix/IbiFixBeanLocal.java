/*
 * Local contract for sending FIX requests and checking sessions. It covers new, replacement and
 * cancel orders in several parameter forms, status and mass status queries, security list and
 * status requests, and market-data and trade-capture subscriptions. Each request method returns a
 * boolean and may throw. AutoRequestBean uses the security requests and the TR and MD session
 * checks.
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequestMarketData;
import si.galsavo.irmfix.constants.OrderCapacity;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;

@Local
public interface IbiFixBeanLocal {	
	
	/**
	 * The message-object form; the _weblogic variant takes the same order fields one by one plus
	 * an exchTyp code.
	 */
	boolean newOrder(String clientOrderId, NewOrderMessage data) throws Exception;
	boolean newOrder_weblogic(String clientOrderId, OrderSide side, String symbol,  OrderType orderType, String requestId, String account,  BigDecimal quantity,  BigDecimal price, BigDecimal stopPx, BigDecimal floor, BigDecimal minQty, String settlmntTyp, TimeInForce timeInForce, String exDestination, String secondary, TradingRestriction tradingRestriction, boolean isShort, OrderCapacity orderCapacity, int exchTyp) throws Exception;
	
	/**
	 * AutoRequestBean calls this once per ISIN with SnapshotUpdates as the third argument.
	 */
	boolean securityStatusRequest(String clientOrderId, String isin, SubscriptionReqType unsubscribeFromPreviousRequests) throws Exception;
	boolean orderMassStatusRequestInternal(String mobRequestId, String orderId) throws Exception;
	/**
	 * AutoRequestBean passes a null isin here.
	 */
	boolean securityListRequest(String clientOrderId, String isin, SubscriptionReqType subscriptionReqType) throws Exception;
	boolean orderStatusRequestInternal(String mobRequestId, int fixMessageSentseqNum, String account, OrderSide side) throws Exception;
	/**
	 * The cancel variants differ in how the order is identified: transact time and side, an
	 * origRequestId and side, or transact time and orderId.
	 */
	boolean cancelOrderRequest(String clientOrderId, int seqNo, String requestId, Date transactTime, OrderSide orderSide) throws Exception;
	boolean cancelOrderRequest_weblogic(String clientOrderId, int seqNo, String requestId, String origRequestId, OrderSide orderSide) throws Exception;
	boolean cancelOrderRequest_was(String clientOrderId, int seqNo, String requestId, Date transactTime, String orderId) throws Exception;
	
	boolean replaceOrder(String clientOrderId, ReplaceOrderMessage data) throws Exception;
	boolean replaceOrder_weblogic(String clientOrderId, OrderSide side, String symbol,  OrderType orderType, String requestId, String account,  BigDecimal quantity,  BigDecimal origPrice, BigDecimal origStopPx, BigDecimal origFloor, BigDecimal minQty, String settlmntTyp,TimeInForce timeInForce, String exDestination, String secondary, TradingRestriction tradingRestriction, boolean isShort, OrderCapacity orderCapacity, int fixMessageSentseqNum, int exchTyp) throws Exception;

	boolean testRequestInternal(String value) throws Exception; //Sends a test request to the FIX server
	
	String echo(String text, String random);
	String beautifyFixMessage(String fixMessage);
	boolean resendResponse(int seqNo);
	
	/**
	 * AutoRequestBean gates its security list requests on the TR check and its status requests on
	 * the MD check.
	 */
	boolean isAnyLJSEFixSessionLoggedOn();
	boolean isLJSETRFixSessionLoggedOn();
	boolean isLJSEMDFixSessionLoggedOn();

	/**
	 * The InFront variants take a user and an inFrontRequestId in addition to the order data.
	 */
	boolean newOrderInFront(String user, NewOrderMessage order, int inFrontRequestId) throws Exception;

	boolean replaceOrderInFront(String user, ReplaceOrderMessage order, int inFrontRequestId) throws Exception;

	boolean cancelOrderRequestInFront(String user, int orderRequestId, String isin, Date transactionTime, OrderSide side, int inFrontRequestId) throws Exception;

	/**
	 * Start and stop calls come in pairs for market data and for trade capture, each taking the
	 * user.
	 */
	boolean marketDataRequestStart(String user) throws Exception;

	boolean marketDataRequestStop(String user) throws Exception;

	/**
	 * Returns FixRequestMarketData entities.
	 */
	List<FixRequestMarketData> getActiveMDRequestIdList();

	boolean tradeCaptureReportStart(String user) throws Exception;

	boolean tradeCaptureReportStop(String user) throws Exception;

	Integer getLastActiveTradeCaptureRequestId();
}
