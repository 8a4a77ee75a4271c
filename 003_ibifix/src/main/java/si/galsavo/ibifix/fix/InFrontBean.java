/*
 * Connects client FIX order messages to the internal order tables: incoming new, cancel and
 * replace requests are logged as IFRequest rows, turned into validated Nrc orders, and each
 * outcome (confirmation, rejection, trade, trade cancel, forwarded execution report) is sent back
 * through inFrontRequestBean and logged as an IFResponse. Order creation runs
 * createOMSOrderInternal, which resolves security, venue, portfolio, pricing and category rows and
 * then hands the Nrc to orderValidator. The result is either persisted at once or serialized into
 * its IFRequest, and is only materialized when a Replaced execution report arrives. Each send
 * passes this bean as the callback, and notifyFixMessage copies the sent FIX text into the shared
 * response field, so that field must be assigned before a send; the row is persisted only when the
 * send returns true.
 */
package si.galsavo.ibifix.fix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import quickfix.Message;

import si.galsavo.ibifix.entity.Brk;
import si.galsavo.ibifix.entity.Fin;
import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.IFResponse;
import si.galsavo.ibifix.entity.IfUsr;
import si.galsavo.ibifix.entity.IfUsrPog;
import si.galsavo.ibifix.entity.KatOsb;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.Osb;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.PogBon;
import si.galsavo.ibifix.entity.Poo;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.Pvz;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.St;
import si.galsavo.ibifix.entity.Trg;
import si.galsavo.ibifix.entity.TrgGrpD;
import si.galsavo.ibifix.entity.Vlt;
import si.galsavo.ibifix.ibi.IbiSvcBeanLocal;
import si.galsavo.ibifix.ibi.OrderValidatorLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.ibifix.util.OrderValidationInfo;
import si.galsavo.ibifix.util.SfDjv;
import si.galsavo.ibifix.util.SfNrcTcj;
import si.galsavo.ibifix.util.SfSos;
import si.galsavo.ibifix.util.SfSpo;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.ExecTransactionType;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.constants.OrderCapacity;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.RejResponseTo;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;
import si.galsavo.irmfix.fix.InFrontRequestBeanLocal;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.InFrontResponseCallback;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.OrderCancelMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.OrderReplaceMessage;
import si.galsavo.irmfix.util.OrderSingleIntf;
import si.galsavo.irmfix.util.ReplaceOrderMessage;

/**
 * REQUIRES_NEW makes every business method run in its own container transaction, so its writes
 * commit apart from any caller's; createOMSOrderOT overrides this with REQUIRED.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class InFrontBean implements InFrontBeanLocal, InFrontResponseCallback {

	/**
	 * Every lookup and write in this bean goes through this persistence context, including the
	 * serialized Nrc kept on IFRequest rows.
	 */
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	/**
	 * Supplies configuration: the broker for createOMSOrderOT, defaults for sfNrcPrj, sfOrgPrj and
	 * sfPvfPrj, the customer id, and the switches hasNrcOdd, hasBntTT, hasSifTrgGrp and
	 * hasDefaultIdPogPsr.
	 */
	@EJB
	private EnvBeanLocal envBean;
	
	/**
	 * Outbound side: each of its send and reject methods returns whether the message went out and
	 * receives this bean so that notifyFixMessage is called with the sent message.
	 */
	@EJB
	private InFrontRequestBeanLocal inFrontRequestBean;
	/**
	 * Checks ordType and timeInForce, runs the final validateOrder pass and supplies the portfolio
	 * id used when sfTrg is 8.
	 */
	@EJB
	private OrderValidatorLocal orderValidator;
	/**
	 * Answers whether a security list code is a debt security, gives the nominal from the FIX
	 * security list and gives the maximum open-order validity in days per sfTrg.
	 */
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	/**
	 * Only used to start its timer from updateIfUsrStatus.
	 */
	@EJB
	private AutoInfrontXMLUsrUpdLocal infrontUsrUpdBean;
	
	/**
	 * Written just before each send by getIfResponse or by the reject paths, and filled by
	 * notifyFixMessage while the send runs. Because the instance holds only one, the row to
	 * persist must be assigned before the send in the same method.
	 */
	private IFResponse response; // za shranjevanje FIX sporočila takoj po pošiljanju
	
	/**
	 * Selects which side of a cancel or replace doHandleReplace works on: rhtGenerateNew
	 * materializes the Nrc of the new request, rhtCancelOld closes the Nrc of the original one.
	 */
	private enum IfReplaceHandlingType {
		rhtGenerateNew, rhtCancelOld
	}
	
	/**
	 * Only delegates to the user-update bean's timer; no state here is touched.
	 */
	public void updateIfUsrStatus() {
		infrontUsrUpdBean.startTimer();
	}
	
	/**
	 * A reject that answers anything other than an order cancel request is treated as a replace
	 * rejection, which also sends a status report for the parent order. If no IFRequest exists for
	 * the requestId, nothing is sent.
	 */
	public void handleOrderCancelReject(IrmFixMessage message, OrderCancelRejectMessage orderCancelReject, FixRequest request) {
		IFRequest ifRequest = findIFRequestForRequest(request.getRequestId());
		if (ifRequest != null) {
			rejectCancelOrUpdate(ifRequest, orderCancelReject.getRejectReason(), 
					orderCancelReject.getRejResponseTo() != RejResponseTo.OrdCxlReq);
		}
	}
	
	/**
	 * Reports a removed trade back to the client as an execution report with transaction type
	 * Cancel, recomputing filled and open quantity without the removed lot.
	 */
	@Override
	public void cancelTrade(int idPsl) {
		Psl psl = em.find(Psl.class, idPsl);
		// Three cases end in a log line only: unknown Psl, a Psl without idNrc, or no IFRequest
		// linked to that idNrc.
		if (psl != null && psl.getIdNrc() != null) { // NOTE: maybe should handle false idNrc also?
			// The query has no ordering, so with several IFRequest rows per idNrc the first one
			// returned is used.
			List<IFRequest> reqList = em.createQuery("select I from IFRequest I where I.idNrc = :idNrc")
										.setParameter("idNrc", psl.getIdNrc())
										.getResultList();
			if (reqList.size() > 0) {
				IFRequest request = reqList.get(0);
				
				// The sum still includes this Psl's lot, so it is subtracted: lots of 60 and 40
				// with the 40 cancelled give totalFilled 60, and an order of 100 then has open 40.
				BigDecimal totalFilled = getOrderTotalFilled(request.getIdNrc()).subtract(psl.getLot());
				BigDecimal open = request.getOrderQty().subtract(totalFilled);
				
				// The order is reported back as New/New even when earlier fills remain; only
				// cumulative and open quantities reflect them.
				ExecutionType execType = ExecutionType.New;
				OrderStatus ordStatus = OrderStatus.New;
				ExecTransactionType execTransType = ExecTransactionType.Cancel;
				
				// getIfResponse also stores the row in the response field, so the FIX text written
				// by notifyFixMessage during the send lands in this row.
				response = getIfResponse(request.getIfRequestId(), execType, ordStatus);
				response.setExecTransType(execTransType.code());
				response.setIdPsl(psl.getIdPsl());
				
				// Last quantity is zero and the filled flag false for a cancel, while the Psl
				// price is still sent; the response row is persisted only if the send succeeds.
				if (inFrontRequestBean.sendExecReportForTrade(psl.getIdNrc(), 
						  									  psl.getIdPsl(),
						  									  request.getClOrdId(), 
						  									  request.getIfRequestId(), 
						  									  request.getSymbol(), 
						  									  request.getSide(), 
						  									  request.getOrderQty(), 
						  									  request.getSecurityId(), 
						  									  BigDecimal.ZERO, 
						  									  psl.getGlvTcj(),
						  									  false, 
						  									  execType,
						  									  ordStatus,
						  									  execTransType, 
						  									  open, 
						  									  totalFilled, 
						  									  request.getSecurityExchange(), 
						  									  this)) {
					
					em.persist(response);
				}
				
			} else {
				doLog(new StringBuilder(".cancelTrade: IFRequest not found, IdPsl = ").append(idPsl).append(", IdNrc = ").append(psl.getIdNrc()).toString());
			}
		} else if (psl == null) {
			doLog(new StringBuilder(".cancelTrade: PSL not found, IdPsl = ").append(idPsl).toString());			
		} else if (psl.getIdNrc() == null) {
			doLog(new StringBuilder(".cancelTrade: PSL.IdNrc IS NULL, IdPsl = ").append(idPsl).toString());						
		}
	}
	
	/**
	 * Creates the response row with time now and the given codes, and also assigns it to the
	 * shared field, which the send callback relies on.
	 */
	private IFResponse getIfResponse(int ifRequestId, ExecutionType execType, OrderStatus ordStatus) {
		response = new IFResponse();
		response.setIfRequestId(ifRequestId);
		response.setResponseTime(new Date());
		response.setExecType(execType.code());
		response.setOrdStatus(ordStatus.code());
		return response;
	}

	/**
	 * Reports a trade (Psl row) on a client order: finds the IFRequest by the trade's idNrc,
	 * recomputes filled and open quantity, and sends a fill, partial fill or corrected report.
	 */
	@Override
	public void newTrade(int idPsl) {
		Psl psl = em.find(Psl.class, idPsl);
		if (psl != null && psl.getIdNrc() != null) { // NOTE: handle false idNrc also?
			List<IFRequest> reqList = em.createQuery("select I from IFRequest I where I.idNrc = :idNrc")
										.setParameter("idNrc", psl.getIdNrc())
										.getResultList();
			if (reqList.size() > 0) {
				IFRequest request = reqList.get(0);
				
				// The sum includes the new Psl itself, so open is what remains after this trade.
				BigDecimal totalFilled = getOrderTotalFilled(request.getIdNrc());
				BigDecimal open = request.getOrderQty().subtract(totalFilled);
				
				// Anything within 0.01 of the order quantity counts as filled: an order of 100
				// with fills summing to 99.995 gives open 0.005 and Filled; fills of 99.9 give
				// open 0.1 and PartiallyFilled.
				boolean isFilled = open.abs().compareTo(BigDecimal.valueOf(0.01)) <= 0;
				// True when a New report was already logged for this request and Psl, meaning this
				// trade was reported before and the call is a correction.
				boolean isReplaced = getIsReplaced(request.getIfRequestId(), idPsl);
				
				ExecutionType executionType;
				ExecTransactionType transType;
				// A repeated trade is sent as Replaced with transaction type Correct; a first
				// report is Fill or PartialFill with type New. The order status follows the fill
				// check in both cases.
				if (isReplaced) {
					executionType = ExecutionType.Replaced;
					transType = ExecTransactionType.Correct;
				} else {
					executionType = isFilled ? ExecutionType.Fill : ExecutionType.PartialFill; 
					transType = ExecTransactionType.New;
				}
				OrderStatus ordStatus = isFilled ? OrderStatus.Filled : OrderStatus.PartiallyFilled;
				
				response = getIfResponse(request.getIfRequestId(), executionType, ordStatus);
				response.setExecTransType(transType.code());
				response.setIdPsl(psl.getIdPsl());

				if (inFrontRequestBean.sendExecReportForTrade(psl.getIdNrc(), 
															  psl.getIdPsl(),
															  request.getClOrdId(), 
															  request.getIfRequestId(), 
															  request.getSymbol(), 
															  request.getSide(), 
															  request.getOrderQty(), 
															  request.getSecurityId(), 
															  psl.getLot(), 
															  psl.getGlvTcj(),
															  isFilled, 
															  executionType,
															  ordStatus,
															  transType, 
															  open, 
															  totalFilled, 
															  request.getSecurityExchange(), 
															  this)) {
					em.persist(response);
				}

			} else {
				doLog(new StringBuilder(".newTrade: IFRequest not found, IdPsl = ").append(idPsl).append(", IdNrc = ").append(psl.getIdNrc()).toString());
			}
		} else if (psl == null) {
			doLog(new StringBuilder(".newTrade: PSL not found, IdPsl = ").append(idPsl).toString());			
		} else if (psl.getIdNrc() == null) {
			doLog(new StringBuilder(".newTrade: PSL.IdNrc IS NULL, IdPsl = ").append(idPsl).toString());						
		}
	}

	/**
	 * Looks for an earlier logged IFResponse with transaction type New for the same request and
	 * Psl; any match means the trade was already reported.
	 */
	private boolean getIsReplaced(int ifRequestId, int idPsl) {
		List<IFResponse> list = em.createQuery("select R from IFResponse R where R.ifRequestId = :ifRequestId and R.idPsl = :idPsl and R.execTransType = :transTypeNew")
						  	.setParameter("ifRequestId", ifRequestId)
						  	.setParameter("idPsl", idPsl)
						  	.setParameter("transTypeNew", ExecTransactionType.New.code())
						  	.getResultList();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Sums all Psl lots of the order; SUM gives null when no Psl rows exist, which becomes zero.
	 * The value goes through double, so 12.5 stays 12.5, but digits beyond double precision are
	 * lost.
	 */
	private BigDecimal getOrderTotalFilled(Integer idNrc) {
		String qry = "select SUM(P.lot) from Psl P where P.idNrc = :idNrc";
		Number sumLot = (Number) em.createQuery(qry).setParameter("idNrc", idNrc).getSingleResult();
		return sumLot == null ? BigDecimal.ZERO : BigDecimal.valueOf(sumLot.doubleValue());
	}


	/**
	 * Sends the New/New acknowledgement for an accepted order and logs it once the send succeeds.
	 */
	public void confirmOrder(NewOrderSingle order, int idNrc, int ifRequestId) {
		
		// getIfResponse also assigns the field, so this local and the field refer to the same row
		// that notifyFixMessage fills.
		IFResponse response = getIfResponse(ifRequestId, ExecutionType.New, OrderStatus.New);
		
		if (inFrontRequestBean.sendExecReportForOrder(order, idNrc, ifRequestId, this)) {
			em.persist(response);
		}
	}
	
	/**
	 * Answers a message that cannot be processed with a session-level reject, after logging the
	 * message as an IFRequest with whatever order fields it carries.
	 */
	@Override
	public void rejectRequest(IrmFixMessage msgIrmFix, String reason) throws Exception {
		
		IFRequest request = null;
		IFResponse response;
		
		try {
			// The request is persisted first so that its generated id can key the reject response.
			request = new IFRequest();
			setRequestFieldsForUnknownMsgType(request, msgIrmFix);
			request.setMsgType(msgIrmFix.getBaseMessage().getMsgType());
			em.persist(request);	
	
			// The logged reason code is always UnknownAccount; the reason text is passed only to
			// the session reject.
			response = getIFRejectResponse(request.getIfRequestId(), OrderRejectReason.UnknownAccount);
			
		} catch (Exception e) {
			// A failure while logging does not stop the reject: response is cleared so that
			// nothing is persisted afterwards.
			System.out.println(this.getClass().getSimpleName() + ".rejectRequest: error saving request/response.");
			e.printStackTrace();
			
			response = null;
		}
		
		// The session reject is sent in every case; the response row is persisted only when
		// logging worked and the send succeeded.
		if (inFrontRequestBean.sendSessionReject(msgIrmFix.getMsgSeqNum(), reason, this) &&
			response != null) {
			em.persist(response);
		}
	}

	/**
	 * Fills an IFRequest from the message header and, when the message carries a NewOrderSingle,
	 * from its fields; without one, symbol, side, quantity, client and account get the
	 * placeholders "(null)", "?" and zero.
	 */
	private void setRequestFieldsForUnknownMsgType(IFRequest request, IrmFixMessage msgIrmFix) {
		NewOrderSingle order = msgIrmFix.getBaseNewOrderSingle(); // may be null
		
		request.setTimeReceived(new Date());
		request.setSenderCompId(msgIrmFix.getBaseMessage().getSenderCompID());
		request.setTargetCompId(msgIrmFix.getBaseMessage().getTargetCompID());
		request.setMsgSeqNum(msgIrmFix.getBaseMessage().getMsgSeqNum());
		request.setSendingTimeUTC(msgIrmFix.getBaseMessage().getSendingTime());
		request.setClOrdId(msgIrmFix.getBaseMessage().getFixId());
		request.setHandlInst(order != null ? order.getHandlInst() : null);
		request.setExDestination(order != null ? order.getExDestination() : null);
		request.setSymbol(order != null ? order.getSymbol() : "(null)");
		request.setSecurityId(order != null ? order.getSecurityID() : null);
		request.setIdSource(order != null ? order.getSecurityIDSource() : null);
		request.setSecurityExchange(order != null ? order.getSecurityExchange() : null);
		request.setSide(order != null ? order.getSide() : "?");
		request.setTransactTime(order != null ? order.getTransactTime() : null);
		request.setOrderQty(order != null ? order.getOrderQty() : BigDecimal.ZERO);
		request.setOrdType(order != null ? order.getOrdType() : null);
		request.setCurrency(order != null ? order.getCurrency() : null);
		request.setTimeInForce(order != null ? order.getTimeInForce() : null);
		request.setText(order != null ? order.getText() : null);
		request.setFixMsg(msgIrmFix.getMessage());
		request.setClientId(order != null ? order.getUserId() : "(null)");
		request.setAccountNo(order != null ? order.getAccountNo() : "(null)");		
	}

	/**
	 * Accepts the pair only when userId is non-blank, exactly one IfUsr has that usr, its akt is
	 * "D" and the user is linked to the account's portfolio; any exception gives false.
	 */
	public boolean validateUserAndPortfolio(String userId, String accountNo) {
		boolean result = false;
		
		try {
			if (userId != null && !userId.trim().equals("")) {
				IfUsr usr = getIfUser(userId);
				if (usr != null && Utils.emptyNull(usr.getAkt()).equals("D")) {
					result = checkPortfolioAccess(usr, accountNo);
				}
			}
		} catch (Exception e) {
			System.out.println(this.getClass().getSimpleName() + ".validateUserAndPortfolio: napaka pri preverjanju uporabnika in portfelja.");
			e.printStackTrace();
			result = false;
		}
		
		return result;		
	}
	
	/**
	 * Returns true when at least one IfUsrPog row links the user to a Pog whose krtKDD equals the
	 * account number after Utils.getPortfolioId; a null user or account gives false.
	 */
	private boolean checkPortfolioAccess(IfUsr usr, String accountNo) {
		boolean result = false;
		
		if (usr != null && accountNo != null) {
			accountNo = Utils.getPortfolioId(accountNo);
			
			List<IfUsrPog> usrPogList = em.createQuery("select I from IfUsrPog I, Pog P where I.ifUsrId = :ifUsrId and P.idPog = I.idPog and P.krtKDD = :accountNo")
											.setParameter("ifUsrId", usr.getIfUsrId())
											.setParameter("accountNo", accountNo)
											.getResultList();
			
			result = usrPogList.size() > 0;
		}
		
		return result;		
	}
	
	/**
	 * Builds the internal replace message from a client replace request and records which request
	 * it replaces.
	 */
	public ReplaceOrderMessage getOrderReplaceRequest(OrderReplaceMessage order, int orderRequestId) throws ParseException {
		ReplaceOrderMessage result = new ReplaceOrderMessage();
		
		fillOrderData(result, order);
		
		result.setOrderRequestId(orderRequestId);
		
		return result;
	}
	
	/**
	 * Builds the internal new-order message from a client NewOrderSingle through the shared field
	 * mapping.
	 */
	public NewOrderMessage getNewOrderRequest(NewOrderSingle order) throws ParseException {
		NewOrderMessage result = new NewOrderMessage();
		
		fillOrderData(result, order);
		
		return result;
	}

	/**
	 * Copies the order fields into the internal message, converting side, order type, time in
	 * force and capacity through their fromString lookups.
	 */
	private void fillOrderData(NewOrderMessage result, NewOrderSingle order) throws ParseException {
		result.setSide(OrderSide.fromString(order.getSide()));
		// Transaction time is the current time, not the client's TransactTime.
		result.setTransactionTime(new Date());
		result.setOrderType(OrderType.fromString(order.getOrdType()));
		result.setSymbol(order.getSymbol());
		result.setIsin(order.getSecurityID());
		result.setQuantity(order.getOrderQty());
		result.setMinQuantity(order.getMinQty());
		result.setMaxFloor(order.getMaxFloor());
		result.setStopPx(order.getStopPx());
		result.setPrice(order.getPrice());
		result.setCurrency(order.getCurrency());
		result.setTimeInForce(TimeInForce.fromString(order.getTimeInForce()));
		// ExpireDate uses the yyyyMMdd pattern; a malformed value throws ParseException out of the
		// public builders.
		if (order.getExpireDate() != null) {
			result.setExpireDate(expireDateFromString(order.getExpireDate()));
		} else {
			result.setExpireDate(null);
		}
		result.setText(order.getText());
		// Every message built here has no trading restriction and is not a group order.
		result.setTradingRestriction(TradingRestriction.None);
		result.setIsGroupOrder(false);
		result.setOrderCapacity(OrderCapacity.fromString(order.getOrderCapacity()));
		// OrderId must be a decimal integer string; anything else, including null, makes
		// Integer.valueOf throw NumberFormatException.
		result.setOrderId(Integer.valueOf(order.getOrderId()));
	}
	
	/**
	 * A new SimpleDateFormat per call, lenient by default, so out-of-range month or day values
	 * roll over instead of failing; the date is midnight in the default time zone.
	 */
	private Date expireDateFromString(String expireDate) throws ParseException {
		DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.parse(expireDate);
	}

	/**
	 * Entry point for an execution report on a forwarded request: sets the nominal, applies
	 * discretionary replacement when it fits, otherwise logs and forwards the report for the new
	 * request and, on cancel or replace, also closes the original order. Exceptions are logged and
	 * not rethrown.
	 */
	public void handleExecReport(ExecutionReportMessage execReport, FixRequest request, Integer idPsl) {
		doLog(new StringBuilder(".handleExecReport: enter, FixRequestId = ").append(request.getId()).append(", requestId = ").append(request.getRequestId()).toString());
		try {
			// The nominal is looked up for the report's transaction time; it stays 1 unless the
			// security is a debt security.
			execReport.setNominal(getNominalForFixRequest(request.getRequestId(), execReport.getTransactTime()));
			
			// A Canceled report whose ClOrdID equals its OrigClOrdID after trimming is treated as
			// a cancel not requested by the client; it is later forwarded as Rejected and leaves
			// the order's Nrc unchanged.
			boolean canceledByExchange = execReport.getExecType() == ExecutionType.Canceled &&
										 execReport.getClOrdId() != null &&
										 execReport.getOrigClOrdId() != null &&
										 execReport.getClOrdId().trim().equals(execReport.getOrigClOrdId().trim());
			
			// Short-circuit: discretionary handling is tried only for Replaced reports, and the
			// normal path runs when the type differs or that handling returns false.
			if (execReport.getExecType() != ExecutionType.Replaced ||
				!doHandleDiscretionaryReplacement(execReport.getRequestId(), idPsl, execReport)) {
				
				// The id of the Nrc created for the new request is passed on so that the original
				// order's Nrc can be linked to it through setIdNrcSpr.
				Integer idNrcNew = saveExecReportResponse(execReport, execReport.getRequestId(), IfReplaceHandlingType.rhtGenerateNew, null, idPsl, canceledByExchange);
				if (execReport.isCancelOrReplace()) {
					doLog(".handleExecReport: isCancelOrReplace");
					saveExecReportResponse(execReport, execReport.getOrderRequestId(), IfReplaceHandlingType.rhtCancelOld, idNrcNew, null, canceledByExchange); // rhtCancelOld
				}
			}
			
		} catch (Exception e) {
			doLog(new StringBuilder(".handleExecReport: Exception handling exec report, requestId = ").append(execReport.getRequestId()).toString());
			e.printStackTrace();
		}
		doLog(".handleExecReport: exit");
	}
	
	/**
	 * For a replace of a discretionary order the existing Nrc of the parent request is updated in
	 * place instead of creating a new one. Returns true only in that case, after the report has
	 * been sent.
	 */
	private boolean doHandleDiscretionaryReplacement(int requestId, Integer idPsl, ExecutionReportMessage execReport) throws Exception {
		boolean result = false;
		doLog(new StringBuilder(".doHandleDiscretionaryReplacement: requestId = ").append(requestId).toString());
		
		IFRequest ifRequest = findIFRequestForRequest(requestId);
		if (ifRequest != null && ifRequest.getParentIfRequestId() != null && ifRequest.getNrcObject() != null) {
			IFRequest parentIfRequest = em.find(IFRequest.class, ifRequest.getParentIfRequestId());
			if (parentIfRequest != null && parentIfRequest.getIdNrc() != null) {
				Nrc nrc = em.find(Nrc.class, parentIfRequest.getIdNrc());
				if (nrc != null) {
					String sfNrcTcj = Utils.emptyNull(nrc.getSfNrcTcj());
					if (sfNrcTcj.equals(SfNrcTcj.TrznoSPreudarkom.code()) ||
						sfNrcTcj.equals(SfNrcTcj.SPreudarkom.code())) {  // samo za discretionary order

						// The serialized Nrc of the new request is read only for its new
						// preud_cena; its other fields are not used here.
						Nrc nrcSpr = getNrcFromRequest(ifRequest);
						
						// The parent's client order id moves to orgClOID and the new requestId
						// becomes clOID, so later reports for the new request still match this
						// Nrc.
						nrc.setOrgClOID(nrc.getClOID());
						nrc.setClOID(ifRequest.getRequestId().toString());
						nrc.setFixMessage(Const.NRC_FIX_MESSAGE_OK);
						nrc.setSfFixSt(FixStatus.Potrjeno.code());
						nrc.setPreud_cena(nrcSpr.getPreud_cena());
						
						em.persist(nrc);
						
						// The new request now points to the same Nrc as its parent, so trades on
						// it are found by idNrc.
						ifRequest.setIdNrc(nrc.getIdnrc());
						em.persist(ifRequest);
						
						// Sent with canceledByExchange false, so the report goes out with its own
						// exec type.
						sendResponseToInfront(execReport, idPsl, ifRequest, false);
						
						result = true;
					} else {
						doLog(new StringBuilder(".doHandleDiscretionaryReplacement: NOT discretionary order, IdNrc = ").append(nrc.getIdnrc()).toString());
					}
				} else {
					doLog(new StringBuilder(".doHandleDiscretionaryReplacement: NRC not found, IFRequestId = ").append(parentIfRequest.getIfRequestId()).append(", IdNrc = ").append(parentIfRequest.getIdNrc()).toString());
				}
			} else {
				doLog(new StringBuilder(".doHandleDiscretionaryReplacement: parentIfRequest not found or IDNRC invalid, ParentIFRequestId = ").append(ifRequest.getParentIfRequestId()).toString());
			}
		} else {
			doLog(new StringBuilder(".doHandleDiscretionaryReplacement: IFRequest not found or parent request invalid, requestId = ").append(requestId).toString());
		}
		
		return result;
	}

	/**
	 * Example: for a debt security with a listed nominal of 1000, calcLotNom(sfVp, 1, dan) returns
	 * 1000; for other securities, when no request or security is found, or when the lookup fails
	 * or gives zero, the result is 1.
	 */
	private BigDecimal getNominalForFixRequest(int requestId, Date dan) {
		BigDecimal result = BigDecimal.ONE;
		
		IFRequest ifRequest = findIFRequestForRequest(requestId);
		if (ifRequest != null) {
			SfVp sfVp = getSfVp(ifRequest.getSymbol(), ifRequest.getSecurityId(), dan);
			if (sfVp != null) {
				try {
					result = calcLotNom(sfVp, BigDecimal.ONE, dan);
					if (result == null || result.compareTo(BigDecimal.ZERO) == 0) {
						result = BigDecimal.ONE;
					}
				} catch (OrderValidationException e) {
					System.out.println(this.getClass().getSimpleName() + ".getNominalForFixRequest, requestId = " + requestId + " ERROR");
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Applies a report to the Nrc side and then forwards it. Returns the new idNrc only when a
	 * Replaced report in rhtGenerateNew mode created one, else null. An unknown requestId is only
	 * logged.
	 */
	private Integer saveExecReportResponse(ExecutionReportMessage execReport, int requestId, IfReplaceHandlingType replaceHandling, Integer idNrcSpr, Integer idPsl, boolean canceledByExchange) throws Exception {
		Integer result = null;
		
		IFRequest ifRequest = findIFRequestForRequest(requestId);
		
		doLog(new StringBuilder(".saveExecReportResponse: enter, requestId = ")
							.append(requestId).append(", execType = ")
							.append(execReport.getExecType()).append(", idPsl = ")
							.append(idPsl == null ? "null" : idPsl).toString());
		if (ifRequest != null) {
			
			doLog(new StringBuilder(".saveExecReportResponse: request != null, ifRequestId = ")
				  .append(ifRequest.getIfRequestId()).toString());
			
			// Replaced uses the mode given by the caller, so one report creates the new Nrc and a
			// second call closes the old one.
			if (execReport.getExecType() == ExecutionType.Replaced) {
				doLog(".saveExecReportResponse: calling doHandleReplace for Replaced");
				result = doHandleReplace(ifRequest, execReport, replaceHandling, idNrcSpr, canceledByExchange);
			} else if (execReport.getExecType() == ExecutionType.Canceled) {
				
				doLog(".saveExecReportResponse: calling doHandleReplace for Canceled");
				
				// A cancel always acts on the original order's request, found through the report's
				// orderRequestId, not on the cancel request itself.
				IFRequest ifRequestOrd = findIFRequestForRequest(execReport.getOrderRequestId());
				if (ifRequestOrd != null) {
					doHandleReplace(ifRequestOrd, execReport, IfReplaceHandlingType.rhtCancelOld, null, canceledByExchange);
				} else {
					doLog(new StringBuilder(".saveExecReportResponse: calling doHandleReplace for Canceled, IFRequest not found for requestId = ").append(execReport.getOrderRequestId()).toString());
				}
				
			} else if (execReport.getExecType() == ExecutionType.Rejected) {
				doLog(".saveExecReportResponse: calling doHandleRejected for Rejected");
				// Rejected reports go through doHandleRejected with odklonitev false, so the
				// order's Nrc is marked through nrcZapadlo rather than nrcOdklonitev.
				doHandleRejected(ifRequest, null, false);
			}
			
			// The report is forwarded whenever the IFRequest exists, so a cancel or replace
			// handled in two calls sends two execution reports.
			sendResponseToInfront(execReport, idPsl, ifRequest, canceledByExchange);
			
		} else {
			doLog(new StringBuilder("IFRequest not found for RequestId = ").append(requestId).toString());
		}
			
		doLog(new StringBuilder(".saveExecReportResponse: exit, result = ")
			.append(result == null ? "null" : result).toString());
		
		return result;
	}

	/**
	 * Logs and forwards one execution report: the transaction type is derived from the exec type,
	 * and the row is persisted only if the send succeeds.
	 */
	private void sendResponseToInfront(ExecutionReportMessage execReport, Integer idPsl, IFRequest ifRequest, boolean canceledByExchange) {
		response = getIfResponse(ifRequest.getIfRequestId(), execReport.getExecType(), execReport.getOrdStatus());
		response.setIdPsl(idPsl);
		
		ExecTransactionType transType;
		// Trade maps to New, TradeCorrect to Correct, TradeCancel to Cancel, and every other exec
		// type to Status.
		switch (execReport.getExecType()) {
		case Trade:
			transType = ExecTransactionType.New;
			break;
		case TradeCorrect:
			transType = ExecTransactionType.Correct;
			break;
		case TradeCancel:
			transType = ExecTransactionType.Cancel;
			break;
		default:
			transType = ExecTransactionType.Status;
		}
		response.setExecTransType(transType.code());
		
		// This changes the report after the response row was built, so the logged row keeps the
		// original exec type while the client receives Rejected with a reason text.
		if (canceledByExchange) {
			execReport.setExecType(ExecutionType.Rejected);
			execReport.setRejectReason("Naročilo brisano s strani borze.");
		}
		
		if (inFrontRequestBean.sendExecReport(execReport, ifRequest.getIfRequestId(), 
				ifRequest.getClOrdId(), ifRequest.getSecurityExchange(), idPsl, this)) {
			em.persist(response);
		}
	}

	/**
	 * With an idNrc the order's Nrc is set to state "K" with the reason when odklonitev is true,
	 * or to state "Z" otherwise; without one only a log line is written.
	 */
	private void doHandleRejected(IFRequest ifRequest, String reason, boolean odklonitev) {
		doLog(new StringBuilder(".doHandleRejected: enter, ifRequestId = ").append(ifRequest.getIfRequestId()).toString());
		if (ifRequest.getIdNrc() != null) {
			doLog(new StringBuilder(".doHandleRejected: ifRequestId = ").append(ifRequest.getIfRequestId()).append(", IdNrc = ").append(ifRequest.getIdNrc()).toString());

			if (odklonitev) {
				nrcOdklonitev(ifRequest.getIdNrc(), reason);
			} else {
				nrcZapadlo(ifRequest.getIdNrc());	
			}
		} else {
			doLog(new StringBuilder(".doHandleRejected: ifRequestId = ").append(ifRequest.getIfRequestId()).append(", IdNrc = NULL").toString());
		}
	}
	
	/**
	 * In rhtGenerateNew mode, creates the Nrc of a replacing request from its serialized copy and
	 * links it to the request and its FixRequestNewOrder. In rhtCancelOld mode, marks the old Nrc
	 * "C" for Replaced or "S" otherwise. Returns the new idNrc or null.
	 */
	private Integer doHandleReplace(IFRequest ifRequest, ExecutionReportMessage execReport, IfReplaceHandlingType replaceHandling, Integer idNrcSpr, boolean canceledByExchange) throws Exception {
		Integer result = null;
		doLog(new StringBuilder(".doHandleReplace: enter, ").append(replaceHandling).append(", IFRequestId = ").append(ifRequest.getRequestId()).toString());
		if (replaceHandling == IfReplaceHandlingType.rhtGenerateNew) {
			
			// A request that already has an Nrc is left alone, so a repeated Replaced report
			// creates no second Nrc.
			if (ifRequest.getIdNrc() != null) {
				doLog(new StringBuilder(".doHandleReplace: IdNrc != null, IdNrc = ").append(ifRequest.getIdNrc()).toString());
			} else if (ifRequest.getNrcObject() == null) {
				doLog(".doHandleReplace: NrcObject == null.");
			} else {
				
				Nrc nrc = getNrcFromRequest(ifRequest);
				
				// The copy gets the new requestId as clOID and the replaced request's id as
				// orgClOID, is marked confirmed, and its lot becomes the report's leaves quantity,
				// i.e. only what is still open.
				nrc.setClOID(ifRequest.getRequestId().toString());
				nrc.setOrgClOID(String.valueOf(execReport.getOrderRequestId()));
				nrc.setFixMessage(Const.NRC_FIX_MESSAGE_OK);
				nrc.setSfFixSt(FixStatus.Potrjeno.code());
				nrc.setLot(execReport.getLeavesQty());
				
				em.persist(nrc);
				
				result = nrc.getIdnrc();
				
				ifRequest.setIdNrc(nrc.getIdnrc());
				em.persist(ifRequest);
				
				doLog(new StringBuilder(".doHandleReplace: saved IdNrc = ").append(nrc.getIdnrc()).append(" to IfRequestId = ").append(ifRequest.getIfRequestId()).toString());
				
				// Keeps the internal FixRequestNewOrder pointing at the new Nrc so that later
				// reports for that request resolve to it.
				FixRequestNewOrder fixRequest = getFixRequest(ifRequest.getRequestId());
				if (fixRequest != null) {
					if (fixRequest.getOrderId() != result) {
						fixRequest.setOrderId(result);
						em.persist(fixRequest);
						
						doLog(new StringBuilder(".doHandleReplace: saved IdNrc = ").append(nrc.getIdnrc()).append(" to RequestId = ").append(ifRequest.getRequestId()).toString());
						
					} else {
						doLog(new StringBuilder(".doHandleReplace: FIXREQUEST OK, RequestId = ").append(ifRequest.getRequestId()).toString());						
					}
				} else {
					doLog(new StringBuilder(".doHandleReplace: FIXREQUEST NOT FOUND, RequestId = ").append(ifRequest.getRequestId()).toString());					
				}
			}
		} else if (replaceHandling == IfReplaceHandlingType.rhtCancelOld) {
			if (!canceledByExchange) { // če je execution report = Canceled vendar je bilo naročilo preklicano s strani borze in notranji sprememba - preimenovalo bi obstoječi nrc
				
				// The original request must already be linked to an Nrc: em.find throws
				// IllegalArgumentException for a null key, and a missing row raises the exception
				// below, which handleExecReport logs.
				Nrc nrc = getNrc(ifRequest.getIdNrc());
				if (nrc == null) {
					throw new Exception("Nrc not found for IdNrc = " + ifRequest.getIdNrc() + ", IFRequestId = " + ifRequest.getIfRequestId());
				}
				
				// For a replace this is the id of the new Nrc; for a plain cancel it is null.
				nrc.setIdNrcSpr(idNrcSpr);	
				
				if (execReport.getExecType() == ExecutionType.Replaced) {
					internalNrcSprememba(nrc);
				} else {
					internalNrcStorno(nrc, null);
				}
			}
		}
		
		doLog(".doHandleReplace: exit");
		
		return result;
	}
	
	/**
	 * Returns the first FixRequestNewOrder with this requestId; null or 0 skips the query and
	 * gives null.
	 */
	private FixRequestNewOrder getFixRequest(Integer requestId) {
		FixRequestNewOrder result = null;
		
		if (requestId != null && requestId != 0) {
			List<FixRequestNewOrder> list = em.createQuery("select R from FixRequestNewOrder R where R.requestId = :requestId")
											  .setParameter("requestId", requestId)
											  .getResultList();
			result = list.size() > 0 ? list.get(0) : null;
		}
		
		return result;
	}

	/**
	 * Rebuilds the Nrc that saveNrcToIfRequest wrote with Java serialization; a request without
	 * one throws. The result is a new unmanaged instance that only becomes a row when persisted.
	 */
	private Nrc getNrcFromRequest(IFRequest ifRequest) throws Exception {
		Nrc result = null;
		
		if (ifRequest.getNrcObject() != null) {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(ifRequest.getNrcObject()));
			result = (Nrc) ois.readObject();
		} else {
			throw new Exception("NrcObject empty for IfRequestId = " + ifRequest.getIfRequestId());
		}

		return result;
	}

	/**
	 * Several IFRequest rows can share a requestId; the one with the highest ifRequestId is used.
	 */
	private IFRequest findIFRequestForRequest(int requestId) {
		List<IFRequest> reqList = em.createQuery("select R from IFRequest R where R.requestId = :requestId order by R.ifRequestId desc")
				.setParameter("requestId", requestId)
				.getResultList();
		return reqList.size() > 0 ? reqList.get(0) : null;
	}

	/**
	 * The reject row is assigned to the field before the send so that notifyFixMessage fills it;
	 * it is persisted only when the send returns true.
	 */
	public void rejectOrder(NewOrderSingle order, OrderRejectReason rejectReason, int inFrontRequestId, String rejectText) throws Exception {
		
		response = getIFRejectResponse(inFrontRequestId, rejectReason);
		
		if (inFrontRequestBean.rejectOrder(order, rejectReason, inFrontRequestId, rejectText, this)) {
			em.persist(response);
		}
	}

	/**
	 * After a replace is refused, the client also receives a status report for the order that
	 * stays active.
	 */
	public void rejectCancelOrder(OrderCancelMessage orderCancelMessage, OrderRejectReason rejectReason, 
								  int inFrontRequestId, String text, boolean isReplaceRejection) throws Exception {
		
		response = getIFRejectResponse(inFrontRequestId, rejectReason);
		
		if (inFrontRequestBean.rejectOrderCancel(orderCancelMessage, rejectReason, inFrontRequestId, isReplaceRejection, text, this)) {
			em.persist(response);
			
			if (isReplaceRejection) {
				sendExecReportAfterCancelReject(inFrontRequestId);
			}
		}
	}
	

	/**
	 * Called back by the send methods with the message just sent; it writes into whichever row the
	 * response field holds at that moment, and errors are only printed.
	 */
	public void notifyFixMessage(Message fixMessage) {
		try {
			response.setFixMsg(fixMessage.toString());
		} catch (Exception e) {
			System.out.println(this.getClass().getSimpleName() + ".notifyFixMessage: error saving FIX message: " + fixMessage.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a Rejected/Rejected row with the reason code; unlike getIfResponse it leaves the
	 * field alone, so callers assign it themselves.
	 */
	private IFResponse getIFRejectResponse(int requestId, OrderRejectReason rejectReason) {
		
		IFResponse result = new IFResponse();
		
		result.setIfRequestId(requestId);
		result.setResponseTime(new Date());
		result.setExecType(ExecutionType.Rejected.code());
		result.setOrdStatus(OrderStatus.Rejected.code());
		result.setOrdRejReason(rejectReason.code());
		
		return result;
	}
	
	/**
	 * Logs a cancel or replace request and links it to the request it targets; returns the
	 * generated ifRequestId read after persist.
	 */
	public int saveInFrontOrderCancelReplaceRequest(OrderCancelMessage orderCancelMessage, String fixMessage) {
		IrmDebug.log("saveInFrontOrderCancelReplaceRequest: entering");
		int result = 0;
		IFRequest request = new IFRequest();
		
		setCommonRequestFields(request, orderCancelMessage, fixMessage);

		request.setMsgType(orderCancelMessage.getMsgType());
		request.setOrigClOrdId(orderCancelMessage.getOrigClOrdId());
		
		// The parent is the first new-order or update request whose ClOrdID equals this message's
		// OrigClOrdID; with no match parentIfRequestId stays null.
		List<IFRequest> reqList = em.createQuery("select R from IFRequest R where R.clOrdId = :clOrdId and (R.msgType = :msgTypeNewOrder or R.msgType = :msgTypeUpdateOrder)")
									.setParameter("clOrdId", request.getOrigClOrdId())
									.setParameter("msgTypeNewOrder", FixRequestType.NewOrderSingle.msgType())
									.setParameter("msgTypeUpdateOrder", FixRequestType.UpdateOrderRequest.msgType())
									.getResultList();
		
		request.setParentIfRequestId(reqList.size() > 0 ? reqList.get(0).getIfRequestId() : null);
		
		em.persist(request);
		result = request.getIfRequestId();
		
		IrmDebug.log(new StringBuilder("saveInFrontOrderCancelReplaceRequest: leaving, result = ").append(result).toString());
		return result;
	}
	
	/**
	 * Copies the header and order fields into the IFRequest row; price is stored as null when the
	 * order reports it as absent.
	 */
	private void setCommonRequestFields(IFRequest request, NewOrderSingle order, String fixMessage) {

		request.setTimeReceived(new Date());
		request.setSenderCompId(order.getSenderCompID());
		request.setTargetCompId(order.getTargetCompID());
		request.setMsgSeqNum(order.getMsgSeqNum());
		request.setSendingTimeUTC(order.getSendingTime());
		request.setClOrdId(order.getClOrdID());
		request.setHandlInst(order.getHandlInst());
		request.setExDestination(order.getExDestination());
		request.setSymbol(order.getSymbol());
		request.setSecurityId(order.getSecurityID());
		request.setIdSource(order.getSecurityIDSource());
		request.setSecurityExchange(order.getSecurityExchange());
		request.setSide(order.getSide());
		request.setTransactTime(order.getTransactTime());
		request.setOrderQty(order.getOrderQty());
		request.setOrdType(order.getOrdType());
		request.setCurrency(order.getCurrency());
		request.setTimeInForce(order.getTimeInForce());
		request.setText(order.getText());
		request.setFixMsg(fixMessage);
		request.setClientId(order.getUserId());
		request.setAccountNo(order.getAccountNo());
		request.setPrice(order.getPriceIsNull() ? null : order.getPrice());
	}

	/**
	 * Logs a NewOrderSingle and returns the id read after persist, which later calls use as the
	 * request id.
	 */
	public int saveInFrontNewOrderRequest(NewOrderSingle order, String fixMessage) {
		IrmDebug.log("saveInFrontNewOrderRequest: entering");
		int result = 0;
		IFRequest request = new IFRequest();
		
		setCommonRequestFields(request, order, fixMessage);
		
		request.setMsgType(FixRequestType.NewOrderSingle.msgType());
		
		em.persist(request);
		
		result = request.getIfRequestId();
		IrmDebug.log(new StringBuilder("saveInFrontRequest: leaving, result = ").append(result).toString());
		
		return result;
	}
	
	/**
	 * Builds the Nrc for a logged client request. With saveToNrc true it is persisted and linked
	 * at once; otherwise it is only serialized into the request for doHandleReplace to create
	 * later. Validation failures throw OrderValidationException.
	 */
	public Nrc createOMSOrder(OrderSingleIntf order, int requestId, boolean saveToNrc) throws Exception {
		IFRequest req = em.find(IFRequest.class, requestId);
		if (req == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.0", requestId));
		}
		
		// For an update request this is the Nrc of the replaced order, so validation can take that
		// order into account; for all else it is 0.
		int idNrcBase = getIdNrcBase(req);
		
		IfUsr ifUsr = null;
		if (order.getUserId() != null) {
			// The broker comes from the client's IfUsr row, so a user that is null, unknown or not
			// unique stops the order.
			ifUsr = getIfUser(order.getUserId());
		}
		
		if (ifUsr == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.2", order.getUserId() != null ? order.getUserId() : "(null)"));
		}

		// The client path does not compute available amounts and does not enforce the sfTrg 8, "E"
		// currency and portfolio ot checks.
		Nrc nrc = createOMSOrderInternal(order, req.getExDestination(), req.getCurrency(), idNrcBase, ifUsr.getSfBrk(), false, false);
		
		if (saveToNrc) {
			em.persist(nrc);
			req.setIdNrc(nrc.getIdnrc());
		} else {
			saveNrcToIfRequest(req, nrc);
		}
		
		em.persist(req);
		
		return nrc;
	}
	
	/**
	 * Joins the caller's transaction and returns the Nrc unpersisted, using the configured broker,
	 * idNrcBase 0, no currency and all checks enabled.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Nrc createOMSOrderOT(OrderSingleIntf order, String exDestination) throws Exception {
		return createOMSOrderInternal(order, exDestination, null, 0, envBean.getOtSfBrk(), true, true);
	}
	
	/**
	 * Resolves and validates everything an Nrc needs in a fixed order: broker, order type and TIF,
	 * sfTrg, security, currency, fin, venue portfolio, client portfolio, order number, price
	 * fields, validity, quantity, fees, category data and nominal lot, and finally orderValidator.
	 * Each failed step throws OrderValidationException.
	 */
	private Nrc createOMSOrderInternal(OrderSingleIntf order, String exDestination, String currency, int idNrcBase, Integer sfBrk, boolean calcAvailable, boolean checkOnline) throws Exception {
		
		// A broker id of 0 is refused the same way as a missing one.
		if (sfBrk == null || sfBrk == 0) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.18"));
		}
		
		orderValidator.validateOrdTypeAndTimeInForce(order.getOrdType(), order.getTimeInForce());
		
		Trg trg = getTrg(exDestination);
		if (trg == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.1", Utils.ifNull(exDestination, "null")));
		}
		
		// sfTrg 8 changes several later steps: currency stays "E", the venue portfolio comes from
		// orderValidator, the psr id is not required and the nominal lot is calculated.
		boolean isDmcTrg = trg.getSfTrg() == 8;
		if (checkOnline && !isDmcTrg) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.20"));
		}
		
		Nrc nrc = new Nrc();
		nrc.setDan(order.getTransactTime());
		
		SfVp sfVp = getSfVp(order.getSymbol(), order.getSecurityID(), nrc.getDan());
		if (sfVp == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.4"));
		}

		// Example: with no currency, an sfGlvEnt of "%" takes sfVltNmn, any other sfGlvEnt is used
		// itself, and a blank result becomes null and is refused; a given currency must match
		// exactly one Vlt row.
		String sfVlt = "E";
		if (!isDmcTrg) {
			if (currency == null) {
				sfVlt = Utils.emptyNull(sfVp.getSfGlvEnt()).trim().equals("%") ? Utils.emptyNull(sfVp.getSfVltNmn()) : Utils.emptyNull(sfVp.getSfGlvEnt());
				sfVlt = sfVlt.trim().equals("") ? null : sfVlt;
			} else {
				sfVlt = getSfVlt(currency);
			}			
			if (sfVlt == null) {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.3", Utils.ifNull(currency, "null")));
			}
		}
		
		if (checkOnline && !sfVlt.equals("E")) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.21"));
		}
		
		// Loaded before the portfolio checks because an unknown or missing sfFin stops the order
		// here, and fin is needed later for the debt-security test.
		Fin fin = getSfFin(sfVp.getSfFin(), sfVp.getKrtKdd(), sfVp.getSfvp());
		
		Pog pogTrg = getPogTrg(trg.getSfTrg(), sfVlt, sfVp.getSfvp());
		if (pogTrg == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.5", sfVp.getKrtKdd(), sfVp.getIsin()));
		}
		
		// The account number is normalized the same way as in checkPortfolioAccess and must match
		// exactly one portfolio of the three allowed sfDjv kinds.
		Pog pog = getPog(Utils.getPortfolioId(order.getAccountNo()));
		if (pog == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.6"));
		}

		if (pog.getSfOsb() == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.7"));
		}
		
		if (checkOnline && (pog.getOt() == null || !pog.getOt().equals("D"))) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.19"));
		}
		
		// Takes the next number from the "N" counter of the venue portfolio's sfKng; the counter
		// row is updated even if a later check refuses the order.
		nrc.setStNrc(String.valueOf(getNewStNrc("N", pogTrg.getSfKng())));
				
		nrc.setSfNrc(OrderSide.fromString(order.getSide()).bisCode());
		
		// A blank or missing configured value falls back to "K"; sfOrgPrj falls back to the
		// portfolio's sfOrg.
		String sfNrcPrj = envBean.getOnlineSfNrcPrj();
		nrc.setSfNrcPrj((sfNrcPrj == null || sfNrcPrj.trim().equals("")) ? "K" : sfNrcPrj);
		
		Integer sfOrg = envBean.getOnlineSfOrgNrc();
		sfOrg = (sfOrg == null) ? pog.getSfOrg() : sfOrg;
		nrc.setSfOrgPrj(sfOrg);
		
		// Order type runs before time in force, because IOC and FOK replace the sfNrcPgj set for
		// stop orders.
		doHandleOrderType(order.getOrdType(), order.isDiscretionary(), order.getPrice(), order.getMaxFloor(), order.getStopPx(), nrc);
		
		if (nrc.getSfNrcTcj() == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.8"));
		}

		doHandleTimeInForce(nrc, order.getTimeInForce());
		
		if (nrc.getSfNrcTrm() == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.9"));
		}
		
		// New orders start with sfSnr "O" and sfSnrDod "B"; the storno and reject paths later
		// overwrite both.
		nrc.setSfSnr("O");
		nrc.setSfSnrDod("B");
		
		nrc.setSfBrk(sfBrk);
		if (nrc.getSfBrk() == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.10"));
		}	
		
		nrc.setIdPogTrg(pogTrg.getIdPog());
		
		nrc.setSfTrg(pogTrg.getSfTrg());
		if (nrc.getSfTrg() == null) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.11"));
		}			
		
		nrc.setIdPog(pog.getIdPog());
		
		// Validity is derived from the TIF code, the expire date and sfTrg, as traced in getRok.
		nrc.setRok(getRok(nrc.getDan(), nrc.getSfNrcTrm(), order.getExpireDate(), Utils.zeroNull(nrc.getSfTrg())));
		
		nrc.setSfVp(sfVp.getSfvp());
		
		nrc.setLot(order.getOrderQty());
		
		// Quantity must be present and positive; zero or negative lots are refused.
		if (nrc.getLot() == null || nrc.getLot().compareTo(BigDecimal.ZERO) <= 0) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.12"));
		}
		
		validatePrice(order.getPrice(), order.getStopPx(), order.getOrdType(), nrc.getSfNrcTcj(), nrc.getSfNrcPgj());

		// Discretionary orders keep no glvTcj even when a price was sent.
		if (!order.getPriceIsNull() && 
			!nrc.getSfNrcTcj().equals(SfNrcTcj.TrznoSPreudarkom.code()) &&
			!nrc.getSfNrcTcj().equals(SfNrcTcj.SPreudarkom.code())) { // discretionary order nima cene
			nrc.setGlvTcj(order.getPrice());
		}
		
		// Limit and iceberg orders whose glvTcj is zero or missing are refused (oms.13); all other
		// types continue.
		if (!((nrc.getSfNrcTcj().equals(SfNrcTcj.Limitirano.code()) || nrc.getSfNrcTcj().equals(SfNrcTcj.Iceberg.code())) && Utils.zeroNull(nrc.getGlvTcj()).compareTo(BigDecimal.ZERO) <= 0)) {
			
			// An iceberg order on a debt security is refused (oms.14).
			if (!nrc.getSfNrcTcj().equals(SfNrcTcj.Iceberg.code()) || !ibiSvcBean.jeDolzniskiVp(fin.getSfLst())) {
				
				nrc.setSfGlvEnt(sfVp.getSfGlvEnt());
				
				nrc.setSfPvfPrj(envBean.getSfPvfPrjNrc());
				// The fee is read with the portfolio, order day, configured sfPvfPrj, sfKng and
				// sfTrg.
				nrc.setPvzPrj(getPvzPrj(pog.getIdPog(), nrc.getDan(), nrc.getSfPvfPrj(), pogTrg.getSfKng(), nrc.getSfTrg()));
				
				nrc.setSpr(order.getSendingTime());
				nrc.setPrj(new Date());
				nrc.setSfRcn(pog.getSfRcn());
				
				// Looked up by id this time, because sfTrg now comes from the venue portfolio
				// rather than the message.
				Trg trgNrc = getTrg(nrc.getSfTrg());
				if (trgNrc == null) {
					throw new OrderValidationException(Messages.getString("InFrontBean.oms.15", nrc.getSfTrg()));
				}
				nrc.setIdPogDpt(trgNrc.getDefaultIdPogDpt());
				if (nrc.getIdPogDpt() == null) {
					throw new OrderValidationException(Messages.getString("InFrontBean.oms.16"));
				}
				
				// The psr portfolio comes from the sfTrg row only when configured, and outside
				// sfTrg 8 it must then be non-zero.
				if (envBean.hasDefaultIdPogPsr()) {
					nrc.setIdPogPsr(trgNrc.getDefaultIdPogPsr());
				}
				if (!isDmcTrg && (nrc.getIdPogPsr() == null || nrc.getIdPogPsr() == 0)) {
					throw new OrderValidationException(Messages.getString("InFrontBean.oms.17"));
				}	
				
				nrc.setSfVltPrv(pogTrg.getSfVltVrd());
				nrc.setSfVltPvzPrj("E");
				nrc.setSfOrgNrc(nrc.getSfOrgPrj());
				
				// Fills nrcOdd for portfolios of the listed kinds when enabled; the OT path also
				// requires a natural person or legal representative.
				nrc.setNrcOdd(getNrcOdd(pog, nrc.getSfBrk(), checkOnline));
				
				doUpdateKatData(nrc, pog.getSfOsb(), sfVp.getCfi());

				// Example: with sfTrg 8, a lot of 5 of a debt security with nominal 1000 gives
				// lotNom 5000; in all other cases lotNom equals the lot.
				if (isDmcTrg) {
					nrc.setLotNom(calcLotNom(sfVp, nrc.getLot(), nrc.getDan()));
				} else {
					nrc.setLotNom(nrc.getLot());
				}
					
				// Runs last, on the fully filled Nrc; its result is stored on the Nrc for the
				// caller.
				OrderValidationInfo ovi = doValidateOrder(nrc, pog, sfVp, idNrcBase, calcAvailable, checkOnline);
				nrc.setOrderValidationInfo(ovi);
			} else {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.14"));
			}
		} else {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.13"));
		}
		
		return nrc;
	}

	/**
	 * Price rules: Stop and StopLimit need a positive stop price, and StopLimit also a positive
	 * price. Other types must have no stop price or zero. Negative prices are refused. Market,
	 * market-to-limit and discretionary types must not carry a positive price, and all other types
	 * must have one.
	 */
	private void validatePrice(BigDecimal price, BigDecimal stopPrice, String ordType, String sfNrcTcj, String sfNrcPgj) throws OrderValidationException {
		// Zero counts as no price, so a limit order priced at 0 is refused below with the same
		// message as a missing price.
		boolean noPrice = (price == null || price.compareTo(BigDecimal.ZERO) <= 0);
		boolean yesPrice = !noPrice;
		
		// Example: a StopLimit with price 10 and stop 0 fails pv.4; a Limit with stop 5 fails
		// pv.5.
		if (ordType != null && (ordType.equals(OrderType.Stop.code()) || ordType.equals(OrderType.StopLimit.code()))) {
			if (ordType.equals(OrderType.StopLimit.code()) && !yesPrice) {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.3"));
			}
			if (stopPrice == null || stopPrice.compareTo(BigDecimal.ZERO) <= 0) {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.4"));
			}
		} else {
			if (stopPrice != null && stopPrice.compareTo(BigDecimal.ZERO) != 0) {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.5"));
			}
		}
					
		// Only reachable for negative prices, because a zero or missing price already counts as no
		// price above.
		if (price != null && price.compareTo(BigDecimal.ZERO) < 0) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.1"));
		}
			
		sfNrcTcj = Utils.emptyNull(sfNrcTcj);
		sfNrcPgj = Utils.emptyNull(sfNrcPgj);
		
		// sfNrcPgj is normalized but takes no part in the rule.
		boolean priceNotAllowed = sfNrcTcj.equals(SfNrcTcj.TrznoVOmejeno.code()) ||
				   				  sfNrcTcj.equals(SfNrcTcj.SPreudarkom.code()) ||
				   				  sfNrcTcj.equals(SfNrcTcj.TrznoSPreudarkom.code()) ||
				   				  sfNrcTcj.equals(SfNrcTcj.Trzno.code());
				   							
		boolean priceRequired = !priceNotAllowed;
		
		if (priceNotAllowed && yesPrice) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.2"));
		}
		
		if (priceRequired && noPrice) {
			throw new OrderValidationException(Messages.getString("InFrontBean.oms.pv.3"));
		}
	}
	
	/**
	 * Only an UpdateOrderRequest with a parent gives a non-zero result, namely the parent's idNrc,
	 * or 0 when the parent or its idNrc is missing.
	 */
	private int getIdNrcBase(IFRequest req) {
		int result = 0;
		
		if (req.getRequestType() != null && 
			req.getRequestType() == FixRequestType.UpdateOrderRequest && 
			req.getParentIfRequestId() != null) {
			
			IFRequest parent = (IFRequest) em.find(IFRequest.class, req.getParentIfRequestId());
			if (parent != null) {
				result = Utils.zeroNull(parent.getIdNrc());
			}
		}
		
		return result;
	}

	/**
	 * The code must be non-null and name an existing Fin row; the two failures give different
	 * messages that include krtKdd and sfVp.
	 */
	private Fin getSfFin(String sfFin, String krtKdd, int sfVp)
			throws OrderValidationException {
		Fin result = null;
		
		if (sfFin != null) {
			result = em.find(Fin.class, sfFin);
			if (result == null) {
				throw new OrderValidationException(Messages.getString("InFrontBean.sffin.0", sfFin, krtKdd, sfVp));
			}
		} else {
			throw new OrderValidationException(Messages.getString("InFrontBean.sffin.1", krtKdd, sfVp));
		}
		
		return result;
	}

	/**
	 * Non-debt securities return the lot unchanged; debt securities need a nominal for the order
	 * day, and a missing one throws instead of falling back.
	 */
	private BigDecimal calcLotNom(SfVp sfVp, BigDecimal lot, Date dan) throws OrderValidationException {
		BigDecimal result = lot;
		
		Fin fin = getSfFin(sfVp.getSfFin(), sfVp.getKrtKdd(), sfVp.getSfvp());
		if (ibiSvcBean.jeDolzniskiVp(fin.getSfLst())) {
			BigDecimal nom = ibiSvcBean.getNominalFromFixSecList(Const.LJSE_XETRA_TARGET, sfVp.getIsin(), dan);
			if (nom == null) {
				throw new OrderValidationException(Messages.getString("InFrontBean.lotNom.0", sfVp.getKrtKdd(), sfVp.getSfvp()));
			}
			result = lot.multiply(nom);
		}
		
		return result;
	}

	/**
	 * Type "T" needs a parsable expire date between the order day and the order day plus the
	 * maximum; "O" gets the order day plus the maximum minus one; other types keep the order day.
	 * Only "T" may carry an expire date.
	 */
	private Date getRok(Date dan, String sfNrcTrm, String expireDate, int sfTrg) throws OrderValidationException {
		Date result = dan;
		
		sfNrcTrm = Utils.emptyNull(sfNrcTrm);
		
		int maxVeljavnost = ibiSvcBean.getMaxVeljavnostOdprtoNarocilo(sfTrg);
		
		if (sfNrcTrm.equals("T")) {
			if (expireDate == null || expireDate.trim().equals("")) {
				throw new OrderValidationException(Messages.getString("InFrontBean.rok.0"));
			}
			
			try {
				result = expireDateFromString(expireDate);
			} catch (ParseException e) {
				throw new OrderValidationException(Messages.getString("InFrontBean.rok.1", expireDate));
			}
			
			LocalDate d = new DateTime(dan).toLocalDate();
			LocalDate r = new DateTime(result).toLocalDate();

			if (r.isBefore(d)) {
				throw new OrderValidationException(Messages.getString("InFrontBean.rok.2", r));
			}
			
			Days days = Days.daysBetween(d, r);
			// Example: with a maximum of 30 and the order on day 1, an expiry on day 31 is 30 days
			// ahead and passes, one on day 32 fails.
			if (days.getDays() > maxVeljavnost) {
				throw new OrderValidationException(Messages.getString("InFrontBean.rok.3", maxVeljavnost));
			}
		} else if (sfNrcTrm.equals("O")) {
			LocalDate d = new DateTime(dan).toLocalDate();
			// Example: with a maximum of 30 and the order on day 1, validity runs to midnight of
			// day 30, so the order day counts as the first day.
			result = d.plusDays(maxVeljavnost - 1).toDateMidnight().toDate();
		}
		
		if (!sfNrcTrm.equals("T") && !Utils.emptyNull(expireDate).trim().equals("")) {
			throw new OrderValidationException(Messages.getString("InFrontBean.rok.4"));
		}
		
		return result;
	}

	/**
	 * A blank currency, or a code that matches no Vlt row or several, gives null and the order is
	 * refused.
	 */
	private String getSfVlt(String currency) {
		String result = null;
		
		if (currency != null && !currency.trim().equals("")) {
			List<Vlt> vltList = em.createQuery("select V from Vlt V where V.krt = :krt")
									.setParameter("krt", currency)
									.getResultList();
			
			result = vltList.size() == 1 ? vltList.get(0).getSfVlt() : null;
		}
		
		return result;
	}

	/**
	 * The destination must match exactly one mic; none or duplicates give null.
	 */
	private Trg getTrg(String exDestination) {
		List<Trg> trgList = em.createQuery("select T from Trg T where T.mic = :mic")
									.setParameter("mic", exDestination)
									.getResultList();
		
		return trgList.size() == 1 ? trgList.get(0) : null;
	}

	/**
	 * Returns null when disabled or when no rule applies. For sfDjv TRG or CUST the person comes
	 * from getNrcOddFromPooPog; for sfDjv US, and LP for one customer id, it is a broker name.
	 */
	private String getNrcOdd(Pog pog, int sfBrk, boolean isOT) throws OrderValidationException {
		String result = null;
		
		if (envBean.hasNrcOdd()) {
			if (pog.getSfDjv().equals(SfDjv.sfDjvTRG.code()) || pog.getSfDjv().equals(SfDjv.sfDjvCUST.code())) { // TRG/CUST
				
				NrcOddResult nrcOddResult = getNrcOddFromPooPog(pog, isOT);
				
				int sfOsb = nrcOddResult.sfOsb;
				
				if (sfOsb != 0) {
					Osb osb = em.find(Osb.class, sfOsb);
					if (osb != null) {
						// Built as name followed by a space and ime, skipping missing parts.
						result = (osb.getNzv() != null ? osb.getNzv() : "");
						result += (osb.getIme() != null ? " " + osb.getIme() : "");						
					}
				} else if (nrcOddResult.nzv != null && !nrcOddResult.nzv.trim().equals("")) {
					result = nrcOddResult.nzv;
				}
				
			} else if (pog.getSfDjv().equals(SfDjv.sfDjvUS.code()) ||
					   (envBean.getCustomerId().equals("ABANKA") && 
						pog.getSfDjv().equals(SfDjv.sfDjvLP.code()))) {
					
					// One configured customer uses the order's broker, all others the portfolio's
					// sfUpr.
					if (envBean.getCustomerId().equals("FB")) {
						result = getBrkNzv(sfBrk);
					} else {
						result = getBrkNzv(pog.getSfUpr());
					}
			}
		}
		
		return result;
	}

	/**
	 * Returns the broker's nzv, or null for a missing or zero id or an unknown broker.
	 */
	private String getBrkNzv(Integer sfBrk) {
		String result = null;
		if (sfBrk != null && sfBrk != 0) {
			Brk brk = em.find(Brk.class, sfBrk);
			if (brk != null) {
				result = brk.getNzv();
			}
		}
		return result;
	}

	/**
	 * Picks the person for nrcOdd. sfOsb non-zero means a person row to load; sfOsb 0 with a
	 * non-blank nzv means a free-text name; both empty means none.
	 */
	private NrcOddResult getNrcOddFromPooPog(Pog pog, boolean isOT) throws OrderValidationException {
		NrcOddResult result = new NrcOddResult();
		result.sfOsb = 0;
		result.nzv = "";
		
		// On the OT path a natural-person owner is the answer at once; an unknown owner throws
		// with an empty message key.
		if (isOT) {
			Osb osb = em.find(Osb.class, pog.getSfOsb());
			if (osb == null) {
				throw new OrderValidationException(Messages.getString("", pog.getSfOsb()));
			}
			if (Utils.emptyNull(osb.getSfSos()).equals(SfSos.FizicnaOseba.code())) {
				result.sfOsb = osb.getSfOsb();
				return result;
			}
		}
		// The OT path asks for legal representatives only, oldest idPoo first; the client path
		// also admits authorised persons, in no set order.
		String qry = "select P from Poo P where P.idPog = :idPog and P.sfSpo in (:sfSpoZakZas, :sfSpoPoOs)" + (isOT ? " order by P.idPoo" : "");
		List<Poo> pooList = em.createQuery(qry).setParameter("idPog", pog.getIdPog())
											   .setParameter("sfSpoZakZas", SfSpo.ZakonitiZastopnik.code())
											   .setParameter("sfSpoPoOs", isOT ? SfSpo.ZakonitiZastopnik.code() : SfSpo.PooblascenaOseba.code())
											   .getResultList();
		
		// With no rows the OT path refuses the order, while the client path falls back to the
		// portfolio owner.
		if (pooList.size() == 0) {
			if (isOT) {
				throw new OrderValidationException(Messages.getString("InFrontBean.oms.22"));
			} else {
				result.sfOsb = pog.getSfOsb();
			}
		} else if ((pooList.size() == 1 || isOT) && pooList.get(0).getSfSpo().equals(SfSpo.ZakonitiZastopnik.code())) {
			// Used only when exactly one row is found, or on the OT path, and that row is a legal
			// representative; a row without sfOsb gives its nzv instead. Several rows on the
			// client path give nothing.
			result.sfOsb = pooList.get(0).getSfOsb() == null ? 0 : pooList.get(0).getSfOsb(); 
			result.nzv = result.sfOsb == 0 ? pooList.get(0).getNzv() : "";
		}
		
		return result;
	}

	/**
	 * isOTRequest is passed for both trailing validator flags.
	 */
	private OrderValidationInfo doValidateOrder(Nrc nrc, Pog pog, SfVp sfVp, int idNrcBase, boolean calcAvailable, boolean isOTRequest) throws OrderValidationException {
		return orderValidator.validateOrder(nrc, pog, sfVp, idNrcBase, calcAvailable, isOTRequest, isOTRequest);
	}

	/**
	 * Stores the Nrc as Java-serialized bytes on the request; getNrcFromRequest reads the same
	 * format back, so Nrc must stay serializable and compatible between the two steps.
	 */
	private void saveNrcToIfRequest(IFRequest request, Nrc nrc) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(nrc);
		oos.close();
		request.setNrcObject(bos.toByteArray());		
	}
	
	/**
	 * Sets sfPri and sfPro from the best-matching KatOsb rows, derives bestExec from them and
	 * picks the newest clause of each matching type.
	 */
	private void doUpdateKatData(Nrc nrc, int sfOsb, String sfCfi) {
		KatResult katOsb = getKatOsb(sfOsb, nrc.getIdPog(), sfCfi, nrc.getDan());
		nrc.setSfPri(katOsb.getSfPri());
		nrc.setSfPro(katOsb.getSfPro());
		
		// KatResult starts both values as empty strings, so no null check is needed: no sfPri
		// means "D", sfPri and sfPro both "P" means "N", anything else "D".
		if (nrc.getSfPri().trim().equals("")) {
			nrc.setBestExec("D");
		} else if (nrc.getSfPri().equals("P") && nrc.getSfPro().equals("P")) {
			nrc.setBestExec("N");
		} else {
			nrc.setBestExec("D");
		}
		
		// Best-execution orders get the latest "B" clause, others clause id 0; the pro clause is
		// the latest "P" or "N" clause depending on sfPro.
		if (nrc.getBestExec() != null && nrc.getBestExec().equals("D")) {
			nrc.setBeKlavzulaId(getKlavzulaId("B"));
		} else {
			nrc.setBeKlavzulaId(0);
		}
		
		if (nrc.getSfPro() != null && nrc.getSfPro().equals("P")) {
			nrc.setProKlavzulaId(getKlavzulaId("P"));
		} else {
			nrc.setProKlavzulaId(getKlavzulaId("N"));
		}
	}

	/**
	 * Returns the highest klavzulaId of the type; a blank type, or a null from max when no rows
	 * match, gives 0.
	 */
	private Integer getKlavzulaId(String tipKlavzule) {
		Integer result = 0;
		if (tipKlavzule != null && !tipKlavzule.trim().equals("")) {
			try {
			result = (Integer) em.createQuery("select max(K.klavzulaId) from Klavzula K where K.sfTipKlavzule = :sfTipKlavzule")
								 .setParameter("sfTipKlavzule", tipKlavzule)
								 .getSingleResult();
			} catch (NoResultException e) {
				result = 0;
			}
		}
		return result == null ? 0 : result;
	}

	/**
	 * Candidate rows must match the person, have no portfolio or this one, have no sfCfi or one
	 * that is a prefix of the security's CFI, and be valid on the day. sfPri and sfPro are each
	 * taken from the most specific row that has a non-empty value.
	 */
	private KatResult getKatOsb(int sfOsb, Integer idPog, String sfCfi, Date dan) {
		String qry = "select K from KatOsb K where K.sfOsb = :sfOsb and (K.idPog is null or K.idPog = :idPog) and (K.sfCfi is null or locate(K.sfCfi, :sfCfi) = 1) and K.danOd <= :dan and (K.danDo is null or K.danDo >= :dan) order by katOsbId desc";
		List<KatOsb> lst = em.createQuery(qry).setParameter("sfOsb", sfOsb)
											.setParameter("idPog", idPog)
											.setParameter("sfCfi", sfCfi)
											.setParameter("dan", dan, TemporalType.DATE)
				  							.getResultList();
		
		KatResult result = new KatResult();
		// 99 is above every priority getPrioriteta returns, so the first non-empty value always
		// wins; strict comparison keeps the earlier, i.e. higher katOsbId, row on ties.
		int priPrioriteta = 99;
		int proPrioriteta = 99;
		for (KatOsb k : lst) {
			int prioriteta = getPrioriteta(k);
			if (k.getSfPri() != null && !k.getSfPri().equals("") && prioriteta < priPrioriteta) {
				result.setSfPri(k.getSfPri());
				priPrioriteta = prioriteta;
			}
			if (k.getSfPro() != null && !k.getSfPro().equals("") && prioriteta < proPrioriteta) {
				result.setSfPro(k.getSfPro());
				proPrioriteta = prioriteta;
			}
		}
		return result;
	}

	/**
	 * Lower is more specific: portfolio and CFI set gives 0, CFI only gives 1, portfolio only
	 * gives 2, neither gives 3.
	 */
	private int getPrioriteta(KatOsb k) {
		int result = -1;
		if (k.getIdPog() != null && k.getSfCfi() != null && !k.getSfCfi().trim().equals("")) {
			result = 0;
		} else if (k.getSfCfi() != null && !k.getSfCfi().trim().equals("")) {
			result = 1;
		} else if (k.getIdPog() != null) {
			result = 2;
		} else {
			result = 3;
		}
		return result;
	}

	/**
	 * Both values default to the empty string, which doUpdateKatData reads as no setting.
	 */
	class KatResult {
		private String sfPri = "";
		private String sfPro = "";
		/**
		 * @return the sfPri
		 */
		public String getSfPri() {
			return sfPri;
		}
		/**
		 * @param sfPri the sfPri to set
		 */
		public void setSfPri(String sfPri) {
			this.sfPri = sfPri;
		}
		/**
		 * @return the sfPro
		 */
		public String getSfPro() {
			return sfPro;
		}
		/**
		 * @param sfPro the sfPro to set
		 */
		public void setSfPro(String sfPro) {
			this.sfPro = sfPro;
		}
	}

	/**
	 * sfOsb 0 means no person row; nzv then may carry a free-text name.
	 */
	class NrcOddResult {
		public int sfOsb = 0;
		public String nzv = "";
	}

	/**
	 * Example: rows with idTrgGrp 3 and 7 give the text "(3, 7)", which is appended to the fee
	 * query; no rows give null and the filter is skipped.
	 */
	private String getIdTrgGrpList(int sfTrg) {
		String qry = "select T from TrgGrpD T where T.sfTrg = :sfTrg";
		List<TrgGrpD> lst = em.createQuery(qry).setParameter("sfTrg", sfTrg).getResultList();
		String result = null;
		if (lst.size() > 0) {
			result = "(";
			boolean prvic = true;
			for (TrgGrpD t : lst) {
				if (!prvic) {
					result += ", ";
				}
				prvic = false;
				result += t.getIdTrgGrp();
			}
			result += ")";
			return result;
		}
		return result;
	}
	
	/**
	 * Only sfPvfPrj "m" or "M" looks up a fee, taking the minimum or maximum of the best Pvz row
	 * for the portfolio's sfBnt; all else, including missing rows or values, gives zero.
	 */
	private BigDecimal getPvzPrj(int idPog, Date dan, String sfPvfPrj, String sfKng, int sfTrg) {
		BigDecimal result = BigDecimal.ZERO;
		
		// A missing sfKng means "D", and any other type falls back to "D" when hasBntTT is off.
		String sfType = sfKng == null ? "D" : sfKng;
		
		if (!sfType.equals("D") && !envBean.hasBntTT()) { // brez podpore za TT se uporabi depozit
			sfType = "D";
		}
		
		if (sfPvfPrj != null && (sfPvfPrj.equals("m") || sfPvfPrj.equals("M"))) {
			Integer sfBnt = getSfBnt(idPog, sfType, dan);
			if (sfBnt != null) {

				String qry = "select P from Pvz P where P.sfBnt = :sfBnt and P.dan <= :dan and (P.danDo is null or P.danDo >= :dan)";
				if (envBean.hasSifTrgGrp() && sfTrg != 0) {
					String idTrgGrpList = getIdTrgGrpList(sfTrg);
					if (idTrgGrpList != null) {
						qry += " and P.idTrgGrp in " + idTrgGrpList;
					}
				}
				
				// The row with the latest start day wins; within one day the lowest pmt comes
				// first.
				qry += " order by P.dan desc, P.pmt";
				
				List<Pvz> pvzList = em.createQuery(qry)
										.setParameter("sfBnt", sfBnt)
										.setParameter("dan", dan)
										.getResultList();
				if (pvzList.size() > 0) {
					result = sfPvfPrj.equals("m") ? pvzList.get(0).getPvzMin() : pvzList.get(0).getPvzMax();
				}
			}
		}
		
		return result != null ? result : BigDecimal.ZERO;
	}

	/**
	 * Returns the sfBnt of the latest PogBon of that type already valid on the day, or null when
	 * none exists.
	 */
	private Integer getSfBnt(int idPog, String sfType, Date dan) {
		String qry = "select B from PogBon B where B.idPog = :idPog and B.sfType = :sfType and B.veljaOd <= :veljaOd order by veljaOd desc";
		List<PogBon> bonList = em.createQuery(qry).setParameter("idPog", idPog).setParameter("sfType", sfType).setParameter("veljaOd", dan).getResultList();
		return (bonList.size() > 0 ? bonList.get(0).getSfBnt() : null);
	}

	/**
	 * Maps TIF to sfNrcTrm: Day and GTC give "D" and "O", GTD gives "T", IOC and FOK give "D" and
	 * also set sfNrcPgj to "C" or "F". Any other value leaves sfNrcTrm null, which the caller
	 * refuses.
	 */
	private void doHandleTimeInForce(Nrc nrc, String timeInForce) {
		TimeInForce tif = TimeInForce.fromString(timeInForce);
		
		String sfNrcTrm = null;
		String sfNrcPgj = nrc.getSfNrcPgj();
		
		switch (tif) {
		case Day:
			sfNrcTrm = "D";
			break;
		case GoodTillCancel:
			sfNrcTrm = "O";
			break;
		case ImmediateOrCancel:
			sfNrcTrm = "D";
			sfNrcPgj = "C";
			break;
		case FillOrKill:
			sfNrcTrm = "D";
			sfNrcPgj = "F";
			break;
		case GoodTillDate:
			sfNrcTrm = "T";
			break;
		default:
			break;
		}

		nrc.setSfNrcTrm(sfNrcTrm);
		nrc.setSfNrcPgj(sfNrcPgj);
	}

	/**
	 * Sets sfNrcTcj, sfNrcPgj, preud_cena and lotMin from the order type; an unmapped type leaves
	 * sfNrcTcj null, which the caller refuses.
	 */
	private void doHandleOrderType(String ordType, boolean isDiscretionary, BigDecimal price, BigDecimal maxFloor, BigDecimal stopPrice, Nrc nrc) throws OrderValidationException {
		OrderType orderType = OrderType.fromString(ordType);
		if (orderType == OrderType.Limit && maxFloor != null && maxFloor.compareTo(BigDecimal.ZERO) != 0) { // limitno z maxFloor je iceberg
			orderType = OrderType.Iceberg;
		}
		
		// A non-zero maxFloor is allowed only on an iceberg, so a Market order with maxFloor 100
		// is refused, while a Limit with 100 becomes an iceberg with lotMin 100.
		if (maxFloor != null && maxFloor.compareTo(BigDecimal.ZERO) != 0 && orderType != OrderType.Iceberg) {
			throw new OrderValidationException(Messages.getString("InFrontBean.ot.1"));
		}
		
		String sfNrcTcj = null;
		String sfNrcPgj = null;
		BigDecimal stopPx = null;
		BigDecimal lotMin = null;
		
		// The discretionary flag takes precedence over the order type, and the sent price goes to
		// preud_cena instead of glvTcj.
		if (isDiscretionary) {
			sfNrcTcj = SfNrcTcj.SPreudarkom.code();
			stopPx = price;
		} else {
			switch (orderType) {
			case Market:
				sfNrcTcj = SfNrcTcj.Trzno.code();
				break;
			case Limit:
				sfNrcTcj = SfNrcTcj.Limitirano.code();
				break;
			case Stop: // trzno s stop limit po cmimu poslanem v stopPx polju
				sfNrcTcj = SfNrcTcj.Trzno.code();
				sfNrcPgj = "L";
				stopPx = stopPrice;
				break;
			case StopLimit:
				sfNrcTcj = SfNrcTcj.Limitirano.code();
				sfNrcPgj = "L";
				stopPx = stopPrice;
				break;
			case MarketToLimit:
				sfNrcTcj = SfNrcTcj.TrznoVOmejeno.code();
				break;
			case Iceberg:
				sfNrcTcj = SfNrcTcj.Iceberg.code();
				lotMin = maxFloor;
				break;
			default:
				break;
			}
		}
		
		nrc.setSfNrcTcj(sfNrcTcj);
		nrc.setSfNrcPgj(sfNrcPgj);
		nrc.setPreud_cena(stopPx);
		nrc.setLotMin(lotMin);
	}

	/**
	 * Public storno by id: sets state "S" and stores the reason as the FIX message when one is
	 * given; an unknown id is only logged.
	 */
	public void nrcStorno(int idNrc, String reason) {
		Nrc nrc = getNrc(idNrc);
		if (nrc != null) {
			doLog(new StringBuilder(".nrcStorno: storno IdNrc = ").append(idNrc).toString());
			internalNrcStorno(nrc, reason);
		} else {
			doLog(new StringBuilder(".nrcStorno: NRC not found for IdNrc = ").append(idNrc).toString());
		}
	}

	/**
	 * em.find throws IllegalArgumentException for a null id, so callers must pass a non-null one.
	 */
	private Nrc getNrc(Integer idNrc) {
		return em.find(Nrc.class, idNrc);
	}

	/**
	 * Sets both status fields to "Z" and saves; an unknown id is only logged.
	 */
	public void nrcZapadlo(int idNrc) {
		Nrc nrc = getNrc(idNrc);
		if (nrc != null) {
			doLog(new StringBuilder(".nrcZapadlo: zapadlost IdNrc = ").append(idNrc).toString());
			nrc.setSfSnr("Z");
			nrc.setSfSnrDod("Z");
			
			em.persist(nrc);
		} else {
			doLog(new StringBuilder(".nrcZapadlo: NRC not found for IdNrc = ").append(idNrc).toString());
		}
	}

	/**
	 * Sets both status fields to "K", stores the reason and stamps stn with the current time.
	 */
	public void nrcOdklonitev(int idNrc, String reason) {
		Nrc nrc = getNrc(idNrc);
		if (nrc != null) {
			doLog(new StringBuilder(".nrcOdklonitev: odklonjen IdNrc = ").append(idNrc).toString());
			nrc.setSfSnr("K");
			nrc.setSfSnrDod("K");
			nrc.setNvd(reason);
			nrc.setStn(new Date());
			
			em.persist(nrc);
		} else {
			doLog(new StringBuilder(".nrcOdklonitev: NRC not found for IdNrc = ").append(idNrc).toString());
		}
	}

	/**
	 * Sets status "C" and stn without persisting; the caller is responsible for saving the Nrc.
	 */
	public void nrcSpremembaNoSave(Nrc nrc) {
		updateStornoFields(nrc, "C");
	}

	/**
	 * Same as nrcSpremembaNoSave but with status "S"; nothing is persisted here.
	 */
	public void nrcStornoNoSave(Nrc nrc) {
		updateStornoFields(nrc, "S");
	}

	private void internalNrcStorno(Nrc nrc, String reason) {
		updateStornoFields(nrc, "S");
		if (reason != null) {
			nrc.setFixMessage(reason);
		}
		em.persist(nrc);
	}

	private void internalNrcSprememba(Nrc nrc) {
		updateStornoFields(nrc, "C");
		em.persist(nrc);
	}

	/**
	 * Stamps stn with the current time and puts the same code in both sfSnr and sfSnrDod.
	 */
	private void updateStornoFields(Nrc nrc, String sfSnr) {
		nrc.setStn(new java.util.Date());
		nrc.setSfSnr(sfSnr);
		nrc.setSfSnrDod(sfSnr);
	}
	
	/**
	 * Increments and saves the counter for the given sfSt and sfKng and returns the new value,
	 * starting at 1 when it was null; getSingleResult throws unless exactly one row matches.
	 */
	private int getNewStNrc(String sfSt, String sfKng) {
		String qry = "SELECT S FROM St S WHERE S.sfSt = :sfSt AND S.sfKng = :sfKng";
		St st = (St) em.createQuery(qry).setParameter("sfSt", sfSt).setParameter("sfKng", sfKng).getSingleResult();
		int result = st.getSt() == null ? 1 : st.getSt() + 1;
		st.setSt(result);
		em.persist(st);
		return result;
	}
	
	/**
	 * Looked up by primary key, unlike the mic-based overload above.
	 */
	private Trg getTrg(Integer sfTrg) {
		return em.find(Trg.class, sfTrg);
	}
	
	/**
	 * Tries the ISIN first and falls back to the symbol as krtKdd; only securities with no zpdVp
	 * or one after the order day count, and the highest sfVp wins.
	 */
	private SfVp getSfVp(String symbol, String isin, Date dan) {
		SfVp result = null;
		
		if (isin != null && !isin.trim().equals("")) {
			List<SfVp> sfVpList = em.createQuery("select S from SfVp S where S.isin = :isin and (zpdVp is null or zpdVp > :zpdVp) order by sfVp desc")
									.setParameter("isin", isin)
									.setParameter("zpdVp", dan, TemporalType.DATE)
									.getResultList();
			
			result = sfVpList.size() > 0 ? sfVpList.get(0) : null;
		}
		
		if (result == null) {
			if (symbol != null && !symbol.trim().equals("")) {
				List<SfVp> sfVpList = em.createQuery("select S from SfVp S where S.krtKdd = :symbol and (zpdVp is null or zpdVp > :zpdVp) order by sfVp desc")
						.setParameter("symbol", symbol)
						.setParameter("zpdVp", dan, TemporalType.DATE)
						.getResultList();
				result = sfVpList.size() > 0 ? sfVpList.get(0) : null;
			}
		}

		return result;
	}
	
	/**
	 * Only portfolios of kind TRG, US or LP qualify, and the account must match exactly one of
	 * them.
	 */
	private Pog getPog(String accountNo) {
		String qry = "select p from Pog p where p.sfDjv in (:sfDjvTRG, :sfDjvUS, :sfDjvLP) and p.krtKDD = :krtKDD";
		List<Pog> pogList = em.createQuery(qry).setParameter("krtKDD", accountNo)
											   .setParameter("sfDjvTRG", SfDjv.sfDjvTRG.code())
											   .setParameter("sfDjvUS", SfDjv.sfDjvUS.code())
											   .setParameter("sfDjvLP", SfDjv.sfDjvLP.code())
											   .getResultList();

		return pogList.size() == 1 ? pogList.get(0) : null;
	}
	
	/**
	 * Requires exactly one IfUsr with this usr; none or duplicates give null, which callers treat
	 * as an unknown user.
	 */
	private IfUsr getIfUser(String userId) {
		List<IfUsr> usrList = em.createQuery("select U from IfUsr U where U.usr = :usr")
								.setParameter("usr", userId)
								.getResultList();
		
		return usrList.size() == 1 ? usrList.get(0) : null;

	}

	/**
	 * sfTrg 8 takes the portfolio id from orderValidator; all others search Ktc first and then Pog
	 * rows of kind PRV.
	 */
	private Pog getPogTrg(int sfTrg, String sfVlt, int sfVp) {
		Pog result = null;
		
		if (sfTrg == 8) {
			result = getPogTrgLJSE();
		} else {
			result = getPogTrgTT(sfTrg, sfVlt, sfVp);
		}
		
		return result;
	}

	private Pog getPogTrgTT(int sfTrg, String sfVlt, int sfVp) {
		Pog result = getPogTrgTTFromKtc(sfTrg, sfVp);
		if (result == null) {
			System.out.println(this.getClass().getSimpleName() + ".getPogTrgTT NOT FOUND FROM KTC: sfVp = " + sfVp + ", sfTrg = " + sfTrg + ", sfVlt = " + sfVlt);			
			result = getPogTrgTTFromPog(sfTrg, sfVlt);
		} else {
			System.out.println(this.getClass().getSimpleName() + ".getPogTrgTT FOUND FROM KTC: sfVp = " + sfVp + ", sfTrg = " + sfTrg + ", sfVlt = " + sfVlt);			
		}
		return result;
	}
	
	/**
	 * Returns the first Ktc row, not closed before today, whose idPogPrv points to an existing
	 * portfolio still of kind PRV; other rows are skipped.
	 */
	private Pog getPogTrgTTFromKtc(int sfTrg, int sfVp) {
		List<Ktc> ktcs = em.createQuery("select K from Ktc K where K.sfVp = :sfVp and K.sfTrg = :sfTrg and (K.danPrk is null or K.danPrk > :dan)")
							.setParameter("sfVp", sfVp)
							.setParameter("sfTrg", sfTrg)
							.setParameter("dan", new Date(), TemporalType.DATE)
							.getResultList();
		Pog result = null;
		for (Ktc k : ktcs) { // tole je preverjanje če se skrit POG_TRG in v KTC je nastavljeno idPogPrv
			if (k.getIdPogPrv() != null && k.getIdPogPrv() != 0) {
				result = em.find(Pog.class, k.getIdPogPrv());
				if (result != null) {
					if (result.getSfDjv() != null && result.getSfDjv().equals(SfDjv.sfDjvPRV.code())) { // samo kdr je še tip PRV
						break;
					}
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first PRV portfolio for the sfTrg and currency; with several matches the query
	 * order decides.
	 */
	private Pog getPogTrgTTFromPog(int sfTrg, String sfVlt) {
		List<Pog> pogList = em.createQuery("select P from Pog P where P.sfDjv = :sfDjv and P.sfTrg = :sfTrg and P.sfVltVrd = :sfVlt")
								.setParameter("sfDjv", SfDjv.sfDjvPRV.code())
								.setParameter("sfTrg", sfTrg)
								.setParameter("sfVlt", sfVlt)
								.getResultList();

		return pogList.size() > 0 ? pogList.get(0) : null;
	}

	/**
	 * A null or zero id from orderValidator gives null, which createOMSOrderInternal refuses.
	 */
	private Pog getPogTrgLJSE() {
		Pog result = null;
		
		Integer idPog = orderValidator.getIdPogBrz();
		if (idPog != null && idPog != 0) {
			result = em.find(Pog.class, idPog);
		}
		
		return result;
	}
	
	/**
	 * Prefixes each message with the simple class name before passing it to IrmDebug.
	 */
	private void doLog(String msg) {
		IrmDebug.log(new StringBuilder(this.getClass().getSimpleName()).append(msg).toString());
	}

	/**
	 * Called when an outgoing message for a request failed. A new order is marked rejected with a
	 * reason and refused to the client; a cancel or update request gets a cancel reject, the
	 * update as a replace rejection. Other types and unknown requests are only logged.
	 */
	@Override
	public void handleSendError(int requestId) {
		IFRequest ifRequest = findIFRequestForRequest(requestId);
		doLog(new StringBuilder(".handleSendError: enter, requestId = ").append(requestId).toString());
		
		String msg = "Napaka pri pošiljanju FIx sporočila.";
		if (ifRequest != null) {
			doLog(new StringBuilder(".handleSendError: IFRequest found, requestId = ")
					  .append(requestId).append(", ifRequestId = ")
					  .append(ifRequest.getIfRequestId())
					  .append(", msgType = ")
					  .append(ifRequest.getMsgType())
					  .toString());
			
			// odklonitev true marks the Nrc "K" with the same text that the reject sends to the
			// client.
			if (ifRequest.getMsgType().equals(FixRequestType.NewOrderSingle.msgType())) {
				doHandleRejected(ifRequest, msg, true);

				response = getIFRejectResponse(ifRequest.getIfRequestId(), OrderRejectReason.Other);
				
				if (inFrontRequestBean.rejectOrder(String.valueOf(ifRequest.getIfRequestId()),
						ifRequest.getClOrdId(),
						ifRequest.getSymbol(),
						ifRequest.getSide(),
						ifRequest.getOrderQty(),
						ifRequest.getSecurityId(),
						OrderRejectReason.Other,
						ifRequest.getIfRequestId(),
						msg,
						ifRequest.getSecurityExchange(), 
						this)) {
					
					em.persist(response);
				}
			} else if (ifRequest.getMsgType().equals(FixRequestType.CancelOrderRequest.msgType())) {
				rejectCancelOrUpdate(ifRequest, msg, false);
			} else if (ifRequest.getMsgType().equals(FixRequestType.UpdateOrderRequest.msgType())) {
				rejectCancelOrUpdate(ifRequest, msg, true);
			} 
			
		} else {
			doLog(new StringBuilder(".handleSendError: IFRequest not found, requestId = ").append(requestId).toString());
		}
		
		doLog(new StringBuilder(".handleSendError: exit, requestId = ").append(requestId).toString());
	}

	/**
	 * Sends a cancel reject using the parent request id as the order id, so the request must have
	 * a parent: a null one makes toString throw NullPointerException.
	 */
	private void rejectCancelOrUpdate(IFRequest ifRequest, String text, boolean isReplaceRejection) {
		response = getIFRejectResponse(ifRequest.getIfRequestId(), OrderRejectReason.Other);
		
		if (inFrontRequestBean.rejectOrderCancel(ifRequest.getParentIfRequestId().toString(),
												 ifRequest.getClOrdId(), 
												 ifRequest.getOrigClOrdId(), 
												 OrderRejectReason.Other,
												 ifRequest.getIfRequestId(),
												 isReplaceRejection,
												 text, this)) {
			
			em.persist(response);
			
			if (isReplaceRejection) {
				sendExecReportAfterCancelReject(ifRequest.getIfRequestId());
			}
		}
	}
	
	/**
	 * After a refused replace, reports the current state of the parent order from its Psl fills,
	 * with transaction type Status.
	 */
	private void sendExecReportAfterCancelReject(int ifRequestId) {
		System.out.println(this.getClass().getSimpleName() + ".sendExecReportAfterCancelReject: ifRequestId = " + ifRequestId);
		
		IFRequest request = em.find(IFRequest.class, ifRequestId);

		if (request != null && request.getParentIfRequestId() != null) {
			System.out.println(this.getClass().getSimpleName() + ".sendExecReportAfterCancelReject: parentIfRequestId = " + request.getParentIfRequestId());
			
			request = em.find(IFRequest.class, request.getParentIfRequestId());
			
			if (request != null && request.getIdNrc() != null) {
				
				BigDecimal totalFilled = getOrderTotalFilled(request.getIdNrc());
				BigDecimal open = request.getOrderQty().subtract(totalFilled);
				
				boolean isFilled = open.abs().compareTo(BigDecimal.valueOf(0.01)) <= 0; 
				
				ExecutionType executionType;
				// Any fill above the tiny threshold counts: with an order of 100, fills of 0 give
				// New/New, 40 give PartialFill/PartiallyFilled with open 60, and 100 give
				// Fill/Filled.
				if (totalFilled.compareTo(BigDecimal.valueOf(0.00000001)) > 0) {
					executionType = isFilled ? ExecutionType.Fill : ExecutionType.PartialFill;
				} else {
					executionType = ExecutionType.New;
				}
				
				ExecTransactionType transType = ExecTransactionType.Status;
				OrderStatus ordStatus = isFilled ? OrderStatus.Filled : (executionType == ExecutionType.New ? OrderStatus.New : OrderStatus.PartiallyFilled);

				response = getIfResponse(request.getIfRequestId(), executionType, ordStatus);
				
				if (inFrontRequestBean.sendExecReportForStatus(request.getIdNrc(), request.getClOrdId(), request.getIfRequestId(), 
															   request.getSymbol(), request.getSide(), request.getOrderQty(), 
															   request.getSecurityId(), isFilled, executionType, ordStatus,
															   transType, open, totalFilled, request.getSecurityExchange(),
															   request.getPrice(), this)) {
					em.persist(response);
				}
				
			} else {
				System.out.println(this.getClass().getSimpleName() + ".sendExecReportAfterCancelReject: request not found parentIfRequestId or IdNrc = null.");
			}
		} else {
			System.out.println(this.getClass().getSimpleName() + ".sendExecReportAfterCancelReject: request = null or parentIfRequestId = null.");
		}	
	}
	
}
