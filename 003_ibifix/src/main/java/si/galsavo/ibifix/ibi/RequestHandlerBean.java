/*
 * Saves each outgoing FIX request as a row of a matching FixRequest entity and, for order
 * requests, writes the request id back onto the order record and the InFront request record. Each
 * public method first copies its arguments into instance fields, and the private helpers read
 * those fields instead of taking parameters, so the fields must be set before any helper runs.
 * New, replace and cancel order rows are stored through the injected self reference so that they
 * commit in their own transaction, while the other request types persist directly through the
 * entity manager.
 */
package si.galsavo.ibifix.ibi;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestMDET;
import si.galsavo.ibifix.entity.FixRequestMDVP;
import si.galsavo.ibifix.entity.FixRequestMarketData;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixRequestOrderMassStatus;
import si.galsavo.ibifix.entity.FixRequestOrderStatus;
import si.galsavo.ibifix.entity.FixRequestReplaceOrder;
import si.galsavo.ibifix.entity.FixRequestSecurityList;
import si.galsavo.ibifix.entity.FixRequestSecurityStatus;
import si.galsavo.ibifix.entity.FixRequestTest;
import si.galsavo.ibifix.entity.FixRequestTradeCaptureReport;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.TCRRequest;

/**
 * The class-level REQUIRES_NEW makes every business method suspend any caller transaction and run
 * in its own, so each save commits or rolls back on its own.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
public class RequestHandlerBean implements RequestHandlerBeanLocal {

	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	/**
	 * Calls on this self reference go through the container proxy, so the REQUIRES_NEW on
	 * saveInSeparateTransaction takes effect; a plain call on this would run inside the current
	 * transaction.
	 */
	@EJB
	private EnvBeanLocal envBean;
	@EJB
	private RequestHandlerBeanLocal requestHandler;

	/**
	 * Set by every order-related entry point and read by doSetCommonOrderParams and
	 * doSaveOrderToBIS; the test, trade capture and market data paths leave it as it was.
	 */
	private NewOrderMessage order;
	
	/**
	 * Written into every request row, and as a decimal string into the ClOID of the Nrc or NrcGrp
	 * row and into the IFRequest row.
	 */
	private int requestId;
	private String user;
	/**
	 * Null or 0 means no IFRequest row is updated.
	 */
	private Integer inFrontRequestId;
	/**
	 * Assigned only in doSaveSecurityStatusRequest. The security list and mass status paths store
	 * whatever value was left here.
	 */
	private String isin;
	private String fixMessage;
	
	/**
	 * The row commits when this method returns, so a later failure in the caller's transaction
	 * does not remove it.
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void saveInSeparateTransaction(Object obj) {
		em.persist(obj);
	}
	
	/**
	 * Stores only the common request fields, with no order, NRC or InFront updates.
	 */
	public void doSaveTestRequest(int requestId, String user, String fixMessage) {
		
		this.requestId = requestId;
		this.user = user;
		this.fixMessage = fixMessage;
		
		IrmDebug.log("IbiFixBean.doSaveTestRequest: entered");
		
		FixRequestTest request = new FixRequestTest();
		doSetCommonRequestParams(request);
		
		IrmDebug.log("IbiFixBean.doSaveTestRequest");
		em.persist(request);
	}
	
	/**
	 * Order fields come from order, not replaceOrder; replaceOrder supplies only the request id
	 * being replaced and, for group orders, the group reference. FixRequestReplaceOrder must be a
	 * FixRequestNewOrder subtype for doSetCommonOrderParams to accept it.
	 */
	public void doSaveReplaceOrderRequest(ReplaceOrderMessage replaceOrder, NewOrderMessage order, int requestId, Integer inFrontRequestId, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;
		
		FixRequestReplaceOrder request = new FixRequestReplaceOrder();
		doSetCommonRequestParams(request);
		doSetCommonOrderParams(request);
		request.setOrderRequestId(replaceOrder.getOrderRequestId());	
		if (replaceOrder.getIsGroupOrder()) {
			request.setGroupReference(replaceOrder.getOrderId());
		}
		
        IrmDebug.log("IbiFixBean.doSaveReplaceOrderRequest");
        // The request row commits first in its own transaction; the NRC and InFront updates that
        // follow run in this method's transaction.
        requestHandler.saveInSeparateTransaction(request);    
 		
		// The Nrc or NrcGrp choice uses the group flag of order, not of replaceOrder.
		doSaveOrderToBIS();
		
		doSaveInFrontData();
	}
	
	/**
	 * No order fields are copied and no NRC update is made; only the request row and the InFront
	 * link are saved.
	 */
	public void doSaveCancelOrderRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, int cancelOrderRequestId, Date transactionTime, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;
		
		FixRequestCancelOrder request = new FixRequestCancelOrder();
		doSetCommonRequestParams(request);
		// Uses the ISIN taken from order.
		request.setIsin(order.getIsin());
		// cancelOrderRequestId is stored as the row's order request id.
		request.setOrderRequestId(cancelOrderRequestId);
		request.setTransactionTime(transactionTime);
		
		IrmDebug.log("IbiFixBean.doSaveCancelOrderRequest");
        requestHandler.saveInSeparateTransaction(request);  

        doSaveInFrontData();
 		
	}
	
	/**
	 * The side is passed separately and stored as its code; no NRC or InFront update follows, even
	 * though inFrontRequestId is kept in its field.
	 */
	public void doSaveOrderStatusRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, OrderSide side, int orderRequestId, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;
		
		FixRequestOrderStatus request = new FixRequestOrderStatus();
		doSetCommonRequestParams(request);
		request.setIsin(order.getIsin());
		request.setOrderSide(side.code());
		request.setOrderRequestId(orderRequestId);
		
		IrmDebug.log("IbiFixBean.doSaveOrderStatusRequest");
		em.persist(request);
	}
	
	
	public void doSaveSecurityListRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;
		
		FixRequestSecurityList request = new FixRequestSecurityList();
		doSetCommonRequestParams(request);
		request.setIsin(isin);
		
		IrmDebug.log("IbiFixBean.doSaveSecurityListRequest");
		em.persist(request);
	}
	
	public void doSaveOrderMassStatusRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;
		
		FixRequestOrderMassStatus request = new FixRequestOrderMassStatus();
		doSetCommonRequestParams(request);
		request.setIsin(isin);
		
		IrmDebug.log("IbiFixBean.doSaveOrderMassStatusRequest");
		em.persist(request);
	 }
	
	/**
	 * Apart from the ISIN, the same common fields are stored as in the other status paths.
	 */
	public void doSaveSecurityStatusRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, String isin, SubscriptionReqType subscriptionRequestType, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.isin = isin;
		this.fixMessage = fixMessage;
		
		System.out.println("1 doSaveSecurityStatusRequest: requestId = " + requestId);
		
		FixRequestSecurityStatus request = new FixRequestSecurityStatus();
		doSetCommonRequestParams(request);
		request.setIsin(isin);
		// The subscription type code is parsed to an int, so a code that is not numeric throws
		// NumberFormatException before anything is persisted.
		request.setSubscriptionRequestType(Integer.parseInt(subscriptionRequestType.code()));
		
		IrmDebug.log("IbiFixBean.doSaveSecurityStatusRequest");
		em.persist(request);
		
		System.out.println("2 doSaveSecurityStatusRequest: requestId = " + requestId);
	}
	
	
	/**
	 * The order of steps holds: the request row is committed first, then the order's ClOID is set,
	 * then the IFRequest row is linked, all using the fields set just above.
	 */
	public void doSaveNewOrderRequest(NewOrderMessage order, int requestId, Integer inFrontRequestId, String user, String fixMessage) {
		
		this.order = order;
		this.requestId = requestId;
		this.user = user;
		this.inFrontRequestId = inFrontRequestId;
		this.fixMessage = fixMessage;

		doSaveOrderInternal();	
		doSaveOrderToBIS();
		doSaveInFrontData();
	}
	
	
	private void doSaveInFrontData() {
        
        IrmDebug.log(getClass().getSimpleName() + ".doSaveInFrontData: ifRequestId = " + (inFrontRequestId == null ? "null" : inFrontRequestId) + ", requestId = " + requestId);
        
        updateInFrontRequestData(inFrontRequestId, requestId);
	}
	
	/**
	 * Chooses the table by the group flag, for example a group order with id 57 and requestId 1234
	 * sets ClOID "1234" on NrcGrp 57.
	 */
	private void doSaveOrderToBIS() {
		
		if (!order.getIsGroupOrder()) {
			doSaveOrderToNrc();	
		} else {
			doSaveOrderToNrcGrp();
		}
	}
	
	/**
	 * A missing Nrc row is only logged, so the request row is still saved; the found row is
	 * managed, so the ClOID change is written when the transaction commits.
	 */
	private void doSaveOrderToNrc() {
		System.out.println("Request: update NRC, IdNrc = " + order.getOrderId() + ", requestId: " + requestId);
 		Nrc nrc = em.find(Nrc.class, order.getOrderId());   
 		
		if (nrc != null) {
		    nrc.setClOID(String.valueOf(requestId));
		    em.persist(nrc);
		} else {
			System.out.println("IbiFixBean unable to find NRC, IdNrc = " + order.getOrderId());
		}
	}
	
	/**
	 * Mirrors doSaveOrderToNrc for group orders, keyed by the same order id.
	 */
	private void doSaveOrderToNrcGrp() {
		System.out.println("Request: update NRCGRP, IdNrcGrp = " + order.getOrderId() + ", requestId: " + requestId);
 		NrcGrp nrcGrp = em.find(NrcGrp.class, order.getOrderId());    
 		
		if (nrcGrp != null) {
			nrcGrp.setClOID(String.valueOf(requestId));
		    em.persist(nrcGrp);
		} else {
			System.out.println("IbiFixBean unable to find NRCGRP, IdNrcGrp = " + order.getOrderId());
		}
	}
	
	/**
	 * A group order also gets its order id as the group reference, tying the request row to the
	 * NrcGrp row.
	 */
	private void doSaveOrderInternal() {

		FixRequestNewOrder request = new FixRequestNewOrder();
		doSetCommonRequestParams(request);
		doSetCommonOrderParams(request);			
		if (order.getIsGroupOrder()) {
			request.setGroupReference(order.getOrderId());
		}
		
	    IrmDebug.log("IbiFixBean.doSaveOrderInternal");
		requestHandler.saveInSeparateTransaction(request);    
	        
	}
	
	/**
	 * ReqFailOver is "D" when the environment bean reports failover and "N" otherwise; the request
	 * time is the server clock at save time.
	 */
	private void doSetCommonRequestParams(FixRequest request) {
		
		IrmDebug.log("IbiFixBean.doSetCommonRequestParams entered");
		
		request.setRequestId(requestId);
		request.setUsr(user);
		request.setRequestTime(new Date());
		request.setReqFailOver(envBean.isFailOver() ? "D" : "N");
		request.setFixMessage(fixMessage);
	}
	
	/**
	 * The boxed requestId is unboxed into the int field, so null throws NullPointerException.
	 */
	public void doSaveTradeCaptureReportRequest(TCRRequest tradeCaptureReportRequest, Integer requestId, String user, String fixMessage ) {
		
		this.requestId = requestId;
		this.user = user;
		this.fixMessage = fixMessage;
		
		FixRequestTradeCaptureReport request = new FixRequestTradeCaptureReport();
		doSetCommonRequestParams(request);

		request.setTcSubscriptionRequestType(tradeCaptureReportRequest.getSubscriptionRequestType());
		request.setTradeRequestType(tradeCaptureReportRequest.getTradeRequestType());
		// Only subscription type 2 copies the subscription request id; any other value leaves the
		// order request id unset.
		if (tradeCaptureReportRequest.getSubscriptionRequestType() == 2) {
			request.setTcOrderRequestId(tradeCaptureReportRequest.getSubscriptionRequestId());
		}
			
		em.persist(request);
	}
	
	public void doSaveMarketDataRequest(MDRequest marketDataRequest, Integer requestId, String user, String fixMessage ) {
		
		this.requestId = requestId;
		this.user = user;
		this.fixMessage = fixMessage;
		
		FixRequestMarketData request = new FixRequestMarketData();
		doSetCommonRequestParams(request);
        
		request.setMdSubscriptionRequestType(marketDataRequest.getSubscriptionRequestType());
		if (marketDataRequest.getSubscriptionRequestType() == 2) {
			request.setMdOrderRequestId(marketDataRequest.getSubscriptionRequestId());
		}
			
		// The parent row is persisted before the loops because each child row reads
		// request.getId() as its link to it.
		em.persist(request);
		
		// One MDET row per entry type and one MDVP row per related symbol; empty lists give a
		// request row with no children.
		for (String entryType : marketDataRequest.getEntryTypes()) {
			
			FixRequestMDET et = new FixRequestMDET();
			et.setFixRequestId(request.getId());
			et.setEntryType(entryType);
			
			em.persist(et);
		}
		
		// This loop variable shadows the isin field, so the field is not changed here.
		for (String isin : marketDataRequest.getRelatedSyms()) {
			
			FixRequestMDVP vp = new FixRequestMDVP();
			vp.setFixRequestId(request.getId());
			vp.setIsin(isin);
			
			em.persist(vp);
		} 

	}
	
	/**
	 * Side and order type are dereferenced without a null check; a null time in force defaults to
	 * Day, and a null trading restriction leaves that column unset.
	 */
	private void doSetCommonOrderParams(FixRequestNewOrder request) {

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

		if (order.getTimeInForce() != null) {
			request.setTimeInForce(order.getTimeInForce().code());
		} else {
			request.setTimeInForce(TimeInForce.Day.code());
		}

		request.setExpireDate(order.getExpireDate());
		request.setText(order.getText());
		request.setOrderId(order.getOrderId());
		
		if (order.getTradingRestriction() != null) {
			request.setTradingRestriction(order.getTradingRestriction().code());
		}
	}
	
	/**
	 * Both null and 0 mean no InFront order; for example ifRequestId 0 only logs that it is not an
	 * InFront order, and an id with no row is only logged.
	 */
	private void updateInFrontRequestData(Integer ifRequestId, int requestId) {
         
         IrmDebug.log(getClass().getSimpleName() + ".updateInFrontRequestData: entering, ifRequestId = " + (ifRequestId == null ? "null" : ifRequestId));
         
         if (ifRequestId != null && ifRequestId != 0) {
             IrmDebug.log(getClass().getSimpleName() + ".updateInFrontRequestData: InFront order, IFREQUESTID = " + ifRequestId);
             
             IFRequest ifRequest = em.find(IFRequest.class, ifRequestId);
             if (ifRequest != null) {
                 IrmDebug.log(getClass().getSimpleName() + ".updateInFrontRequestData: IFREQUEST record found, IFREQUESTID = " + ifRequestId+", saving requestId = "+requestId);
                 ifRequest.setRequestId(requestId);
                 em.persist(ifRequest);
                
             } else {
                 IrmDebug.log(getClass().getSimpleName() + ".updateInFrontRequestData: IFREQUEST record not found, IFREQUESTID = " + ifRequestId);
             
             }
         } else {
             IrmDebug.log(getClass().getSimpleName() + ".updateInFrontRequestData: not InFront order.");
         }
         
     }

}
