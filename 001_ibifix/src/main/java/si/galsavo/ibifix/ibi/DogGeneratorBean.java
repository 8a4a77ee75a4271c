/*
 * Builds one Dog record from a Psl and persists it in a new transaction, as REQUIRES_NEW requires.
 * genPslDog copies the trade fields, reads null numbers as 0 and sets the bookkeeping amounts to
 * zero. Helpers derive the signed quantity, the period id, a related SfVp code and an extra
 * percentage added to PvzPrj. getIdObd throws when no period matches, so in that case nothing is
 * persisted.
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
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.Dog;
import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Obd;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.OrderSide;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
public class DogGeneratorBean implements DogGeneratorBeanLocal  {

	@PersistenceContext(unitName = "IbiFix") 
	private EntityManager em;
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	
	@Override
	public void genPslDog(Psl psl) {
		Dog dog = new Dog();
		dog.setIdPog(psl.getIdPog());
		dog.setIdPsl(psl.getIdPsl());
		dog.setSfGen(0);
		dog.setIdVplPrv(0);
		dog.setIdPogPrv(psl.getIdPogPrv());
		dog.setIdNrc(psl.getIdNrc());
		dog.setSfDjv(psl.getSfDjv());
		dog.setIdNal(0);
		dog.setSfPdg(psl.getSfPsl());
		dog.setSfFis(psl.getSfFis());
		// IdPogDpt is copied only when it is positive; otherwise the Dog keeps its default.
		if (Utils.zeroNull(psl.getIdPogDpt()) > 0) {
			dog.setIdPogDpt(psl.getIdPogDpt());
		}
		dog.setSfDog(psl.getSfDog());
		dog.setDvk(psl.getDvk());
		dog.setDan(psl.getDan());
		dog.setZpd(psl.getZpd());
		dog.setDanKnz(psl.getDan());
		dog.setSfVp(psl.getSfVp());
		dog.setSfGlvEnt(psl.getSfGlvEnt());
		dog.setSfVlt(psl.getSfVlt());
		dog.setSfVln(psl.getSfVln());
		dog.setLot(psl.getLot());
		dog.setGlvTcj(psl.getGlvTcj());
		dog.setTcjVlt(psl.getTcjVlt());
		dog.setIdPogTrp(Utils.zeroNull(psl.getIdPogTrp()));
		dog.setSfBrk(psl.getSfBrk());
		dog.setGlvVlt(psl.getGlvVlt());
		dog.setObrVlt(Utils.zeroNull(psl.getObrVlt()));
		dog.setRevVlt(Utils.zeroNull(psl.getRevVlt()));
		dog.setSfKpn(Utils.zeroNull(psl.getSfKpn()));
		dog.setTcjTvl(BigDecimal.ONE);

		dog.setSfZrr(psl.getSfZrr());
		dog.setPvzTrg(psl.getPvzTrg());
		dog.setPvzDph(psl.getPvzDph());
		dog.setPvzKlh(psl.getPvzKlh());
		dog.setPvzPlc(psl.getPvzPlc());
		dog.setPvzPrj(psl.getPvzPrj());
		// A positive PvzPrjDod amount is turned into a percentage by calcPvzPrjDod and added to
		// PvzPrj, with a null PvzPrj read as 0.
		if (Utils.zeroNull(psl.getPvzPrjDod()).compareTo(BigDecimal.ZERO) > 0) {
			dog.setPvzPrj(Utils.zeroNull(dog.getPvzPrj()).add(calcPvzPrjDod(dog, psl)));
		}

		dog.setSfTrg(psl.getSfTrg());
		dog.setSfVpGot(getSfVpGot(psl.getSfVltVpl()));
		dog.setSto(BigDecimal.ZERO);
		// Vp is positive for the Buy side code and negated for any other side, including a null
		// side.
		if (Utils.emptyNull(dog.getSfPdg()).equals(OrderSide.Buy.bisCode())) {
			dog.setVp(getLot(dog.getLot(), psl.getPtfVp()));
		} else {
			dog.setVp(getLot(dog.getLot(), psl.getPtfVp()).negate());
		}
		dog.setIdObd(getIdObd(dog.getSfDjv(), dog.getDan()));
		dog.setGot(BigDecimal.ZERO);
		dog.setVpl(BigDecimal.ZERO);
		dog.setTer(BigDecimal.ZERO);
		dog.setObv(BigDecimal.ZERO);
		EuroObd euroObd = ibiSvcBean.getEuroObd();
		if (euroObd != null) {
			dog.setSfVltKnj(euroObd.getSfVltFrom());
		}
		dog.setIdZkl(0);
		dog.setZlz(BigDecimal.ZERO);
		dog.setRez(BigDecimal.ZERO);
		em.persist(dog);
	}
	
	/**
	 * Picks the Obd with the highest id whose Dan is on or before the date and whose SfDjv is
	 * null, empty or equal to the given one. If none is found, it throws a RuntimeException that
	 * names the date and SfDjv.
	 */
	@SuppressWarnings("unchecked")
    private int getIdObd(String sfDjv, Date dan) {
        final String sql="select o from Obd o where o.dan <= :dan and " + 
                         "(o.sfDjv is null or o.sfDjv = :sfDjvEmpty or o.sfDjv = :sfDjv) order by o.idObd desc";
            List<Obd> obds=em.createQuery(sql)
                    .setParameter("dan", dan, TemporalType.DATE)
                    .setParameter("sfDjvEmpty", "")
                    .setParameter("sfDjv", sfDjv)
                    .getResultList();
        if (obds.size() > 0) {
              return obds.get(0).getIdObd();
        } else {
              throw new RuntimeException("getIdObd: ne najdem obdobja za dan "
                                                +(dan==null?"(null)":dan)+", dejavnost "+Utils.emptyNull(sfDjv));
        }
    }
	
	/**
	 * A null lot becomes 0, and a nonzero lot is zeroed when PtfVp is N, A, M or B; a null PtfVp
	 * is read as empty.
	 */
	private BigDecimal getLot(BigDecimal lot, String ptfVp) {
		ptfVp = Utils.emptyNull(ptfVp);
		lot = Utils.zeroNull(lot);
		if (lot.compareTo(BigDecimal.ZERO) != 0 && (
				ptfVp.equals("N") || ptfVp.equals("A") ||
				ptfVp.equals("M") || ptfVp.equals("B"))) {
			lot = BigDecimal.ZERO;
		}
		return lot;
	}
	
    /**
     * Returns the code of the first SfVp with SfFin G whose nominal currency is the payment
     * currency. It returns null when the currency is blank or nothing matches.
     */
    @SuppressWarnings("unchecked")
    private Integer getSfVpGot(String sfVltVpl) {
            Integer result = null;
            if (!Utils.emptyNull(sfVltVpl).trim().equals("")) {
				List<SfVp> sfVpList = em.createQuery("select s from SfVp s where " +
									"s.sfFin = :sfFin and s.sfVltNmn = :sfVltNmn")
									.setParameter("sfFin", "G")
									.setParameter("sfVltNmn", sfVltVpl)
									.getResultList();
				result = sfVpList.size() > 0 ? sfVpList.get(0).getSfvp() : null;
            }
            return result;
    }
    
    /**
     * Additional commission as a percentage of the trade value.
     */
    private BigDecimal calcPvzPrjDod(Dog dog, Psl psl) {
    	// The base uses LotVp rather than the Dog lot, and a null TcjVlt divides by 1. Example:
    	// LotVp 10, GlvVlt 100, no ObrVlt or RevVlt and TcjVlt 1 give 1000, and PvzPrjDod 5 gives
    	// 100*5/1000 = 0.5. A base of 0 or less gives 0.
    	BigDecimal result = BigDecimal.ZERO;
    	BigDecimal pslVrd = Utils.zeroNull(psl.getLotVp()).multiply(
		Utils.zeroNull(psl.getGlvVlt()).add(Utils.zeroNull(psl.getObrVlt())).add(
		Utils.zeroNull(psl.getRevVlt()))).divide(psl.getTcjVlt() == null ?
		BigDecimal.ONE : psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
    	if (pslVrd.compareTo(BigDecimal.ZERO) > 0) {
            result = BigDecimal.valueOf(100L).multiply(psl.getPvzPrjDod()).divide(
            		pslVrd, 12, Const.DIVIDE_ROUNDINGMODE);
    	}
    	return result;
    }
	
}
