/*
 * Works out fee percentages for one trade (Psl) from price-list rows (Cen) and returns them in a
 * CenikData, or null when no price list is enabled. loadForPsl stores the trade, loads its SfVp by
 * key and then keeps the Cen rows that are valid on the trade date and matched by CenGrp rows on
 * trade market and financial type. Each kept row that passes the nominal and segment filters
 * yields a fee, which is clamped and turned into a percent of the trade value. The fields psl,
 * sfVp and cenList carry state between the private steps, so doLoadVpInfo must run before
 * doLoadCenList and the filters.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.Cen;
import si.galsavo.ibifix.entity.CenData;
import si.galsavo.ibifix.entity.CenGrp;
import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Iniset;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.util.IrmDebug;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class CenikBean implements CenikBeanLocal {
    @EJB
    private EnvBeanLocal envBean;
    @EJB
    private IbiSvcBeanLocal ibiSvcBean;

    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;

    /**
     * Set on each loadForPsl call and read by the private helpers instead of being passed to them.
     */
    private Psl psl;
    private SfVp sfVp;
    private List<Cen> cenList;

    @Override
    public CenikData loadForPsl(Psl psl) {
    	IrmDebug.log("CenikData.loadForPsl: Enter");
    	CenikData result = null;
    	// The null return is checked before psl is stored, so callers must handle null and not
    	// expect an empty CenikData.
    	if (!hasCenik())
    		return null;
    	this.psl = psl;
    	doLoadVpInfo();
		// "C" only acts as an sfCen filter outside the NLB environment.
		doLoadCenList("C");
		String dmcVlt = getDmcVlt();
		result = new CenikData();
    	IrmDebug.log("CenikData.loadForPsl: cenList.count=" + cenList.size());
		// A later row with the same tipPvz overwrites an earlier one; with no ORDER BY, which row
		// wins follows the query's result order.
		for (Cen cen : cenList) {
			if (nominalaOk(cen, dmcVlt) && segmentOk(cen)) {
				IrmDebug.log("CenikData.loadForPsl: nominalaOk & segmentOk");
				String tipPvz = cen.getTipPvz() != null ? cen.getTipPvz() : "";
				BigDecimal vrdPsl;
				// vrdPsl = lot * (glvVlt + obrVlt + revVlt) / tcjVlt, but type "T" leaves out
				// obrVlt: lot 10, glv 100, obr 2, rev 0, rate 1 gives 1020, or 1000 for "T"; a
				// zero tcjVlt makes divide throw ArithmeticException.
				if (tipPvz.equals("T"))
					vrdPsl = (psl.getLot().multiply(psl.getGlvVlt().add(psl.getRevVlt()))).divide(psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
				else
					vrdPsl = (psl.getLot().multiply(psl.getGlvVlt().add(psl.getObrVlt()).add(psl.getRevVlt()))).divide(psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
				BigDecimal pvz;
				// Type "V" is a plain percentage: 1000 at cenaPrc 0.5 gives 5; any other type
				// takes the fee from the lot-range table.
				if (cen.getTipCen() != null && cen.getTipCen().equals("V")) {
					pvz = vrdPsl.multiply(cen.getCenaPrc().divide(BigDecimal.valueOf(100), 12, Const.DIVIDE_ROUNDINGMODE));
				} else {
        			pvz = getPvzKolicina(cen, vrdPsl);
				}
				// A bound applies only when it is positive, so null or 0 means unbounded: min 10
				// lifts a fee of 5 to 10.
				if (cen.getCenaMin() != null && cen.getCenaMin().compareTo(BigDecimal.ZERO) == 1
						&& pvz.compareTo(cen.getCenaMin()) == -1) {
					pvz = cen.getCenaMin();
				}
				if (cen.getCenaMax() != null && cen.getCenaMax().compareTo(BigDecimal.ZERO) == 1
						&& pvz.compareTo(cen.getCenaMax()) == 1) {
					pvz = cen.getCenaMax();
				}
				BigDecimal pvzPrc;
				// pvzPrc = pvz * 100 / vrdPsl, so fee 10 on value 1000 gives 1; at zero value the
				// lot table is read again with value 0, giving a matching row's fixed cena or 0.
				if (vrdPsl.compareTo(BigDecimal.ZERO) != 0)
					pvzPrc = (pvz.multiply(new BigDecimal(100))).divide(vrdPsl, 12, Const.DIVIDE_ROUNDINGMODE);
				else
					pvzPrc = getPvzKolicina(cen, vrdPsl);
		    	IrmDebug.log("CenikData.loadForPsl: tipPvz=" + tipPvz);
				// Rows whose tipPvz is empty or another code are computed but stored nowhere.
				if (tipPvz.equals("T")) {
					result.setPvzTrg(pvzPrc);
				} else if (tipPvz.equals("D")) {
					result.setPvzDph(pvzPrc);
				} else if (tipPvz.equals("K")) {
					result.setPvzKlh(pvzPrc);
				}
			}
		}
    	IrmDebug.log("CenikData.loadForPsl: Exit");
    	return result;
    }

	/**
	 * Picks the first CenData row of this Cen whose lot range holds the trade's lot, where a null
	 * or 0 bound leaves that side open.
	 */
	private BigDecimal getPvzKolicina(Cen cen, BigDecimal vrdPsl) {
		String strQuery = "select c from CenData c where c.idCen = :idCen and "
				+ "(lotOd is null or lotOd = 0 or lotOd <= :lot) and "
				+ "(lotDo is null or lotDo = 0 or lotDo >= :lot)";
		List<CenData> cenDataList = em.createQuery(strQuery)
				.setParameter("idCen", cen.getIdCen())
				.setParameter("lot", psl.getLot())
				.getResultList();
		BigDecimal result = new BigDecimal(0);
		// With no matching row the fee is zero. A row with no percentage gives its fixed cena
		// (null as 0); otherwise the percentage applies to vrdPsl.
		if (cenDataList.size() > 0) {
			CenData cenData = cenDataList.get(0);
			if (cenData.getCenaPrc() == null || cenData.getCenaPrc().compareTo(BigDecimal.ZERO) == 0) {
				result = Utils.zeroNull(cenData.getCena());
			} else {
				result = vrdPsl.multiply(cenData.getCenaPrc().divide(BigDecimal.valueOf(100), 12, Const.DIVIDE_ROUNDINGMODE));
			}
		}
		return result;
	}
    
    /**
     * The segment test only applies to "T" fees with a non-blank sfSgt; every other row passes.
     * For the rest, the Ktc for the trade's market, security and date must exist and have an sfSgt
     * that is empty or equal to the row's.
     */
    private boolean segmentOk(Cen cen) {
		if (cen.getSfSgt() == null || cen.getSfSgt().trim().equals("") || cen.getTipPvz() == null
			|| !cen.getTipPvz().equals("T")) {
	    	IrmDebug.log("CenikData.segmentOk: true");
			return true;
		}
		Ktc ktc = ibiSvcBean.getKtc(psl.getSfTrg(), psl.getSfVp(), psl.getDan());
		boolean returnValue;
		if (ktc != null) {
			returnValue = (ktc.getSfSgt() != null) &&
				(ktc.getSfSgt().equals("") || ktc.getSfSgt().equals(cen.getSfSgt()));
	    	IrmDebug.log("CenikData.segmentOk (ktc != null): " + (returnValue ? "true":"false"));
			return returnValue;
		} else {
	    	IrmDebug.log("CenikData.segmentOk (ktc=null): false");
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private boolean nominalaOk(Cen cen, String dmcVlt) {
    	// Only the first "N" group with a nonzero bound is used; with none the row passes.
    	List<CenGrp> cenGrpList = em.createQuery("select g from CenGrp g where g.idCen = :idCen and g.tipGrp = :tipGrp and (g.vrdOd <> 0 or g.vrdDo <> 0)")
    			.setParameter("idCen", cen.getIdCen())
    			.setParameter("tipGrp", "N")
    			.getResultList();
    	IrmDebug.log("CenikData.nominalaOk: cenGrpList.count=" + cenGrpList.size());
    	if (cenGrpList.size() > 0) {
    		CenGrp grp = cenGrpList.get(0);
    		BigDecimal vrdOd = grp.getVrdOd() == null ? new BigDecimal(0) : grp.getVrdOd();
    		BigDecimal vrdDo = grp.getVrdDo() == null ? new BigDecimal(0) : grp.getVrdDo();
        	if (vrdOd.compareTo(BigDecimal.ZERO) == 0 && vrdDo.compareTo(BigDecimal.ZERO) == 0) {
    	    	IrmDebug.log("CenikData.nominalaOk: true");
        		return true;
        	} else {
        		// The nominal comes from SfVp (null as 0); when its currency is the domestic one
        		// it is divided by the rate from getVln, a zero rate being taken as 1.
        		BigDecimal nmn = sfVp.getGlvNmn() == null ? new BigDecimal(0) : sfVp.getGlvNmn();
        		if (sfVp.getSfVltNmn() != null && !sfVp.getSfVltNmn().equals("") && sfVp.getSfVltNmn().equals(dmcVlt)) {
        			BigDecimal tcjVlt = ibiSvcBean.getVln("0", sfVp.getSfVltNmn(), psl.getDan());
        			nmn = nmn.divide(tcjVlt.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(1) : tcjVlt, 12, Const.DIVIDE_ROUNDINGMODE);
        		}
        		// nmn must lie strictly between the bounds, with equality allowed when the Inc
        		// flag is "D" and a zero bound open: from 1000 to 5000 a nominal of 1000 passes
        		// only if vrdOdInc is "D".
        		boolean ok1 = vrdOd.compareTo(BigDecimal.ZERO) == 0 || vrdOd.compareTo(nmn) == -1
        			|| ((grp.getVrdOdInc() != null && grp.getVrdOdInc().equals("D")) ? vrdOd.compareTo(nmn) == 0 : false);
        		if (ok1) {
        			ok1 = vrdDo.compareTo(BigDecimal.ZERO) == 0 || vrdDo.compareTo(nmn) == 1
            			|| ((grp.getVrdDoInc() != null && grp.getVrdDoInc().equals("D")) ? vrdDo.compareTo(nmn) == 0 : false);
        		}
    	    	IrmDebug.log("CenikData.nominalaOk(ok1): " + (ok1 ? "true":"false"));
        		return ok1;
        	}
    	} else {
	    	IrmDebug.log("CenikData.nominalaOk: true");
    		return true;
    	}
    }

    /**
     * The domestic currency is EuroObd's sfVltFrom, or "E" when there is no EuroObd or the code is
     * blank.
     */
    private String getDmcVlt() {
    	EuroObd euroObd = ibiSvcBean.getEuroObd();
    	if (euroObd != null && euroObd.getSfVltFrom() != null && !euroObd.getSfVltFrom().trim().equals(""))
    		return euroObd.getSfVltFrom();
    	return "E";
    }
    
    @SuppressWarnings("unchecked")
	private void doLoadCenList(String sfCen) {
    	// Valid on the trade date, where a null veljaDo means open-ended, and of deal type "V" or
    	// "O"; binding dan as DATE drops its time part.
    	String strQuery = "select c from Cen c where c.veljaOd <= :dan and (c.veljaDo is null or c.veljaDo >= :dan) and (c.tipPosla = :tipPoslaVsi or c.tipPosla = :tipPosla)";
    	if (!envBean.getIsNLB())
    		strQuery += " and c.sfCen = :sfCen";
    	Query query = em.createQuery(strQuery);
    	query.setParameter("dan", psl.getDan(), TemporalType.DATE);
    	if (!envBean.getIsNLB())
    		query.setParameter("sfCen", sfCen);
    	query.setParameter("tipPoslaVsi", "V");
    	query.setParameter("tipPosla", "O");
    	List<Cen> cens = query.getResultList();
    	cenList = new ArrayList<Cen>();
    	// A row is kept only with a "T" group equal to the trade's market (as text) and an "F"
    	// group equal to the SfVp's sfFin; a null sfVp keeps nothing, so nominalaOk never reads a
    	// null sfVp.
    	for (Cen cen : cens) {
    		if (existsCenGrp(cen.getIdCen(), "T", String.valueOf(psl.getSfTrg())) &&
				sfVp != null && existsCenGrp(cen.getIdCen(), "F", sfVp.getSfFin())) {
    			cenList.add(cen);
    		}
    	}
    }
    
    @SuppressWarnings("unchecked")
	private boolean existsCenGrp(int idCen, String tipGrp, String value) {
    	List<CenGrp> cenGrpList = em.createQuery("select g from CenGrp g where g.idCen = :idCen and g.tipGrp = :tipGrp and g.vrd = :vrd")
    			.setParameter("idCen", idCen)
    			.setParameter("tipGrp", tipGrp)
    			.setParameter("vrd", value)
    			.getResultList();
    	if (cenGrpList.size() > 0)
    		return true;
    	else
    		return false;
    }
    
    private void doLoadVpInfo() {
    	// em.find gives null when no SfVp has this key, and doLoadCenList then keeps no rows.
    	sfVp = em.find(SfVp.class, psl.getSfVp());
    }

    // The price list is enabled when the reversed char codes of the customer id match the PLK setting
    private boolean hasCenik() {
    	String client = envBean.getCustomerId();
    	// In the NLB environment the price list is always on, whatever the customer id or setting.
    	if (envBean.getIsNLB()) {
    		return true;
    	} else {
        	if (client.trim().equals(""))
        		return false;
        	Iniset iniSet = em.find(Iniset.class, "PLK");
        	// A missing or blank PLK row turns the price list off.
        	if (iniSet != null && !iniSet.getVrednost().trim().equals("")) {
        		String key = "";
        		for (int i = 0; i < client.length(); i++) {
        			int c = client.charAt(i);
            		key = key + String.valueOf(c);
        		}
        		StringBuffer buffer = new StringBuffer(key);
        		buffer.reverse();
        		return buffer.toString().equals(iniSet.getVrednost());
        	} else
        		return false;
    	}
    }
}
