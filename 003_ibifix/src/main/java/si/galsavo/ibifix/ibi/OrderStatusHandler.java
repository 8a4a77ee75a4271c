/*
 * Applies a FIX outcome to a single order row (Nrc) or an order group row (NrcGrp). The outcome is
 * either an execution report or a given status and message. The public methods store the passed
 * entities in the instance fields. The private steps then reload them by id, decide the status and
 * cancellation fields, write them, and persist. For single orders, a final status of Potrjeno or
 * Zavrnjeno can also mark linked queue rows. Each public call runs in a new transaction, except
 * doUpdateBTSOrderSameTx, which requires the caller's transaction.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.ibifix.entity.CakalnaVrsta;
import si.galsavo.ibifix.entity.CakalnaVrstaNrc;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.FixStatus;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class OrderStatusHandler implements OrderStatusHandlerLocal {
	@PersistenceContext(unitName = "IbiFix")
    private EntityManager em;
	@EJB private EnvBeanLocal envBean;
	
	/**
	 * Per-call state shared by the private methods. Each public entry sets both fields before any
	 * internal step reads them.
	 */
	private Nrc nrc;
	private NrcGrp nrcGrp;
	
	@Override
	public void updateExecReportStatus(Nrc nrc, NrcGrp nrcGrp, ExecutionReportMessage execReport) {
		this.nrc = nrc;
		this.nrcGrp = nrcGrp;
		internalUpdateExecReportStatus(execReport);
	}
	
	@Override
	public void doUpdateBTSOrder(Nrc nrc, NrcGrp nrcGrp, FixStatus fixStatus, String fixMessage) {
		this.nrc = nrc;
		this.nrcGrp = nrcGrp;
		internalDoUpdateBTSOrder(fixStatus, fixMessage);
	}
	
	@TransactionAttribute(TransactionAttributeType.MANDATORY)
	@Override
	public void doUpdateBTSOrderSameTx(Nrc nrc, NrcGrp nrcGrp, FixStatus fixStatus, String fixMessage) {
		// This is a plain self-call, not a call through the container proxy. So the REQUIRES_NEW
		// on doUpdateBTSOrder does not apply, and the work stays in the caller's transaction.
		doUpdateBTSOrder(nrc, nrcGrp, fixStatus, fixMessage);
	}
	
	private void internalDoUpdateBTSOrder(FixStatus fixStatus, String fixMessage) {
		IrmDebug.log("OrderStatusHandler.internalDoUpdateBTSOrder: entered");
		
		doReloadNrcData("OrderStatusHandler.internalDoUpdateBTSOrder");
		
		// No cancellation fields are passed, so only the status, the message and the SfSnrDod "O"
		// marker can change.
		internalUpdateBTSOrder(fixStatus, fixMessage, null, null, null);
	}

	private void internalUpdateExecReportStatus(ExecutionReportMessage execReport) {
		IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: entered");
		
		doReloadNrcData("OrderStatusHandler.internalUpdateExecReportStatus");
		
		if (execReport == null) {
			IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: execReport == null");
			return;
		}
		
		// Both entities may be null after the reload, which nulls any row that em.find no longer
		// finds. In that case there is nothing to update.
		if (nrc==null && nrcGrp==null) {
			IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: nrc/nrcGrp == null. clOrdId: " + execReport.getClOrdId());
			return;
		}
		
		// Only Rejected reports of the OrderStatus exec type are dropped. Other Rejected reports
		// are mapped to Zavrnjeno below.
		if (execReport.getExecType() == ExecutionType.OrderStatus && execReport.getOrdStatus() == OrderStatus.Rejected) {
			IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: Rejected OrderStatus. clOrdId: " + execReport.getClOrdId());
			return;
		}
		
		FixStatus fixStatus;
		String fixMessage;
		String nrcSfSnr = null;
		String nrcSfSnrDod = null;
		BigDecimal nrcLotStn = null;
		
		IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: execReport.getOrdStatus()=" + execReport.getOrdStatus().toString());
		
		// Pending states give an empty message. An empty string is not null, so it overwrites the
		// message already stored.
		if (execReport.getOrdStatus()==OrderStatus.PendingCancel || execReport.getOrdStatus()==OrderStatus.PendingReplace || execReport.getOrdStatus()==OrderStatus.PendingNew) {
			fixStatus = FixStatus.VCakanju;
			fixMessage = "";
		} else if (execReport.getOrdStatus()==OrderStatus.Rejected) {
			fixStatus = FixStatus.Zavrnjeno;
			fixMessage = execReport.getRejectReason();
		} else {
			// Every status other than pending or rejected ends as Potrjeno. Cancellation fields
			// are only worked out for a single order reported Canceled.
			if (nrc != null && execReport.getOrdStatus()==OrderStatus.Canceled) {
				if (execReport.isOTResponse()) {
					// A null quantity counts as zero.
					BigDecimal lotZpr = nrc.getLotZpr() == null ? BigDecimal.ZERO : nrc.getLotZpr();
					// If some quantity has already executed and the environment is not NLB, the
					// order gets lowercase "s" and LotStn is left unchanged. Otherwise it gets "S"
					// with LotStn = lot - lotZpr. For example, lot 100 and lotZpr 30 in NLB gives
					// 70; lotZpr 0 gives the full 100.
					if (lotZpr.compareTo(BigDecimal.ZERO) > 0 && !envBean.getIsNLB()) {
						nrcSfSnr = "s";
						nrcSfSnrDod = "s";
					} else {
						nrcSfSnr = "S";
						nrcSfSnrDod = "S";
					
						BigDecimal lot = nrc.getLot() == null ? BigDecimal.ZERO : nrc.getLot();
						nrcLotStn = lot.subtract(lotZpr);
					}
					
				} else {
					// Without an OT response, only an order whose SfSnr is "O" becomes "Z", with
					// LotStn = lot - lotZpr. Any other SfSnr leaves all three fields null.
					String sfSnr = nrc.getSfSnr() == null ? "" : nrc.getSfSnr();
					if (sfSnr.equals("O")) {
						nrcSfSnr = "Z";
						nrcSfSnrDod = "Z";
						
						BigDecimal lot = nrc.getLot() == null ? BigDecimal.ZERO : nrc.getLot();
						BigDecimal lotZpr = nrc.getLotZpr() == null ? BigDecimal.ZERO : nrc.getLotZpr();
						nrcLotStn = lot.subtract(lotZpr);
					}
				}
			}
			fixStatus = FixStatus.Potrjeno;
			fixMessage = Const.NRC_FIX_MESSAGE_OK;
		}

		IrmDebug.log("OrderStatusHandler.internalUpdateExecReportStatus: fixStatus=" + fixStatus.toString());
		
		internalUpdateBTSOrder(fixStatus, fixMessage, nrcSfSnr, nrcSfSnrDod, nrcLotStn);
	}

	private void doReloadNrcData(String callerId) {
		IrmDebug.log(callerId + ": " + "Nrc = " + (nrc==null ? "null" : nrc.getIdnrc()));
		IrmDebug.log(callerId + ": " + "NrcGrp = " + (nrcGrp==null ? "null" : nrcGrp.getIdNrcGrp()));
		// em.find returns an instance managed by this bean's persistence context, so the changes
		// made later are tracked in this transaction.
		nrc = nrc==null ? null : em.find(Nrc.class, nrc.getIdnrc());
		nrcGrp = nrcGrp==null ? null : em.find(NrcGrp.class, nrcGrp.getIdNrcGrp());
		IrmDebug.log(callerId + " AfterReload: " + "Nrc = " + (nrc==null ? "null" : nrc.getIdnrc()));
		IrmDebug.log(callerId + " AfterReload: " + "NrcGrp = " + (nrcGrp==null ? "null" : nrcGrp.getIdNrcGrp()));
	}
	
	private void internalUpdateBTSOrder(FixStatus fixStatus, String fixMessage, String nrcSfSnr, String nrcSfSnrDod, BigDecimal nrcLotStn) {
		
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: entered");
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: fixStatus.code()=" + fixStatus.code().toString());
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: Nrc=" + (nrc==null ? "null" : nrc.getIdnrc().toString()));
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: NrcGrp=" + (nrcGrp==null ? "null" : nrcGrp.getIdNrcGrp()));
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: nrcSfSnr=" + nrcSfSnr);
		IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: nrcLotStn=" + (nrcLotStn==null ? "null" : nrcLotStn.toString()));
		 
		if (nrc != null) {
			// The status may only move forward in FixStatus order. The message and cancellation
			// fields below are still written when the status change is refused.
			if (fixStatusSpremembaOk(fixStatus, nrc.getSfFixSt())) {
				IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: updated SfFixSt, old = " + Utils.emptyNull(nrc.getSfFixSt()) + " new: " + fixStatus.code());
				nrc.setSfFixSt(fixStatus.code());
				// The "O" written here is overwritten further down whenever nrcSfSnrDod is not
				// blank, so the order of these steps decides the final value.
				nrc.setSfSnrDod("O");
			} else {
				IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: skipped update SfFixSt, old = " + Utils.emptyNull(nrc.getSfFixSt()) + " new: " + fixStatus.code());
			}
			
			if (fixMessage != null) {
				nrc.setFixMessage(fixMessage);
			}
			if (nrcSfSnr != null) {
				nrc.setSfSnr(nrcSfSnr);
				// The Stn timestamp is only set if it is still empty, so an existing Stn is kept.
				if (nrc.getStn() == null && (nrcSfSnr.equals("S") || nrcSfSnr.equals("s") || nrcSfSnr.equals("K"))) {
					nrc.setStn(new Date());
				}
			}
			if (nrcSfSnrDod != null && !nrcSfSnrDod.trim().equals("")) {
				nrc.setSfSnrDod(nrcSfSnrDod);
			}
			if (nrcLotStn != null) {
				nrc.setLotStn(nrcLotStn);
			}
			
			em.persist(nrc);
			
			// Runs after the order fields are written, so it reads the status now stored on the
			// row.
			doUpdateStatusSN(nrc);
			
		} else if (nrcGrp != null) {
			if (fixStatusSpremembaOk(fixStatus, nrcGrp.getSfFixSt())) {
				IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: updated SfFixSt, old = " + Utils.emptyNull(nrcGrp.getSfFixSt()) + " new: " + fixStatus.code());
				nrcGrp.setSfFixSt(fixStatus.code());
			} else {
				IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: skipped update SfFixSt, old = " + Utils.emptyNull(nrcGrp.getSfFixSt()) + " new: " + fixStatus.code());
			}
			
			if (fixMessage != null) {
				nrcGrp.setFixMessage(fixMessage);
			}
			
			IrmDebug.log("OrderStatusHandler.internalUpdateBTSOrder: persist NrcGrp");
			em.persist(nrcGrp);
		}
	}

	private void doUpdateStatusSN(Nrc nrc) {
		// Queue handling is switched on by a non-empty PripravaSkupnihNarocilKey.
		if (!Utils.emptyNull(envBean.getPripravaSkupnihNarocilKey()).equals("")) {
			IrmDebug.log(IrmDebugEvent.OrderStatus, "doUpdateStatusSN",
					"IdNrc", nrc.getIdnrc(),
					"SkupnaNarocila", "D",
					"fixStatus", nrc.getSfFixSt()
			);
			
			// If the status update was refused above, this is the older stored status.
			FixStatus fixStatus = FixStatus.fromString(nrc.getSfFixSt());
			
			if (fixStatus == FixStatus.Potrjeno || fixStatus == FixStatus.Zavrnjeno) {
				List<CakalnaVrstaNrc> cvNrcList = em.createNamedQuery("findByIdNrc")
						.setParameter("idNrc", nrc.getIdnrc())
						.getResultList();

				for (CakalnaVrstaNrc cvNrc : cvNrcList) {
					CakalnaVrsta cv = em.find(CakalnaVrsta.class, cvNrc.getCvId());
					// Only queue rows with SingleNrc "D" and Obdelano "D" move to "P". Missing or
					// other rows are left as they are.
					if (cv != null && Utils.emptyNull(cv.getSingleNrc()).equals("D") && Utils.emptyNull(cv.getObdelano()).equals("D")) {
						cv.setObdelano("P");
						em.persist(cv);

						IrmDebug.log(IrmDebugEvent.OrderStatus, "doUpdateStatusSN_Updated",
								"IdNrc", nrc.getIdnrc(),
								"SkupnaNarocila", "D",
								"CVID", cv.getCvId()
						);
					}
				}
			}
		} else {
			IrmDebug.log(IrmDebugEvent.OrderStatus, "doUpdateStatusSN",
					"IdNrc", nrc.getIdnrc(),
					"SkupnaNarocila", "N"
			);
		}
	}
	
	// status se ne sme spremeniti v status z nizjim vrstnim redom
	private boolean fixStatusSpremembaOk(FixStatus fixStatusNew, String fixStatusCurrent) {
		boolean result = true;
		
		// A null or blank current status always allows the change. An equal order is also allowed;
		// only a lower order is refused.
		if (fixStatusCurrent != null && !fixStatusCurrent.trim().equals("")) {
			if (fixStatusNew.order() < FixStatus.fromString(fixStatusCurrent).order()) {
				result = false;
			}
		}
		
		return result;
	}
}
