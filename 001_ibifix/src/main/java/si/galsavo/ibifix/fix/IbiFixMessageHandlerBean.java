/*
 * Records incoming FIX responses against the stored requests they answer, and pushes order status
 * changes to the status handler. Most handlers look up the FixRequest by the message's request id,
 * persist a FixResData row with the raw message and type-specific fields, and then persist a
 * FixResponse linking that request to the data row. Order handlers resolve the original new-order
 * request, directly or through ObjFinder, and pass either a single order or a group entity to
 * statusHandler. Session events start or stop timers on other beans, and execution reports can get
 * missing request ids filled in from earlier responses.
 */
package si.galsavo.ibifix.fix;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixRequestSecurityStatus;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.NrcNLB;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.TecajOmejitve;
import si.galsavo.ibifix.ibi.ObjFinder;
import si.galsavo.ibifix.ibi.OrderStatusHandlerLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.server.FixSessionEvent;
import si.galsavo.irmfix.server.FixSessionEventType;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.SecurityListItem;
import si.galsavo.irmfix.util.SecurityListMessage;
import si.galsavo.irmfix.util.SecurityStatusMessage;

@Stateless
public class IbiFixMessageHandlerBean implements IbiFixMessageHandlerBeanLocal {

	/**
	 * All handlers share this persistence context, and each ObjFinder is built on it, so lookups
	 * see rows persisted earlier in the same transaction.
	 */
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	@EJB
	private AutoRequestBeanLocal autoRequestBean;
	@EJB
	private AutoLjseDataBeanLocal autoLjseDataBean;
	@EJB
	private EnvBeanLocal envBean;
	@EJB
	private IbiFixBeanLocal ibiFixBean;
	@EJB
	private OrderStatusHandlerLocal statusHandler;

	@Override
	public void doHandleAfterSendStatus(int requestId) {
		// Marks an order as Poslano once its request has been sent. Unknown request ids and
		// requests that are not order requests are ignored. For a cancel, the status goes to the
		// original order found through ObjFinder, not to the cancel request itself.
		IrmDebug.log(IrmDebugEvent.AfterSendResponse, "HANDLE AFTERSEND", "RequestId", requestId);
		
		FixRequest request = doGetFixRequest(requestId);
		
		if (request == null) {
			return;
		}
		
		if (!isOrderRequest(request.getRequestType())) {
			return;
		}
		
		FixRequestNewOrder orderRequest = null;
		if (request.getRequestType() == FixRequestType.CancelOrderRequest) {
			FixRequestCancelOrder cancelRequest = (FixRequestCancelOrder) request;
			ObjFinder finder = new ObjFinder(em);
			orderRequest = finder.getOriginalOrder(cancelRequest.getOrderRequestId());
		} else {
			orderRequest = (FixRequestNewOrder) request;
		}
		
		if (orderRequest != null) {
			NrcBase nrc = null;
			NrcGrp nrcGrp = null;
			// Group orders are resolved by group reference. Otherwise the single order is loaded
			// only when orderId is non-zero; if it is zero, both entities stay null when passed to
			// statusHandler.
			if (orderRequest.getIsGroupOrder()) {
				nrcGrp = em.find(NrcGrp.class, orderRequest.getGroupReference());
			} else {
				if (orderRequest.getOrderId() != 0) {
					nrc = getNrc(orderRequest.getOrderId());
				}
			}
			statusHandler.doUpdateBTSOrder(nrc, nrcGrp, FixStatus.Poslano, "");
		}
	}

	@Override
	public void doHandleMessage(IrmFixMessage message) {
		// Stores any response generically: the stored type id comes from the message's FIX message
		// type, and ids of zero or below are dropped before any lookup.
		IrmDebug.log(IrmDebugEvent.MessageResponse, "HANDLE MESSAGE", "RequestId", message.getRequestId());

		if (message.getRequestId() <= 0) {
			return;
		}

		FixResData data;
		FixResponse response;

		FixRequest req = doGetFixRequest(message.getRequestId());

		if (req == null) {
			return;
		}

		data = new FixResData();
		data.setFixRequestTypeId(FixRequestType.fromMsgType(message.getFixMsgType()).id());
		data.setResponseTime(new Date());
		data.setFixMessage(message.getMessage());
		// The data row is persisted before the FixResponse is built, because the link reads its id
		// afterwards.
		em.persist(data);

		response = new FixResponse();
		response.setFixRequestId(req.getId());
		response.setFixResDataId(data.getFixResDataId());
		em.persist(response);
		IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", req.getRequestId());

	}

	@Override
	public void doHandleOrderCancelReject(IrmFixMessage message, OrderCancelRejectMessage orderCancelReject) {
		// The reject is stored as one FixResData row. It is linked to the rejected request and,
		// when the reject names an original order, to that order's request as well, so both share
		// the same data.
		IrmDebug.log(IrmDebugEvent.OrderCancelRejectResponse, "HANDLE ORDERCANCELREJECT", "RequestId", message.getRequestId());

		FixResData data;
		FixResponse response;

		FixRequest request = doGetFixRequest(message.getRequestId());

		if (request == null) {
			return;
		}

		data = new FixResData();
		data.setFixRequestTypeId(FixRequestType.CancelOrderReject.id());
		data.setResponseTime(new java.util.Date());

		data.setOrderStatus(orderCancelReject.getOrdStatus().code());
		data.setCancelRejectReason(orderCancelReject.getRejReason().code());

		data.setFixMessage(message.getMessage());
		em.persist(data);

		response = new FixResponse();
		response.setFixRequestId(request.getId());
		response.setFixResDataId(data.getFixResDataId());
		em.persist(response);
		IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());

		// cancel reject when update order request
		ObjFinder finder = new ObjFinder(em);
		NrcBase nrc = null;
		NrcGrp nrcGrp = null;
		// When the rejected request was an update, the original order is found through the
		// request's own requestId and marked Zavrnjeno with the reject reason. The later cancel
		// branch needs CancelOrderRequest, so at most one of the two status updates runs.
		if (request.getRequestType() == FixRequestType.UpdateOrderRequest) {
			FixRequestNewOrder orderRequest = finder.getOriginalOrder(request.getRequestId());
			if (orderRequest != null) {
				if (orderRequest.getIsGroupOrder()) {
					nrcGrp = em.find(NrcGrp.class, orderRequest.getGroupReference());
				} else {
					nrc = getNrc(orderRequest.getOrderId());
				}	
				statusHandler.doUpdateBTSOrder(nrc, nrcGrp, FixStatus.Zavrnjeno, orderCancelReject.getRejectReason());
			}
			
			
		}

		// An orderRequestId of 0 means the reject names no original order, so no second link is
		// made.
		int orderRequestId = orderCancelReject.getOrderRequestId();
		if (orderRequestId != 0) {
			FixRequestNewOrder orderRequest = finder.getOriginalOrder(orderRequestId);
			if (orderRequest != null) {
				// response
				response = new FixResponse();
				response.setFixRequestId(orderRequest.getId());
				response.setFixResDataId(data.getFixResDataId());
				em.persist(response);
				IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESPONSE", "RequestId", request.getRequestId(), "FixResDataId",
						data.getFixResDataId());
				// cancel reject for original order (cancel order request)
				if (request.getRequestType() == FixRequestType.CancelOrderRequest) {
					// Only a rejected cancel changes the original order's status here. For an
					// update, the second FixResponse is still added, but the status was already
					// set above.
					if (orderRequest.getIsGroupOrder()) {
						nrcGrp = em.find(NrcGrp.class, orderRequest.getGroupReference());
					} else {
						nrc = getNrc(orderRequest.getOrderId());
					}
					statusHandler.doUpdateBTSOrder(nrc, nrcGrp, FixStatus.Zavrnjeno, orderCancelReject.getRejectReason());
				}
			}
		}
	}

	@Override
	public void doHandleSecurityList(SecurityListMessage secList) {

		// This flag is set to true when any item needs a new row and is only read by the log
		// message below.
		boolean insertFixSecList = false;

		IrmDebug.log(IrmDebugEvent.SecurityListResponse, "HANDLE SECURITYLIST", "RequestId", secList.getRequestId());

		// The overall list response is saved first, through the same method other callers can use
		// directly.
		doSaveSecurityListResponse(secList);

		// The date is taken once, so every item shares one resDate. The query compares at DATE
		// precision, so a second list on the same day updates rows instead of adding new ones.
		Date day = new Date();

		for (SecurityListItem item : secList.getItems()) {

			FixSecList rec = null;
			// Rows are keyed by ISIN, day and the fixed LJSE target constant. NoResultException
			// means there is no row yet, so it is logged and a new record is created.
			try {
				rec = (FixSecList) em.createQuery("select s from FixSecList s where s.isin = :isin and s.resDate = :resDate and target = :target")
						.setParameter("isin", item.getIsin()).setParameter("resDate", day, TemporalType.DATE)
						// FIXME: target check
						.setParameter("target", Const.LJSE_XETRA_TARGET).getSingleResult();
			} catch (final NoResultException e) {
				IrmDebug.logException(e);
				rec = null; // no such row in DB
			}

			if (rec == null) {
				insertFixSecList = true;
				rec = new FixSecList();

				rec.setIsin(item.getIsin());
				rec.setResDate(day);
				// FIXME: target check
				rec.setTarget(Const.LJSE_XETRA_TARGET);
			}

			// These fields are overwritten on both new and existing rows. For an existing managed
			// row, persist adds nothing, and the changes are written when the context flushes.
			rec.setRequestId(secList.getRequestId());
			rec.setSymbol(item.getSymbol());
			rec.setCfi(item.getCfiCode());
			rec.setCurrency(item.getCurrency());
			rec.setPriceType(item.getPriceType().code());
			rec.setMinTradeVol(item.getMinTradeVol());
			em.persist(rec);

			IrmDebug.log(IrmDebugEvent.SecurityListResponse, (insertFixSecList ? "INSERT" : "UPDATE") + " FIXSECLIST", "RequestId", secList.getRequestId(),
					"Symbol", item.getSymbol(), "Isin", item.getIsin(), "Currency", item.getCurrency(), "PriceType", item.getPriceType(), "MinTradeVol",
					item.getMinTradeVol());

		} // loop Items
	}

	@Override
	public void doHandleSecurityStatus(SecurityStatusMessage message) {
		// Stores the status response, then appends one TecajOmejitve row, with price, trading
		// status and text, for each active SfVp of the request's ISIN.
		IrmDebug.log(IrmDebugEvent.SecurityStatusResponse, "HANDLE SECURITYSTATUS", "RequestId", message.getRequestId());

		FixRequestSecurityStatus request = null;

		if (message.getRequestId() <= 0) {
			return;
		}

		try {
			request = (FixRequestSecurityStatus) em.createQuery("select s from FixRequest s where s.requestId = :requestId")
					.setParameter("requestId", message.getRequestId()).getSingleResult();
		} catch (final NoResultException e) {
			IrmDebug.logException(e);
			// A missing request ends handling with nothing stored.
			request = null; // no such row in DB - should never happen!
		}

		if (request == null) {
			return;
		}

		FixResData data = new FixResData();
		data.setFixRequestTypeId(FixRequestType.SecurityStatusResponse.id());
		data.setResponseTime(new java.util.Date());

		data.setSecTradingStatus(message.getTradingStatus().code());
		data.setText(message.getText());
		data.setLastPrice(message.getLastPrice());
		data.setFixMessage(message.getFixMessage());

		em.persist(data);

		FixResponse response = new FixResponse();
		response.setFixRequestId(request.getId());
		response.setFixResDataId(data.getFixResDataId());
		em.persist(response);
		IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());

		// The ISIN comes from the stored request, not from the message.
		List<Integer> sfVpList = getSfVpListForIsin(request.getIsin());

		IrmDebug.log(IrmDebugEvent.SecurityStatusResponse, "SELECT * FROM SFVP WHERE ISIN=:Isin", "RequestId", request.getRequestId(), "Isin", request.getIsin(), "Count",
				sfVpList.size());

		if (sfVpList.size() == 0) {
			return; // no such active ISIN ...
		}

		for (Integer sfVp : sfVpList) {

			// Null or zero ids are skipped, so no price row is written without a security id.
			if (sfVp == null || sfVp == 0) { // safety
				continue;
			}

			TecajOmejitve tecaj = new TecajOmejitve();
			tecaj.setSfvp(sfVp);
			tecaj.setCas(new java.util.Date());
			tecaj.setTcj(message.getLastPrice());
			tecaj.setSfTrdStatus(message.getTradingStatus().code());
			tecaj.setText(message.getText());
			em.persist(tecaj);

			IrmDebug.log(IrmDebugEvent.SecurityStatusResponse, "INSERT TECAJ_OMEJITVE", "RequestId", request.getRequestId(), "SfVp", sfVp, "TradingStatus",
					message.getTradingStatus(), "Tcj", message.getLastPrice());
		}
	}

	@Override
	public void doHandleSessionEvent(IrmFixMessage message) throws Exception {

		FixSessionEvent e = message.getFixSessionEvent();
		IrmDebug.log(IrmDebugEvent.SessionResponse, "HANDLE SESSIONEVENT", "RequestId", null, "EventType", e.getEventType(), "TargetId", e.getTargetId(),
				"SenderId", e.getSenderId());

		if (e.getEventType() == FixSessionEventType.Logon) {
			// start timer
			IrmDebug.log(IrmDebugEvent.Timer, "STARTING TIMER", "RequestId", null, "Timer", "AutoRequestBean");
			autoRequestBean.startTimer(envBean.getAutoTaskIntervalMinutes());

		} else if (e.getEventType() == FixSessionEventType.Logout) {

			// Stop timer once no LJSE session is logged on any more
			if (!ibiFixBean.isAnyLJSEFixSessionLoggedOn()) {
				IrmDebug.log(IrmDebugEvent.Timer, "STOPPING TIMER", "RequestId", null, "Timer", "AutoRequestBean");
				autoRequestBean.stopTimer();
			}
		}

		// start timer
		// FIXME: need to check active session !!!!
		IrmDebug.log(IrmDebugEvent.Timer, "STARTING TIMER", "RequestId", null, "Timer", "AutoLjseDataBean");
		autoLjseDataBean.startTimer();

	}

	@Override
	public void doSaveSecurityListResponse(SecurityListMessage message) {

		// Also called at the start of doHandleSecurityList. It stores only the list request result
		// code and the raw message, and ignores non-positive or unknown request ids.
		if (message.getRequestId() <= 0) {
			return;
		}

		FixRequest request = doGetFixRequest(message.getRequestId());

		if (request == null) {
			return;
		}

		FixResData data = new FixResData();
		data.setFixRequestTypeId(FixRequestType.SecurityListResponse.id());
		data.setResponseTime(new java.util.Date());
		data.setSecListRequestResult(message.getRequestResult().code());
		data.setFixMessage(message.getFixMessage());

		em.persist(data);

		FixResponse response = new FixResponse();
		response.setFixRequestId(request.getId());
		response.setFixResDataId(data.getFixResDataId());

		em.persist(response);
		IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());

	}
	

	// ExecReport RequestId update helpers

	public void validateRequestIdForExecReport(IrmFixMessage msgIrmFix) {
		
		// Fills in request ids missing from an execution report by finding the latest request with
		// a response for the same FIX order id. It changes msgIrmFix and its exec report in place
		// and leaves ids that are already set unchanged.
		IrmDebug.log(IrmDebugEvent.ExecutionReportResponse, "VALIDATE EXECUTIONREPORT", "RequestId", msgIrmFix.getRequestId());

		ExecutionReportMessage execReport = msgIrmFix.getExecReport();
		
		// These are the two request type ids the lookup accepts, passed as the requestTypeId_NO
		// and requestTypeId_UO parameters.
		int rt_NO = 8;
		int rt_UO = 12; 

		// restore original request ID
		if (msgIrmFix.getRequestId() == 0) {
			// The FixId is parsed only when the message has no request id. A lookup runs only when
			// the parsed id has no request id of its own but does have an order id. A found id is
			// copied into the message and into both requestId and baseRequestId of the report.
			FixIdHelper fixIdHelper = new FixIdHelper(msgIrmFix.getFixId());
			if (!fixIdHelper.hasRequestId() && !fixIdHelper.getFixOrderId().equals("")) {
				Integer requestId = getRequestIdForOrderId(fixIdHelper.getFixOrderId(), rt_NO, rt_UO);
				if (requestId != null && requestId != 0 ){
					msgIrmFix.setRequestId(requestId);
					execReport.setRequestId(requestId);
					execReport.setBaseRequestId(requestId);
				}
			}
		}

		// restore original request ID
		if (execReport.getOrderRequestId() == 0 && execReport.getOrigClOrdId() != null && !execReport.getOrigClOrdId().trim().isEmpty()) {
			// Same lookup on OrigClOrdId, which fills only orderRequestId. A null or blank
			// OrigClOrdId skips it.
			FixIdHelper fixIdHelper = new FixIdHelper(execReport.getOrigClOrdId());
			if (!fixIdHelper.hasRequestId() && !fixIdHelper.getFixOrderId().equals("")) {
				Integer requestId = getRequestIdForOrderId(fixIdHelper.getFixOrderId(), rt_NO, rt_UO);
				if (requestId != null && requestId != 0) {
					execReport.setOrderRequestId(requestId);
				}
			}
		}
		
	}
	

	// do not use it in every case !!
	private Integer getRequestIdForOrderId(String fixOrderId, int rtNO, int rtUO) {
		// Joins data to response to request and takes the highest requestId among the two given
		// types whose response data carries this order id. For example, if responses for requests
		// 40 and 57 match, it returns 57. With no match, max yields null, which the callers check
		// for.
		String sql = "select max(REQ.requestId) from FixResData RESDATA, FixResponse RES, FixRequest REQ "
					+" where RES.fixResDataId = RESDATA.fixResDataId and REQ.id = RES.fixRequestId " 
					+"and RESDATA.fixOrderId = :fixOrderId " 
					+" and (REQ.requestTypeId = :requestTypeId_NO or REQ.requestTypeId = :requestTypeId_UO)";
		
		Integer requestId = (Integer) em.createQuery(sql)
										.setParameter("fixOrderId", fixOrderId)
										.setParameter("requestTypeId_NO", rtNO)
										.setParameter("requestTypeId_UO", rtUO)
										.getSingleResult();
		
		return requestId;										
	}

	
	
	// HELPERS
	
	private NrcBase getNrc(Integer idNrc) {
		// The entity class for the same id is chosen by the NLB setting, so both variants are
		// handled as NrcBase.
		if (envBean.getIsNLB()) {
			return em.find(NrcNLB.class, idNrc);
		} else {
			return em.find(Nrc.class, idNrc);
		}
	}

	private boolean isOrderRequest(FixRequestType requestType) {
		// Only new, cancel and update order requests count. Other request types get no order
		// status change after sending.
		if (requestType == FixRequestType.NewOrderSingle || requestType == FixRequestType.CancelOrderRequest || requestType == FixRequestType.UpdateOrderRequest) {
			return true;
		}
		
		return false;
	}
	


	// returns all active sfvp for the isin, highest first
	private List<Integer> getSfVpListForIsin(String isin) {
		// Returns an empty list for a null or blank ISIN without querying. Otherwise the list
		// holds SfVp ids whose zpdVp is null or after today, highest id first.
		List<Integer> result = new ArrayList<Integer>();

		if (isin == null || isin.trim().equals("")) {
			return result;
		}

		String sql = "select s from SfVp s where s.isin = :isin and (s.zpdVp is null or s.zpdVp > :zpdVp) order by s.sfvp DESC";

		@SuppressWarnings("unchecked")
		List<SfVp> vpList = em.createQuery(sql).setParameter("isin", isin).setParameter("zpdVp", new java.util.Date(), TemporalType.DATE).getResultList();

		if (vpList.size() > 0) {
			for (SfVp v : vpList) {
				result.add(v.getSfvp());
			}

			return result;
		}

		return result;
	}

	private FixRequest doGetFixRequest(int requestId) {
		// Takes the first of any matching rows and returns null when there are none, so callers
		// never get NoResultException from this lookup.
		FixRequest request = null;

		@SuppressWarnings("unchecked")
		List<FixRequest> requestList = em.createQuery("select r from FixRequest r where r.requestId = :requestId")
				.setParameter("requestId", requestId).getResultList();
		if (requestList.size() > 0) {
			request = requestList.get(0);
		}

		return request;
	}
	


}
