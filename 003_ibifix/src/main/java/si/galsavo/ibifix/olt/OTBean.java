/*
 * Takes online-trader orders and cancellations, turns each into an order record and a FIX request,
 * and reports a status result to the caller. Each public call first logs an OTRequest row through
 * transactionHelper, validates, builds or updates the Nrc order and persists a FixRequest, then
 * writes the final status back onto the OTRequest row. Errors never propagate; they become status
 * codes in the result. A non-OK status marks the container transaction rollback-only, after
 * updateRequest has already passed the log row to transactionHelper. The new-order helpers read
 * the order from the order field, so newOrder must set it before calling them.
 */
package si.galsavo.ibifix.olt;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.OTGotInit;
import si.galsavo.ibifix.entity.OTPtfInit;
import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.Vlt;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.fix.InFrontBeanLocal;
import si.galsavo.ibifix.fix.OrderValidationException;
import si.galsavo.ibifix.ibi.IbiSvcBeanLocal;
import si.galsavo.ibifix.ibi.OrderValidatorLocal;
import si.galsavo.ibifix.ibi.TransactionHelperLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.ibifix.util.OrderValidationInfo;
import si.galsavo.ibifix.util.SfZrr;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.fix.IrmFixRequestBeanLocal;
import si.galsavo.irmfix.util.FixIdHelper;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.OrderSingleIntf;

@Stateless
public class OTBean implements OTBeanLocal {

    @PersistenceContext(unitName="IbiFix")
    private EntityManager em;

    @EJB
    private InFrontBeanLocal infrontBean;

    @EJB
    private TransactionHelperLocal transactionHelper;

    @EJB
    private EnvBeanLocal envBean;

    @EJB
    private IbiSvcBeanLocal ibiSvcBean;

    @EJB
    private IrmFixRequestBeanLocal requestBean;

    @EJB
    private OrderValidatorLocal orderValidator;

    /**
     * Used only to mark the current container transaction rollback-only when a result's status is
     * not OK.
     */
    @Resource
    private SessionContext sessionCtx;

    /**
     * Set at the start of newOrder; saveNewOrderRequest, validateParams and getFixRequestNewOrder
     * read the order from here rather than from a parameter.
     */
    private OTOrder order;

    @Override
    public OTBaseResult onlineCancelOrder(Integer orderId,
            String symbol, OrderSide side, String text) {

        // The inner try turns every failure into a result, so updateRequest always runs; the outer
        // try catches failures of updateRequest itself.
        OTBaseResult result = null;
        Integer otRequestId = null;
        Integer fixRequestId = null;

        try {
        try {
            // The request row is saved before validation, so rejected cancels are also recorded.
            otRequestId = saveCancelOrderRequest(orderId, symbol, side,
                    text);

            Nrc nrc = validateCancelParams(orderId, symbol, side, text);

            BigDecimal lot = Utils.zeroNull(nrc.getLot());
            BigDecimal lotZpr = Utils.zeroNull(nrc.getLotZpr());

            // Kept so the partial-fill case below can restore it after the subtraction.
            BigDecimal oldLotStn = nrc.getLotStn();

            // Example: lot 100 and lotZpr 30 give lotStn 70.
            nrc.setLotStn(lot.subtract(lotZpr));

            // A non-blank text chooses "Z" for exactly "Zapadlo" and otherwise "K" with the text
            // stored in nvd; a null or blank text chooses "s" when lotZpr is above zero and "S"
            // when it is zero.
            if (text != null && !text.trim().equals("")) {
                if (text.equals("Zapadlo")) {
                    nrc.setSfSnr("Z");
                } else {
                    nrc.setSfSnr("K");
                    nrc.setNvd(text);
                }
            } else {
                if (lotZpr.compareTo(BigDecimal.ZERO) > 0) {
                    nrc.setSfSnr("s");
                    // With lotZpr above zero (e.g. 30 of 100), lotStn goes back to its stored
                    // value instead of the 70 computed above.
                    nrc.setLotStn(oldLotStn);
                } else {
                    nrc.setSfSnr("S");
                }
            }

            nrc.setStn(new Date());
            nrc.setSfSnrDod(nrc.getSfSnr());

            em.persist(nrc);

            // The cancel references the FIX request id of the original new order, found through
            // getOrderRequestId.
            FixRequestCancelOrder fixRequest = getFixRequestCancelOrder(
                    nrc.getIdnrc());
            em.persist(fixRequest);
            fixRequestId = fixRequest.getId();

            // The ClOrdID is built from this cancel's own FIX request id, not the original
            // order's.
            result = new OTBaseResult(OTErrorType.OK, "",
                    getFixID(fixRequest.getRequestId()));
        } catch (OTException ex) {
            ex.printStackTrace();
            result = new OTBaseResult(ex.getErrorCode(), ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new OTBaseResult(OTErrorType.Unknown, ex.getMessage());
        }

        updateRequest(result, otRequestId, fixRequestId);

        } catch (Exception ex) {
            ex.printStackTrace();
            if (result != null) {
                // Codes are distinct bits, so adding LogUpdate keeps the first error visible:
                // Validation 16 becomes 24, and OK 0 becomes 8.
                result.setStatus(result.getStatus() +
                        OTErrorType.LogUpdate.code());
                result.setText(result.getText() + "\r\n" + ex.getMessage());
            } else {
                result = new OTBaseResult(OTErrorType.LogUpdate,
                        ex.getMessage());
            }
        }

        // Any non-zero status, including 8 when only the log update failed, makes the container
        // roll back the Nrc and FixRequest persisted above.
        if(result.getStatus() != OTErrorType.OK.code()) {
            sessionCtx.setRollbackOnly();
        }

        IrmDebug.log(IrmDebugEvent.OTCancelOrder, "OTBean.onlineCancelOrder.result",
                "status", result.getStatus(),
                "text", result.getText(),
                "clOrdId", result.getClOrdID());

        return result;
    }

    /**
     * FixIdHelper combines the numeric request id with Const.CLIENT_ID into the ClOrdID string
     * given to callers.
     */
    private String getFixID(int requestId) {
        return FixIdHelper.getFixID(requestId, Const.CLIENT_ID);
    }

    @Override
    public OTNewOrderResult newOrder(OTOrder order) {
        // Must happen first, because saveNewOrderRequest reads this field.
        this.order = order;

        OTNewOrderResult result = null;
        Integer otRequestId = null;
        Integer fixRequestId = null;

        try {
        try {
            // If this throws, otRequestId stays null and updateRequest then skips the log update.
            otRequestId = saveNewOrderRequest();

            // The new request's own id is passed so the duplicate refId check can exclude this
            // row.
            validateParams(otRequestId);

            OrderSingleIntf orderSingle = new OTOrderSingleImpl(order);

            Nrc nrc = infrontBean.createOMSOrderOT(orderSingle,
                    order.getExchangeMic());
            // Persisted before getNewOrderResult so that nrc.getIdnrc() carries the order id used
            // in the result and the FIX request.
            em.persist(nrc);

            result = getNewOrderResult(nrc.getIdnrc(), nrc.getIdPog(),
                    nrc.getSfVp(), nrc.getDan(), nrc.getSfTrg(),
                    orderValidator.isProdaja(nrc.getSfNrc()),
                    nrc.getLot(), nrc.getOrderValidationInfo());

            FixRequestNewOrder fixRequest = getFixRequestNewOrder(
                    result.getCurrency(), nrc.getIdnrc());
            em.persist(fixRequest);
            fixRequestId = fixRequest.getId();
            // The ClOrdID is known only once the FIX request has its request id, so the result and
            // then nrc.setClOID are filled after it is persisted.
            result.setClOrdID(getFixID(fixRequest.getRequestId()));

            nrc.setClOID(String.valueOf(fixRequest.getRequestId()));
            // Second persist of the same Nrc, now carrying the ClOID.
            em.persist(nrc);

        } catch (OTException ex) {
            ex.printStackTrace();
            result = new OTNewOrderResult(ex.getErrorCode(), ex.getMessage());
        } catch (OrderValidationException ex) {
            ex.printStackTrace();
            result = new OTNewOrderResult(OTErrorType.Validation,
                    ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new OTNewOrderResult(OTErrorType.Unknown, ex.getMessage());
        }

        updateRequest(result, otRequestId, fixRequestId);

        } catch (Exception ex) {
            ex.printStackTrace();
            if (result != null) {
                result.setStatus(result.getStatus() +
                        OTErrorType.LogUpdate.code());
                result.setText(result.getText() + "\r\n" + ex.getMessage());
            } else {
                result = new OTNewOrderResult(OTErrorType.LogUpdate,
                        ex.getMessage());
            }
        }

        if(result.getStatus() != OTErrorType.OK.code()) {
            sessionCtx.setRollbackOnly();
        }

        IrmDebug.log(IrmDebugEvent.OTNewOrder, "OTBean.onlineNewOrder.result",
                "status", result.getStatus(),
                "text", result.getText(),
                "clOrdId", result.getClOrdID(),
                "orderId", result.getOrderId(),
                "volume", result.getVolume(),
                "mortgageVolume", result.getMortgageVolume(),
                "availableVolume", result.getAvailableVolume(),
                "moneyVolume", result.getMoneyVolume(),
                "moneyAvailableVolume", result.getMoneyAvailableVolume(),
                "orderMoneyCover", result.getOrderMoneyCover(),
                "currency", result.getCurrency());

        return result;
    }

    private FixRequestNewOrder getFixRequestNewOrder(String currency,
            int idNrc) {

        FixRequestNewOrder result = new FixRequestNewOrder();

        result.setRequestId(requestBean.getRequestId());
        result.setRequestTypeId(FixRequestType.NewOrderSingle.id());
        result.setUsr("OnlineTrader");
        // The order time is non-null here because validateParams either fills it with the current
        // time or rejects an unparsable one.
        result.setRequestTime(order.getTimeAsDate());

        // newOrder calls validateParams before this method, so side, order type, time in force and
        // session id are non-null here.
        result.setOrderSide(order.getSide().code());

        result.setTransactionTime(new Date());
        result.setOrderType(order.getOrderType().code());
        result.setSymbol(order.getSymbol());
        result.setQuantity(order.getQuantity());
        result.setMaxFloor(order.getMaxFloor());
        result.setStopPx(order.getStopPrice());
        result.setPrice(order.getPrice());
        result.setCurrency(currency);
        result.setTimeInForce(order.getTimeInForce().code());
        result.setExpireDate(order.getExpireDateAsDate());

        result.setOrderId(idNrc);
        result.setTradingRestriction(order.getTradingSessionId().code());
        // The flag is "D" when envBean reports fail-over mode and "N" otherwise.
        result.setReqFailOver(envBean.isFailOver() ? "D" : "N");

        return result;
    }

    private FixRequestCancelOrder getFixRequestCancelOrder(int idNrc)
            throws OTParamsValidationException {
        FixRequestCancelOrder result = new FixRequestCancelOrder();

        result.setRequestId(requestBean.getRequestId());
        result.setRequestTypeId(FixRequestType.CancelOrderRequest.id());
        result.setUsr("OnlineTrader");
        result.setRequestTime(new Date());
        // Both fields share the same Date instance.
        result.setTransactionTime(result.getRequestTime());
        result.setReqFailOver(envBean.isFailOver() ? "D" : "N");
        result.setOrderRequestId(getOrderRequestId(idNrc));

        return result;
    }

    /**
     * Finds the FIX request id of the new-order request that created the order: it looks up
     * NewOrder-type OTRequest rows with this idNrc and loads the FixRequest named by the first
     * one. It throws a validation error when no such row exists or its FixRequest is gone; if
     * several rows match, only the first is used.
     */
    private int getOrderRequestId(int idNrc) throws OTParamsValidationException {
        int result = 0;

        List<OTRequest> list = (List<OTRequest>)em.createQuery(
                "select O from OTRequest O " +
                "where O.idNrc = :idNrc " +
                "AND O.requestType = :requestType")
                .setParameter("idNrc", idNrc)
                .setParameter("requestType", OTRequestType.NewOrder.code())
                .getResultList();

        if (list.size() == 0) {
            throw new OTParamsValidationException(
                    Messages.getString("OTBean.15", idNrc));
        }

        FixRequest fixRequest = (FixRequest)em.find(FixRequest.class,
                list.get(0).getFixRequestId());

        if (fixRequest == null) {
            throw new OTParamsValidationException(Messages.getString(
                    "OTBean.16", idNrc, list.get(0).getFixRequestId()));
        }

        result = fixRequest.getRequestId();

        return result;
    }

    /**
     * On a sale, available volume is the validator's figure less this order's lot, e.g. 500 − 100
     * = 400. Available money is the validator's figure less the order value, e.g. 10000 − 2500 =
     * 7500. Volume and mortgage volume come from the first OTPtfInit row and default to zero; with
     * no validation info the money and volume figures default to zero.
     */
    private OTNewOrderResult getNewOrderResult(int idNrc, int idPog,
            int sfVp, Date dan, int sfTrg, boolean jeProdaja,
            BigDecimal lot, OrderValidationInfo orderValidationInfo)
            throws OTParamsValidationException {
        OTNewOrderResult result = new OTNewOrderResult(idNrc);

        OTPtfInit ptfInit = getPtfInit(idPog, sfVp);
        result.setVolume(ptfInit != null && ptfInit.getZaloga() != null ?
                ptfInit.getZaloga() : BigDecimal.ZERO);
        result.setMortgageVolume(ptfInit != null && ptfInit.getZastava() != null ?
                ptfInit.getZastava() : BigDecimal.ZERO);
        result.setAvailableVolume(orderValidationInfo != null ?
                orderValidationInfo.getAvailableVolume() : BigDecimal.ZERO);
        if (jeProdaja) {
            result.setAvailableVolume(
                    result.getAvailableVolume().subtract(lot));
        }
        String sfVlt = orderValidationInfo != null ?
                orderValidationInfo.getSfVlt() : null;
        result.setMoneyVolume(sfVlt != null ?
                getMoneyVolume(idPog, sfVlt, dan, sfTrg) : BigDecimal.ZERO);
        result.setMoneyAvailableVolume(orderValidationInfo != null ?
                orderValidationInfo.getAvailableMoney() : BigDecimal.ZERO);

        // When no Vlt row exists for the key, the raw sfVlt key is reported as the currency.
        Vlt vlt = sfVlt != null ? (Vlt)em.find(Vlt.class, sfVlt) : null;
        result.setCurrency(vlt != null ? vlt.getKrt() : sfVlt);
        result.setOrderMoneyCover(orderValidationInfo != null ?
                orderValidationInfo.getOrderValue() : BigDecimal.ZERO);
        result.setMoneyAvailableVolume(result.getMoneyAvailableVolume().
                subtract(result.getOrderMoneyCover()));

        return result;
    }
    /**
     * Sums cash rows of the account into currency sfVlt. Without convertCash the query keeps only
     * rows of sfVlt and of one sfZrr (SfZrr7 when sfTrg is 8, else SfZrrCust), so they are added
     * as they are. With convertCash every row of the account is read; rows in another currency are
     * divided by their currency's getVln rate, multiplied by sfVlt's rate and reduced by the
     * configured percent.
     */
    private BigDecimal getMoneyVolume(int idPog, String sfVlt, Date dan, int sfTrg) throws OTParamsValidationException {
        String sql = "select O from OTGotInit O where O.id.idPog = :idPog";

        if (!envBean.convertCash()) {
            sql += " and O.id.sfZrr = :sfZrr" + " and O.id.sfVlt = :sfVlt";
        }

        Query qry = em.createQuery(sql)
                .setParameter("idPog", idPog);

        // The extra parameters are bound under the same condition that added them to the query
        // text; binding them without the clauses would fail.
        if (!envBean.convertCash()) {
            qry = qry.setParameter("sfZrr", sfTrg == 8 ?
                SfZrr.SfZrr7.code() : SfZrr.SfZrrCust.code());

            qry = qry.setParameter("sfVlt", sfVlt);
        }

        List<OTGotInit> list = qry.
                getResultList();

        BigDecimal result = BigDecimal.ZERO;
        BigDecimal pctStrKnv = envBean.getOnlinePctStrKnvGot();

        for (OTGotInit g : list) {
            if (g.getId().getSfVlt().equals(sfVlt)) {
                result = result.add(g.getGotovina());
            } else {
                if (envBean.convertCash()) {
                    BigDecimal tcjVlt = ibiSvcBean.getVln(
                            "0", g.getId().getSfVlt(), dan);
                    // Checked before dividing, since a null or zero rate would fail the division.
                    checkTcjVlt(tcjVlt, g.getId().getSfVlt());
                    // Example: 1000 held at rate 2 gives 500, and target rate 1.5 gives 750; a
                    // percent of 2 then leaves 750 − 15 = 735.
                    BigDecimal got = g.getGotovina().divide(tcjVlt, 12,
                            Const.DIVIDE_ROUNDINGMODE);
                    tcjVlt = ibiSvcBean.getVln("0", sfVlt,
                            dan);
                    checkTcjVlt(tcjVlt, sfVlt);
                    got = got.multiply(tcjVlt);

                    if (pctStrKnv.compareTo(BigDecimal.ZERO) != 0) {
                        got = got.subtract(got.multiply(pctStrKnv.divide(
                                BigDecimal.valueOf(100), 12,
                                Const.DIVIDE_ROUNDINGMODE)));
                    }

                    result = result.add(got);
                }
            }
        }

        return result;
    }

    /**
     * Throws a validation error naming the currency when the rate is null or zero.
     */
    private void checkTcjVlt(BigDecimal tcjVlt, String sfVlt) throws OTParamsValidationException {
        if (tcjVlt == null || tcjVlt.compareTo(BigDecimal.ZERO) == 0) {
            throw new OTParamsValidationException(Messages.getString("OTBean.14", sfVlt));
        }
    }

    /**
     * Returns the first matching row or null; callers treat null as zero volume.
     */
    private OTPtfInit getPtfInit(int idPog, int sfVp) {
        List<OTPtfInit> list = em.createQuery(
                "select O from OTPtfInit O where O.id.idPog = :idPog and " +
                "O.id.sfVp = :sfVp").setParameter("idPog", idPog)
                        .setParameter("sfVp", sfVp).getResultList();

        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Does nothing when no request row was saved. Otherwise it copies status and text onto the
     * row, adds the order id only for a successful new order, and passes the row to
     * transactionHelper.mergeAndPersistInNewTransaction. The row is then reloaded and fixRequestId
     * is written through this bean's own persistence context.
     */
    private void updateRequest(OTBaseResult result,
            Integer requestId, Integer fixRequestId) throws Exception {
        if (requestId != null) {
            OTRequest request = (OTRequest)em.find(OTRequest.class, requestId);
            if (request == null) {
                // A missing row throws here; the callers' outer catch then adds LogUpdate to the
                // status.
                throw new Exception(Messages.getString("OTBean.1", requestId));
            }

            request.setStatus(result.getStatus());
            request.setMsg(result.getText());

            if (request.getStatus() == OTErrorType.OK.code()
                    && result instanceof OTNewOrderResult) {
                request.setIdNrc(((OTNewOrderResult)result).getOrderId());
            }

            transactionHelper.mergeAndPersistInNewTransaction(request);

            request = (OTRequest)em.find(OTRequest.class, requestId);
            request.setFixRequestId(fixRequestId);
            em.persist(request);
        }
    }

    /**
     * Saved before validation, so each enum field is null-checked; validateParams rejects the
     * nulls afterwards.
     */
    private int saveNewOrderRequest() {
        OTRequest request = new OTRequest();

        request.setRequestType(OTRequestType.NewOrder.code());
        request.setRefId(order.getRefId());
        request.setReqTime(order.getTime());
        request.setAccountNo(order.getAccountNo());
        request.setSymbol(order.getSymbol());

        if (order.getSide() != null) {
            request.setSide(order.getSide().code());
        }

        if (order.getOrderType() != null) {
            request.setOrderType(order.getOrderType().code());
        }

        request.setQuantity(order.getQuantity());
        request.setMaxFloor(order.getMaxFloor());
        request.setPrice(order.getPrice());
        request.setStopPrice(order.getStopPrice());

        if (order.getTimeInForce() != null) {
            request.setTimeInForce(order.getTimeInForce().code());
        }

        request.setExpireDate(order.getExpireDate());

        if (order.getTradingSessionId() != null) {
            request.setTradingSessionId(order.getTradingSessionId().code());
        }

        request.setIdNrc(null);

        // Starts at Received (4); updateRequest later overwrites it with the final status.
        request.setStatus(OTErrorType.Received.code());
        request.setMsg(Messages.getString("OTBean.13"));
        request.setReceiveTime(new Date());

        transactionHelper.persistInNewTransaction(request);

        // Returns the id found on the entity after the transaction helper has persisted it.
        return request.getOtRequestId();
    }

    private Integer saveCancelOrderRequest(Integer orderId, String symbol,
            OrderSide side, String text) {
        OTRequest request = new OTRequest();

        request.setRequestType(OTRequestType.CancelOrder.code());

        request.setSymbol(symbol);

        if (side != null) {
            request.setSide(side.code());
        }

        request.setIdNrc(orderId);

        request.setText(text);

        request.setStatus(OTErrorType.Received.code());
        request.setMsg(Messages.getString("OTBean.13"));
        request.setReceiveTime(new Date());

        transactionHelper.persistInNewTransaction(request);

        return request.getOtRequestId();
    }

    /**
     * Checks run in this order and the first failure wins: a positive refId, no other successful
     * request with the same refId, a parsable time (a blank time is replaced by the current time),
     * then side, order type, time in force and trading session.
     */
    private void validateParams(int requestId) throws OTException {
        if (order.getRefId() == null || order.getRefId() <= 0) {
            throw new OTParamsValidationException(Messages.getString("OTBean.2"));
        }

        // Only requests with OK status count, so a refId whose earlier attempt failed can be sent
        // again.
        if (requestExists(order.getRefId(), requestId)) {
            throw new OTParamsValidationException(Messages.getString(
                    "OTBean.3", order.getRefId()));
        }

        if (order.getTime() == null || order.getTime().trim().equals("")) {
            // Fills the blank time in place on the order, so later steps and the FIX request see
            // this value.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            order.setTime(fmt.format(new Date()));
        } else if (order.getTimeAsDate() == null) {
            throw new OTParamsValidationException(Messages.getString("OTBean.4"));
        }

        if (order.getSide() == null) {
            throw new OTParamsValidationException(Messages.getString("OTBean.5"));
        }

        if (order.getOrderType() == null) {
            throw new OTParamsValidationException(Messages.getString("OTBean.6"));
        }

        if (order.getTimeInForce() == null) {
            throw new OTParamsValidationException(Messages.getString("OTBean.7"));
        }

        if (order.getTradingSessionId() == null) {
            throw new OTParamsValidationException(Messages.getString("OTBean.8"));
        }
    }

    /**
     * Requires a non-null, non-zero order id and an existing Nrc. A non-blank symbol must equal
     * the security's krtKdd, and a side other than null or Unknown must have a bisCode equal to
     * the order's sfNrc. A null or blank symbol and a null or Unknown side skip their checks.
     */
    private Nrc validateCancelParams(Integer orderId, String symbol,
            OrderSide side, String text) throws OTParamsValidationException {
        if (orderId == null || orderId == 0) {
            throw new OTParamsValidationException(Messages.getString("OTBean.9"));
        }

        Nrc nrc = (Nrc)em.find(Nrc.class, orderId);
        if (nrc == null) {
            throw new OTParamsValidationException(
                    Messages.getString("OTBean.10", orderId));
        }

        if (symbol != null && !symbol.trim().equals("")) {
            SfVp sfVp = (SfVp)em.find(SfVp.class, nrc.getSfVp());
            if (!symbol.equals(sfVp.getKrtKdd())) {
                throw new OTParamsValidationException(Messages.getString(
                        "OTBean.11", sfVp.getKrtKdd(), symbol));
            }
        }

        if (side != null && side != OrderSide.Unknown &&
                !side.bisCode().equals(nrc.getSfNrc())) {
            throw new OTParamsValidationException(Messages.getString(
                    "OTBean.12", OrderSide.fromBisCode(nrc.getSfNrc()), side));
        }

        return nrc;
    }

    /**
     * True when some other request row with OK status already used this refId; rows with any other
     * status are ignored.
     */
    private boolean requestExists(Integer refId, int requestId) {
        String qry =
            "select R from OTRequest R " +
            "where R.otRequestId <> :requestId and R.status = :status " +
            "and R.refId = :refId";
        List<OTRequest> list = (List<OTRequest>)em.createQuery(qry)
                .setParameter("requestId", requestId)
                .setParameter("status", OTErrorType.OK.code())
                .setParameter("refId", refId)
                .getResultList();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
