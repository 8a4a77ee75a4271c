/*
 * Builds outgoing FIX 4.4 QuickFIX/J messages from the program's request objects: new and replace
 * orders, cancels, order status, mass status, security status, security list, test, trade capture
 * and market data requests. Each public method turns an int request id into a FIX id string
 * through getFixID and the session's client id, then fills the message body. It calls
 * addStandardHeaderFields to stamp sender and target comp ids and, except for test requests,
 * ExDestination. Order-related requests also call addSecurityIdFields to write the isin as
 * SecurityID. No state is kept between calls, and every method returns a newly built message.
 */
package si.galsavo.irmfix.fixmsg;

import java.text.SimpleDateFormat;
import java.util.Date;

import quickfix.Group;
import quickfix.IntField;
import quickfix.Message;
import quickfix.StringField;
import quickfix.field.AggregatedBook;
import quickfix.field.ClOrdID;
import quickfix.field.Currency;
import quickfix.field.ExDestination;
import quickfix.field.ExecInst;
import quickfix.field.ExpireDate;
import quickfix.field.MDEntryType;
import quickfix.field.MDReqID;
import quickfix.field.MDUpdateType;
import quickfix.field.MarketDepth;
import quickfix.field.MassStatusReqID;
import quickfix.field.MassStatusReqType;
import quickfix.field.MaxFloor;
import quickfix.field.MinQty;
import quickfix.field.NoTradingSessions;
import quickfix.field.OrdStatusReqID;
import quickfix.field.OrdType;
import quickfix.field.OrderCapacity;
import quickfix.field.OrderID;
import quickfix.field.OrderQty;
import quickfix.field.OrigClOrdID;
import quickfix.field.PartyID;
import quickfix.field.PartyIDSource;
import quickfix.field.PartyRole;
import quickfix.field.Price;
import quickfix.field.SecondaryClOrdID;
import quickfix.field.SecurityID;
import quickfix.field.SecurityIDSource;
import quickfix.field.SecurityListRequestType;
import quickfix.field.SecurityReqID;
import quickfix.field.SecurityStatusReqID;
import quickfix.field.SenderCompID;
import quickfix.field.Side;
import quickfix.field.StopPx;
import quickfix.field.SubscriptionRequestType;
import quickfix.field.Symbol;
import quickfix.field.TargetCompID;
import quickfix.field.TestReqID;
import quickfix.field.Text;
import quickfix.field.TimeInForce;
import quickfix.field.TradeRequestID;
import quickfix.field.TradeRequestType;
import quickfix.field.TradingSessionID;
import quickfix.field.TransactTime;
import quickfix.fix44.MarketDataRequest;
import quickfix.fix44.OrderCancelReplaceRequest;
import quickfix.fix44.OrderCancelRequest;
import quickfix.fix44.OrderMassStatusRequest;
import quickfix.fix44.OrderStatusRequest;
import quickfix.fix44.SecurityListRequest;
import quickfix.fix44.TestRequest;
import quickfix.fix44.TradeCaptureReportRequest;

import si.galsavo.irmfix.constants.ExecInstruction;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.constants.TradingRestriction;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.FixSessionInfo;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.RequestIdData;
import si.galsavo.irmfix.util.TCRRequest;

public class FixMessageConverter {
	
	/**
	 * Sends a ReplaceOrderMessage as an OrderCancelReplaceRequest and any other NewOrderMessage as
	 * a NewOrderSingle, with the same optional fields on both. Side, OrdType, OrderCapacity and
	 * TimeInForce use the first character of their constant's code, so each code must be
	 * non-empty. Quantity and currency are always written, so getQuantity must not return null.
	 */
	public static Message convertOrder(NewOrderMessage order, int requestId, RequestIdData requestIdData, 
			FixSessionInfo fixSessionInfo) {
		String id = getFixID(requestId, fixSessionInfo);
		// Iceberg is sent as Limit, and the type is changed on the caller's order object itself,
		// not on a copy.
		if (order.getOrderType() == OrderType.Iceberg) {
			order.setOrderType(OrderType.Limit);
		}
		Message o = null;
		if (order instanceof ReplaceOrderMessage) {
			String origClOrdID;
			// The original order is named by re-deriving its FIX id from the stored request id
			// when there is one, else by the ClOrdID string kept for it; the cancel and status
			// methods below use the same rule.
			if (requestIdData.hasRequestId()) {
				origClOrdID =  getFixID(requestIdData.getRequestId(), fixSessionInfo);
			} else {
				origClOrdID =  requestIdData.getClOrdId();
			}
			o = new OrderCancelReplaceRequest(
					new OrigClOrdID(origClOrdID),
					new ClOrdID(id),
					new Side(order.getSide().code().charAt(0)),
					new TransactTime(order.getTransactionTime()),
					new OrdType(order.getOrderType().code().charAt(0)));
		}
		else {
			o = new quickfix.fix44.NewOrderSingle(
					new ClOrdID(id),
					new Side(order.getSide().code().charAt(0)),
					new TransactTime(order.getTransactionTime()),
					new OrdType(order.getOrderType().code().charAt(0)));
		}
		// The two-argument overload also adds ExDestination.
		addStandardHeaderFields(o, fixSessionInfo);
		
		if (order.getOrderCapacity() != null) {
			o.setField(new OrderCapacity(order.getOrderCapacity().code().charAt(0)));
		}
		
		// Symbol is skipped when null or empty, but SecurityID is always written from the isin.
		if (order.getSymbol() != null && order.getSymbol().length() > 0) {
			o.setField(new Symbol(order.getSymbol()));
		}
		addSecurityIdFields(o, order.getIsin());
		o.setField(new OrderQty(order.getQuantity().doubleValue()));
		
		if (order.getMinQuantity() != null) {
			o.setField(new MinQty(order.getMinQuantity().doubleValue()));
		}
		
		if (order.getMaxFloor() != null) {
			o.setField(new MaxFloor(order.getMaxFloor().doubleValue()));
		}
		
		if (order.getStopPx() != null) {
			o.setField(new StopPx(order.getStopPx().doubleValue()));
		}
		
		//Price is set only for Limit, Iceberg and StopLimit orders
		if (order.getOrderType() == OrderType.Limit || order.getOrderType() == OrderType.Iceberg 
				|| order.getOrderType() == OrderType.StopLimit) {
			// For these order types a missing price is sent as Price 0 rather than leaving the
			// field out.
			if (order.getPrice() != null) {
				o.setField(new Price(order.getPrice().doubleValue()));	
			}
			else {
				o.setField(new Price(0));
			}
		}
		o.setField(new Currency(order.getCurrency()));
		
		if (order.getTimeInForce() != null) {
			o.setField(new TimeInForce(order.getTimeInForce().code().charAt(0)));
		}
		
		// ExpireDate goes out only for GoodTillDate orders that have an expiry, as an eight-digit
		// yyyyMMdd day; a new formatter is made per call, so no SimpleDateFormat instance is
		// shared between threads.
		if (order.getTimeInForce() != null && order.getTimeInForce() == si.galsavo.irmfix.constants.TimeInForce.GoodTillDate && order.getExpireDate() != null) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
			o.setField(new ExpireDate(dateFormatter.format(order.getExpireDate())));
		}
		
		if (order.getText() != null) {
			o.setField(new Text(order.getText()));
		}
		// The internal order id travels in SecondaryClOrdID as its string value.
		o.setField(new SecondaryClOrdID(String.valueOf(order.getOrderId())));
		
		// Any restriction other than None is sent as a single trading session whose id is the
		// restriction's code.
		if (order.getTradingRestriction() != null && order.getTradingRestriction() != TradingRestriction.None) {
			o.setField(new NoTradingSessions(1));
			o.setField(new TradingSessionID(order.getTradingRestriction().code()));
		}
		// Every order carries the IgnorePriceValidityChecks exec instruction, whatever its type.
		o.setField(new ExecInst(ExecInstruction.IgnorePriceValidityChecks.code()));
		
		
		// One NoPartyIDs group object is refilled and added for each id that is not the empty
		// string: the client with role 3, the executing trader with role 12 and the investment
		// decision maker with role 122, all with source 'P'. The trader and decision maker entries
		// also set tag 2376 to 24.
		quickfix.fix44.NewOrderSingle.NoPartyIDs pNoTes = new quickfix.fix44.NewOrderSingle.NoPartyIDs();
		if (!"".equals(order.getClientId())) {
			pNoTes.set(new PartyID(order.getClientId()));
			pNoTes.set(new PartyRole(3));
			pNoTes.set(new PartyIDSource('P'));
			o.addGroup(pNoTes);
		}
		if (!"".equals(order.getExecutingTraderId())){
			pNoTes.set(new PartyID(order.getExecutingTraderId()));
			pNoTes.set(new PartyRole(12));
			pNoTes.set(new PartyIDSource('P'));
			pNoTes.setField(new IntField(2376, 24));
			o.addGroup(pNoTes);
		}
		if (!"".equals(order.getInvestmentDecisionMakerId())){	
			pNoTes.set(new PartyID(order.getInvestmentDecisionMakerId()));
			pNoTes.set(new PartyRole(122));
			pNoTes.set(new PartyIDSource('P'));
			pNoTes.setField(new IntField(2376, 24));
			o.addGroup(pNoTes);
		}
		
		// Liquidity orders get one order-attribute group, counted by tag 2593 with 2594 as its
		// first field, holding type "2" and value "Y".
		if(order.isLiquidity()){
			// order attributes repeating group
			Group orderParameters = new Group(2593, 2594, new int[] { 2594, 2595 });
			orderParameters.setField(new StringField(2594, "2")); // OrdAttribLiquidityProvision
			orderParameters.setField(new StringField(2595, "Y")); // Provide liquidity 
			o.addGroup(orderParameters);
		}

		return o;
	}
	
	/**
	 * The subscription type is sent as the first character of its code, with the isin as
	 * SecurityID.
	 */
	public static Message convertSecurityStatusRequest(String isin, int requestId, 
			SubscriptionReqType subscrRequestType, FixSessionInfo fixSessionInfo) {
		String id = getFixID(requestId, fixSessionInfo);
		SecurityStatusReqID securityStatusReqID = new SecurityStatusReqID(id);
		quickfix.fix44.SecurityStatusRequest result = new quickfix.fix44.SecurityStatusRequest(securityStatusReqID,
				new SubscriptionRequestType(subscrRequestType.code().charAt(0)));
		addStandardHeaderFields(result, fixSessionInfo);
		addSecurityIdFields(result, isin);
		return result;
	}
	
	public static Message convertOrderMassStatusRequest(String isin, int requestId, FixSessionInfo fixSessionInfo) {
		MassStatusReqID massStatusReqID = new MassStatusReqID(getFixID(requestId, fixSessionInfo));
		OrderMassStatusRequest result = new OrderMassStatusRequest();
		result.setField(massStatusReqID);
		// An isin that is non-null and not blank after trimming asks with MassStatusReqType 1 for
		// that security; a null or blank one sends type 7 with no security fields.
		if (isin != null && !isin.trim().equals("")) {
			result.setField(new MassStatusReqType(1));
			addSecurityIdFields(result, isin);
		} else {
			result.setField(new MassStatusReqType(7));
		}
		addStandardHeaderFields(result, fixSessionInfo);
		return result;		
		
	}
	
	public static Message convertSecurityListRequest(String isin, int requestId, 
			SubscriptionReqType subscrRequestType, FixSessionInfo fixSessionInfo) {
		SecurityReqID securityReqID = new SecurityReqID(getFixID(requestId, fixSessionInfo));
		SecurityListRequest result = new SecurityListRequest();
		result.setField(securityReqID);
		result.setField(new SubscriptionRequestType(subscrRequestType.code().charAt(0)));
		// Same isin test as the mass status request: a given isin gives SecurityListRequestType 0
		// plus security fields, otherwise type 4 with none.
		if (isin != null && !isin.trim().equals("")) {			
			result.setField(new SecurityListRequestType(0));
			addSecurityIdFields(result, isin);
		} else {						
			result.setField(new SecurityListRequestType(4));
		}
		addStandardHeaderFields(result, fixSessionInfo);
		return result;
	}
	
	/**
	 * ClOrdID names the order being queried, derived as in convertOrder; OrderID is added only
	 * when non-blank, and Side is always written, so side must not be null.
	 */
	public static Message convertOrderStatusRequest(RequestIdData requestIdData, String orderID,
			String isin, OrderSide side, int requestId, FixSessionInfo fixSessionInfo) {
		OrdStatusReqID ordStatusReqID = new OrdStatusReqID(getFixID(requestId, fixSessionInfo));
		OrderStatusRequest result = new OrderStatusRequest();
		result.setField(ordStatusReqID);
		addStandardHeaderFields(result, fixSessionInfo);
		addSecurityIdFields(result, isin);
			ClOrdID clOrdId;
			if (requestIdData.hasRequestId()) {
				clOrdId = new ClOrdID(getFixID(requestIdData.getRequestId(), fixSessionInfo));
			} else {
				clOrdId = new ClOrdID(requestIdData.getClOrdId());
			}
			result.setField(clOrdId);
		if (orderID != null && !orderID.trim().equals("")) {
			result.setField(new OrderID(orderID));
		}
		result.setField(new Side(side.code().charAt(0)));
		return result;
	}
	
	public static Message convertOrderCancelRequest(RequestIdData requestIdData, String isin, 
			Date transactionTime, int requestId, OrderSide side, FixSessionInfo fixSessionInfo) {
		// The cancel gets its own new ClOrdID from requestId, while OrigClOrdID points at the
		// order being cancelled.
		ClOrdID clOrdID = new ClOrdID(getFixID(requestId, fixSessionInfo));
		OrderCancelRequest result = new OrderCancelRequest();
		result.setField(clOrdID);
		
		addStandardHeaderFields(result, fixSessionInfo);
		
		addSecurityIdFields(result, isin);
		
		OrigClOrdID origClOrdID;
		if (requestIdData.hasRequestId()) {
			origClOrdID = new OrigClOrdID(getFixID(requestIdData.getRequestId(), fixSessionInfo));
		} else {
			origClOrdID = new OrigClOrdID(requestIdData.getClOrdId());
		}
		result.setField(origClOrdID);
			
		result.setField(new TransactTime(transactionTime));
		// The side character is logged before it is set.
		IrmDebug.log("FixMessageConverter.convertOrderCancelRequest: side.code().charAt(0)=" + side.code().charAt(0));
		result.setField(new quickfix.field.Side(side.code().charAt(0)));
		return result;
	}
	
	public static Message convertTestRequest(int requestId, FixSessionInfo fixSessionInfo) {
		TestReqID testReqID = new TestReqID(getFixID(requestId, fixSessionInfo));
		TestRequest result = new TestRequest();
		result.setField(testReqID);
		// Test requests are sent without ExDestination.
		addStandardHeaderFields(result, fixSessionInfo, false);
		return result;
		
	}
	
	public static Message convertTradeCaptureReportRequest(TCRRequest request, int requestId, 
			FixSessionInfo fixSessionInfo) {
		TradeRequestID tradeRequestId;
		// For subscription type 2 the id already held by the request is reused, so the message
		// carries that id rather than a new one made from requestId.
		if (request.getSubscriptionRequestType().intValue() == 2) {
			tradeRequestId = new TradeRequestID(request.getReqId());
		} else {
			tradeRequestId = new TradeRequestID(getFixID(requestId, fixSessionInfo));
		}
		TradeCaptureReportRequest result = new TradeCaptureReportRequest(tradeRequestId, new TradeRequestType(request.getTradeRequestType()));
		// The type's decimal text supplies the character, so a value of 1 is sent as '1'.
		result.set(new SubscriptionRequestType(request.getSubscriptionRequestType().toString().charAt(0)));
		addStandardHeaderFields(result, fixSessionInfo, true);
		return result;
	}
	
	public static Message convertMarketDataRequest(MDRequest request, int requestId, 
			FixSessionInfo fixSessionInfo) {
		MDReqID mdReqId;
		// Same id rule as trade capture requests: type 2 reuses the request's own id.
		if (request.getSubscriptionRequestType().intValue() == 2) {
			mdReqId = new MDReqID(request.getReqId());
		} else {
			mdReqId = new MDReqID(getFixID(requestId, fixSessionInfo));
		}
		MarketDataRequest result = new MarketDataRequest(mdReqId, 
				new SubscriptionRequestType(request.getSubscriptionRequestType().toString().charAt(0)),
				new MarketDepth(request.getMarketDepth()));
		// MDUpdateType is set only on the type-1 path.
		if (request.getSubscriptionRequestType().intValue() == 1) {
			result.set(new MDUpdateType(request.getUpdateType().intValue()));			
		}			
		result.set(new AggregatedBook(request.isAggregatedBook()));
		
		// Each entry type string adds one NoMDEntryTypes entry using its first character, so no
		// string in the list may be empty.
		MarketDataRequest.NoMDEntryTypes entryTypes = new MarketDataRequest.NoMDEntryTypes();
		for (String et : request.getEntryTypes()) {
			entryTypes.set(new MDEntryType(et.charAt(0)));
			result.addGroup(entryTypes);
		}
		
		// Each isin in the related symbols adds one NoRelatedSym entry with SecurityIDSource "4".
		MarketDataRequest.NoRelatedSym relatedSyms = new MarketDataRequest.NoRelatedSym();
		for (String isin : request.getRelatedSyms()) {
			relatedSyms.set(new SecurityIDSource("4"));
			relatedSyms.set(new SecurityID(isin));
			result.addGroup(relatedSyms);
		}
		addStandardHeaderFields(result, fixSessionInfo, true);
		return result;
	}
	
		
	/**
	 * Sender and target comp ids go into the header; ExDestination goes into the body, and only
	 * when asked for.
	 */
	private static void addStandardHeaderFields(Message message, 
			FixSessionInfo fixSessionInfo, boolean addExDestination) {
		message.getHeader().setField(new SenderCompID(fixSessionInfo.getSenderCompID()));
		message.getHeader().setField(new TargetCompID(fixSessionInfo.getTargetCompID()));
		
		if (addExDestination) {
			message.setField(new ExDestination(fixSessionInfo.getExDestination()));			
		} 
	}
	
	/**
	 * The default used by most methods, which includes ExDestination.
	 */
	private static void addStandardHeaderFields(Message message, 
			FixSessionInfo fixSessionInfo) {
		addStandardHeaderFields(message, fixSessionInfo, true);
	}
	
	/**
	 * Writes SecurityIDSource "4" with the given string as SecurityID; the isin is not checked for
	 * null or blank here.
	 */
	private static void addSecurityIdFields(Message message, String isin) {
		message.setField(new SecurityIDSource("4"));
		message.setField(new SecurityID(isin));
	}
	
	/**
	 * The numeric request id and the session's client id are both passed to FixIdHelper to form
	 * the string id.
	 */
	private static String getFixID(int requestId, FixSessionInfo fixSessionInfo) {
		return FixIdHelper.getFixID(requestId, fixSessionInfo.getClientId());
	}


}
