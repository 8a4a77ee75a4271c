/*
 * Turns inbound FIX traffic into database records and order actions. Order requests arriving
 * through the InFront channel (new, cancel, replace) are first saved as IFRequest rows through
 * inFrontBean, then validated and turned into Nrc orders. Orders bound for the LJSE exchange code
 * are forwarded through ibiFixBean on the "INFRONT" session, while all others are confirmed,
 * cancelled or replaced locally. Replies from the exchange side (security status and lists, trade
 * capture, market data, cancel rejects, generic messages) are each stored as a FixResData row,
 * linked by a FixResponse row to the FixRequest found by its request id. Session events start and
 * stop the timers of the automatic request beans.
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.FIXMDRParamsVP;
import si.galsavo.ibifix.entity.FixMarketData;
import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixRequestReplaceOrder;
import si.galsavo.ibifix.entity.FixRequestSecurityStatus;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResTmp;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.entity.FixTCR;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.SkupRac;
import si.galsavo.ibifix.entity.TecajOmejitve;
import si.galsavo.ibifix.ibi.ObjFinder;
import si.galsavo.ibifix.ibi.OrderStatusHandlerLocal;
import si.galsavo.ibifix.ibi.OrderValidatorLocal;
import si.galsavo.ibifix.ibi.TransactionHelperLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.ibifix.util.MDRequestStatus;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.ibifix.util.SfDjv;
import si.galsavo.ibifix.util.SfNrcTcj;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.constants.OrderCapacity;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.fix.FixSessionNotActiveException;
import si.galsavo.irmfix.fix.InFrontRequestBeanLocal;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.server.FixSessionEvent;
import si.galsavo.irmfix.server.FixSessionEventType;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.MarketDataRequestReject;
import si.galsavo.irmfix.util.MarketDataSnapshotEntryType;
import si.galsavo.irmfix.util.MarketDataSnapshotFullRefreshMessage;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;
import si.galsavo.irmfix.util.SecurityListItem;
import si.galsavo.irmfix.util.SecurityListMessage;
import si.galsavo.irmfix.util.SecurityStatusMessage;
import si.galsavo.irmfix.util.TradeCaptureReportMessage;
import si.galsavo.irmfix.util.TradeCaptureRequestAck;

/**
 * Stateless bean that keeps no state of its own between calls, only injected collaborators; all
 * reads and writes go through the entity manager em.
 */
@Stateless
public class IbiFixMessageHandlerBean implements IbiFixMessageHandlerBeanLocal {

	/**
	 * Entity manager of the "IbiFix" persistence unit. Every persist here goes through it except
	 * the FixResTmp record written by saveResTmp.
	 */
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	@EJB
	private AutoRequestBeanLocal autoRequestBean;
	@EJB
	private AutoLjseDataBeanLocal autoLjseDataBean;
	@EJB
	private EnvBeanLocal envBean;
	/**
	 * ibiFixBean sends the forwarded order, cancel and replace requests on the "INFRONT" session
	 * and reports whether any LJSE session is logged on.
	 */
	@EJB
	private IbiFixBeanLocal ibiFixBean;
	/**
	 * statusHandler records the Poslano and Zavrnjeno states on orders and order groups.
	 */
	@EJB
	private OrderStatusHandlerLocal statusHandler;
	@EJB
	private InFrontRequestBeanLocal inFrontRequestBean;
	@EJB
	private OrderValidatorLocal orderValidator;
	@EJB
	private TransactionHelperLocal transactionHelper;
	/**
	 * inFrontBean saves incoming InFront requests, builds Nrc orders from them and sends
	 * confirmations and rejections back. Most handlers below call it both on success and in their
	 * catch blocks.
	 */
	@EJB
	private InFrontBeanLocal inFrontBean;

	/**
	 * Handles a replace request from InFront. The request is saved first so every later rejection
	 * can refer to its ifRequestId, which stays 0 if the save itself fails. Validation and order
	 * creation run inside the try, and any failure there sends a cancel/replace rejection and is
	 * rethrown. An OrderValidationException keeps its own reject reason; anything else is reported
	 * as Other. Routing is fixed once from ExDestination: LJSE orders are forwarded after the try,
	 * and others are replaced directly inside it.
	 */
	@Override
	public void doHandleInFrontReplaceOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception {
		IrmDebug.log("doHandleInFrontReplaceOrder: entering");
		int ifRequestId = 0;
		int orderRequestId = 0;
		// isLJSE decides two things: whether the parent's FIX request id is looked up before
		// validation, and whether the replacement is forwarded or applied locally.
		boolean isLJSE = Const.LJSE_MIC.equals(msgIrmFix.getOrderReplaceMessage().getExDestination());
		Nrc nrc;
		try {
			ifRequestId = inFrontBean.saveInFrontOrderCancelReplaceRequest(msgIrmFix.getOrderReplaceMessage(), msgIrmFix.getMessage());
			// Access is checked only after saving, so a denied request is still recorded and
			// rejected against its own ifRequestId.
			if (accessDenied) {
				throw new OrderValidationException(Messages.getString("IbiFixMessageBean.0"));
			}

			if (isLJSE) {
				// For LJSE the FIX request id of the order being replaced is resolved early. A
				// missing parent or parent request id throws here and ends in a rejection before
				// any order is created.
				orderRequestId = findOrderRequestId(ifRequestId);
			}

			orderValidator.validateDiscretionaryReplacement(ifRequestId, msgIrmFix.getOrderReplaceMessage().isDiscretionary(),
					msgIrmFix.getOrderReplaceMessage().getOrderQty());

			nrc = inFrontBean.createOMSOrder(msgIrmFix.getOrderReplaceMessage(), ifRequestId, false);

			if (!isLJSE) {
				// The local replacement runs inside the try, so its failures are rejected the same
				// way as validation errors.
				doHandleInFrontReplaceOrderDirectly(ifRequestId, nrc, msgIrmFix.getOrderReplaceMessage());
			}
		} catch (OrderValidationException ove) {
			IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".doHandleInFrontReplaceOrder: OrderValidationException: ")
					.append(ove.getMessage()).append(", reason: ").append(ove.getOrderRejectReason()).toString());
			inFrontBean.rejectCancelOrder(msgIrmFix.getOrderReplaceMessage(), ove.getOrderRejectReason(), ifRequestId, ove.getMessage(), true);
			throw ove;
		} catch (Exception e) {
			IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".doHandleInFrontReplaceOrder: error handling request.").toString());
			inFrontBean.rejectCancelOrder(msgIrmFix.getOrderReplaceMessage(), OrderRejectReason.Other, ifRequestId,
					new StringBuilder(Messages.getString("IbiFixMessageBean.2")).append(Utils.ifNull(e.getMessage(), e.getClass().getSimpleName()))
							.toString(),
					true);
			throw e;
		}
		// The LJSE branch sits outside the try. Order parameters are set on the message and the
		// forward is attempted; a failed forward is rejected inside
		// sendInFrontOrderReplaceRequestToXetra instead of being thrown.
		if (isLJSE) {
			updateOrderParams(nrc.getIdPog(), msgIrmFix.getOrderReplaceMessage(), nrc.getLotNom());
			sendInFrontOrderReplaceRequestToXetra(msgIrmFix.getOrderReplaceMessage(), nrc, ifRequestId, orderRequestId);
		}
		IrmDebug.log("doHandleInFrontReplaceOrder: leaving");
	}

	/**
	 * Applies a replacement without the exchange. The saved request leads to its parent, the
	 * original order request, whose IdNrc names the order being replaced (oldNrc); a missing order
	 * throws. Orders with one of the two SfNrcTcj codes checked below are updated in place, and
	 * every other order is replaced by the new nrc. In both cases the request is linked to the
	 * resulting order and an execution report is sent. A false result from the report throws, so
	 * the caller rejects the request.
	 */
	@Override
	public void doHandleInFrontReplaceOrderDirectly(int ifRequestId, Nrc nrc, OrderReplaceMessage replaceRequest) throws Exception {
		doLog(".doHandleInFrontReplaceOrderDirectly enter, ifRequestId = " + ifRequestId);
		IFRequest request = findIfRequest(ifRequestId);
		IFRequest orderRequest = findIfRequest(request.getParentIfRequestId());

		Nrc oldNrc = getNrc(orderRequest.getIdNrc());
		if (oldNrc == null) {
			throw new Exception(Messages.getString("IbiFixMessageBean.3", orderRequest.getIdNrc() == null ? "null" : orderRequest.getIdNrc()));
		}
		// emptyNull lets the code comparisons below work when the order has no SfNrcTcj code.
		String sfNrcTcj = Utils.emptyNull(oldNrc.getSfNrcTcj());
		if (!(sfNrcTcj.equals(SfNrcTcj.TrznoSPreudarkom.code()) || sfNrcTcj.equals(SfNrcTcj.SPreudarkom.code()))) {
			doLog(".doHandleInFrontReplaceOrderDirectly: ordinary replacement, old IdNrc = " + oldNrc.getIdnrc());
			// The new quantity is reduced by the lots already booked against the old order and its
			// predecessors. Example: new lot 500 and getLotZpr 150 give a persisted lot of 350.
			nrc.setLot(nrc.getLot().subtract(getLotZpr(oldNrc.getIdnrc())));
			em.persist(nrc);

			// The old order points to its replacement through IdNrcSpr, and getLotZpr walks this
			// link backwards on later replacements.
			oldNrc.setIdNrcSpr(nrc.getIdnrc());
			inFrontBean.nrcSpremembaNoSave(oldNrc);
			em.persist(oldNrc);

			request.setIdNrc(nrc.getIdnrc());
		} else {
			doLog(".doHandleInFrontReplaceOrderDirectly: discretionary order, old IdNrc = " + oldNrc.getIdnrc());
			// The old ClOID is kept as OrgClOID before the request's requestId becomes the new
			// ClOID. If the request has no requestId, the ClOID stays as it was.
			oldNrc.setOrgClOID(oldNrc.getClOID());
			if (request.getRequestId() != null) {
				oldNrc.setClOID(request.getRequestId().toString());
			}
			oldNrc.setFixMessage(Const.NRC_FIX_MESSAGE_OK);
			oldNrc.setSfFixSt(FixStatus.Potrjeno.code());
			// Only the discretionary price is taken from the new nrc; this method does not persist
			// the new nrc on this path.
			oldNrc.setPreud_cena(nrc.getPreud_cena());
			em.persist(oldNrc);
			request.setIdNrc(oldNrc.getIdnrc());
		}
		em.persist(request);
		// The report gets the resulting order id and the old order id; on the discretionary path
		// both are the same order.
		if (!inFrontRequestBean.sendExecReportForUpdateOrder(replaceRequest, request.getIdNrc(), oldNrc.getIdnrc(), ifRequestId)) {
			throw new Exception(Messages.getString("IbiFixMessageBean.4", orderRequest.getIdNrc()));
		}

		doLog(".doHandleInFrontReplaceOrderDirectly leaving, ifRequestId = " + ifRequestId);
	}

	/**
	 * Sums the Psl lots of an order and, recursively, of every order whose IdNrcSpr points to it,
	 * which is every order it replaced. Example: order 30 replaced 20, which replaced 10. With Psl
	 * lot sums of 100, 50 and none, the result is 150. An order with no predecessors and no Psl
	 * rows gives zero.
	 */
	private BigDecimal getLotZpr(Integer idNrc) {
		BigDecimal result = getSumLotPsl(idNrc);
		@SuppressWarnings("unchecked")
		List<Nrc> nrcList = em.createQuery("select N from Nrc N where N.idNrcSpr = :idNrc").setParameter("idNrc", idNrc).getResultList();
		for (Nrc n : nrcList) {
			result = result.add(getLotZpr(n.getIdnrc()));
		}
		return result;
	}

	private BigDecimal getSumLotPsl(Integer idNrc) {
		String qry = "select sum(p.lot) from Psl p where p.idNrc = :idNrc";
		Number result = (Number) em.createQuery(qry).setParameter("idNrc", idNrc).getSingleResult();
		// A sum over no rows yields null, which is mapped to zero; any other value passes through
		// a double on its way into BigDecimal.
		return result == null ? BigDecimal.ZERO : BigDecimal.valueOf(result.doubleValue());
	}

	/**
	 * Resolves the FIX request id of the order that a cancel/replace request refers to, following
	 * request, then its parent, then the parent's requestId. Unlike getOrderRequestId, it throws
	 * when either link is missing.
	 */
	private int findOrderRequestId(int ifRequestId) throws Exception {
		IFRequest request = findIfRequest(ifRequestId);
		if (request.getParentIfRequestId() == null) {
			throw new Exception(Messages.getString("IbiFixMessageBean.1", request.getIfRequestId()));
		}
		request = findIfRequest(request.getParentIfRequestId());
		if (request.getRequestId() == null) {
			throw new Exception(Messages.getString("IbiFixMessageBean.5", request.getIfRequestId()));
		}
		return request.getRequestId();
	}

	/**
	 * Turns em.find's null for an unknown id into an exception with a localized message, so
	 * callers always get a non-null request.
	 */
	private IFRequest findIfRequest(int ifRequestId) throws Exception {
		IFRequest request = em.find(IFRequest.class, ifRequestId);
		if (request == null) {
			throw new Exception(Messages.getString("IbiFixMessageBean.6", ifRequestId));
		}
		return request;
	}

	/**
	 * Forwards a replace request on the "INFRONT" session, built by inFrontBean from the message
	 * and the FIX request id of the original order. A false send result is turned into an
	 * exception. An inactive session and any other exception differ only in the log line: each is
	 * printed and answered with a cancel/replace rejection with reason Other, and none is
	 * rethrown.
	 */
	private void sendInFrontOrderReplaceRequestToXetra(OrderReplaceMessage orderReplaceMessage, Nrc nrc, int ifRequestId, int orderRequestId)
			throws Exception {
		try {
			Boolean sent = ibiFixBean.replaceOrderInFront("INFRONT", inFrontBean.getOrderReplaceRequest(orderReplaceMessage, orderRequestId),
					ifRequestId);
			if (!sent) {
				throw new Exception(Messages.getString("IbiFixMessageBean.7"));
			}
		} catch (Exception e) {
			if (e instanceof FixSessionNotActiveException) {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
						.append(".sendInFrontOrderReplaceRequestToXetra: FixSessionNotActiveException, canceling order replacement, IFRequestId = ")
						.append(ifRequestId).toString());
			} else {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
						.append(".sendInFrontOrderReplaceRequestToXetra: Exception, canceling order replacement, IFRequestId = ").append(ifRequestId)
						.toString());
			}
			e.printStackTrace();

			inFrontBean.rejectCancelOrder(orderReplaceMessage, OrderRejectReason.Other, ifRequestId,
					new StringBuilder(Messages.getString("IbiFixMessageBean.2")).append(Utils.ifNull(e.getMessage(), e.getClass().getSimpleName()))
							.toString(),
					true);
		}
	}

	/**
	 * Handles a cancel request from InFront. The request is saved, then its parent, the original
	 * order request, must exist. The access check comes after the parent check, so a cancel
	 * without a parent is rejected with the generic message rather than the access message. If the
	 * parent has no destination or one other than the LJSE code, the order is cancelled locally
	 * through nrcStorno and confirmed with an execution report; LJSE orders are forwarded after
	 * the try. Every failure is rejected with reason Other and rethrown.
	 */
	@Override
	public void doHandleInFrontCancelOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception {
		IrmDebug.log("doHandleInFrontCancelOrder: entering");
		int ifRequestId = 0;
		int parentIfRequestId = 0;
		IFRequest parentReq = null;
		try {
			ifRequestId = inFrontBean.saveInFrontOrderCancelReplaceRequest(msgIrmFix.getOrderCancelMessage(), msgIrmFix.getMessage());

			IFRequest request = findIfRequest(ifRequestId);
			// A missing parent link is reported with the request's requestId, while a missing
			// parent row further down is reported with the parent id.
			if (request.getParentIfRequestId() == null) {
				throw new Exception(Messages.getString("IbiFixMessageBean.1", request.getRequestId()));
			}
			if (accessDenied) {
				throw new OrderValidationException(Messages.getString("IbiFixMessageBean.0"));
			}
			parentIfRequestId = request.getParentIfRequestId();
			parentReq = em.find(IFRequest.class, parentIfRequestId);
			if (parentReq == null) {
				throw new Exception(Messages.getString("IbiFixMessageBean.1", parentIfRequestId));
			}
			if (parentReq.getExDestination() == null || !parentReq.getExDestination().equals(Const.LJSE_MIC)) {
				inFrontBean.nrcStorno(parentReq.getIdNrc(), null);
				inFrontRequestBean.sendExecReportForOrderCancel(request.getClOrdId(), parentReq.getSymbol(), parentReq.getSide(),
						parentReq.getSecurityId(), parentReq.getIdNrc(), ifRequestId, parentReq.getSecurityExchange());
			}

		} catch (Exception e) {
			// Validation messages are passed on as they are. Other errors get the prefix message
			// followed by the exception text, or by the class name when the text is null.
			String msg;
			if (e instanceof OrderValidationException) {
				msg = e.getMessage();
			} else {
				msg = new StringBuilder(Messages.getString("IbiFixMessageBean.2")).append(Utils.ifNull(e.getMessage(), e.getClass().getSimpleName()))
						.toString();
			}
			IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".doHandleInFrontCancelOrder: error handling request.").toString());
			inFrontBean.rejectCancelOrder(msgIrmFix.getOrderCancelMessage(), OrderRejectReason.Other, ifRequestId, msg, false);
			throw e;
		}
		// parentReq is non-null here because every path that leaves it null throws out of the
		// catch block.
		if (parentReq.getExDestination() != null && parentReq.getExDestination().equals(Const.LJSE_MIC)) {
			sendInFrontOrderCancelRequestToXetra(msgIrmFix.getOrderCancelMessage(), ifRequestId, parentIfRequestId);
		}
		IrmDebug.log("doHandleInFrontCancelOrder: leaving");
	}

	/**
	 * Forwards a cancel on the "INFRONT" session with the original order's FIX request id, the
	 * ISIN, and the side and transact time of the cancel message. Failures, including a false send
	 * result, are logged, printed and answered with a cancel rejection whose reason is Other and
	 * whose last argument is false. None is rethrown.
	 */
	private void sendInFrontOrderCancelRequestToXetra(OrderCancelMessage orderCancelMessage, int requestId, int parentIfRequestId) throws Exception {
		try {
			Boolean sent = ibiFixBean.cancelOrderRequestInFront("INFRONT", getOrderRequestId(requestId),
					getIsinForIFRequest(requestId, parentIfRequestId, orderCancelMessage.getSecurityID()), orderCancelMessage.getTransactTime(),
					OrderSide.fromString(orderCancelMessage.getSide()), requestId);
			if (!sent) {
				throw new Exception(Messages.getString("IbiFixMessageBean.7"));
			}
		} catch (Exception e) {
			String msg = new StringBuilder(Messages.getString("IbiFixMessageBean.2")).append(Utils.ifNull(e.getMessage(), e.getClass().getSimpleName()))
					.toString();
			if (e instanceof FixSessionNotActiveException) {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
						.append(".sendInFrontOrderCancelRequestToXetra: FixSessionNotActiveException, ")
						.append("rejecting order cancelation IFRequestId = ").append(requestId).toString());
			} else {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".sendInFrontOrderCancelRequestToXetra: Exception, ")
						.append("rejecting order cancelation IFRequestId = ").append(requestId).toString());
			}
			e.printStackTrace();
			inFrontBean.rejectCancelOrder(orderCancelMessage, OrderRejectReason.Other, requestId, msg, false);
		}
	}

	/**
	 * Uses the security id from the cancel message and falls back to the parent request's security
	 * id when that is null or blank; a missing parent row throws.
	 */
	private String getIsinForIFRequest(int requestId, int parentIfRequestId, String securityId) throws Exception {
		String result = securityId;
		if (result == null || result.trim().equals("")) {
			IFRequest request = em.find(IFRequest.class, parentIfRequestId);
			if (request == null) {
				throw new Exception(Messages.getString("IbiFixMessageBean.8", parentIfRequestId, requestId));
			}
			result = request.getSecurityId();
		}
		return result;
	}

	/**
	 * Same two-step lookup as findOrderRequestId, but any missing link yields 0 instead of an
	 * exception. The result is always logged.
	 */
	private int getOrderRequestId(int cancelOrderIfRequestId) {
		int result = 0;
		IFRequest req = em.find(IFRequest.class, cancelOrderIfRequestId);
		if (req != null && req.getParentIfRequestId() != null) {
			req = em.find(IFRequest.class, req.getParentIfRequestId());
			if (req != null && req.getRequestId() != null) {
				result = req.getRequestId();
			}
		}

		IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".getOrderRequestId: cancelOrderIfRequestId = ")
				.append(cancelOrderIfRequestId).append(" result = ").append(result).toString());
		return result;
	}

	/**
	 * Passes a send error to inFrontBean only when a FixRequest with this requestId exists;
	 * otherwise doGetFixRequest has already called saveResTmp for the id.
	 */
	@Override
	public void doHandleSendError(int requestId) {
		IrmDebug.log("IbiFixMessageBean.doHandleSendError: entered");

		FixRequest request = this.doGetFixRequest(requestId);
		if (request != null) {
			inFrontBean.handleSendError(requestId);
		} else {
			IrmDebug.log("IbiFixMessageBean.doHandleSendError: IFRequest not found, requestId = " + requestId);
		}

		IrmDebug.log("IbiFixMessageBean.doHandleSendError: exit");
	}

	/**
	 * Handles a new order from InFront: save the request, check access, create the Nrc order. A
	 * failure in these steps is rejected, with the validation reason or Other, and rethrown.
	 * Afterwards the message is adjusted by updateOrderParams, and the order is either forwarded
	 * or confirmed locally depending on its SfTrg.
	 */
	@Override
	public void doHandleInFrontNewOrder(IrmFixMessage msgIrmFix, boolean accessDenied) throws Exception {
		IrmDebug.log("doHandleInFrontNewOrder: entering, accessDenied = " + accessDenied);
		int ifRequestId = 0;
		Nrc nrc;
		try {
			ifRequestId = inFrontBean.saveInFrontNewOrderRequest(msgIrmFix.getNewOrderSingle(), msgIrmFix.getMessage());
			if (accessDenied) {
				throw new OrderValidationException(Messages.getString("IbiFixMessageBean.0"));
			}
			nrc = inFrontBean.createOMSOrder(msgIrmFix.getNewOrderSingle(), ifRequestId, true);
		} catch (OrderValidationException ove) {
			IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".doHandleInFrontNewOrder: OrderValidationException: ")
					.append(ove.getMessage()).append(", reason: ").append(ove.getOrderRejectReason()).toString());
			inFrontBean.rejectOrder(msgIrmFix.getNewOrderSingle(), ove.getOrderRejectReason(), ifRequestId, ove.getMessage());
			throw ove;
		} catch (Exception e) {
			IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(".doHandleInFrontNewOrder: error handling request.").toString());
			inFrontBean.rejectOrder(msgIrmFix.getNewOrderSingle(), OrderRejectReason.Other, ifRequestId, e.getMessage());
			throw e;
		}
		// Order capacity, text and quantity are set on the message before either branch runs.
		updateOrderParams(nrc.getIdPog(), msgIrmFix.getNewOrderSingle(), nrc.getLotNom());
		// market 8 is routed to Xetra, all others are confirmed directly
		if (nrc.getSfTrg().intValue() == 8) {
			sendInFrontNewOrderRequestToXetra(msgIrmFix.getNewOrderSingle(), nrc, ifRequestId);
		} else {
			inFrontBean.confirmOrder(msgIrmFix.getNewOrderSingle(), nrc.getIdnrc(), ifRequestId);
		}
		IrmDebug.log("doHandleInFrontNewOrder: leaving");
	}

	/**
	 * Prepares a NewOrderSingle for sending. Capacity defaults to Agency and text to the message's
	 * own text. When the Pog exists and has an SfDjv code, sfDjvLP gives Principal and the text is
	 * rebuilt from KrtKDD. A custody account gives "U" + KrtKDD. With the environment flag on,
	 * code sfDjvUS and a KrtKDD that is no SkupRac key, it is "P" + KrtKDD. Otherwise it is KrtKDD
	 * alone, or empty when null. Example: custody with KrtKDD 12345 gives "U12345". Quantity is
	 * always replaced by lot.
	 */
	private void updateOrderParams(Integer idPog, NewOrderSingle newOrderSingle, BigDecimal lot) {
		OrderCapacity ordCap = OrderCapacity.Agency;
		String text = newOrderSingle.getText();
		Pog pog = em.find(Pog.class, idPog);
		if (pog != null && pog.getSfDjv() != null) {
			if (pog.getSfDjv().equals(SfDjv.sfDjvLP.code())) {
				ordCap = OrderCapacity.Principal;
			}
			String krtKdd = Utils.emptyNull(pog.getKrtKDD());
			if (isCustodyAccount(pog)) {
				text = new StringBuilder("U").append(krtKdd).toString();
			} else if (envBean.hasXetraGospodarjenje() && pog.getSfDjv().equals(SfDjv.sfDjvUS.code()) && !jeSkupniRacun(pog.getKrtKDD())) {
				text = new StringBuilder("P").append(krtKdd).toString();
			} else {
				text = krtKdd;
			}
		}

		newOrderSingle.setOrderCapacity(ordCap.code());
		newOrderSingle.setText(text);
		newOrderSingle.setOrderQty(lot);
	}

	/**
	 * True only for a non-blank key that exists as a SkupRac row; null or blank gives false
	 * without a query.
	 */
	private boolean jeSkupniRacun(String krtKdd) {
		boolean result = false;
		if (krtKdd != null && !krtKdd.trim().equals("")) {
			result = em.find(SkupRac.class, krtKdd) != null;
		}
		return result;
	}

	/**
	 * Codes sfDjvTRG and sfDjvUS count as custody only when CustRac is "D". sfDjvCUST follows the
	 * same test when getSkrbniskiRacun_29468 is on and is always custody when it is off. Any other
	 * code gives false. The caller ensures SfDjv is not null.
	 */
	private boolean isCustodyAccount(Pog pog) {
		boolean result = false;
		if (pog.getSfDjv().equals(SfDjv.sfDjvTRG.code()) || pog.getSfDjv().equals(SfDjv.sfDjvUS.code())) {
			result = Utils.emptyNull(pog.getCustRac()).equals("D");
		} else if (pog.getSfDjv().equals(SfDjv.sfDjvCUST.code())) {
			if (envBean.getSkrbniskiRacun_29468()) {
				result = Utils.emptyNull(pog.getCustRac()).equals("D");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The order id is taken from the Nrc before the request is built, so the forwarded message
	 * carries it. On any failure, including a false send result, the order goes through
	 * nrcOdklonitev with the prefix message and the exception class name, and the InFront order is
	 * rejected with reason Other. Nothing is rethrown.
	 */
	private void sendInFrontNewOrderRequestToXetra(NewOrderSingle order, Nrc nrc, int requestId) throws Exception {
		order.setOrderId(nrc.getIdnrc() != null ? nrc.getIdnrc().toString() : null);
		try {
			Boolean sent = ibiFixBean.newOrderInFront("INFRONT", inFrontBean.getNewOrderRequest(order), requestId);
			if (!sent) {
				throw new Exception(Messages.getString("IbiFixMessageBean.7"));
			}
		} catch (Exception e) {
			if (e instanceof FixSessionNotActiveException) {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
						.append(".sendInFrontNewOrderRequestToXetra: FixSessionNotActiveException, canceling order id = ").append(nrc.getIdnrc())
						.toString());
			} else {
				IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
						.append(".sendInFrontNewOrderRequestToXetra: Exception, canceling order id = ").append(nrc.getIdnrc()).toString());
			}
			e.printStackTrace();
			inFrontBean.nrcOdklonitev(nrc.getIdnrc(),
					new StringBuilder(Messages.getString("IbiFixMessageBean.9")).append(e.getClass().getSimpleName()).toString());
			inFrontBean.rejectOrder(order, OrderRejectReason.Other, requestId, e.getMessage());
		}
	}

	/**
	 * Fills in missing request ids on an execution report. When the message has requestId 0 and
	 * its FixId carries an order id but no request id, a lookup by that order id sets requestId
	 * and base request id. Independently, a report with orderRequestId 0 gets one from its
	 * OrigClOrdId by the same lookup. A result of null or 0 leaves the values unchanged.
	 */
	@Override
	public void validateRequestIdForExecReport(IrmFixMessage msgIrmFix) {
		IrmDebug.log(new StringBuilder("Validating RequestId, RequestId = ").append(msgIrmFix.getRequestId()).append(", FixId = ")
				.append(msgIrmFix.getFixId()).toString());

		ExecutionReportMessage execReport = msgIrmFix.getExecReport();

		// request type ids of new order and update order requests
		int rt_NO = 8;
		int rt_UO = 12;

		if (msgIrmFix.getRequestId() == 0) {
			FixIdHelper fixIdHelper = new FixIdHelper(msgIrmFix.getFixId());
			if (!fixIdHelper.hasRequestId() && !fixIdHelper.getFixOrderId().equals("")) {
				IrmDebug.log(new StringBuilder("Validating RequestId, FixId = ").append(msgIrmFix.getFixId()).append(", FixOrderId = ")
						.append(fixIdHelper.getFixOrderId()).toString());

				// Both lookups pass the same two request type ids, so only responses to new order
				// and update order requests can match.
				Integer requestId = getRequestIdForOrderId(fixIdHelper.getFixOrderId(), rt_NO, rt_UO);
				if (requestId != null && requestId != 0) {
					IrmDebug.log(
							new StringBuilder("Validating RequestId, FixId = ").append(msgIrmFix.getFixId()).append(", FixOrderId = ")
									.append(fixIdHelper.getFixOrderId()).append(" REQUEST FOUND, ID = ").append(requestId).toString());

					msgIrmFix.setRequestId(requestId);
					execReport.setRequestId(requestId);
					execReport.setBaseRequestId(requestId);
				} else {
					IrmDebug.log(new StringBuilder("Validating RequestId, FixId = ").append(msgIrmFix.getFixId()).append(", FixOrderId = ")
							.append(fixIdHelper.getFixOrderId()).append(" REQUEST NOT FOUND.").toString());
				}
			}
		}
		// This block runs after the first one and does not depend on it, so it also runs when the
		// message already had a request id.
		if (execReport.getOrderRequestId() == 0) {

			if (execReport.getOrigClOrdId() != null && !execReport.getOrigClOrdId().trim().equals("")) {
				FixIdHelper fixIdHelper = new FixIdHelper(execReport.getOrigClOrdId());
				if (!fixIdHelper.hasRequestId() && !fixIdHelper.getFixOrderId().equals("")) {

					IrmDebug.log(new StringBuilder("Validating OrderRequestId, FixId = ").append(execReport.getOrigClOrdId()).append(", FixOrderId = ")
							.append(fixIdHelper.getFixOrderId()).toString());

					Integer requestId = getRequestIdForOrderId(fixIdHelper.getFixOrderId(), rt_NO, rt_UO);
					if (requestId != null && requestId != 0) {
						IrmDebug.log(
								new StringBuilder("Validating RequestId, FixId = ").append(msgIrmFix.getFixId()).append(", FixOrderId = ")
										.append(fixIdHelper.getFixOrderId()).append(" REQUEST FOUND, ID = ").append(requestId).toString());

						execReport.setOrderRequestId(requestId);
					} else {
						IrmDebug.log(new StringBuilder("Validating OrderRequestId, FixId = ").append(execReport.getOrigClOrdId())
								.append(", FixOrderId = ").append(fixIdHelper.getFixOrderId()).append(" REQUEST NOT FOUND.").toString());
					}
				}
			}

		}

	}

	/**
	 * Joins response data, responses and requests, and returns the highest requestId among
	 * new/update order requests whose response data carries this FIX order id. Example: if
	 * responses to requests 41 and 57 both carry the order id, 57 is returned. No match gives
	 * null.
	 */
	private Integer getRequestIdForOrderId(String fixOrderId, int rtNO, int rtUO) {
		String sql = "select max(REQ.requestId) from FixResData RESDATA, FixResponse RES, FixRequest REQ  where RES.fixResDataId = RESDATA.fixResDataId "
				+ "and REQ.id = RES.fixRequestId and RESDATA.fixOrderId = :fixOrderId  and (REQ.requestTypeId = :requestTypeId_NO or REQ.requestTypeId = :requestTypeId_UO)";
		Integer requestId = (Integer) em.createQuery(sql).setParameter("fixOrderId", fixOrderId)
				.setParameter("requestTypeId_NO", rtNO).setParameter("requestTypeId_UO", rtUO).getSingleResult();

		return requestId;
	}

	/**
	 * Marks an order as Poslano after its request was sent, for new, cancel and update requests
	 * only. For a cancel, the original order request is found through ObjFinder; the other two are
	 * used as they are. A group order updates its NrcGrp. A single order with orderId 0 reaches
	 * the status handler with neither an order nor a group.
	 */
	@Override
	public void doHandleAfterSendStatus(int requestId) {
		IrmDebug.log("IbiFixMessageBean.doHandleAfterSendStatus: entered");
		FixRequest request = doGetFixRequest(requestId);
		if (request != null && isOrderRequest(request.getRequestType())) {
			FixRequestNewOrder orderRequest = null;
			if (request.getRequestType() == FixRequestType.CancelOrderRequest) {
				FixRequestCancelOrder cancelRequest = (FixRequestCancelOrder) request;
				ObjFinder finder = new ObjFinder(em);
				orderRequest = finder.getOriginalOrder(cancelRequest.getOrderRequestId());
			} else {
				orderRequest = (FixRequestNewOrder) request;
			}
			if (orderRequest != null) {
				Nrc nrc = null;
				NrcGrp nrcGrp = null;
				if (orderRequest.getIsGroupOrder()) {
					nrcGrp = (NrcGrp) em.find(NrcGrp.class, orderRequest.getGroupReference());
				} else if (orderRequest.getOrderId() != 0) {
					nrc = getNrc(orderRequest.getOrderId());
				}
				statusHandler.doUpdateBTSOrder(nrc, nrcGrp, FixStatus.Poslano, "");
			} else {
				IrmDebug.log("IbiFixMessageBean.doHandleAfterSendStatus: orderRequest not found for requestId " + requestId);
			}
		}
	}

	/**
	 * Under JPA, em.find throws IllegalArgumentException for a null idNrc and returns null for an
	 * unknown one.
	 */
	private Nrc getNrc(Integer idNrc) {
		return em.find(Nrc.class, idNrc);
	}

	/**
	 * True for exactly three request types: new, cancel and update order.
	 */
	private boolean isOrderRequest(FixRequestType requestType) {
		IrmDebug.log("IbiFixMessageBean.isOrderRequest: entered");
		if (requestType == FixRequestType.NewOrderSingle || requestType == FixRequestType.CancelOrderRequest
				|| requestType == FixRequestType.UpdateOrderRequest) {
			return true;
		}
		return false;
	}

	/**
	 * Stores a security status reply and the price limits it carries. A message without a positive
	 * request id, or whose id matches no FixRequestSecurityStatus, is only logged. Otherwise a
	 * FixResData row with trading status, text, last price and raw message is linked to the
	 * request by a FixResponse. Then one TecajOmejitve row is written for each usable SfVp found
	 * for the request's ISIN.
	 */
	@Override
	public void doHandleSecurityStatus(SecurityStatusMessage message) {
		IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus: entered");
		if (message.getRequestId() > 0) {
			FixRequestSecurityStatus request = null;
			try {
				request = (FixRequestSecurityStatus) em
						.createQuery("select s from FixRequestSecurityStatus s where s.requestId = :requestId")
						.setParameter("requestId", message.getRequestId()).getSingleResult();
			} catch (NoResultException e) {
				request = null;
			}
			if (request != null) {
				FixResData data = new FixResData();
				data.setFixRequestTypeId(FixRequestType.SecurityStatusResponse.id());
				data.setResponseTime(new Date());
				data.setSecTradingStatus(message.getTradingStatus().code());
				data.setText(message.getText());
				data.setLastPrice(message.getLastPrice());
				data.setFixMessage(message.getFixMessage());
				IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus");
				em.persist(data);
				FixResponse response = new FixResponse();
				response.setFixRequestId(request.getId());
				// The response is linked through the id of the data row persisted just above, so
				// the data must be persisted first; every save method below keeps the same order.
				response.setFixResDataId(data.getFixResDataId());
				IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus");
				em.persist(response);
				List<Integer> sfVpList = getSfVpListForIsin(request.getIsin());
				if (sfVpList.size() > 0) {
					for (Integer sfVp : sfVpList) {
						// Null and 0 entries are skipped, so an ISIN can produce fewer
						// TecajOmejitve rows than SfVp matches.
						if (sfVp != null && sfVp != 0) {
							TecajOmejitve tecaj = new TecajOmejitve();
							tecaj.setSfvp(sfVp);
							tecaj.setCas(new Date());
							tecaj.setTcj(message.getLastPrice());
							tecaj.setSfTrdStatus(message.getTradingStatus().code());
							tecaj.setText(message.getText());
							IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus: persist TecajOmejitve");
							em.persist(tecaj);
						}
					}
				} else {
					IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus: SecurityStatus - SFVP not found for ISIN: " + request.getIsin());
				}
			} else {
				IrmDebug.log(
						"IbiFixMessageBean.doHandleSecurityStatus: SecurityStatusRequest not found, RequestId = " + message.getRequestId());
			}
		} else {
			IrmDebug.log("IbiFixMessageBean.doHandleSecurityStatus: SecurityStatus Message without RequestId.");
		}
	}

	/**
	 * Returns the SfVp keys for an ISIN whose ZpdVp is null or later than today, compared as
	 * dates, highest key first. A null or blank ISIN, or no match, gives an empty list and a log
	 * line.
	 */
	private List<Integer> getSfVpListForIsin(String isin) {
		IrmDebug.log("IbiFixMessageBean.getSfVpListForIsin: entered");
		List<Integer> result = new ArrayList<Integer>();
		if (isin != null && !isin.trim().equals("")) {
			String sql = "select s from SfVp s where s.isin = :isin and (s.zpdVp is null or s.zpdVp > :zpdVp) order by s.sfvp DESC";

			@SuppressWarnings("unchecked")
			List<SfVp> vpList = em.createQuery(sql).setParameter("isin", isin).setParameter("zpdVp", new Date(), TemporalType.DATE).getResultList();
			if (vpList.size() > 0) {
				for (SfVp v : vpList) {
					result.add(v.getSfvp());
				}
			} else {
				IrmDebug.log(new StringBuilder("IbiFixMessageBean.getSfVpListForIsin: getSfVp: ").append(vpList.size())
						.append(" items found for ISIN ").append(isin).toString());
			}
		} else {
			IrmDebug.log("IbiFixMessageBean.getSfVpListForIsin: getSfVp: empty ISIN.");
		}
		return result;
	}

	/**
	 * Records a security list reply as a FixResData row with the list request result, linked to
	 * its FixRequest. Request ids of 0 or below are ignored.
	 */
	private void doSaveSecurityListResponse(SecurityListMessage message) {
		IrmDebug.log("IbiFixMessageBean.doSaveSecurityListResponse: entered");
		if (message.getRequestId() <= 0) {
			return;
		}
		FixRequest request = this.doGetFixRequest(message.getRequestId());
		if (request != null) {
			FixResData data = new FixResData();
			data.setFixRequestTypeId(FixRequestType.SecurityListResponse.id());
			data.setResponseTime(new Date());
			data.setSecListRequestResult(message.getRequestResult().code());
			data.setFixMessage(message.getFixMessage());
			IrmDebug.log("IbiFixMessageBean.doSaveSecurityListResponse");
			em.persist(data);
			FixResponse response = new FixResponse();
			response.setFixRequestId(request.getId());
			response.setFixResDataId(data.getFixResDataId());
			IrmDebug.log("IbiFixMessageBean.doSaveSecurityListResponse");
			em.persist(response);
		}
	}

	/**
	 * Stores the response, then upserts one FixSecList row per item, keyed by ISIN, current date
	 * and the LJSE Xetra target. A second list on the same day therefore updates the rows instead
	 * of adding new ones. Each ISIN is also registered for market data requests. The date is taken
	 * once, so all items of one list share it.
	 */
	@Override
	public void doHandleSecurityList(SecurityListMessage secList) {
		IrmDebug.log("IbiFixMessageBean.doHandleSecurityList: entered");
		this.doSaveSecurityListResponse(secList);
		Date day = new Date();
		for (SecurityListItem item : secList.getItems()) {
			FixSecList rec = null;
			try {
				rec = (FixSecList) em
						.createQuery("select s from FixSecList s where s.isin = :isin and s.resDate = :resDate and target = :target")
						.setParameter("isin", item.getIsin()).setParameter("resDate", day, TemporalType.DATE)
						.setParameter("target", Const.LJSE_XETRA_TARGET).getSingleResult();
			} catch (NoResultException e) {
				rec = null;
			}
			if (rec == null) {
				rec = new FixSecList();
				rec.setIsin(item.getIsin());
				rec.setResDate(day);
				rec.setTarget(Const.LJSE_XETRA_TARGET);
			}
			// These fields are overwritten on new and existing rows alike; ISIN, date and target
			// are set only when the row is created.
			rec.setRequestId(secList.getRequestId());
			rec.setSymbol(item.getSymbol());
			rec.setCfi(item.getCfiCode());
			rec.setCurrency(item.getCurrency());
			rec.setPriceType(item.getPriceType().code());
			rec.setMinTradeVol(item.getMinTradeVol());
			em.persist(rec);
			addToMarketDataRequest(item.getIsin());
			IrmDebug.log("IbiFixMessageBean.doHandleSecurityList");
		}
	}

	/**
	 * add ISIN to MarketDataRequest
	 * 
	 * @param isin
	 */
	private void addToMarketDataRequest(String isin) {
		// Runs only when market data is enabled in the environment. A blank ISIN is skipped, and
		// one already in FIXMDRParamsVP is not added again.
		if (envBean.getFixMarketData()) {
			if (isin != null && !isin.trim().equals("")) {
				@SuppressWarnings("unchecked")
				List<FIXMDRParamsVP> list = em.createQuery("select V from FIXMDRParamsVP V where V.isin = :isin").setParameter("isin", isin)
						.getResultList();
				if (list.size() == 0) {
					FIXMDRParamsVP vp = new FIXMDRParamsVP();
					vp.setIsin(isin);
					em.persist(vp);
				}
			}
		}
	}

	/**
	 * Stores a trade capture request acknowledgement with its result, status and text as a
	 * FixResData row linked to the FixRequest. Request ids of 0 or below, or unknown ones, store
	 * nothing.
	 */
	@Override
	public void doHandleTradeCaptureRequestAck(IrmFixMessage msgIrmFix, TradeCaptureRequestAck tradeCaptureRequestAck) {

		if (msgIrmFix.getRequestId() <= 0) {
			return;
		}
		FixRequest request = this.doGetFixRequest(msgIrmFix.getRequestId());
		if (request != null) {
			FixResData data = new FixResData();
			data.setFixRequestTypeId(FixRequestType.TradeCaptureReportRequestAck.id());
			data.setResponseTime(new Date());
			data.setFixMessage(msgIrmFix.getMessage());
			data.setTradeReqResult(tradeCaptureRequestAck.getTradeRequestResult());
			data.setTradeReqStatus(tradeCaptureRequestAck.getTradeRequestStatus());
			data.setText(tradeCaptureRequestAck.getText());
			em.persist(data);

			FixResponse response = new FixResponse();
			response.setFixRequestId(request.getId());
			response.setFixResDataId(data.getFixResDataId());
			em.persist(response);

			IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());
		}

	}

	/**
	 * Stores the raw report through doSaveTradeCaptureReport, then one FixTCR row per trade
	 * identified by trade date and ExecID. A trade already stored for that pair is only logged.
	 * The FixTCR row is written even when the report matched no request; its FixResDataId is then
	 * null.
	 */
	@Override
	public void doHandleTradeCaptureReport(IrmFixMessage msgIrmFix, TradeCaptureReportMessage tradeCaptureReport) {
		IrmDebug.log(IrmDebugEvent.TradeCaptureReport, "HANDLE TRADECAPTUREREPORT", "RequestId", msgIrmFix.getRequestId());

		Integer fixResDataId = doSaveTradeCaptureReport(msgIrmFix);

		// The FIX local market date is converted first because the same Date serves both the
		// duplicate check and the stored row.
		Date tradeDate = Utils.fixLocalMktDateToDate(tradeCaptureReport.getTradeDate());
		String execId = tradeCaptureReport.getExecID();

		if (!tcrTradeExists(tradeDate, execId)) {
			FixTCR fixTCR = new FixTCR();
			fixTCR.setFixResDataId(fixResDataId);
			fixTCR.setReportId(tradeCaptureReport.getTradeReportID());
			fixTCR.setReportRefId(tradeCaptureReport.getTradeReportRefID());
			fixTCR.setRequestId(tradeCaptureReport.getTradeRequestID());
			fixTCR.setTrdType(tradeCaptureReport.getTrdType());
			fixTCR.setTradeReportType(tradeCaptureReport.getTradeReportType());
			fixTCR.setExecType(tradeCaptureReport.getExecType());
			fixTCR.setExecId(execId);
			fixTCR.setIsin(tradeCaptureReport.getIsin());
			fixTCR.setLastPx(tradeCaptureReport.getLastPx());
			fixTCR.setLastQty(tradeCaptureReport.getLastQty());
			fixTCR.setTradeDate(tradeDate);
			fixTCR.setTransactTime(tradeCaptureReport.getTransactTime());
			fixTCR.setResTime(new Date());
			em.persist(fixTCR);
		} else {
			IrmDebug.log(IrmDebugEvent.TradeCaptureReport, "HANDLE TRADECAPTUREREPORT TRADEEXISTS", "RequestId", msgIrmFix.getRequestId(), "tradeDate",
					tradeDate, "execId", execId);
		}
	}

	/**
	 * Trade dates are compared as dates only, so any earlier row with the same day and ExecID
	 * counts as a duplicate.
	 */
	private boolean tcrTradeExists(Date tradeDate, String execId) {
		@SuppressWarnings("unchecked")
		List<FixTCR> list = em.createQuery("select R from FixTCR R where tradeDate = :tradeDate and execId = :execId")
				.setParameter("tradeDate", tradeDate, TemporalType.DATE).setParameter("execId", execId).getResultList();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the id of the stored FixResData row, or null when the request id is 0 or below or
	 * matches no FixRequest.
	 */
	private Integer doSaveTradeCaptureReport(IrmFixMessage message) {
		if (message.getRequestId() <= 0) {
			return null;
		}
		FixRequest request = this.doGetFixRequest(message.getRequestId());
		if (request != null) {
			FixResData data = new FixResData();
			data.setFixRequestTypeId(FixRequestType.TradeCaptureReport.id());
			data.setResponseTime(new Date());
			data.setFixMessage(message.getMessage());
			em.persist(data);
			FixResponse response = new FixResponse();
			response.setFixRequestId(request.getId());
			response.setFixResDataId(data.getFixResDataId());
			em.persist(response);
			IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());
			return data.getFixResDataId();
		}
		return null;
	}

	/**
	 * Keeps one FixMarketData row per ISIN and entry type and overwrites it with each snapshot.
	 * Entries without data are skipped so they do not replace earlier values with empty ones.
	 * FixResDataId is null when the snapshot matched no request.
	 */
	@Override
	public void doHandleMarketDataSnapshotFullRefresh(IrmFixMessage msgIrmFix, MarketDataSnapshotFullRefreshMessage marketData) {
		IrmDebug.log(IrmDebugEvent.MarketDataSnapshotFullRefresh, "HANDLE MARKETDATASNAPSHOTFULLREFRESH", "RequestId", msgIrmFix.getRequestId());
		Integer fixResDataId = doSaveMarketDataResponse(msgIrmFix);

		for (MarketDataSnapshotEntryType entry : marketData.getItems()) {
			if (this.hasData(marketData, entry)) {
				FixMarketData md = this.getFixMarketData(marketData.getIsin(), entry.getEntryType());

				md.setResTime(new Date());
				md.setFixResDataId(fixResDataId);
				md.setIsin(marketData.getIsin());
				md.setNetChgPrevDay(marketData.getNetChgPrevDay());
				md.setLastMarket(marketData.getLastMarket());
				md.setEntryType(entry.getEntryType());
				md.setEntryPositionNo(entry.getPositionNo());
				md.setEntryPrice(entry.getPrice());
				md.setEntrySize(entry.getSize());
				md.setEntryDate(entry.getDate());
				md.setEntryTime(entry.getTime());
				md.setNumberOfOrders(entry.getNumberOfOrders());
				md.setFixResTime(msgIrmFix.getSendingTime());
				em.persist(md);
			}
		}
	}

	/**
	 * An entry counts when any of its numbers is non-zero or its date or time is set.
	 * NetChgPrevDay belongs to the whole message, so a non-zero value there makes every entry
	 * count.
	 */
	private boolean hasData(MarketDataSnapshotFullRefreshMessage marketData, MarketDataSnapshotEntryType entry) {
		if (Utils.notZeroOrNull(marketData.getNetChgPrevDay()) || Utils.notZeroOrNull(entry.getPositionNo())
				|| Utils.notZeroOrNull(entry.getPrice()) || Utils.notZeroOrNull(entry.getSize()) || entry.getDate() != null || entry.getTime() != null
				|| Utils.notZeroOrNull(entry.getNumberOfOrders())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first existing row for the pair, or a new unsaved one; once that is persisted,
	 * the next snapshot reuses it.
	 */
	private FixMarketData getFixMarketData(String isin, String entryType) {
		@SuppressWarnings("unchecked")
		List<FixMarketData> resultList = em.createQuery("select MD from FixMarketData MD where MD.isin = :isin and MD.entryType = :entryType")
				.setParameter("isin", isin).setParameter("entryType", entryType).getResultList();
		return resultList.size() > 0 ? resultList.get(0) : new FixMarketData();
	}

	/**
	 * A reject is only stored, as a FixResData row with status Rejected; no order or request state
	 * changes.
	 */
	@Override
	public void doHandleMarketDataRequestReject(IrmFixMessage msgIrmFix, MarketDataRequestReject marketDataReject) {
		IrmDebug.log(IrmDebugEvent.MarketDataRequestReject, "HANDLE MARKETDATAREQUESTREJECT", "RequestId", msgIrmFix.getRequestId());
		this.doSaveMarketDataRequestReject(msgIrmFix, marketDataReject);
	}

	private void doSaveMarketDataRequestReject(IrmFixMessage message, MarketDataRequestReject marketDataReject) {
		if (message.getRequestId() <= 0) {
			return;
		}
		FixRequest request = this.doGetFixRequest(message.getRequestId());
		if (request != null) {
			FixResData data = new FixResData();
			data.setFixRequestTypeId(FixRequestType.MarketDataRequestReject.id());
			data.setResponseTime(new Date());
			data.setFixMessage(message.getMessage());
			data.setOrderStatus(MDRequestStatus.Rejected.code());
			em.persist(data);
			FixResponse response = new FixResponse();
			response.setFixRequestId(request.getId());
			response.setFixResDataId(data.getFixResDataId());
			em.persist(response);
			IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());
		}
	}

	/**
	 * Same steps as the reject case but with status OK. Returns the data row id, or null when
	 * nothing was stored.
	 */
	private Integer doSaveMarketDataResponse(IrmFixMessage message) {
		if (message.getRequestId() <= 0) {
			return null;
		}
		FixRequest request = this.doGetFixRequest(message.getRequestId());
		if (request != null) {
			FixResData data = new FixResData();
			data.setFixRequestTypeId(FixRequestType.MarketDataSnapshotFullRefresh.id());
			data.setResponseTime(new Date());
			data.setFixMessage(message.getMessage());
			data.setOrderStatus(MDRequestStatus.OK.code());
			em.persist(data);
			FixResponse response = new FixResponse();
			response.setFixRequestId(request.getId());
			response.setFixResDataId(data.getFixResDataId());
			em.persist(response);
			IrmDebug.log(IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FISRESPONSE", "RequestId", request.getRequestId());
			return data.getFixResDataId();
		}
		return null;
	}

	/**
	 * Looks up a FixRequest by its FIX request id and returns the first match, or null. An unknown
	 * id also triggers saveResTmp.
	 */
	private FixRequest doGetFixRequest(int requestId) {
		IrmDebug.log("IbiFixMessageBean.doGetFixRequest: entered");
		IrmDebug.log("IbiFixMessageBean.doGetFixRequest: requestId = " + requestId);
		FixRequest request = null;
		@SuppressWarnings("unchecked")
		List<FixRequest> requestList = em.createQuery("select r from FixRequest r where r.requestId = :requestId").setParameter("requestId", requestId)
				.getResultList();
		if (requestList.size() > 0) {
			request = requestList.get(0);
		} else {
			IrmDebug.log("IbiFixMessageBean.doGetFixRequest: Empty: requestId = " + requestId);
			saveResTmp(requestId);
		}
		return request;
	}

	/**
	 * Persists the record through transactionHelper.persistInNewTransaction rather than em, with
	 * test count 0 and the text "NULL" as message. Any error is printed and swallowed, so
	 * recording never breaks the caller.
	 */
	private void saveResTmp(int requestId) {
		System.out.println(new StringBuilder(getClass().getSimpleName()).append(".saveResTmp: requestId = ").append(requestId).toString());
		try {
			FixResTmp resTmp = new FixResTmp();
			resTmp.setRequestId(requestId);
			resTmp.setTestCount(0);
			resTmp.setFixMessage("NULL");
			transactionHelper.persistInNewTransaction(resTmp);
		} catch (Exception e) {
			System.out.println(new StringBuilder(getClass().getSimpleName()).append(".saveResTmp: error saving request, requestId = ").append(requestId)
					.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Handles an OrderCancelReject. An unknown request id does nothing, not even the inFrontBean
	 * call. Otherwise the reject is stored against the request, and a rejected update request
	 * resets the order's ClOID values. When the reject names an original order request, the same
	 * data row is also linked to that request, and for a rejected cancel the order is marked
	 * Zavrnjeno. The finally block passes the reject to inFrontBean even when one of these steps
	 * throws.
	 */
	@Override
	public void doHandleOrderCancelReject(IrmFixMessage message, OrderCancelRejectMessage orderCancelReject) {
		IrmDebug.log("IbiFixMessageBean.doHandleOrderCancelReject: entered");
		FixRequest request = this.doGetFixRequest(message.getRequestId());
		if (request != null) {
			try {
				FixResData data = new FixResData();
				data.setFixRequestTypeId(FixRequestType.CancelOrderReject.id());
				data.setResponseTime(new Date());
				data.setOrderStatus(orderCancelReject.getOrdStatus().code());
				data.setCancelRejectReason(orderCancelReject.getRejReason().code());
				data.setFixMessage(message.getMessage());
				IrmDebug.log("IbiFixMessageBean.doHandleOrderCancelReject");
				em.persist(data);
				FixResponse response = new FixResponse();
				response.setFixRequestId(request.getId());
				response.setFixResDataId(data.getFixResDataId());
				IrmDebug.log("IbiFixMessageBean.doHandleOrderCancelReject");
				em.persist(response);
				ObjFinder finder = new ObjFinder(em);
				if (request.getRequestType() == FixRequestType.UpdateOrderRequest) {
					this.updateCanceledOrderReplacement(request, finder, orderCancelReject.getRejectReason());
				}
				// An orderRequestId of 0 means the reject names no original order, so the second
				// link and the status update are skipped.
				int orderRequestId = orderCancelReject.getOrderRequestId();
				if (orderRequestId != 0) {
					FixRequestNewOrder orderRequest = finder.getOriginalOrder(orderRequestId);
					if (orderRequest != null) {
						Nrc nrc = null;
						NrcGrp nrcGrp = null;
						response = new FixResponse();
						response.setFixRequestId(orderRequest.getId());
						response.setFixResDataId(data.getFixResDataId());
						IrmDebug.log("IbiFixMessageBean.doHandleOrderCancelReject");
						em.persist(response);
						// Only a rejected cancel changes the order status here; a rejected update
						// was already marked by updateCanceledOrderReplacement.
						if (request.getRequestType() == FixRequestType.CancelOrderRequest) {
							if (orderRequest.getIsGroupOrder()) {
								nrcGrp = (NrcGrp) em.find(NrcGrp.class, orderRequest.getGroupReference());
							} else {
								nrc = getNrc(orderRequest.getOrderId());
							}
							statusHandler.doUpdateBTSOrder(nrc, nrcGrp, FixStatus.Zavrnjeno, orderCancelReject.getRejectReason());
						}
					} else {
						IrmDebug.log(
								"IbiFixMessageBean.doHandleOrderCancelReject: orderRequest not found for CancelOrderRequest, requestId = " + orderRequestId);
					}
				}
			} finally {
				inFrontBean.handleOrderCancelReject(message, orderCancelReject, request);
			}
		}
	}

	/**
	 * After a rejected replacement, gives the order or group back its earlier identifiers. ClOID
	 * becomes the orderRequestId of the replace request found for this request. OrgClOID becomes
	 * that of the replace request found for that id in turn, or null when there is none. Example:
	 * if request 102 yields orderRequestId 101 and 101 yields 100, ClOID becomes "101" and
	 * OrgClOID "100". The status is set to Zavrnjeno even when the order, group or replace request
	 * was not found.
	 */
	private void updateCanceledOrderReplacement(FixRequest request, ObjFinder finder, String rejectReason) {
		IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, "ENTER", "RequestId", request.getRequestId(), "rejectReason", rejectReason);
		Nrc nrc = null;
		NrcGrp nrcGrp = null;
		FixRequestNewOrder orderRequest = finder.getOriginalOrder(request.getRequestId());
		if (orderRequest != null) {
			FixRequestReplaceOrder replaceOrderRequest = finder.getReplaceOrder(request.getRequestId());
			if (orderRequest.getIsGroupOrder()) {
				IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, "GroupOrder", "RequestId", request.getRequestId());
				nrcGrp = (NrcGrp) em.find(NrcGrp.class, orderRequest.getGroupReference());
				if (nrcGrp != null && replaceOrderRequest != null) {
					nrcGrp.setClOID(String.valueOf(replaceOrderRequest.getOrderRequestId()));
					FixRequestReplaceOrder priorReplaceRequest = finder.getReplaceOrder(replaceOrderRequest.getOrderRequestId());
					if (priorReplaceRequest != null) {
						nrcGrp.setOrgClOID(String.valueOf(priorReplaceRequest.getOrderRequestId()));
					} else {
						nrcGrp.setOrgClOID(null);
					}
					em.persist(nrcGrp);
				} else {
					IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, nrcGrp == null ? "nrcGrp == null" : "replaceOrderRequest == null",
							"RequestId", request.getRequestId());
				}
			} else {
				IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, "Order", "RequestId", request.getRequestId());
				nrc = getNrc(orderRequest.getOrderId());
				if (nrc != null && replaceOrderRequest != null) {
					nrc.setClOID(String.valueOf(replaceOrderRequest.getOrderRequestId()));
					FixRequestReplaceOrder priorReplaceRequest = finder.getReplaceOrder(replaceOrderRequest.getOrderRequestId());
					if (priorReplaceRequest != null) {
						nrc.setOrgClOID(String.valueOf(priorReplaceRequest.getOrderRequestId()));
					} else {
						nrc.setOrgClOID(null);
					}
					em.persist(nrc);
				} else {
					IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, nrc == null ? "nrc == null" : "replaceOrderRequest == null", "RequestId",
							request.getRequestId());
				}
			}
			statusHandler.doUpdateBTSOrderSameTx(nrc, nrcGrp, FixStatus.Zavrnjeno, rejectReason);
		} else {
			IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, "orderRequest == null", "RequestId", request.getRequestId());
		}
		IrmDebug.log(IrmDebugEvent.UpdateCanceledOrderReplacement, "EXIT", "RequestId", request.getRequestId());
	}

	/**
	 * Stores any other FIX message as a FixResData row typed from its FIX message type and linked
	 * to the request. Messages without a positive request id, or with an unknown one, are only
	 * logged.
	 */
	@Override
	public void doHandleMessage(IrmFixMessage message) {
		IrmDebug.log("IbiFixMessageBean.doHandleMessage: entered");
		if (message.getRequestId() > 0) {
			FixRequest request = this.doGetFixRequest(message.getRequestId());
			IrmDebug.log("IbiFixMessageBean.doHandleMessage: FixRequest found");
			if (request != null) {
				FixResData data = new FixResData();
				data.setFixRequestTypeId(FixRequestType.fromMsgType(message.getFixMsgType()).id());
				data.setResponseTime(new Date());
				IrmDebug.log("IbiFixMessageBean.doHandleMessage persist fixresdata.fixmessage)=" + message.getMessage());
				data.setFixMessage(message.getMessage());
				IrmDebug.log("IbiFixMessageBean.doHandleMessage persist fixresdata");
				em.persist(data);
				IrmDebug.log("IbiFixMessageBean.doHandleMessage after persist fixresdata");
				FixResponse response = new FixResponse();
				response.setFixRequestId(request.getId());
				response.setFixResDataId(data.getFixResDataId());
				IrmDebug.log("IbiFixMessageBean.doHandleMessage: persist fixresponse. requestiid=" + request.getId() + " fixresdataid="
						+ data.getFixResDataId());
				em.persist(response);
			} else {
				IrmDebug.log("IbiFixMessageBean.doHandleMessage: FixRequest not found, RequestId = " + message.getRequestId());
			}
		} else {
			IrmDebug.log("IbiFixMessageBean.doHandleMessage: FIX Message without RequestId.");
		}
	}

	/**
	 * Reacts to a session change. An active session starts the automatic request timer with the
	 * configured interval in minutes. A logout stops it only when no LJSE session is still logged
	 * on. The LJSE data timer is started on every event, whatever its type.
	 */
	@Override
	public void doHandleSessionEvent(IrmFixMessage message) throws Exception {
		IrmDebug.log("IbiFixMessageBean.doHandleSessionEvent: entered");
		FixSessionEvent sessionEvent = message.getFixSessionEvent();
		System.out.println("SessionEvent<" + sessionEvent.getEventType() + ">: " + sessionEvent.getSenderId() + " -> " + sessionEvent.getTargetId());
		if (sessionEvent.isActive()) {
			autoRequestBean.startTimer(this.envBean.getAutoTaskIntervalMinutes());
		} else if (sessionEvent.getEventType() == FixSessionEventType.Logout && !ibiFixBean.isAnyLJSEFixSessionLoggedOn()) {
			autoRequestBean.stopTimer();
		}
		autoLjseDataBean.startTimer();
	}

	/**
	 * Prefixes the class name; callers begin their text with a dot so the log reads as class and
	 * method.
	 */
	private void doLog(String msg) {
		IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(msg).toString());
	}

}
