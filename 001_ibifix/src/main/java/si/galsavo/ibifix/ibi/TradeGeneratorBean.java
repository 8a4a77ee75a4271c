/*
 * Turns a FIX execution report that reports a trade into stored booking rows. For a single order
 * it builds and persists a Psl. For a group order, or an order whose Pog account is an active
 * SkupRac group, it persists a PosliOstali or Posli row instead. Both public entry points copy
 * their arguments into instance fields and check them in inputOK, and the private helpers then
 * read that shared state. The Psl path derives settlement date, lot, principal and interest, takes
 * provisions from Ktc and, when available, from the price list, and recomputes currency-converted
 * values. After each insert the filled lots are summed back into the order, which updates its
 * status and the matching NetNrc rows.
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
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.joda.time.DateTime;

import si.galsavo.ibifix.entity.Brk;
import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Fin;
import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.entity.Iniset;
import si.galsavo.ibifix.entity.Kpn;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.NetNrc;
import si.galsavo.ibifix.entity.NetNrcNLB;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.NrcBase;
import si.galsavo.ibifix.entity.NrcGrp;
import si.galsavo.ibifix.entity.NrcImpus;
import si.galsavo.ibifix.entity.NrcNLB;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.Posli;
import si.galsavo.ibifix.entity.PosliBase;
import si.galsavo.ibifix.entity.PosliOstali;
import si.galsavo.ibifix.entity.PosliPK;
import si.galsavo.ibifix.entity.Prz;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.SfDog;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.SfVpInterest;
import si.galsavo.ibifix.entity.SkupRac;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.util.ExecutionReportMessage;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

/**
 * REQUIRES_NEW makes every business method run in its own new container transaction. The rows
 * persisted here therefore commit or roll back independently of the caller's transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class TradeGeneratorBean implements TradeGeneratorBeanLocal {
	/**
	 * All lookups, queries and inserts of this bean go through this persistence context of unit
	 * IbiFix.
	 */
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
    /**
     * Supplies the NLB switch, which picks entity classes and branches, and the FIX 1.1.2+ switch
     * read by getExecId.
     */
    @EJB
    private EnvBeanLocal envBean;
    /**
     * Used only by calcPvzCenik to load price-list provisions for a prepared Psl.
     */
    @EJB
    private CenikBeanLocal cenikBean;
    /**
     * Provides the EuroObd row, Ktc provision rows and exchange rates (getVln) used while filling
     * a Psl.
     */
    @EJB
    private IbiSvcBeanLocal ibiSvcBean;
    /**
     * Called from doGenerateDog after a Psl is stored, outside NLB mode only.
     */
    @EJB
    private DogGeneratorBeanLocal dogGenerator;

    /**
     * Per-call state. The public entry points overwrite execReport and request on every call, and
     * the helpers read these fields instead of taking parameters. nrc is only set by
     * doGenerateTrade. nrcGrp is only set by doGenerateGroupTrade.
     */
    private NrcBase nrc;
    private NrcGrp nrcGrp;
    private ExecutionReportMessage execReport;
    private FixRequest request;
    
	/**
	 * Reloads the order by id with em.find, as NrcNLB in NLB mode and Nrc otherwise, so later
	 * status and lot changes apply to a managed entity. Returns the new Psl, or null in several
	 * cases: validation fails, the fill is a duplicate, a required lookup is missing, or the
	 * account-group path stored a Posli row instead.
	 */
	@Override
    public Psl doGenerateTrade(NrcBase nrc, ExecutionReportMessage execReport, FixRequest request) {
        if (nrc != null) {
            if (envBean.getIsNLB()) {
                this.nrc = em.find(NrcNLB.class, nrc.getIdnrc());
            } else {
                this.nrc = em.find(Nrc.class, nrc.getIdnrc());
            }
        }
        this.execReport = execReport;
        this.request = request;
        // Single-order validation requires a non-null nrc, report and request, and an execution
        // type of Trade.
        if (!inputOK(false)) {
           return null; 
        }    
        Psl psl = doInternalGenerateTrade();
        return psl;
    }
    
	/**
	 * Group entry point. It stores the group, report and request, validates with the group rule
	 * (nrcGrp must be set), and books one Posli-type row for the whole fill. Nothing is returned.
	 */
	@Override
    public void doGenerateGroupTrade(NrcGrp nrcGrp, ExecutionReportMessage execReport, FixRequest request) {
        this.nrcGrp = nrcGrp;
        this.execReport = execReport;
        this.request = request;
        if (!inputOK(true)) {
           return; 
        }    
        doInternalGenerateGroupTrade(false);        
    }

    /**
     * Builds and persists one Posli-type row for a fill. isNrcSkupRac is true when called from the
     * single-order path for an account-group order; there the current nrc is the sample order, no
     * reference is stored, and the order's filled lot is updated afterwards. Every early return
     * leaves nothing persisted.
     */
    private void doInternalGenerateGroupTrade(boolean isNrcSkupRac) {
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "HANDLE GROUP TRADE", new Object[]{"RequestId", request.getRequestId(),
            "NrcSkupRac", isNrcSkupRac});
        // A row with the same day, book code, ticket, account and side means this report was
        // already booked, so nothing more is done.
        if (tradeExists()) {
            return;
        }
        // With isNrcSkupRac false, the first order linked to the group through NrcImpus supplies
        // the security and broker. If none is found, the fill is dropped.
        NrcBase sampleNrc = isNrcSkupRac ? nrc : doGetSampleNrcForGroupTrade(nrcGrp.getIdNrcGrp());
        if (sampleNrc == null) {
        	return;
        }
        PosliBase posel;
        // Outside NLB the row is a PosliOstali with status C. In NLB it is a plain Posli. Both
        // share the PosliBase setters used below.
        if (!envBean.getIsNLB()) {
	        PosliOstali posliOstali = new PosliOstali();
	        posliOstali.setSfPosliStat("C");
	        posel = posliOstali;
        } else {
        	posel = new Posli();
        }
        // The composite key is the transaction time as day, B for a buy and S for any other side,
        // the first 10 characters of the report text as account, fixed book code D, and the
        // trimmed execution id as ticket. tradeExists matches on the same values.
        PosliPK poselPk = new PosliPK();
        poselPk.setDan(execReport.getTransactTime());
        poselPk.setPosel(execReport.getSide() == OrderSide.Buy ? "B" : "S");
        // For example, a 14-character report text keeps its first 10 characters. Text of 10
        // characters or fewer is used unchanged.
        poselPk.setRacun(getStringFirst(execReport.getText(), 10));
        poselPk.setSfKng("D");
        poselPk.setTicket(getExecId(execReport.getExecID()));
        posel.setPrimaryKey(poselPk);
        // Uses the settlement date sent in the report when it parses, otherwise a date derived
        // from the settlement type; see getSettlementDate.
        posel.setPoravnava(getSettlementDate(poselPk.getDan()));
        posel.setBanka(getMemberCode());
        posel.setDatum(execReport.getTransactTime());
        posel.setCas(execReport.getTransactTime());
        SfVp vp = em.find(SfVp.class, sampleNrc.getSfVp());
        if (vp != null) {
        	posel.setVp(vp.getKrtKdd());
            Fin fin = null;
            // A blank or missing SfFin leaves fin null, which makes jeDolzniskiVp false and sends
            // the row down the quantity-as-lot branch.
            if (vp.getSfFin() != null && !vp.getSfFin().equals("")) {
                fin = em.find(Fin.class, vp.getSfFin());
            }
            posel.setTecaj(execReport.getExecutionPrice());
            // For these securities the lot is the traded quantity divided by the FixSecList
            // nominal at scale 12. For example, quantity 50000 with nominal 1000 gives lot 50.
            if (jeDolzniskiVp(fin)) {
                BigDecimal nominal = getNominal(Const.LJSE_XETRA_TARGET, execReport.getIsin(), poselPk.getDan());
                // With no nominal row, or a zero nominal, the division cannot be made, so the
                // method returns without persisting anything and without logging.
                if (nominal == null || nominal.compareTo(BigDecimal.ZERO) == 0) {
                    return;
                }
                posel.setLot(execReport.getExecutionQuantity().divide(nominal, 12,Const.DIVIDE_ROUNDINGMODE));
                // Principal per unit is price times the SfVpInterest principal divided by 100, and
                // interest per unit is taken from the row. For example, price 101.5 and row
                // principal 100 give 101.5, so 50 lots give a principal of 5075.
                DolzniskiData dolzniskiData = getNominalAndInterest(poselPk.getDan(), sampleNrc.getSfVp(), posel.getTecaj());
                BigDecimal lot = zeroNull(posel.getLot());
                posel.setGlavnicaSit(zeroNull(dolzniskiData.getGlv()).multiply(lot));
                posel.setObrestiSit(zeroNull(dolzniskiData.getObr()).multiply(lot));
            }
            else {
                // Otherwise the quantity is the lot and the principal is price times lot, for
                // example 200 at 12.5 gives 2500, with zero interest.
                posel.setLot(execReport.getExecutionQuantity());
                posel.setGlavnicaSit(zeroNull(posel.getTecaj()).multiply(zeroNull(posel.getLot())));
                posel.setObrestiSit(BigDecimal.ZERO);
            }
            // The total is principal plus interest, with missing values counted as zero.
            posel.setSkupajSit(zeroNull(posel.getGlavnicaSit()).add(zeroNull(posel.getObrestiSit())));
            // The secondary client order id is stored as the reference only for true group trades,
            // not for the account-group path.
            if (!isNrcSkupRac) {
            	posel.setReferenca(execReport.getSecondaryClOrdId());
            }
            // clOID holds the request id. getSumLotPosli later matches it against
            // FixRequestNewOrder request ids to find every row of the same order.
            posel.setClOID(String.valueOf(execReport.getRequestId()));
            posel.setxTicket(getExecId(execReport.getExecID()));
            posel.setXOrdNum(execReport.getOrderID());
            posel.setFixOrdCapacity(execReport.getOrderCapacity());
            // A broker is looked up only for a non-zero SfBrk. A missing Brk row just leaves the
            // broker unset.
            if (sampleNrc.getSfBrk() != null && sampleNrc.getSfBrk().intValue() != 0) {
                Brk brk = em.find(Brk.class, sampleNrc.getSfBrk());
                if (brk != null) {
                	posel.setBroker(brk.getKrtBis());
                }
            }
            em.persist(posel);
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "INSERT POSEL", new Object[]{"RequestId", request.getRequestId(), "Posel", posel.getPrimaryKey().getPosel(), "Dan", posel.getPrimaryKey().getDan(), 
                    "Posel", posel.getPrimaryKey().getPosel(), "Racun", posel.getPrimaryKey().getRacun(), "SfKng", posel.getPrimaryKey().getSfKng(),
                    "Ticket", posel.getPrimaryKey().getTicket(), "Datum", posel.getDatum(), "Banka", posel.getBanka(), "Vp", posel.getVp(), "Lot", posel.getLot(),
                    "GlavnicaSit", posel.getGlavnicaSit(), "ObrestiSit", posel.getObrestiSit(), "SkupajSit", posel.getSkupajSit(), "Referenca", posel.getReferenca(),
                    "ClOID", posel.getClOID()});
            // For an account-group order, the order's filled lot becomes the sum of all Posli lots
            // booked for it, and its status is updated from that sum.
            if (isNrcSkupRac) {
            	BigDecimal lotZpr = getSumLotPosli(posel.getClOID(), nrc.getIdnrc());
            	updNrcZprLotForLotZpr(lotZpr);
            }
        } else {
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "SFVP NOT FOUND", new Object[]{"SfVp", sampleNrc.getSfVp()});
        }
    }

    /**
     * Sums Posli lots whose clOID is one of the request ids of FixRequestNewOrder rows for this
     * order id. It returns zero when idNrc is null or 0 and when the sum is null, for example when
     * no row matches. The sum is converted through double.
     */
    private BigDecimal getSumLotPosli(String clOID, Integer idNrc) {
    	Number sumLot = null;
        if (idNrc != null && idNrc.intValue() != 0) {
            String qry = "select sum(p.lot) from Posli p where p.clOID in (select r.requestId from FixRequestNewOrder r where r.orderId = :orderId)";
			sumLot = (Number) em.createQuery(qry).setParameter("orderId", idNrc).getSingleResult(); 
        } 
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SUM(POSLI.LOT)", new Object[]{"clOID(IdNrc)", idNrc});
        return sumLot == null? BigDecimal.ZERO : BigDecimal.valueOf(sumLot.doubleValue());
			}
    
    /**
     * Picks the first NrcImpus row of the group that has an order id and loads that order as Nrc.
     * setMaxResults(1) with no ordering means the query does not fix which linked row is chosen.
     * Returns null when the group has no linked order.
     */
    public Nrc doGetSampleNrcForGroupTrade(int idNrcGrp) {
        Nrc result = null;
        List<NrcImpus> nrcImps = em.createQuery("select n from NrcImpus n where n.idNrcGrp = :idNrcGrp and n.idNrc is not null")
                .setParameter("idNrcGrp", idNrcGrp).setMaxResults(1).getResultList();
        if (nrcImps.size() > 0) {
            int idNrc = nrcImps.get(0).getIdNrc();
            result = em.find(Nrc.class, idNrc);
        }
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH NRCIMPUS", new Object[]{"RequestId", request.getRequestId(), 
                "IdNrcGrp", idNrcGrp, "Count", nrcImps.size(), "IdNrc", (result == null ? null : result.getIdnrc())});
        return result;
    }
    
    /**
     * Checks, in order, the order or group (depending on isGroupTrade), the report and the
     * request. The first missing one is logged and rejects the call. Finally it accepts only
     * reports that responseAcceptable approves.
     */
    private boolean inputOK(boolean isGroupTrade) {
       if (!isGroupTrade && nrc == null) {
           IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: nrc = null", new Object[]{"RequestId", request.getRequestId(),
               "isGroupTrade", isGroupTrade});
           return false;
       }
       if (isGroupTrade && nrcGrp == null) {
           IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: nrcGrp = null", new Object[]{"RequestId", request.getRequestId(),
               "isGroupTrade", isGroupTrade});
           return false;
       }
       if (execReport == null) {
           IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: execReport = null", new Object[]{"RequestId", request.getRequestId(),
               "isGroupTrade", isGroupTrade});
           return false;
       }
       if (request == null) {
           IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: request = null", new Object[]{"RequestId", null,
               "isGroupTrade", isGroupTrade});
           return false;
       }       
       // These two values are read only for the validation log line; the decision is made by
       // responseAcceptable.
       ExecutionType execType = execReport.getExecType();
       OrderStatus ordStatus = execReport.getOrdStatus();
       IrmDebug.log(IrmDebugEvent.TradeGenerator, "VALIDATION", new Object[]{"RequestId", request.getRequestId(), 
               "ExecType", execType, "OrderStatus", ordStatus, "inputOK", responseAcceptable()});
       if (!responseAcceptable()) {
           return false;
       }
       return true;
    }
    
    /**
     * Looks for an existing Posli row with the current report's key values. The ticket may match
     * either the key ticket or xTicket, so a row stored under either column counts as a duplicate.
     */
    private boolean tradeExists() {
		String strQuery = "select p from Posli p where " +
				"p.primaryKey.dan = :dan AND p.primaryKey.sfKng = :sfKng " + 
				"AND (p.primaryKey.ticket = :ticket OR p.xTicket = :ticket) " +
				"AND p.primaryKey.racun = :racun " + 
				"AND p.primaryKey.posel = :posel";
		Query query = em.createQuery(strQuery);
		// TemporalType.DATE binds only the date part of the transaction time, so any row on the
		// same day matches.
		query.setParameter("dan", execReport.getTransactTime(), TemporalType.DATE);
		query.setParameter("sfKng", "D");
		query.setParameter("ticket", getExecId(execReport.getExecID()));
		query.setParameter("racun", getStringFirst(execReport.getText(), 10));
		query.setParameter("posel", execReport.getSide() == OrderSide.Buy? "B" : "S");
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH POSLI", new Object[]{"Dan", execReport.getTransactTime(), 
                "SfKng", "D", "Ticket", getExecId(execReport.getExecID()), "Racun", getStringFirst(execReport.getText(), 10), 
                "Posel", (execReport.getSide() == OrderSide.Buy? "B" : "S"), "Count", query.getResultList().size()});
		// The query is run a second time here because the log line above already ran it once to
		// count rows.
		if (query.getResultList().size() > 0) {
			return true;
		}
		return false;
    }
    
    /**
     * Only execution type Trade produces a booking. Every other type, such as a new or cancelled
     * order report, is ignored by both entry points.
     */
    private boolean responseAcceptable() {
        if (execReport.getExecType() == ExecutionType.Trade) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns at most length characters from the start of str, for example ("ABCDEFGHIJKL", 10)
     * gives "ABCDEFGHIJ". Shorter strings are returned unchanged. str must not be null.
     */
    public String getStringFirst(String str, int length) {
        if (str.length() > length) {
            return str.substring(0, length);
        }
        return str;
    }

    /**
     * Reads the member code from the Iniset row with key Const.INISET_MEMBERCODE_KEY. Returns an
     * empty string when the row is missing, which getIdPogPsr treats as no code.
     */
    private String getMemberCode() {
        Iniset iniSet = em.find(Iniset.class, Const.INISET_MEMBERCODE_KEY);
        IrmDebug.log(IrmDebugEvent.Iniset, "INISET KEY", new Object[]{"Key", Const.INISET_MEMBERCODE_KEY, "Value", 
                (iniSet == null ? "" : iniSet.getVrednost())});
        return iniSet == null ? "" : iniSet.getVrednost();
    }
    
    /**
     * Both branches end in doInternalGenerateTradeOthers, since the NLB variant delegates to it.
     */
    private Psl doInternalGenerateTrade() {
        if (!envBean.getIsNLB()) {
            return doInternalGenerateTradeOthers();
        }
        return doInternalGenerateTradeNLB();
    }
    
    private Psl doInternalGenerateTradeNLB() {
        return doInternalGenerateTradeOthers();
    }
    
    /**
     * Builds and persists a Psl for the current order and report. Every early return before
     * em.persist leaves no Psl stored; only the account-group branch persists a Posli-type row
     * instead. After persisting, the order's filled lot and status are updated from the sum of its
     * Psl lots.
     */
    private Psl doInternalGenerateTradeOthers() {
        // The EuroObd row supplies the currency code used as Psl payment, settlement and trade
        // currency and as the default commission currency, so a missing row aborts the booking.
        EuroObd euroObd = ibiSvcBean.getEuroObd();
        if (euroObd == null) {
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: EUROOBD not found for ES", new Object[]{"RequestId", request.getRequestId()});
            return null;
        }
        Pog pog = em.find(Pog.class, nrc.getIdPog());
        if (pog == null) {
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: POG not found", new Object[]{"RequestId", request.getRequestId(), "IdPog", nrc.getIdPog()});
            return null;
        }
        // When the order's Pog account code is an active SkupRac group, the fill is booked through
        // the group path and no Psl is created.
        if (isSkupRac(pog.getKrtKDD())) {
        	doInternalGenerateGroupTrade(true);
            return null;
        }
        SfVp sfVp = em.find(SfVp.class, nrc.getSfVp());
        if (sfVp == null) {
        	IrmDebug.log(IrmDebugEvent.TradeGenerator, "ERROR: SFVP not found", new Object[]{"RequestId", request.getRequestId(), "SfVp", nrc.getSfVp()});
            return null;
        }
        Fin fin = null;
        // A blank SfFin leaves fin null. The Psl then gets no SfFis and no SfKpn, and the lot
        // equals the traded quantity.
        if (sfVp.getSfFin() != null && !sfVp.getSfFin().equals("")) {
            fin = em.find(Fin.class, sfVp.getSfFin());
        }
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "HANDLE TRADE", new Object[]{"RequestId", request.getRequestId(), 
                "IdPog", pog.getIdPog(), "SfVp", sfVp.getSfvp(), "SfFin", sfVp.getSfFin()});
        // The duplicate check looks for a Psl with the same trimmed execution id dated today by
        // the system clock.
        Psl psl = doFindExistingPsl(getExecId(execReport.getExecID()), execReport.getBaseRequestId());
        if (psl != null) {
            return null;
        }
        psl = new Psl();
        // clOID stores the base request id and sCOID the secondary client order id of the report.
        psl.setClOID(String.valueOf(execReport.getBaseRequestId()));
        psl.setsCOID(execReport.getSecondaryClOrdId());
        psl.setFixExecId(getExecId(execReport.getExecID()));
        psl.setIdVpl(0);
        psl.setIdPog(nrc.getIdPog());
        psl.setIdPogPrv(nrc.getIdPogTrg());
        psl.setSfTrg(nrc.getSfTrg());
        psl.setIdPogDpt(nrc.getIdPogDpt());
        psl.setSfBrk(nrc.getSfBrk());
        psl.setDan(execReport.getTransactTime());
        psl.setCas(execReport.getTransactTime());
        psl.setZpd(getSettlementDate(psl.getDan()));
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SETTLEMENT DATE", new Object[]{"RequestId", request.getRequestId(), 
                "Psl.Dan", psl.getDan(), "Psl.Zpd", psl.getZpd(), "SettlementType", execReport.getSettlementType()});
        // The Psl side code comes from the report side's bisCode. The check near SfDpt below
        // compares it with A and a.
        psl.setSfPsl(execReport.getSide().bisCode());
        psl.setSfVp(nrc.getSfVp());
        psl.setIdPogPsr(getIdPogPsr(nrc.getIdPogPsr()));
        psl.setIdPogTrp(getIdPogTrp());
        psl.setTkt(psl.getFixExecId());
        psl.setGlvTcj(execReport.getExecutionPrice());
        // Bond-style handling as in the group path: lot is quantity divided by nominal at scale
        // 12, for example 50000 / 1000 = 50. Glv is price times the interest-row principal / 100,
        // and Obr comes from the interest row.
        if (jeDolzniskiVp(fin)) {
            BigDecimal nominal = getNominal(Const.LJSE_XETRA_TARGET, execReport.getIsin(), psl.getDan());
            if (nominal == null || nominal.compareTo(BigDecimal.ZERO) == 0) {
                IrmDebug.log(IrmDebugEvent.TradeGenerator, "NOMINAL NOT FOUND", new Object[]{"SfVp", psl.getSfVp()});
                return null;
            }
            psl.setLot(execReport.getExecutionQuantity().divide(nominal, 12, Const.DIVIDE_ROUNDINGMODE));
            DolzniskiData dolzniskiData = getNominalAndInterest(psl.getDan(), psl.getSfVp(), psl.getGlvTcj());
            psl.setGlv(dolzniskiData.getGlv());
            psl.setObr(dolzniskiData.getObr());
        }
        else {
            // For other securities the lot is the quantity, interest is zero and the per-unit
            // principal equals the execution price.
            psl.setLot(execReport.getExecutionQuantity());
            psl.setObr(BigDecimal.ZERO);
            psl.setGlv(psl.getGlvTcj());
        }
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "FILL PSL (LOT,OBR,GLV)", new Object[]{"RequestId", request.getRequestId(), 
                "Psl.Lot", psl.getLot(), "Psl.Obr", psl.getObr(), "Psl.Glv", psl.getGlv()});
        psl.setSfObf("R");
        psl.setSfGlf("R");
        psl.setSfGlvEnt(nrc.getSfGlvEnt());
        psl.setSkupPog(psl.getIdPog());
        psl.setSfPvfPlc("m");
        // Missing portfolio flags on Pog default to D. Because of this, ptfGot and ptfVp are never
        // null in the checks below.
        psl.setPtfGot(pog.getPtfGot() == null ? "D" : pog.getPtfGot());
        psl.setPtfVp(pog.getPtfVp() == null ? "D" : pog.getPtfVp());
        // Provisions come from the Ktc row for the trade venue, security and day. Without it the
        // Psl is not booked.
        Ktc ktc = ibiSvcBean.getKtc(psl.getSfTrg(), psl.getSfVp(), psl.getDan());
        if (ktc == null) {
            return null;
        }
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "CHECK", new Object[]{"RequestId", request.getRequestId(), "Psl.PtfGot", psl.getPtfGot(), 
                "Psl.PtFvp", psl.getPtfVp(), "ExecReport.OrderSide", execReport.getSide()});
        // Ktc provisions are chosen per side: the Nkp column for a buy, the Prd column otherwise.
        // PvzTrg is skipped when PtfGot is N or P, PvzDph applies when PtfVp is D, A, M or E, and
        // PvzKlh when PtfVp is D, A, B or R.
        if (!psl.getPtfGot().equals("N") && !psl.getPtfGot().equals("P")) {
            psl.setPvzTrg(execReport.getSide() == OrderSide.Buy ? ktc.getPvzTrgNkp() : ktc.getPvzTrgPrd());
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "PSL PROVISION", new Object[]{"RequestId", request.getRequestId(), 
                    "Psl.PvzTrg", (execReport.getSide() == OrderSide.Buy ? "KTC.PVZTRGNKP" : "KTC.PVZTRGPRD")});
        }
        if (psl.getPtfVp().equals("D") || psl.getPtfVp().equals("A") || psl.getPtfVp().equals("M") || psl.getPtfVp().equals("E")) {
            psl.setPvzDph(execReport.getSide() == OrderSide.Buy ? ktc.getPvzDphNkp() : ktc.getPvzDphPrd());
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "PSL PROVISION", new Object[]{"RequestId", request.getRequestId(), 
                    "Psl.PvzDph", (execReport.getSide() == OrderSide.Buy ? "KTC.PVZDPHNKP" : "KTC.PVZDPHPRD")});
        }
        if (psl.getPtfVp().equals("D") || psl.getPtfVp().equals("A") || psl.getPtfVp().equals("B") || psl.getPtfVp().equals("R")) {
            psl.setPvzKlh(execReport.getSide() == OrderSide.Buy ? ktc.getPvzKlhNkp() : ktc.getPvzKlhPrd());
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "PSL PROVISION", new Object[]{"RequestId", request.getRequestId(), 
                    "Psl.PvzKlh", (execReport.getSide() == OrderSide.Buy ? "KTC.PVZKLHNKP" : "KTC.PVZKLHPRD")});
        }
        psl.setPtfDvkPvz("D");
        // SfDpt from Ktc is set for every side code except A and a.
        if (!psl.getSfPsl().equals("A") && !psl.getSfPsl().equals("a")) {
            psl.setSfDpt(ktc.getSfDpt());
        }
        psl.setDvk(BigDecimal.ZERO);
        // The free text holds the execution id and trade date, capped at 250 characters.
        psl.setTxt(getStringFirst("ExecID " + psl.getFixExecId() + ", " +  psl.getDan(), 250));
        psl.setSfDjv(pog.getSfDjv());
        psl.setSfRcn(pog.getSfRcn());
        psl.setPtz("N");
        // A non-zero SfRcn on the order overrides the one copied from Pog just above.
        if (nrc.getSfRcn() != null && nrc.getSfRcn().intValue() != 0) {
            psl.setSfRcn(nrc.getSfRcn());
        }
        // SfZrr is 6 for a Pog with SfDjv L and 7 for any other value.
        if (pog.getSfDjv().equals("L")) {
            psl.setSfZrr("6");
        } else {
            psl.setSfZrr("7");
        }
        // SfDog is looked up by the Pog SfDjv, fixed SfFis P and the Psl side code. Without an
        // active match nothing is booked.
        SfDog sfDog = findSfDog(pog.getSfDjv(), "P", psl.getSfPsl());
        if (sfDog == null) {
            return null;
        }
        psl.setSfDog(sfDog.getSfDog());
        psl.setSfVlt(sfVp.getSfVltNmn());
        psl.setSfVltPrv(euroObd.getSfVltFrom());
        psl.setSfVltVpl(euroObd.getSfVltFrom());
        psl.setSfVltTrg(euroObd.getSfVltFrom());
        psl.setSfVln("0");
        psl.setSfPvfPrj(nrc.getSfPvfPrj());
        psl.setPvzPrj(nrc.getPvzPrj());
        psl.setPvzPrjDod(nrc.getPvzPrjDod());
        // The commission currency is the order's own one when it is non-blank, otherwise the
        // EuroObd currency.
        if (nrc.getSfVltPvzPrj() != null && !nrc.getSfVltPvzPrj().trim().equals("")) {
            psl.setSfVltPvzPrj(nrc.getSfVltPvzPrj());
        } else {
            psl.setSfVltPvzPrj(euroObd.getSfVltFrom());
        }
        // SfTrp is reset to 0 before pslFill, so pslFillRecalc rescales PvzTrg for venue 8 and
        // then marks SfTrp as 8.
        psl.setSfTrp(0);

        // pslFill sets the exchange rates and copies, and pslFillRecalc needs them.
        // updatePslPvzPlc then totals whatever PvzTrg, PvzDph and PvzKlh now hold.
        pslFill(psl, euroObd, fin);
        updatePslPvzPlc(psl);
        // These flags repeat the Ktc rules for the price list. PvzTrg may be replaced when PtfGot
        // is not N or P, and the Dph/Klh provisions when PtfVp is not N or P.
        boolean ptfGotOK = psl.getPtfGot() == null || (!psl.getPtfGot().equals("N") && !psl.getPtfGot().equals("P"));
        boolean ptfVpOK =  psl.getPtfVp() == null || (!psl.getPtfVp().equals("N") && !psl.getPtfVp().equals("P"));
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "CHECK", new Object[]{"RequestId", request.getRequestId(), "SfPvfPlc", psl.getSfPvfPlc(),
                "ptfGotOK", ptfGotOK, "ptfVpOK", ptfVpOK});
        // SfPvfPlc was set to m above and nothing before this point changes it, so the price list
        // is tried whenever at least one flag allows it.
        if (psl.getSfPvfPlc() != null && 
                (psl.getSfPvfPlc().equals("m") || psl.getSfPvfPlc().equals("M")) && 
                (ptfGotOK || ptfVpOK) ) {
            calcPvzCenik(euroObd, psl, ptfGotOK, ptfVpOK);
        } 
        
        psl.setSfPri(nrc.getSfPri());
        psl.setSfPro(nrc.getSfPro());
        psl.setBestExec(nrc.getBestExec());
        psl.setBeKlavzulaId(nrc.getBeKlavzulaId());
        psl.setProKlavzulaId(nrc.getProKlavzulaId());
        psl.setSfVpl(nrc.getSfVpl());
        psl.setIdNrc(nrc.getIdnrc());

        // The Psl is stored before the follow-up records and order update, because both of them
        // use the stored row.
        em.persist(psl);
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "INSERT PSL", new Object[]{"RequestId", request.getRequestId(),
                "IdPsl", psl.getIdPsl(), "IdNrc", psl.getIdNrc(),
                "IdPog", psl.getIdPog(), "IdVpl", psl.getIdVpl(), "IdPogPsr", psl.getIdPogPsr(), "IdPogTrp", psl.getIdPogTrp(), 
                "SfDog", psl.getSfDog(), "SfPsl", psl.getSfPsl(), "SfDpt", psl.getSfDpt(), "SfRcn", psl.getSfRcn(), "SfZrr", psl.getSfZrr(),
                "Dan", psl.getDan(), "Zpd", psl.getZpd(), "ClOID", psl.getClOID(), "sCOID", psl.getsCOID(), "FixExecId", psl.getFixExecId(),
                "Lot", psl.getLot(), "Glv", psl.getGlv(), "Obr", psl.getObr(), "GlvTcj", psl.getGlvTcj(),
                "PtfGot", psl.getPtfGot(), "PtfVp", psl.getPtfVp(), "PvzTrg", psl.getPvzTrg(), "PvzDph", psl.getPvzDph(), "PvzKlh", psl.getPvzKlh()});
        // Outside NLB the follow-up records are generated. A failure there is only logged, so the
        // Psl stays persisted.
        if (!envBean.getIsNLB()) {
        	doGenerateDog(psl);
        }
        // The order's filled lot becomes the sum of all its Psl lots, which drives its status and
        // NetNrc rows.
        updNrcZprLot();
        return psl;
    }
    
    /**
     * A non-zero id passed in is used as is. Otherwise the first Pog with SfDjv A whose KrtBIS
     * equals the member code is used. The result is null when the member code is blank or no Pog
     * matches.
     */
    private Integer getIdPogPsr(Integer idPogPsr) {
        Integer result = null;
        if (idPogPsr != null && idPogPsr.intValue() != 0) {
        	result = idPogPsr;
        } else {
            String memberCode = getMemberCode();
            if (memberCode != null && !memberCode.trim().equals("")) {
                List<Pog> pogList = em.createQuery("select p from Pog p where p.sfDjv = :sfDjv and p.krtBIS = :krtBIS")
                        .setParameter("sfDjv", "A")
                        .setParameter("krtBIS", memberCode).getResultList();
                IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH POG", new Object[]{"SfDjv", "A", "KrtBIS", memberCode, "Count", pogList.size(), 
                        "IdPogPsr", (pogList.size() > 0 ? pogList.get(0).getIdPog() : null)});
                if (pogList.size() > 0)
                	result = pogList.get(0).getIdPog();
            } 
        } 
        return result;
    }
    
    /**
     * In NLB mode this is always null. Otherwise it is the first Pog with SfDjv A and KrtBIS XX,
     * or null when none exists.
     */
    private Integer getIdPogTrp() {
        if (envBean.getIsNLB())  {
            return null;
        }
        List<Pog> pogList = em.createQuery("select p from Pog p where p.sfDjv = :sfDjv and p.krtBIS = :krtBIS")
                .setParameter("sfDjv", "A").setParameter("krtBIS", "XX").getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH POG", new Object[]{"SfDjv", "A", "KrtBIS", "XX", "Count", pogList.size(), 
                "IdPogTrp", (pogList.size() > 0 ? pogList.get(0).getIdPog() : null)});
        return pogList.size() > 0? pogList.get(0).getIdPog() : null;
    }
	/**
	 * Any exception from dogGenerator.genPslDog is caught, logged and printed, so it does not stop
	 * the rest of the booking.
	 */
	private void doGenerateDog(Psl psl) {
		try {
	        IrmDebug.log(IrmDebugEvent.TradeGenerator, "INSERT DOG", new Object[]{"RequestId", request.getRequestId(), "IdNrc", nrc.getIdnrc(),
	        		"IdPsl", psl.getIdPsl()});
	        dogGenerator.genPslDog(psl);
		} catch (Exception e) {
	        IrmDebug.log(IrmDebugEvent.TradeGenerator, "INSERT DOG ERROR", new Object[]{"RequestId", request.getRequestId(), "IdNrc", nrc.getIdnrc(),
	        		"IdPsl", psl.getIdPsl()});
			e.printStackTrace();
		}
	}

    /**
     * Loads price-list provisions for the prepared Psl. A failure or a null result leaves the Ktc
     * provisions in place. On success SfPvfPlc becomes C and the allowed provisions are replaced
     * using the same PtfVp letter sets as the Ktc step. PvzPlc is re-totalled and the derived
     * values are recomputed.
     */
    private void calcPvzCenik(EuroObd euroObd, Psl psl, boolean ptfGotOK, boolean ptfVpOK) {
        CenikData cenikData = null;
        try {
            cenikData = cenikBean.loadForPsl(psl);
        } catch (Exception e) { 
            IrmDebug.logException(e);
            e.printStackTrace();
        }
        if (cenikData != null) {
            psl.setSfPvfPlc("C");
            if (ptfGotOK) {
                psl.setPvzTrg(cenikData.getPvzTrg());
            }
            if (ptfVpOK) {
            	String ptfVp = psl.getPtfVp() == null? "" : psl.getPtfVp();
                if (ptfVp.equals("D") || ptfVp.equals("A") || ptfVp.equals("M") || ptfVp.equals("E")) {
                    psl.setPvzDph(cenikData.getPvzDph());
                }
                if (ptfVp.equals("D") || ptfVp.equals("A") || ptfVp.equals("B") || ptfVp.equals("R")) {
                    psl.setPvzKlh(cenikData.getPvzKlh());
                }
            }
            psl.setPvzPlc(zeroNull(psl.getPvzTrg()).add(zeroNull(psl.getPvzDph())).add(zeroNull(psl.getPvzKlh())));
            // Resetting SfTrp to 0 lets pslFillRecalc rescale the new PvzTrg for venue 8, just as
            // it did for the Ktc value.
            psl.setSfTrp(0);
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "PSL", new Object[]{"RequestId", request.getRequestId(), "IdPsl", psl.getIdPsl(),
                    "PvzTrg", psl.getPvzTrg(), "PvzDph", psl.getPvzDph(), "PvzKlh", psl.getPvzKlh(), "PvzPlc", psl.getPvzPlc()});
            pslFillRecalc(psl, euroObd);
        }
    }

    /**
     * Returns per-unit principal and interest for the report's ISIN on the given day. Both default
     * to zero when no SfVpInterest row exists. The sfVp argument is not read.
     */
    private DolzniskiData getNominalAndInterest(Date dan, Integer sfVp, BigDecimal glvTcj) {
        DolzniskiData result = new DolzniskiData();
        result.setGlv(BigDecimal.ZERO);
        result.setObr(BigDecimal.ZERO);
        List<SfVpInterest> intList = getSfVpInterestListForPsl(dan);
        if (intList.size() > 0) {
            setNominalAndInterestFromData(result, glvTcj, intList);
        }
        return result;
    }

    /**
     * Uses only the first row. For example, trade price 98 and row principal 100 give 98 * 100 /
     * 100 = 98 at scale 12. Interest is copied from the row and may be null.
     */
    private void setNominalAndInterestFromData(DolzniskiData data, BigDecimal glvTcj, List<SfVpInterest> intList) {
        if (intList.size() > 0) {
            SfVpInterest interest = intList.get(0);
            BigDecimal glvOsn = zeroNull(interest.getGlv());
            glvTcj = zeroNull(glvTcj);
            BigDecimal glvVlt = glvTcj.multiply(glvOsn).divide(BigDecimal.valueOf(100), 12, Const.DIVIDE_ROUNDINGMODE);
            data.setGlv(glvVlt);
            data.setObr(interest.getObr());
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "SFVPINTEREST", new Object[]{"Glv", interest.getGlv(),
                    "Obr", interest.getObr(), "GlvTcj", glvTcj});
        } else {
            data.setGlv(BigDecimal.ZERO);
            data.setObr(BigDecimal.ZERO);
        }
    }

    /**
     * Matches SfVpInterest rows by the report's ISIN and by the date part of dan.
     */
    private List<SfVpInterest> getSfVpInterestListForPsl(Date dan) {
        List<SfVpInterest> intList = em.createQuery("select s from SfVpInterest s where s.isin = :isin and s.dan = :dan")
                .setParameter("isin", execReport.getIsin())
                .setParameter("dan", dan, TemporalType.DATE)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH SFVPINTEREST", new Object[]{"Isin", execReport.getIsin(), "Dan", dan, "Count", intList.size()});
        return intList;
    }

    /**
     * Sums lots of all Psl rows for the current order and passes the sum on, where it becomes the
     * order's filled lot.
     */
    private void updNrcZprLot() {
    	Number lotZpr = (Number) em.createQuery("select SUM(p.lot) FROM Psl p where p.idNrc = :idNrc")
        		.setParameter("idNrc", nrc.getIdnrc()).getSingleResult();		
    	IrmDebug.log(IrmDebugEvent.TradeGenerator, "SUM(PSL.LOT)", new Object[]{"RequestId", request.getRequestId(), 
                "IdNrc", nrc.getIdnrc(), "LotZpr", lotZpr});
		updNrcZprLotForLotZpr(lotZpr);
	}

    /**
     * Stores the filled lot, then decides the order status. Closed means Lot - LotStn - LotZpr is
     * exactly zero, with nulls as zero; for example lot 100, LotStn 0, filled 100. isClosed is
     * computed before LotStn may change below, and it decides the NetNrc status. lotZpr must not
     * be null.
     */
    private void updNrcZprLotForLotZpr(Number lotZpr) {
    	NrcNLB nrcNLB = (nrc instanceof NrcNLB) ? (NrcNLB) nrc : null; 
        nrc.setLotZpr(BigDecimal.valueOf(lotZpr.doubleValue()));
        boolean isClosed = zeroNull(nrc.getLot()).subtract(zeroNull(nrc.getLotStn()))
        		.subtract(zeroNull(nrc.getLotZpr())).abs().compareTo(BigDecimal.ZERO) <= 0; 
        String sfSnr = nrc.getSfSnr() == null ? "" : nrc.getSfSnr();
        String sfNrcPgj = nrc.getSfNrcPgj() == null ? "" : nrc.getSfNrcPgj();  
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "NRC", new Object[]{"RequestId", request.getRequestId(), "SfSnr", sfSnr, "SfNrcPgj", sfNrcPgj,
        		"LotZpr", nrc.getLotZpr(), "Lot", nrc.getLot(), "LotStn", nrc.getLotStn(), "Closed", isClosed});
        if ( sfSnr.equals("O") && isClosed ) {
            nrc.setSfSnr("I");
            if (nrcNLB != null) {
            	nrcNLB.setSfSnrDod("I");
            }
        } else if ( sfNrcPgj.equals("F") || sfNrcPgj.equals("C") || sfSnr.equals("Z") ) {
            BigDecimal lot = nrc.getLot() == null? BigDecimal.ZERO : nrc.getLot();
            nrc.setLotStn(lot.subtract(nrc.getLotZpr()));
            if (nrc.getLotZpr().compareTo(BigDecimal.ZERO) > 0 && 
            		(sfSnr.equals("O") || sfSnr.equals("Z")) ) {
                nrc.setSfSnr("I");
                if (nrcNLB != null) {
                	((NrcNLB)nrc).setSfSnrDod("I");
                }
            }
        }
        // In NLB an order with any filled lot and no extra status yet gets D.
        if (nrcNLB != null && nrcNLB.getSfSnrDod() == null && nrc.getLotZpr().compareTo(BigDecimal.ZERO) > 0) {
        	nrcNLB.setSfSnrDod("D");
        }
        em.persist(nrc);
        updNetNrcStatus(nrc.getIdnrc(), isClosed);
	}
	
	/**
	 * Chooses the NetNrc entity class by the NLB switch. Both branches set status R when the order
	 * is closed and D otherwise.
	 */
	private void updNetNrcStatus(int idNrc, boolean isClosed) {
		if (envBean.getIsNLB()) {
			updNetNrcStatusNLB(idNrc, isClosed);
		} else {
			updNetNrcStatusOstali(idNrc, isClosed);
		}
	}

	/**
	 * Updates every NetNrc row of the order. No rows means no change.
	 */
	private void updNetNrcStatusOstali(int idNrc, boolean isClosed) {
        List<NetNrc> netNrcList = em.createQuery("select n from NetNrc n where n.idNrc = :idNrc")
                .setParameter("idNrc", idNrc).getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH NETNRC", new Object[]{"RequestId", request.getRequestId(), "isClosed", isClosed, 
                "IdNrc", idNrc, "Count", netNrcList.size()});
        for (NetNrc n : netNrcList) {
            n.setStatus(isClosed ? "R" : "D");
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "UPDATE NETNRC", new Object[]{"RequestId", request.getRequestId(), "IdNrc", idNrc,
                    "IdNetNrc", n.getIdNetNrc(), "Status", n.getStatus()});
            em.persist(n);
        }
    }

	private void updNetNrcStatusNLB(int idNrc, boolean isClosed) {
        List<NetNrcNLB> netNrcList = em.createQuery("select n from NetNrcNLB n where n.idNrc = :idNrc")
                .setParameter("idNrc", idNrc).getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH NETNRC(NLB)", new Object[]{"RequestId", request.getRequestId(), "isClosed", isClosed, 
                "IdNrc", idNrc, "Count", netNrcList.size()});
        for (NetNrcNLB n : netNrcList) {
            n.setStatus(isClosed ? "R" : "D");
            n.setSfSnrDod(isClosed ? "I" : "D");
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "UPDATE NETNRC(NLB)", new Object[]{"RequestId", request.getRequestId(), "IdNrc", idNrc,
                    "IdNetNrc", n.getIdNetNrc(), "Status", n.getStatus(), "SfSnrDod", n.getSfSnrDod()});
            em.persist(n);
        }
	}

    /**
     * Returns the first Prz row dated on the given day, or null. isWorkingDay treats any row as a
     * non-working day.
     */
    private Prz getPrz(Date day) {
        List<Prz> przs = em.createQuery("select p from Prz p where p.dan = :dan")
                .setParameter("dan", day, TemporalType.DATE)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH PRZ", new Object[]{"RequestId", request.getRequestId(), "Dan", day, "Count", przs.size()});
        return przs.size() > 0 ? przs.get(0) : null;
    }

    /**
     * A day is working when no Prz row exists for it and it is not Saturday or Sunday. Joda
     * numbers these ISO weekdays 6 and 7.
     */
    public boolean isWorkingDay(DateTime day) {
        if (getPrz(day.toDate()) == null && day.getDayOfWeek() != 6 && day.getDayOfWeek() != 7) {
            return true;
        }
        return false;
    }

    /**
     * Returns the settlement date. The report's own date wins when it parses; otherwise the date
     * is derived from the trade date and settlement type.
     */
    private Date getSettlementDate(Date tradeDate) {
    	String sd = execReport.getSettlementDate();
    	// Only an eight-character value is parsed, as year from characters 1-4, month from 5-6 and
    	// day from 7-8. The time part is midnight in the default zone.
    	if (sd != null && sd.length() == 8) {
    		try {
    			int y = Integer.valueOf(sd.substring(0, 4));
    			int m = Integer.valueOf(sd.substring(4, 6));
    			int d = Integer.valueOf(sd.substring(6));
    			return new DateTime(y, m, d, 0, 0, 0, 0).toDate();
    		} catch (NumberFormatException e) {
                IrmDebug.log(IrmDebugEvent.TradeGenerator, "DATE PARSE ERROR", new Object[]{"SettlementDate", sd});
    			e.printStackTrace();
    		}
    	}
        DateTime result = new DateTime(tradeDate);
        switch (execReport.getSettlementType()) {
            // Cash settles on the trade date. NextDay and T2 to T5 add that many calendar days
            // with no working-day check.
            case Cash:
                break;
            case NextDay:
                result = result.plusDays(1);
                break;
            case T2:
                result = result.plusDays(2);
                break;
            case T3:
                result = result.plusDays(3);
                break;
            case T4:
                result = result.plusDays(4);
                break;
            case T5:
                result = result.plusDays(5);
                break;
            default:
            	// two days ahead, then forward to the next working day
            	result = result.plusDays(2);
                // Each step queries Prz for the candidate day. For example, a Thursday trade moves
                // to Saturday, then Sunday, then settles on Monday if Monday has no Prz row.
                while (true) {
                    if (isWorkingDay(result)) {
                        break;
                    } else {
                        result = result.plusDays(1);
                    }
                }
        }
        return result.toDate();
    }
    
    /**
     * Fills exchange rates and copies for the Psl, then runs pslFillRecalc. Lot, SfGlvEnt, SfVln
     * and GlvTcj are copied to their Vp fields. Glv and Obr become GlvVlt and ObrVlt, and RevVlt
     * and the trade-to-payment rate factor start at 0 and 1.
     */
    private void pslFill(Psl psl, EuroObd euroObd, Fin fin) {
        psl.setTcjVltVpl(ibiSvcBean.getVln("0", psl.getSfVltVpl(), psl.getDan()));
        if (fin != null) {
            psl.setSfFis(fin.getSfFis());
        }
        psl.setLotVp(psl.getLot());
        psl.setSfGlvEntVp(psl.getSfGlvEnt());
        psl.setSfVlnVp(psl.getSfVln());
        psl.setGlvTcjVp(psl.getGlvTcj());
        
        psl.setTcjVlt(ibiSvcBean.getVln(psl.getSfVln(), psl.getSfVlt(), psl.getDan()));
        psl.setTcjVltPrv(ibiSvcBean.getVln("0", psl.getSfVltPrv(), psl.getDan()));
        // This factor of one is what pslFillRecalc uses when the security currency equals the
        // trade currency.
        psl.setTcjVltTrgVltPrv(BigDecimal.ONE);
        psl.setGlvVlt(psl.getGlv());
        psl.setObrVlt(psl.getObr());
        psl.setRevVlt(BigDecimal.ZERO);
        // SfKpn is set only when jeDolzniskiVp accepts fin. It is 0 when no Kpn row matches.
        if (jeDolzniskiVp(fin)) {
            psl.setSfKpn(getSfKpn(psl.getSfVp(), psl.getDan()));
        }
        pslFillRecalc(psl, euroObd);
    }

    /**
     * PvzPlc is the sum of PvzTrg, PvzDph and PvzKlh, with missing values counted as zero. For
     * example 0.3 + 0.1 + null gives 0.4.
     */
    private void updatePslPvzPlc(Psl psl) {
        BigDecimal pvzPlc = BigDecimal.ZERO;
        pvzPlc = pvzPlc.add(zeroNull(psl.getPvzTrg()));
        pvzPlc = pvzPlc.add(zeroNull(psl.getPvzDph()));
        pvzPlc = pvzPlc.add(zeroNull(psl.getPvzKlh()));
        psl.setPvzPlc(pvzPlc);
    }

    /**
     * Finds the Kpn row for a security on a day. A row matches if its SfObr is D and its zdnDan is
     * the day; or it has no zdnDanTrg and prvDan <= day < zdnDan; or it has no zdnDanTrg, zdnKpn D
     * and zdnDan is the day. A trade-date window rule is added below. The match with the lowest
     * stKpn wins, and 0 means none.
     */
    private Integer getSfKpn(Integer sfVp, Date dan) {
        boolean obrestiDanMinusEna = getObrestiDanMinusEna();
        String strQuery = "select k from Kpn k where k.sfVp = :sfVp and ( (k.sfObr = :sfObr and k.zdnDan = :dan) or (k.zdnDanTrg is null and k.prvDan <= :dan and k.zdnDan > :dan) or (k.zdnDanTrg is null and k.zdnKpn = :zdnKpn and k.zdnDan = :dan)";
        // With ObrObrDanMinusEna on, the window bounds depend on SfObm. For > the window starts
        // inclusive only when stKpn is 1, else exclusive, and ends inclusive. For 0 both ends are
        // exclusive. For < the start is exclusive and the end inclusive. For = both ends are
        // inclusive. With the setting off, both ends are inclusive.
        if (obrestiDanMinusEna) {
        	strQuery = strQuery + " or (k.zdnDanTrg is not null and k.sfObm = :sfObmGT and k.prvDanTrg <= :dan and k.zdnDanTrg >= :dan and k.stKpn = 1)" +
        			" or (k.zdnDanTrg is not null and k.sfObm = :sfObmGT and k.prvDanTrg < :dan and k.zdnDanTrg >= :dan)" + 
				    " or (k.zdnDanTrg is not null and k.sfObm = :sfObmZ and k.prvDanTrg < :dan and k.zdnDanTrg > :dan)" +
        			" or (k.zdnDanTrg is not null and k.sfObm = :sfObmLT and k.prvDanTrg <:dan and k.zdnDanTrg >= :dan)" +
        			" or (k.zdnDanTrg is not null and k.sfObm = :sfObmEQ and k.prvDanTrg <= :dan and k.zdnDanTrg >= :dan)";
        } else {
        	strQuery = strQuery + " or (k.zdnDanTrg is not null and k.prvDanTrg <= :dan and k.zdnDanTrg >= :dan)";
        }
        strQuery = strQuery + ")";
        strQuery = strQuery + " order by k.stKpn";
        Query query = em.createQuery(strQuery);
        query.setParameter("sfVp", sfVp)
                .setParameter("dan", dan, TemporalType.DATE)
                .setParameter("sfObr", "D")
                .setParameter("zdnKpn", "D");
        // The SfObm parameters are bound only when their clauses were appended, because JPA
        // rejects a parameter name the query does not contain.
        if (obrestiDanMinusEna) {
            query.setParameter("sfObmGT", ">")
            .setParameter("sfObmZ", "0")
            .setParameter("sfObmLT", "<")
            .setParameter("sfObmEQ", "=");
        }
        List<Kpn> kpns = query.getResultList();
        if (obrestiDanMinusEna) {
	        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH KPN", new Object[]{"RequestId", request.getRequestId(), "SfVp", sfVp, "Dan", dan, 
	                "SfObr", "D", "sfObmGT", ">", "sfObmZ", "0", "sfObmLT", "<", "sfObmEQ", "=", "Count", kpns.size(), "SfKpn", (kpns.size() > 0 ? kpns.get(0).getSfKpn() : 0)});
        } else {
	        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH KPN", new Object[]{"RequestId", request.getRequestId(), "SfVp", sfVp, "Dan", dan, 
	                "SfObr", "D", "Count", kpns.size(), "SfKpn", (kpns.size() > 0 ? kpns.get(0).getSfKpn() : 0)});
        }
        return kpns.size() > 0 ? kpns.get(0).getSfKpn() : 0;
    }
    
    /**
     * On only when the Iniset row exists and its value is exactly D. A missing row or null value
     * means off.
     */
    private boolean getObrestiDanMinusEna() {
        Iniset iniSet = em.find(Iniset.class, "ObrObrDanMinusEna");
        boolean result = iniSet != null ? 
        		(iniSet.getVrednost() == null ? false : iniSet.getVrednost().equals("D")) : false;
        IrmDebug.log(IrmDebugEvent.Iniset, "INISET KEY", new Object[]{"Key", "ObrObrDanMinusEna", "Value", result});
        return result;
    }
    
    /**
     * Recomputes derived values of the Psl. For venue 8 the PvzTrg rate is rescaled once, marked
     * by SfTrp 8. When rounding is on, values in payment and commission currency are computed.
     */
    private void pslFillRecalc(Psl psl, EuroObd euroObd) {
        // SfTrp is 0 on each call from this bean, so the rescale runs once after pslFill and again
        // after the price list replaces PvzTrg.
        if (psl.getSfTrg().intValue() == 8 && psl.getSfTrp().intValue() != 8) {
            psl.setSfTrp(8);
            BigDecimal oldPvzTrg = psl.getPvzTrg();
            if (oldPvzTrg != null && oldPvzTrg.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal vrdGlv = zeroNull(psl.getGlvVlt()).multiply(psl.getLot());
                // The rate is moved from principal only to principal plus interest and
                // revaluation. With lot 10, GlvVlt 100, ObrVlt 2, RevVlt 0 and old rate 0.5:
                // principal value is 1000, the provision amount is 5, the base is 1020, and the
                // new rate is 5 / 1020 * 100, about 0.4902.
                BigDecimal pvzVrdBrezObresti = vrdGlv.multiply(oldPvzTrg).divide(new BigDecimal(100), 12, Const.DIVIDE_ROUNDINGMODE);
                BigDecimal glvObresti = vrdGlv.add(zeroNull(psl.getObrVlt()).multiply(psl.getLot())).add(psl.getRevVlt().multiply(psl.getLot()));
                BigDecimal newPvzTrg;
                // A zero base would make the division fail, so the rate becomes zero instead.
                if (glvObresti.compareTo(BigDecimal.ZERO) == 0) {
                	newPvzTrg = BigDecimal.ZERO;
                } else {
                	newPvzTrg = pvzVrdBrezObresti.divide(glvObresti, 12, Const.DIVIDE_ROUNDINGMODE).multiply(BigDecimal.valueOf(100));
                }
                psl.setPvzTrg(newPvzTrg);
                updatePslPvzPlc(psl);
            }
        }
        
        // All the amounts below are computed and stored only when the ZKR Iniset value is D.
        if (hasZaokrozevanje()) {
            BigDecimal vltFaktor;
            // With equal security and trade currencies the factor is the trade-to-payment rate,
            // which pslFill sets to one. Otherwise it is the payment-currency rate divided by the
            // security-currency rate, at scale 12.
            if (psl.getSfVlt().equals(psl.getSfVltTrg())) {
                vltFaktor = psl.getTcjVltTrgVltPrv();
            }
            else {
                vltFaktor = psl.getTcjVltPrv().divide(psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
            }
            // Each part is lot times per-unit value times factor, rounded to two decimals with
            // Const.DIVIDE_ROUNDINGMODE. For example, lot 10, GlvVlt 101.5 and factor 1 give
            // 1015.00.
            BigDecimal vrdGlvVltPrv = psl.getLot().multiply(zeroNull(psl.getGlvVlt())).multiply(vltFaktor).setScale(2, Const.DIVIDE_ROUNDINGMODE);
            BigDecimal vrdObrVltPrv = psl.getLot().multiply(zeroNull(psl.getObrVlt())).multiply(vltFaktor).setScale(2, Const.DIVIDE_ROUNDINGMODE);
            BigDecimal vrdRevVltPrv = psl.getLot().multiply(zeroNull(psl.getRevVlt())).multiply(vltFaktor).setScale(2, Const.DIVIDE_ROUNDINGMODE);
            BigDecimal vrdVltPrv = vrdGlvVltPrv.add(vrdObrVltPrv).add(vrdRevVltPrv);
            
            BigDecimal pvzTrgVrdVltPrv;
            BigDecimal pvzDphVrdVltPrv;
            BigDecimal pvzKlhVrdVltPrv;
            // For SfPvfPlc Z the trading provision is the fixed PvzPlcDod converted by the rate,
            // and the other two are zero.
            if (psl.getSfPvfPlc() != null && psl.getSfPvfPlc().equals("Z")) {
                pvzTrgVrdVltPrv = zeroNull(psl.getPvzPlcDod()).multiply(zeroNull(psl.getTcjVltTrgVltPrv())).setScale(2, Const.DIVIDE_ROUNDINGMODE);
                pvzDphVrdVltPrv = BigDecimal.ZERO.setScale(2, Const.DIVIDE_ROUNDINGMODE);
                pvzKlhVrdVltPrv = BigDecimal.ZERO.setScale(2, Const.DIVIDE_ROUNDINGMODE);
            }
            else {
                // Otherwise each provision is its percentage of the total value. For example,
                // 1015.00 at 0.3 percent gives 3.045 before rounding to two decimals.
                pvzTrgVrdVltPrv = vrdVltPrv.multiply(zeroNull(psl.getPvzTrg()).divide(new BigDecimal(100), 12, Const.DIVIDE_ROUNDINGMODE)).setScale(2, Const.DIVIDE_ROUNDINGMODE);
                pvzDphVrdVltPrv = vrdVltPrv.multiply(zeroNull(psl.getPvzDph()).divide(new BigDecimal(100), 12, Const.DIVIDE_ROUNDINGMODE)).setScale(2, Const.DIVIDE_ROUNDINGMODE);
                pvzKlhVrdVltPrv = vrdVltPrv.multiply(zeroNull(psl.getPvzKlh()).divide(new BigDecimal(100), 12, Const.DIVIDE_ROUNDINGMODE)).setScale(2, Const.DIVIDE_ROUNDINGMODE);
            }
            
            // The commission currency factor follows the same pattern. When it differs from the
            // security currency, its rate for the trade day is fetched through getVln.
            if (psl.getSfVltPvzPrj().equals(psl.getSfVlt())) {
                vltFaktor = psl.getTcjVltTrgVltPrv();
            }
            else {
                BigDecimal tcjVltPvzPrj = ibiSvcBean.getVln("0", psl.getSfVltPvzPrj(), psl.getDan());
                vltFaktor = tcjVltPvzPrj.divide(psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
            }
            BigDecimal vrdVltPvzPrj = psl.getLot().multiply(zeroNull(psl.getGlvVlt())).multiply(vltFaktor);
            vrdVltPvzPrj = vrdVltPvzPrj.add(psl.getLot().multiply(zeroNull(psl.getObrVlt())).multiply(vltFaktor));
            vrdVltPvzPrj = vrdVltPvzPrj.add(psl.getLot().multiply(zeroNull(psl.getRevVlt())).multiply(vltFaktor));
            // The commission amount is PvzPrjDod plus PvzPrj percent of the unrounded value. For
            // example, 5 plus 0.1 percent of 1015 gives 6.015 before rounding to two decimals.
            BigDecimal pvzPrjVrdVltPvzPrj = zeroNull(psl.getPvzPrjDod()).add(vrdVltPvzPrj.multiply(zeroNull(psl.getPvzPrj()).divide(new BigDecimal(100), 12, Const.DIVIDE_ROUNDINGMODE))).setScale(2, Const.DIVIDE_ROUNDINGMODE);
            
            psl.setVrdGlvVltPrv(vrdGlvVltPrv);
            psl.setVrdObrVltPrv(vrdObrVltPrv);
            psl.setVrdRevVltPrv(vrdRevVltPrv);
            psl.setPvzTrgVrdVltPrv(pvzTrgVrdVltPrv);
            psl.setPvzKlhVrdVltPrv(pvzKlhVrdVltPrv);
            psl.setPvzDphVrdVltPrv(pvzDphVrdVltPrv);
            psl.setPvzPrjVrdVltPvzPrj(pvzPrjVrdVltPvzPrj);
        }
    }

    /**
     * Delegates to Utils.zeroNull. Callers use it so that missing amounts take part in sums and
     * products.
     */
    private BigDecimal zeroNull(BigDecimal value) {
        return Utils.zeroNull(value);
    }
    
    private int zeroNull(Integer value) {
        return Utils.zeroNull(value);
    } 

    /**
     * Rounding is on only when the Iniset row ZKR exists with value exactly D.
     */
    private boolean hasZaokrozevanje() {
        Iniset iniSet = em.find(Iniset.class, "ZKR");
		boolean result = iniSet != null ? (iniSet.getVrednost() == null ? false : iniSet.getVrednost().equals("D")) : false; 
        IrmDebug.log(IrmDebugEvent.Iniset, "INISET KEY", new Object[]{"Key", "ZKR", "Value", result});
        return result;
    }

    /**
     * Returns the MinTradeVol of the first FixSecList row for the target, ISIN and date part of
     * dan, or null when none exists. Both booking paths abort on null or zero.
     */
    private BigDecimal getNominal(String target, String isin, Date dan) {
        List<FixSecList> secList = em.createQuery("select s from FixSecList s where s.target = :target and s.isin = :isin  and s.resDate = :dan")
                .setParameter("target", target)
                .setParameter("isin", isin)
                .setParameter("dan", dan, TemporalType.DATE)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH NOMINAL (FIXSECLIST)", new Object[]{"RequestId", request.getRequestId(), 
                "Target", target, "Isin", isin, "Dan", dan, "Count", secList.size(), 
                "Value", (secList.size() > 0 ? secList.get(0).getMinTradeVol() : null)});
        return secList.size() > 0 ? secList.get(0).getMinTradeVol() : null;
    }

    /**
     * True only when fin exists and its SfLst is D, K or k. Those securities get a lot in nominal
     * units, interest from SfVpInterest and a SfKpn.
     */
    private boolean jeDolzniskiVp(Fin fin) {
    	if (fin == null) {
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "CHECK", new Object[]{"RequestId", request.getRequestId(), "SfFin", null});
    	} else {
            IrmDebug.log(IrmDebugEvent.TradeGenerator, "CHECK", new Object[]{"RequestId", request.getRequestId(), "SfLst", fin.getSfLst()});
    	}
    	if (fin != null && fin.getSfLst() != null &&
    	    (fin.getSfLst().equals("D") || fin.getSfLst().equals("K") || fin.getSfLst().equals("k"))) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns the first active (akt D) SfDog row for the given SfDjv, SfFis and side code, or
     * null.
     */
    private SfDog findSfDog(String sfDjv, String sfFis, String sfPsl) {
        String strQuery = "select s from SfDog s where s.sfDjv = :sfDjv and s.sfFis = :sfFis and s.sfPdg = :sfPdg and s.akt = :akt";
        List<SfDog> sfDogs = em.createQuery(strQuery)
                .setParameter("sfDjv", sfDjv)
                .setParameter("sfFis", sfFis)
                .setParameter("sfPdg", sfPsl)
                .setParameter("akt", "D").getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH SFDOG", new Object[]{"RequestId", request.getRequestId(), "SfDjv", sfDjv, "SfFis", sfFis, 
                "SfPsl", sfPsl, "Count", sfDogs.size()});
        return sfDogs.size() > 0? sfDogs.get(0) : null;
    }

    /**
     * Matches on execution id and today's date from the system clock, not the report's transaction
     * time. The baseRequestId argument is not used in the query.
     */
    private Psl doFindExistingPsl(String execId, int baseRequestId) {
        List<Psl> psls = em.createQuery("select p from Psl p where p.fixExecId = :fixExecId and p.dan = :dan")
                .setParameter("fixExecId", execId)
                .setParameter("dan", new Date(), TemporalType.DATE)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH EXISTING PSL", new Object[]{"RequestId", request.getRequestId(), "FixExecId", execId, "Dan", new Date(), "Count", psls.size()});
        return psls.size() > 0? psls.get(0) : null;
    }
    
    /**
     * True when the account code is a SkupRac value with akt D. A null or blank code gives false
     * without a query.
     */
    private boolean isSkupRac(String krtKDD) {
        boolean result = false;
        if (krtKDD != null && !krtKDD.trim().equals("")) {
	        List<SkupRac> skupRacList = em.createQuery("select s from SkupRac s where s.skupRac = :skupRac and s.akt = :akt")
	        		.setParameter("skupRac", krtKDD)
	        		.setParameter("akt", "D")
	        		.setMaxResults(1)
	        		.getResultList();
	        result = skupRacList.size() > 0; 
        } 
        IrmDebug.log(IrmDebugEvent.TradeGenerator, "SEARCH SKUPRAC", new Object[]{"RequestId", request.getRequestId(), "SkupRac", 
        		krtKDD, "Result", result});
        return result;
    }

    /**
     * Values shorter than 6 characters, and null, are returned unchanged. Longer ones may lose
     * their last 6 characters and are then capped.
     */
    private String getExecId(String execId) {
    	String result = execId;
    	if (result != null && result.length() >= 6) {
    		// with FIX 1.1.2+ the last 6 characters are dropped
    		if (envBean.getHasFIX112Plus()) {
    			result = result.substring(0, (result.length() - 6));
    		}
    		// The result is capped at 17 characters. For example, a 22-character id becomes 16
    		// characters with FIX 1.1.2+ and 17 characters without it.
    		result = getStringFirst(result, 17);
    	}
    	return result;
	}

	/**
	 * Holder for per-unit principal and interest passed from getNominalAndInterest to the booking
	 * code. Both values start at zero.
	 */
	class DolzniskiData {
        private BigDecimal glv = BigDecimal.ZERO;
        private BigDecimal obr = BigDecimal.ZERO;
        
        public BigDecimal getGlv() {
            return glv;
        }

        public void setGlv(BigDecimal glv) {
            this.glv = glv;
        }

        public BigDecimal getObr() {
            return obr;
        }

        public void setObr(BigDecimal obr) {
            this.obr = obr;
        }
    }
}
