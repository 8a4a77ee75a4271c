/*
 * Stores an incoming FIX execution report against the request it answers, updates the status of
 * the order behind it and tries to generate a trade. The public entry takes the report from the
 * message and keeps it in a field. The answered request is looked up by the report's request id.
 * For a known request, doSaveER persists a response-data row and links it to that request. It then
 * finds the new-order request behind the report, updates the status of the single or group order,
 * and generates a trade. Finally it links the row to any cancel/replace or status request and
 * hands the report to inFrontBean.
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
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.fix.InFrontBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * Each call runs in its own new transaction, so the response rows, status update and trade are
 * committed apart from the caller's transaction. The bean keeps the report and request in fields
 * between calls, so every entry resets execReport and request before use.
 */
@Stateless
@TransactionAttribute( TransactionAttributeType.REQUIRES_NEW )
public class ExecutionReportHandler implements ExecutionReportHandlerLocal {

    /**
     * Persists FixResData and FixResponse rows and loads the Nrc or NrcGrp behind an order, all
     * inside this bean's own transaction.
     */
    @PersistenceContext( unitName = "IbiFix" )
    private EntityManager em;
    @EJB
    private TradeGeneratorBeanLocal tradeGeneratorBean;
    @EJB
    private OrderStatusHandlerLocal statusHandler;
    @EJB
    private InFrontBeanLocal inFrontBean;
    /**
     * Read by every private helper instead of being passed as a parameter; the status and trade
     * beans also receive it.
     */
    private ExecutionReportMessage execReport;
    private FixRequest request;

    @Override
    public PslRequestWrapper doHandleExecutionReport( IrmFixMessage message ) {
        Psl psl = null;
        // A message with no execution report skips all work, and the wrapper then carries a null
        // Psl and a null user.
        this.execReport = message.getExecReport();
        this.request = null;
        if ( execReport != null ) {
            psl = doHandleReport();
        }
        // request is a field, reset at entry, so when no lookup runs in this call it stays null.
        PslRequestWrapper wrapper = new PslRequestWrapper( psl, 
                 request != null ? request.getUsr() : null );
        return wrapper;
    }

    private Psl doHandleReport() {
        Psl psl = null;
        IrmDebug.log( IrmDebugEvent.ExecutionReport, "HANDLE EXECUTIONREPORT", "RequestId", execReport.getRequestId(),
                "ExecType", execReport.getExecType(), "OrderId", execReport.getOrderID() );
        // A request id of zero or less counts as absent, so nothing is written and the result is
        // null.
        if ( execReport.getRequestId() > 0 ) {
            request = doGetFixRequest( execReport.getRequestId() );
            if ( request != null ) {
                psl = doSaveER();
            } else {
                IrmDebug.log( IrmDebugEvent.ExecutionReport, "FIXREQUEST NOT FOUND", "RequestId", 
                        execReport.getRequestId() );
            }

        }
        return psl;
    }

    /**
     * Every lookup here goes through ObjFinder on this bean's entity manager: the answered
     * request, the base or order request, and the status request.
     */
    private FixRequest doGetFixRequest( int requestId ) {
        ObjFinder finder = new ObjFinder( em );
        return finder.doFindRequest( requestId );
    }

    /**
     * Each call site passes exactly one of nrc and nrcGrp as non-null; the status handler also
     * reads the current report from the field.
     */
    private void doUpdateOrderBTS( Nrc nrc, NrcGrp nrcGrp, FixRequest fixRequest ) {
        statusHandler.updateExecReportStatus( nrc, nrcGrp, execReport );
    }
    
    /**
     * May run twice for one FixResData: once for the answered request and once more from
     * doConnectERWithRequests. One response row can therefore belong to two requests.
     */
    private void doConnectResponseDataToRequest( int requestId, int resDataId ) {
        FixResponse response = new FixResponse();
        response.setFixRequestId( requestId );
        response.setFixResDataId( resDataId );
        em.persist( response );
        IrmDebug.log( IrmDebugEvent.FixResponse, "INSERT FIXRESDATA/FIXRESPONSE", "RequestId", requestId, "ResDataId", resDataId );
    }
    
    private Psl doSaveER() {
        Psl psl = null;
        FixResData resData = new FixResData();
        resData.setFixRequestTypeId( FixRequestType.ExecutionReport.id() );
        resData.setResponseTime( new Date() );
        resData.setExecutionType( execReport.getExecType().code() );
        resData.setOrderStatus( execReport.getOrdStatus().code() );
        resData.setFixOrderId( execReport.getOrderID() );
        resData.setText( execReport.getText() );
        resData.setFixMessage( execReport.getFixMessage() );
        // The row is persisted first, and its id is then read for the link row.
        em.persist( resData );
        doConnectResponseDataToRequest( request.getId(), resData.getFixResDataId() );

        // A cancel report names the original order through its order request id; other reports use
        // the base request id. The found request is cast to FixRequestNewOrder, so it must be a
        // new-order request; when none is found no order status or trade is handled.
        int baseRequestId = request.getRequestType() == FixRequestType.CancelOrderRequest ?
                 execReport.getOrderRequestId() : execReport.getBaseRequestId();
        FixRequestNewOrder orderRequest = (FixRequestNewOrder ) doGetFixRequest( baseRequestId );
        //nrc/nrcgrp potrebujemo pri status update includan ustvarjanju psl
        if ( orderRequest == null ) {
            IrmDebug.log( IrmDebugEvent.ExecutionReport, "FIXREQUEST NOT FOUND", "RequestId", baseRequestId );
        } else if ( orderRequest.getIsGroupOrder() ) {
            // For a group order the NrcGrp is found by the group reference, and its status is
            // updated before the group trade is generated.
            NrcGrp nrcGrp = em.find( NrcGrp.class, orderRequest.getGroupReference() );
            doUpdateOrderBTS(null, nrcGrp, request );
            // Trade errors are logged and swallowed, so the link rows, the status update and the
            // inFront hand-off still run. The group trade's result is not kept, so psl stays null
            // on this path.
            try {
                tradeGeneratorBean.doGenerateGroupTrade( nrcGrp, execReport, request );
            } catch ( Exception e ) {
                IrmDebug.log( IrmDebugEvent.TradeGenerator, "ERROR", "RequestId", request.getRequestId(), 
                                 "IdNrcGrp", nrcGrp.getIdNrcGrp() );
                e.printStackTrace();
            }
        } else {
            // For a single order the Nrc is found by the order id, and psl receives the generated
            // trade when generation succeeds.
            Nrc nrc = em.find( Nrc.class, orderRequest.getOrderId() );
            doUpdateOrderBTS( nrc, null, request );
            try {
                psl = tradeGeneratorBean.doGenerateTrade( nrc, execReport, request );
            } catch ( Exception e ) {
                IrmDebug.log( IrmDebugEvent.TradeGenerator, "ERROR", "RequestId", request.getRequestId(), 
                                 "IdNrc", nrc.getIdnrc() );
                e.printStackTrace();
            }
        }
        // Runs on every path, including when no order request was found.
        doConnectERWithRequests( request.getId(), resData );
        // Passes the id of the generated Psl, or null when no trade was produced.
        inFrontBean.handleExecReport( execReport, request, 
                psl == null ? null : psl.getIdPsl() );
        return psl;
    }
    
    /**
     * Cancel/replace reports are linked to their order request, and status reports are linked to
     * their status request. The order-status id is preferred, with the mass-status id as a
     * fallback; for example, 0 and 57 lead to a lookup of 57. An id of zero means none. No link is
     * made when the found request is the one already linked in doSaveER, which avoids a duplicate
     * FixResponse row.
     */
    private void doConnectERWithRequests( int requestId, FixResData resData ) {
        if ( execReport.isCancelOrReplace() ) {
            //annuled se povezuje na cancel, ali pa na replace
            int orderRequestId = execReport.getOrderRequestId();
            if ( orderRequestId != 0 ) {
                FixRequest orderRequest = doGetFixRequest( orderRequestId );
                if ( orderRequest != null && orderRequest.getId() != requestId ) {
                    doConnectResponseDataToRequest( orderRequest.getId(), resData.getFixResDataId() );
                }
            }
        } else if ( execReport.isStatusReport() ) {
            //annuled se povezuje na status, ali pa na massstatus
            int statusRequestId = execReport.getOrderStatusRequestId() != 0 ? 
                                    execReport.getOrderStatusRequestId() : 
                                        execReport.getOrderMassStatusRequestId();
            if ( statusRequestId != 0 ) {
                FixRequest statusRequest = doGetFixRequest( statusRequestId );
                if ( statusRequest != null && statusRequest.getId() != requestId ) {
                    doConnectResponseDataToRequest( statusRequest.getId(), resData.getFixResDataId() );
                }
            }
        }
    }
}
