/*
 * Records an order's outcome on either a single order entity or a group entity. Both public entry
 * points store their arguments in the two fields and reload them by id through the entity manager.
 * They then reach one shared update step that writes a fix status and a message. For a cancelled
 * single order in state "O" it also writes state codes and a remaining lot. Execution reports map
 * to a status as follows: pending states give VCakanju, Rejected gives Zavrnjeno with the reject
 * reason, and any other state gives Potrjeno. The status is only changed when its order is not
 * below the current one. Each call runs in a new transaction.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.NrcNLB;
import si.galsavo.ibifix.util.Const;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

/**
 * The type Order status handler.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class OrderStatusHandler implements OrderStatusHandlerLocal {
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;

	/**
	 * Working entities for the current call; the public methods set them, and doReloadNrcData
	 * replaces them with freshly found copies before they are read.
	 */
	private NrcBase nrc;
	private NrcGrp nrcGrp;
	
	@Override
	public void updateExecReportStatus(NrcBase nrc, NrcGrp nrcGrp, ExecutionReportMessage execReport) {
		this.nrc = nrc;
		this.nrcGrp = nrcGrp;
		
		internalUpdateExecReportStatus(execReport);
	}
	
	@Override
	public void doUpdateBTSOrder(NrcBase nrc, NrcGrp nrcGrp, FixStatus fixStatus, String fixMessage) {
		this.nrc = nrc;
		this.nrcGrp = nrcGrp;
		
		// Passes null state codes, a null lot and request id 0, so only the status and message can
		// change.
		internalDoUpdateBTSOrder(fixStatus, fixMessage);
	}
	
	private void internalDoUpdateBTSOrder(FixStatus fixStatus, String fixMessage) {
		doReloadNrcData();
		internalUpdateBTSOrder(fixStatus, fixMessage, null, null, null, 0);
	}

	private void internalUpdateExecReportStatus(ExecutionReportMessage execReport) {
		// The reload runs before the null checks, so a null argument stays null.
		doReloadNrcData();
		
		if (execReport == null) {
			IrmDebug.log(IrmDebugEvent.OrderStatus, "ERROR", "RequestId", null, "execReport", execReport);
			return;
		}
		// With neither target there is nothing to update, so the report is only logged.
		if (nrc == null && nrcGrp == null) {
			IrmDebug.log(IrmDebugEvent.OrderStatus, "ERROR", "RequestId", execReport.getRequestId(), "nrc", nrc, "nrcGrp", nrcGrp, "ClOrdId", execReport.getClOrdId());
			return;
		}
		// An order-status reply that says Rejected is logged and dropped without touching any
		// status, unlike a Rejected report of another exec type, which reaches the Zavrnjeno
		// branch below.
		if (execReport.getExecType() == ExecutionType.OrderStatus && execReport.getOrdStatus() == OrderStatus.Rejected) {
			IrmDebug.log(IrmDebugEvent.OrderStatus, "ERROR", "RequestId", execReport.getRequestId(), "ExecutionType", execReport.getExecType(), "ClOrdId", execReport.getClOrdId());
			return;
		}

		String nrcSfSnr = null;
		String nrcSfSnrDod = null;
		BigDecimal nrcLotStn = null;
		FixStatus fixStatus;
		String fixMessage;

		if (execReport.getOrdStatus() == OrderStatus.PendingCancel || execReport.getOrdStatus() == OrderStatus.PendingReplace ||
			execReport.getOrdStatus() == OrderStatus.PendingNew) {
			fixStatus = FixStatus.VCakanju;
			fixMessage = "";
		} else 	if (execReport.getOrdStatus() == OrderStatus.Rejected) {
			fixStatus = FixStatus.Zavrnjeno;
			fixMessage = execReport.getRejectReason();
		} else {
			if (nrc != null && execReport.getOrdStatus() == OrderStatus.Canceled) {
				// A null state is treated as empty so that equals cannot throw.
				String sfSnr = nrc.getSfSnr() == null ? "" : nrc.getSfSnr();
				if (sfSnr.equals("O")) {
					nrcSfSnr = "Z";
					nrcSfSnrDod = "Z";

					BigDecimal lot = nrc.getLot() == null ? BigDecimal.ZERO : nrc.getLot();
					BigDecimal lotZpr = nrc.getLotZpr() == null ? BigDecimal.ZERO : nrc.getLotZpr();
					// Nulls count as zero; lot 100 with lotZpr 30 gives a remaining lot of 70.
					nrcLotStn = lot.subtract(lotZpr);
				}
			}

			fixStatus = FixStatus.Potrjeno;
			fixMessage = Const.NRC_FIX_MESSAGE_OK;
		}

		IrmDebug.log(IrmDebugEvent.OrderStatus, "EXECUTION REPORT UPDATE ORDER STATUS", "RequestId", execReport.getRequestId(), "OrderStatus", execReport.getOrdStatus(), "FixStatus", fixStatus, "nrcSfSnr", nrcSfSnr, "nrcSfSnrDod", nrcSfSnrDod, "nrcLotStn", nrcLotStn, "fixMessage", fixMessage);
		internalUpdateBTSOrder(fixStatus, fixMessage, nrcSfSnr, nrcSfSnrDod, nrcLotStn, execReport.getRequestId());
	}

	private void doReloadNrcData() {
		// em.find returns null when the row no longer exists, which turns the target into null
		// here.
		nrc = nrc == null ? null : em.find(Nrc.class, nrc.getIdnrc());
		nrcGrp = nrcGrp == null ? null : em.find(NrcGrp.class, nrcGrp.getIdNrcGrp());
	}

	private void internalUpdateBTSOrder(FixStatus fixStatus, String fixMessage, String nrcSfSnr, String nrcSfSnrDod,
			BigDecimal nrcLotStn, int requestId) {
		String fixStCurrent = "";
		if (nrc != null) fixStCurrent = nrc.getSfFixSt();
		// When both are set, the group's status is the one logged as current.
		if (nrcGrp != null) fixStCurrent = nrcGrp.getSfFixSt();
		IrmDebug.log(IrmDebugEvent.OrderStatus, "UPDATE ORDER STATUS", "RequestId", requestId, "IDNRC", nrc == null ? "null" : nrc.getIdnrc(), "IDNRCGRP", nrcGrp == null ? "null" : nrcGrp.getIdNrcGrp(), "FixStatusCurrent", FixStatus.fromString(""+fixStCurrent), "FixStatusNew", fixStatus, "nrcSfSnr", nrcSfSnr, "nrcSfSnrDod", nrcSfSnrDod, "nrcLotStn", nrcLotStn, "fixMessage", fixMessage);
		// the fix status is only changed if the new status does not come before the current one
		if (nrc != null) {
			if (fixStatusSpremembaOk(fixStatus, nrc.getSfFixSt())) {
				nrc.setSfFixSt(fixStatus.code());
				// For an NLB order, Potrjeno sets the secondary code to "O" first; a non-blank
				// nrcSfSnrDod below is written later and wins, so a cancelled order ends with "Z".
				if (nrc instanceof NrcNLB && fixStatus == FixStatus.Potrjeno) {
					((NrcNLB) nrc).setSfSnrDod("O");
				}
			}

			// Null values leave the existing fields unchanged.
			if (fixMessage != null) nrc.setFixMessage(fixMessage);
			if (nrcSfSnr != null) nrc.setSfSnr(nrcSfSnr);
			if (nrcSfSnrDod != null && !nrcSfSnrDod.trim().equals("") && nrc instanceof NrcNLB){
				((NrcNLB) nrc).setSfSnrDod(nrcSfSnrDod);
			}
			if (nrcLotStn != null) nrc.setLotStn(nrcLotStn);
			em.persist(nrc);
		} else if (nrcGrp != null) {
			// Groups only receive status and message, never state codes or lot.
			if (fixStatusSpremembaOk(fixStatus, nrcGrp.getSfFixSt())) {
				nrcGrp.setSfFixSt(fixStatus.code());
			}
			if (fixMessage != null) nrcGrp.setFixMessage(fixMessage);
			em.persist(nrcGrp);
		}
	}

	/**
	 * Returns false only when the current status is non-blank and the new status ranks lower; a
	 * blank or null current value, or an equal rank, allows the change.
	 */
	private boolean fixStatusSpremembaOk(FixStatus fixStatusNew, String fixStatusCurrent) {
		if (fixStatusCurrent != null && !fixStatusCurrent.trim().equals("") && fixStatusNew.order() < FixStatus.fromString(fixStatusCurrent).order()) {
			return false;
		}
		return true;
	}
}
