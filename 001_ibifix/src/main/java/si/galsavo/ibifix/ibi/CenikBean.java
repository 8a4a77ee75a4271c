/*
 * Computes percentage rates for the trade in a Psl from the price-list entries (Cen) that are
 * valid on the trade date and whose group, nominal-range and segment conditions match. Each rate
 * is stored in a CenikData under its entry type. loadForPsl first checks access with hasCenik. It
 * then stores the Psl and its SfVp in fields that the helpers read, so those loads must come
 * before doLoadCenList, nominalaOk, segmentOk and getPvzKolicina.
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
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
public class CenikBean implements CenikBeanLocal {

	@EJB
	private EnvBeanLocal envBean;
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	@PersistenceContext(unitName = "IbiFix") 
	private EntityManager em;
	private Psl psl;
	private SfVp sfVp;
	/**
	 * Entries that pass doLoadCenList's group filters; the list is replaced on each load.
	 */
	private List<Cen> cenList;

	@Override
	public CenikData loadForPsl(Psl psl) {

		CenikData result = null;
		// When hasCenik fails the caller gets null, not a CenikData with zero rates.
		if (!hasCenik()) return null;
		
		// psl and sfVp must be set here, because doLoadCenList and the checks below read both
		// fields.
		this.psl = psl; 
		doLoadVpInfo();
		doLoadCenList("C");
		
		String dmcVlt = getDmcVlt();
		result = new CenikData();
		
		// Each surviving entry overwrites the rate for its tipPvz, so the later entry in cenList
		// wins when two share a type; types other than T, D or K are computed but not stored.
		for (Cen cen : cenList) {
			if (!nominalaOk(cen, dmcVlt)) continue;
			if (!segmentOk(cen)) continue;
			String tipPvz = cen.getTipPvz() != null ? cen.getTipPvz() : "";
			IrmDebug.log(IrmDebugEvent.Cenik, "PSL",
					"tipPvz", tipPvz,
					"Lot", psl.getLot(),
					"GlvVlt", psl.getGlvVlt(),
					"RevVlt", psl.getRevVlt(),
					"ObrVlt", psl.getObrVlt(),
					"TcjVlt", psl.getTcjVlt());
			// Trade value is lot times price over TcjVlt, with null parts read as 0, and type T
			// leaves ObrVlt out. Example: lot 10, GlvVlt 100, ObrVlt 5, RevVlt 2 and TcjVlt 2 give
			// 10*107/2 = 535, or 10*102/2 = 510 for T.
			BigDecimal vrdPsl;
			if (tipPvz.equals("T")) {
				vrdPsl = psl.getLot().multiply(Utils.zeroNull(psl.getGlvVlt()).add(
										Utils.zeroNull(psl.getRevVlt()))).divide(Utils.zeroNull(psl.getTcjVlt()),
										  12, Const.DIVIDE_ROUNDINGMODE);
			} else {
				vrdPsl = psl.getLot().multiply(Utils.zeroNull(psl.getGlvVlt()).add(
									   Utils.zeroNull(psl.getObrVlt())).add(
									   Utils.zeroNull(psl.getRevVlt()))).divide(Utils.zeroNull(psl.getTcjVlt()),
									    12, Const.DIVIDE_ROUNDINGMODE);
			}
			BigDecimal pvz;
			// Type V takes a flat percentage of the trade value; any other type looks up a lot
			// band in CenData. With CenaPrc 0.5 and value 535, pvz = 535*0.005 = 2.675.
			if (cen.getTipCen() != null && cen.getTipCen().equals("V")) {
				if (cen.getCenaPrc() == null) {
					IrmDebug.log(IrmDebugEvent.Cenik, "WARNING", "CEN.CENAPRC", "null");
				}
				pvz = vrdPsl.multiply(Utils.zeroNull(cen.getCenaPrc()).divide(BigDecimal.valueOf(100L), 12, Const.DIVIDE_ROUNDINGMODE));
			} else {
				pvz = getPvzKolicina(cen, vrdPsl);
			}
			// Only positive CenaMin and CenaMax clamp the amount. With CenaMin 5, the 2.675 above
			// becomes 5.
			if (cen.getCenaMin() != null && cen.getCenaMin().compareTo(BigDecimal.ZERO) == 1
					&& pvz.compareTo(cen.getCenaMin()) == -1) {
				pvz = cen.getCenaMin();
			}
			if (cen.getCenaMax() != null && cen.getCenaMax().compareTo(BigDecimal.ZERO) == 1
					&& pvz.compareTo(cen.getCenaMax()) == 1) {
				pvz = cen.getCenaMax();
			}
			BigDecimal pvzPrc;
			// The amount is turned back into a percentage of the trade value, so 5*100/535 gives
			// about 0.9346. For a zero value, getPvzKolicina is called with zero, which returns
			// the band's fixed cena or 0.
			if (vrdPsl.compareTo(BigDecimal.ZERO) != 0) {
				pvzPrc = pvz.multiply(new BigDecimal(100)).divide(vrdPsl, 12, Const.DIVIDE_ROUNDINGMODE);
			} else {
				pvzPrc = getPvzKolicina(cen, vrdPsl);
			}
			if (tipPvz.equals("T")) {
				result.setPvzTrg(pvzPrc);
			} else if (tipPvz.equals("D")) {
				result.setPvzDph(pvzPrc);
			} else if (tipPvz.equals("K")) {
				result.setPvzKlh(pvzPrc);
			}
		
		}
		
		IrmDebug.log(IrmDebugEvent.Cenik, "LOAD CEN FOR PSL",
				"IdPsl", psl.getIdPsl(),
				"PvzTrg", result.getPvzTrg(),
				"PvzDph", result.getPvzDph(),
				"PvzKlh", result.getPvzKlh());
		return result;
	}

	/**
	 * Matches CenData bands whose lot range holds the trade's lot, where a null or zero bound
	 * leaves that side open, and uses the first row returned. A row with a percentage gives
	 * vrdPsl*CenaPrc/100. With no row the amount is 0.
	 */
	@SuppressWarnings("unchecked")
	private BigDecimal getPvzKolicina(Cen cen, BigDecimal vrdPsl) {
		String strQuery = "select c from CenData c where c.idCen = :idCen and " +
						  "(lotOd is null or lotOd = 0 or lotOd <= :lot) and " +
						  "(lotDo is null or lotDo = 0 or lotDo >= :lot)";
		List<CenData> cenDataList = em.createQuery(strQuery)
								.setParameter("idCen", cen.getIdCen())
								.setParameter("lot", psl.getLot())
								.getResultList();
		BigDecimal result = new BigDecimal(0);
		if (cenDataList.size() > 0) {
			CenData cenData = cenDataList.get(0);
			// A row without a percentage gives its fixed cena, with null read as 0.
			if (cenData.getCenaPrc() == null ||
					cenData.getCenaPrc().compareTo(BigDecimal.ZERO) == 0) {
				result = Utils.zeroNull(cenData.getCena());
			} else {
				result = vrdPsl.multiply(cenData.getCenaPrc()
						.divide(BigDecimal.valueOf(100L), 12, Const.DIVIDE_ROUNDINGMODE));
			}
		}
		IrmDebug.log(IrmDebugEvent.Cenik, "SEARCH CENDATA",
				"IdCen", cen.getIdCen(),
				"Lot", psl.getLot(),
				"Count", cenDataList.size(),
				"Result", result);
		return result;
	}
	
	/**
	 * Only type T entries with a non-blank SfSgt are checked; all others pass. A missing Ktc for
	 * the trade's SfTrg, SfVp and Dan fails. The Ktc passes when its SfSgt is empty or equals the
	 * entry's, and fails when it is null.
	 */
	private boolean segmentOk(Cen cen) {
		if (cen.getSfSgt() == null || cen.getSfSgt().trim().equals("") ||
				cen.getTipPvz() == null || !cen.getTipPvz().equals("T")) {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK SEGMENT",
					"Cen.SfSgt", cen.getSfSgt(),
					"Cen.TipPvz", cen.getTipPvz(),
					"Value", true);
			return true;
		}
		Ktc ktc = ibiSvcBean.getKtc(psl.getSfTrg(), psl.getSfVp(), psl.getDan());
		if (ktc == null) {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK SEGMENT",
					"Cen.SfSgt", cen.getSfSgt(),
					"Cen.TipPvz", cen.getTipPvz(),
					"Value", false);
			return false;
		}
		boolean returnValue = ktc.getSfSgt() != null &&
				(ktc.getSfSgt().equals("") || ktc.getSfSgt().equals(cen.getSfSgt()));
		IrmDebug.log(IrmDebugEvent.Cenik, "CHECK SEGMENT",
				"Cen.SfSgt", cen.getSfSgt(),
				"Cen.TipPvz", cen.getTipPvz(),
				"Ktc.SfSgt", ktc.getSfSgt(),
				"Value", returnValue);
		return returnValue;
	}
	
	/**
	 * Uses the first N-type CenGrp that has a nonzero bound as a range on the security's GlvNmn.
	 * The entry passes when there is no such group, or when both bounds read as zero.
	 */
	@SuppressWarnings("unchecked")
	private boolean nominalaOk(Cen cen, String dmcVlt) {
		List<CenGrp> cenGrpList = em.createQuery("select g from CenGrp g where g.idCen = :idCen " +
								"and g.tipGrp = :tipGrp and (g.vrdOd <> 0 or g.vrdDo <> 0)")
								.setParameter("idCen", cen.getIdCen())
								.setParameter("tipGrp", "N")
								.getResultList();
		IrmDebug.log(IrmDebugEvent.Cenik, "SEARCH CENGRP",
				"IdCen", cen.getIdCen(),
				"TipGrp", "N",
				"Count", cenGrpList.size());
		if (cenGrpList.size() > 0) { 
			CenGrp grp = cenGrpList.get(0);
            BigDecimal vrdOd = grp.getVrdOd() == null ?
            					new BigDecimal(0) : grp.getVrdOd();
            BigDecimal vrdDo = grp.getVrdDo() == null ?
								new BigDecimal(0) : grp.getVrdDo();
            IrmDebug.log(IrmDebugEvent.Cenik, "CHECK NOMINALA",
            		"VrdOd", vrdOd,
            		"VrdDo", vrdDo);
            if (vrdOd.compareTo(BigDecimal.ZERO) == 0 &&
            		vrdDo.compareTo(BigDecimal.ZERO) == 0) {
            	IrmDebug.log(IrmDebugEvent.Cenik, "CHECK NOMINALA",
            			"Value", true);
            	return true;
			}
			BigDecimal nmn = sfVp.getGlvNmn() == null ?
								new BigDecimal(0) : sfVp.getGlvNmn();
			// nominal in domestic currency is converted with the exchange rate
			if (sfVp.getSfVltNmn() != null && !sfVp.getSfVltNmn().equals("") && 
					sfVp.getSfVltNmn().equals(dmcVlt)) {
				// A zero rate is replaced by 1, which leaves the nominal unchanged.
				BigDecimal tcjVlt = ibiSvcBean.getVln("0", sfVp.getSfVltNmn(), psl.getDan());
				nmn = nmn.divide(tcjVlt.compareTo(BigDecimal.ZERO) == 0 ? new BigDecimal(1) : tcjVlt,
						12, Const.DIVIDE_ROUNDINGMODE);
			}
			// A zero bound is open; otherwise the nominal must lie strictly inside, and an Inc
			// flag of D also admits equality. Example: VrdOd 1000 with VrdOdInc D and VrdDo 5000
			// admits a nominal of 1000; without D it is rejected.
			boolean ok = vrdOd.compareTo(BigDecimal.ZERO) == 0 || vrdOd.compareTo(nmn) == -1 ||
					(grp.getVrdOdInc() != null && grp.getVrdOdInc().equals("D") && vrdOd.compareTo(nmn) == 0);
			if (ok) {
				ok = vrdDo.compareTo(BigDecimal.ZERO) == 0 || vrdDo.compareTo(nmn) == 1 ||
						(grp.getVrdDoInc() != null && grp.getVrdDoInc().equals("D") && vrdDo.compareTo(nmn) == 0);
			}
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK NOMINALA",
					"Value", ok);
			return ok;
		} else {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK NOMINALA",
					"Value", true);
            return true;
		}
	}
	
	/**
	 * Uses EuroObd's SfVltFrom when it is present and non-blank, else E.
	 */
	private String getDmcVlt() {
		String dmcVlt = "E";
		EuroObd euroObd = ibiSvcBean.getEuroObd();
		if (euroObd != null &&
				euroObd.getSfVltFrom() != null &&
				!euroObd.getSfVltFrom().trim().equals("")) {
			dmcVlt = euroObd.getSfVltFrom();
		}
		return dmcVlt;
	}
	
	/**
	 * Keeps entries valid on the trade date (VeljaDo null means open-ended) with business type V
	 * or O. Unless envBean's environment flag is set, only entries with the given SfCen are kept.
	 * An entry also needs CenGrp rows for the trade's SfTrg (type T) and the security's SfFin
	 * (type F). No entry is kept when sfVp is null.
	 */
	@SuppressWarnings("unchecked")
	private void doLoadCenList(String sfCen) {
		String strQuery = "select c from Cen c where c.veljaOd <= :dan and " +
				  "(c.veljaDo is null or c.veljaDo >= :dan) and " +
				  "(c.tipPosla = :tipPoslaVsi or c.tipPosla = :tipPosla)";
		if (!envBean.getIsNLB()) {
			strQuery += " and c.sfCen = :sfCen";
		}
		Query query = em.createQuery(strQuery);
		query.setParameter("dan", psl.getDan(), TemporalType.DATE);
		if (!envBean.getIsNLB()) {
			query.setParameter("sfCen", sfCen);
		}
		query.setParameter("tipPoslaVsi", "V");
		query.setParameter("tipPosla", "O");
		List<Cen> cens = query.getResultList();
		cenList = new ArrayList<Cen>();
		for (Cen cen : cens) {
			if (existsCenGrp(cen.getIdCen(), "T", String.valueOf(psl.getSfTrg())) && 
				sfVp != null && existsCenGrp(cen.getIdCen(), "F", sfVp.getSfFin())) {
				cenList.add(cen);
			}
		}
		if (envBean.getIsNLB()) {
			IrmDebug.log(IrmDebugEvent.Cenik, "SEARCH CEN",
					"Dan", psl.getDan(),
					"TipPosla", "V,O",
					"SfCen", sfCen,
					"Count", cens.size(),
					"CountExistsCengrp", cenList.size());
		} else {
			IrmDebug.log(IrmDebugEvent.Cenik, "SEARCH CEN",
					"Dan", psl.getDan(),
					"TipPosla", "V,O",
					"Count", cens.size(),
					"CountExistsCengrp", cenList.size());
		}
	}
	
	/**
	 * True when at least one CenGrp row matches the entry, the type and the value exactly.
	 */
	@SuppressWarnings("unchecked")
	private boolean existsCenGrp(int idCen, String tipGrp, String value) {
		List<CenGrp> cenGrpList = em.createQuery("select g from CenGrp g where g.idCen = :idCen " +
								  "and g.tipGrp = :tipGrp and g.vrd = :vrd")
								.setParameter("idCen", idCen)
								.setParameter("tipGrp", tipGrp)
								.setParameter("vrd", value)
								.getResultList();
		IrmDebug.log(IrmDebugEvent.Cenik, "SEARCH CENGRP",
						"IdCen", idCen,
						"TipGrp", tipGrp,
						"Vrd", value,
						"Count", cenGrpList.size());
		if (cenGrpList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	private void doLoadVpInfo() {
		sfVp = (SfVp) em.find(SfVp.class, psl.getSfVp());
	}
	
	/**
	 * If envBean's environment flag is set, the check passes at once. A blank customer id, or an
	 * Iniset PLK row that is missing or blank, fails. Otherwise the key built from the id must
	 * equal the stored value exactly.
	 */
	private boolean hasCenik() {
		String client = envBean.getCustomerId();
		if (envBean.getIsNLB()) {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK CENIK",
					"Customer", "NLB",
					"HasCenik", true);
			return true;
		}
		if (client.trim().equals("")) {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK CENIK",
					"Customer", null,
					"HasCenik", false);			
			return false;
		}
		Iniset iniSet = (Iniset) em.find(Iniset.class, "PLK");
		if (iniSet == null || iniSet.getVrednost().trim().equals("")) {
			IrmDebug.log(IrmDebugEvent.Cenik, "CHECK CENIK",
					"Customer", client,
					"HasCenik", false);			
			return false;
		}
		// key is the reversed concatenation of the customer id's character codes
		String key = "";
		for (int i = 0; i < client.length(); i++) {
			int c = client.charAt(i);
			key = key + String.valueOf(c);
		}
		StringBuffer buffer = new StringBuffer(key);
		buffer.reverse();
		boolean result = buffer.toString().equals(iniSet.getVrednost());
		IrmDebug.log(IrmDebugEvent.Cenik, "CHECK CENIK",
				"Customer", client,
				"HasCenik", result);
		return result;
	}
	
}
