/*
 * Builds one Dog record from a trade (Psl) and persists it in its own new transaction. Most fields
 * are copied straight from the trade, nullable numbers going through Utils.zeroNull, and the
 * settlement amounts (sto, got, vpl, ter, obv, zlz, rez) start at zero. The derived fields are the
 * project fee plus its extra amount, the signed quantity from side and portfolio type, the
 * payment-currency SfVp, the period id from ibiSvcBean and the booking currency from EuroObd.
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

import si.galsavo.ibifix.entity.Dog;
import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.OrderSide;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class DogGeneratorBean implements DogGeneratorBeanLocal {
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	
	@Override
	public void genPslDog(Psl psl) {
		Dog dog;
		dog = new Dog();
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
		// idPogDpt is set only when positive; otherwise Dog keeps its default.
		if (Utils.zeroNull(psl.getIdPogDpt()) > 0)
			dog.setIdPogDpt(psl.getIdPogDpt());
		dog.setSfDog(psl.getSfDog());
		dog.setDvk(psl.getDvk());
		dog.setDan(psl.getDan());
		dog.setZpd(psl.getZpd());
		// The booking date danKnz is the trade date.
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
		// pvzPrjDod is an amount, and calcPvzPrjDod turns it into a percent that is added to
		// pvzPrj, a null pvzPrj counting as 0.
		if (Utils.zeroNull(psl.getPvzPrjDod()).compareTo(BigDecimal.ZERO) > 0)
			dog.setPvzPrj(Utils.zeroNull(dog.getPvzPrj()).add(calcPvzPrjDod(dog, psl)));
		dog.setSfTrg(psl.getSfTrg());
		dog.setSfVpGot(getSfVpGot(psl.getSfVltVpl()));
		dog.setSto(BigDecimal.ZERO);
		// A buy keeps the quantity positive and any other side code, empty included, negates it: a
		// sell of lot 100 gives -100.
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
		// With no EuroObd, sfVltKnj stays unset.
		if (euroObd != null) {
			dog.setSfVltKnj(euroObd.getSfVltFrom());
		}
		dog.setIdZkl(0);
		dog.setZlz(BigDecimal.ZERO);
		dog.setRez(BigDecimal.ZERO);
    	// Written only through persist, so the row is flushed when this REQUIRES_NEW transaction
    	// commits as genPslDog returns.
    	em.persist(dog);
	}
	
	private int getIdObd(String sfDjv, Date dan) {
		return ibiSvcBean.getIdObd(sfDjv, dan);
	}
	
	/**
	 * A null lot becomes 0, and portfolio types N, A, M and B force the quantity to 0.
	 */
	private BigDecimal getLot(BigDecimal lot, String ptfVp) {
		ptfVp = Utils.emptyNull(ptfVp);
		lot = Utils.zeroNull(lot);
    	if (lot.compareTo(BigDecimal.ZERO) != 0 &&
    		(ptfVp.equals("N") || ptfVp.equals("A") || ptfVp.equals("M") || ptfVp.equals("B"))) {
    		lot = BigDecimal.ZERO;
    	}
    	return lot;
	}
	
	/**
	 * Returns the sfvp of the first SfVp with sfFin "G" whose nominal currency is the payment
	 * currency, or null when that currency is blank or unmatched.
	 */
	private Integer getSfVpGot(String sfVltVpl) {
		Integer result = null;
		if (!Utils.emptyNull(sfVltVpl).trim().equals("")) {
			List<SfVp> sfVpList = em.createQuery("select s from SfVp s where s.sfFin = :sfFin and s.sfVltNmn = :sfVltNmn")
					.setParameter("sfFin", "G")
					.setParameter("sfVltNmn", sfVltVpl)
					.getResultList();
			result = sfVpList.size() > 0 ? sfVpList.get(0).getSfvp() : null;
		}
		return result;
	}
	
    /**
     * pslVrd = lotVp * (glv + obr + rev) / tcjVlt, with nulls as 0 and a null rate as 1; the
     * result is 100 * pvzPrjDod / pslVrd. lotVp 10 at 100 with rate 1 gives 1000, so an extra 5
     * yields 0.5, and a value of zero or less yields 0.
     */
    private BigDecimal calcPvzPrjDod(Dog dog, Psl psl) {
    	BigDecimal result = BigDecimal.ZERO;
    	BigDecimal pslVrd = Utils.zeroNull(psl.getLotVp()).multiply(Utils.zeroNull(psl.getGlvVlt()).
    			add(Utils.zeroNull(psl.getObrVlt())).
    			add(Utils.zeroNull(psl.getRevVlt()))).
    			divide(psl.getTcjVlt() == null ? BigDecimal.ONE : psl.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
    	if (pslVrd.compareTo(BigDecimal.ZERO) > 0)
    		result = BigDecimal.valueOf(100).multiply(psl.getPvzPrjDod()).divide(pslVrd, 12, Const.DIVIDE_ROUNDINGMODE);
    	return result;
    }
}
