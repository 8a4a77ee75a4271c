/*
 * Handles one FIX execution report per call. It finds the FixRequest that the report answers and
 * stores the report as a FixResData row. It links that row to requests through FixResponse rows,
 * updates the status of the order or group order, and asks the trade generator for a Psl. The
 * report and the matched request are held in instance fields for the length of one call, and the
 * private methods read them from there instead of taking them as parameters. The caller gets the
 * Psl back with the request's user. The Psl is null when there is no report, no matching request,
 * no base order, a group order, or a failed trade generation.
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
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.NrcNLB;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * REQUIRES_NEW makes every business method of this bean start its own container transaction and
 * suspend any transaction of the caller, so the rows written here commit or roll back apart from
 * the caller's work.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class ExecutionReportHandler implements ExecutionReportHandlerLocal {

    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;
    @EJB
    private TradeGeneratorBeanLocal tradeGeneratorBean;
    @EJB
    private OrderStatusHandlerLocal statusHandler;
    @EJB
    private EnvBeanLocal envBean;
    /**
     * Both fields are set at the start of each call and read by doHandleReport, doSaveER,
     * doUpdateOrderBTS and doConnectERWithRequests, so only one report can be in progress on an
     * instance.
     */
    private ExecutionReportMessage execReport;
    private FixRequest request;

    @Override
    public PslRequestWrapper doHandleExecutionReport(IrmFixMessage message) {
        Psl psl = null;
        //request ne sme ostati od prejšnjega klica
        request = null;
        execReport = message.getExecReport();
        if (execReport != null) {
            psl = doHandleReport();
        }
        // The user is null when no request matched, even if a report was present.
        PslRequestWrapper wrapper = new PslRequestWrapper(psl, request != null ? request.getUsr() : null);
        return wrapper;
    }

    private Psl doHandleReport() {
        Psl psl = null;
        IrmDebug.log(IrmDebugEvent.ExecutionReport,
                "HANDLE EXECUTIONREPORT",
                new Object[]{
                    "RequestId", execReport.getRequestId(),
                    "ExecType", execReport.getExecType(),
                    "OrderId", execReport.getOrderID()
                });
        // A request id of zero or below skips the lookup entirely, so the report is neither stored
        // nor linked and the Psl stays null.
        if (execReport.getRequestId() > 0) {
            request = doGetFixRequest(execReport.getRequestId());
            if (request != null) {
                psl = doSaveER();
            } else {
                IrmDebug.log(IrmDebugEvent.ExecutionReport,
                        "FIXREQUEST NOT FOUND",
                        new Object[]{
                            "RequestId", execReport.getRequestId()
                        });
            }
        }
        return psl;
    }

    //najde objekt FixRequest, ki ima za requestId določeno vrednost 
    private FixRequest doGetFixRequest(int requestId) {
        ObjFinder finder = new ObjFinder(em);
        return finder.doFindRequest(requestId);
    }

    //izvede spremembe v statusih naročila na BTS
    private void doUpdateOrderBTS(NrcBase nrc, NrcGrp nrcGrp, FixRequest fixRequest) {
        // doSaveER passes nrc as null for group orders and nrcGrp as null otherwise; the status
        // handler takes the report from the shared field.
        statusHandler.updateExecReportStatus(nrc, nrcGrp, execReport);
    }

    //poveže response izmenjave s processed requestom
    private void doConnectResponseDataToRequest(int requestId, int resDataId) {
        FixResponse response = new FixResponse();
        response.setFixRequestId(requestId);
        response.setFixResDataId(resDataId);
        // One FixResponse row is written per request and response pair; a single report can
        // produce two when doConnectERWithRequests finds a second related request.
        em.persist(response);
        IrmDebug.log(IrmDebugEvent.FixResponse,
                "INSERT FIXRESDATA/FIXRESPONSE",
                new Object[]{
                    "RequestId", requestId,
                    "ResDataId", resDataId
                });
    }

    //shrani response izmenjavo v tabelo FixResData
    //poveže request, ki smo ga v klienta z response izmenjavo
    //inicializira spremembe v statusih na BTS
    //inicializira generiranje Poslov v IRM
    private Psl doSaveER() {
        Psl psl = null;
        FixResData resData = new FixResData();
        resData.setFixRequestTypeId(FixRequestType.ExecutionReport.id());
        resData.setResponseTime(new Date());
        resData.setExecutionType(execReport.getExecType().code());
        resData.setOrderStatus(execReport.getOrdStatus().code());
        resData.setFixOrderId(execReport.getOrderID());
        resData.setText(execReport.getText());
        resData.setFixMessage(execReport.getFixMessage());
        // The persist comes before getFixResDataId is read on the next line, whose value becomes
        // the link key in FixResponse.
        em.persist(resData);
        doConnectResponseDataToRequest(request.getId(), resData.getFixResDataId());
        //pri preklicu je osnovno naročilo v orderRequestId, sicer v baseRequestId
        int baseRequestId = request.getRequestType() == FixRequestType.CancelOrderRequest
                ? execReport.getOrderRequestId()
                : execReport.getBaseRequestId();
        // The cast assumes the base request is a new order; a missing request gives a null and
        // then no order status or trade is handled.
        FixRequestNewOrder orderRequest = (FixRequestNewOrder) doGetFixRequest(baseRequestId);
        // When the base order is missing, no status is updated and no trade is made, but the
        // report is still stored and linked at the end.
        if (orderRequest == null) {
            IrmDebug.log(IrmDebugEvent.ExecutionReport,
                    "FIXREQUEST NOT FOUND",
                    new Object[]{
                        "RequestId", baseRequestId
                    });
        } else if (orderRequest.getIsGroupOrder()) {
            // The group reference of the new order request is used as the key of the NrcGrp row.
            NrcGrp nrcGrp = (NrcGrp) em.find(NrcGrp.class, orderRequest.getGroupReference());
            doUpdateOrderBTS(null, nrcGrp, request);
            // Exceptions from trade generation are caught and logged, so the status change already
            // made and the final request linking still go ahead; psl stays null.
            try {
                tradeGeneratorBean.doGenerateGroupTrade(nrcGrp, execReport, request);
            } catch (Exception e) {
                IrmDebug.log(IrmDebugEvent.TradeGenerator,
                        "ERROR",
                        new Object[]{
                            "RequestId", request.getRequestId(),
                            "IdNrcGrp", nrcGrp.getIdNrcGrp()
                        });
                e.printStackTrace();
            }
        } else {
            NrcBase nrc;
            // The environment flag decides which order entity is loaded by the same order id; both
            // are used as NrcBase afterwards.
            if (envBean.getIsNLB()) {
                nrc = (NrcNLB) em.find(NrcNLB.class, orderRequest.getOrderId());
            } else {
                nrc = (Nrc) em.find(Nrc.class, orderRequest.getOrderId());
            }
            doUpdateOrderBTS(nrc, null, request);
            try {
                psl = tradeGeneratorBean.doGenerateTrade(nrc, execReport, request);
            } catch (Exception e) {
                IrmDebug.log(IrmDebugEvent.TradeGenerator,
                        "ERROR",
                        new Object[]{
                            "RequestId", request.getRequestId(),
                            "IdNrc", nrc.getIdnrc()
                        });
                e.printStackTrace();
            }
        }
        // Runs on all three branches, including a missing base order.
        doConnectERWithRequests(request.getId(), resData);

        return psl;
    }

    /**
     * Adds a second FixResponse link for cancel or replace reports and for status reports,
     * pointing at the request that asked for them. The link is skipped when that id is zero, when
     * the request is not found, or when it is the same row as requestId, so the same pair is not
     * linked twice. Example: a status report with an order status request id of 0 and a mass
     * status request id of 77 looks up request 77 and links the report to it if it differs from
     * requestId.
     */
    private void doConnectERWithRequests(int requestId, FixResData resData) {
        if (execReport.isCancelOrReplace()) {
            //povezava ER za storno in Replace na pravi Replace oz Cancel request
            int orderRequestId = execReport.getOrderRequestId();
            if (orderRequestId != 0) {
                FixRequest orderRequest = doGetFixRequest(orderRequestId);
                if (orderRequest != null && orderRequest.getId() != requestId) {
                    doConnectResponseDataToRequest(orderRequest.getId(), resData.getFixResDataId());
                }
            }
        } else if (execReport.isStatusReport()) {
            int statusRequestId = execReport.getOrderStatusRequestId() != 0
                    ? execReport.getOrderStatusRequestId()
                    : execReport.getOrderMassStatusRequestId();
            if (statusRequestId != 0) {
                FixRequest statusRequest = doGetFixRequest(statusRequestId);
                if (statusRequest != null && statusRequest.getId() != requestId) {
                    doConnectResponseDataToRequest(statusRequest.getId(), resData.getFixResDataId());
                }
            }
        }
    }
}
