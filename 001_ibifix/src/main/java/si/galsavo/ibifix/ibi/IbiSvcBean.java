/*
 * Reads reference values through JPA queries: a Vln value for an sfVln and sfVlt pair on a given
 * day, the EuroObd row with key "ES", and the Ktc row valid on a day. Both dated lookups take the
 * newest row dated on or before the requested day, so a day without data falls back to the last
 * earlier one. Each lookup is logged through IrmDebug.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.Vln;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
public class IbiSvcBean implements IbiSvcBeanLocal {

    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;

    @Override
    public BigDecimal getVln(String sfVln, String sfVlt, Date dan) {
        // sfVlt must be non-null and a EuroObd row must exist; a match with its sfVltFrom returns
        // 1 without a query.
        if (sfVlt.equals(getEuroObd().getSfVltFrom())) {
            return new BigDecimal(1);
        } else {
            String strQuery
                    = "select v from Vln v "
                    + "where v.sfVln = :sfVln "
                    + "  and v.sfVlt = :sfVlt "
                    + "  and v.tcj > 0 "
                    + "  and v.stv > 0 "
                    + "  and v.dan = (select max(v1.dan) from Vln v1 "
                    + "               where v1.sfVln = v.sfVln "
                    + "                 and v1.sfVlt = v.sfVlt "
                    + "                 and v1.tcj > 0 "
                    + "                 and v1.stv > 0 "
                    + "                 and v1.dan <= :dan)";
            List<Vln> vlns
                    = em.createQuery(strQuery)
                    .setParameter("sfVln", sfVln)
                    .setParameter("sfVlt", sfVlt)
                    .setParameter("dan", dan, TemporalType.DATE)
                    .getResultList();

            // With several rows on the latest day, the first returned is used; with none, the
            // value is 0. Example: rows on days 1 and 5 with a request for day 3 give the tcj of
            // day 1.
            BigDecimal result = vlns.size() > 0 ? vlns.get(0).getTcj() : new BigDecimal(0);
            IrmDebug.log(IrmDebugEvent.IbiSvc,
                    "SEARCH VLN",
                    new Object[]{
                        "SfVln", sfVln,
                        "SfVlt", sfVlt,
                        "Dan", dan,
                        "Count", vlns.size(),
                        "Value", result
                    });
            return result;
        }
    }

    @Override
    public EuroObd getEuroObd() {
        return (EuroObd) em.find(EuroObd.class, "ES");
    }

    @Override
    public Ktc getKtc(Integer sfTrg, Integer sfVp, Date dan) {
        String strQuery = "select k from Ktc k "
                + "where k.sfTrg = :sfTrg "
                + "  and k.sfVp = :sfVp "
                + "  and k.dan = ( select max(k1.dan) from Ktc k1 "
                + "                where k1.sfTrg = k.sfTrg "
                + "                  and k1.sfVp = k.sfVp "
                + "                  and k1.dan <= :dan "
                + "                  and (k1.danPrk is null or k1.danPrk > :dan))";

        List<Ktc> ktcs = em.createQuery(strQuery)
                .setParameter("sfTrg", sfTrg)
                .setParameter("sfVp", sfVp)
                .setParameter("dan", dan, TemporalType.DATE).getResultList();

        IrmDebug.log(IrmDebugEvent.IbiSvc,
                "SEARCH KTC",
                new Object[]{
                    "SfTrg", sfTrg,
                    "SfVp", sfVp,
                    "Dan", dan,
                    "Count", ktcs.size()
                });

        // Returns null when no valid Ktc exists on or before dan.
        return ktcs.size() > 0 ? ktcs.get(0) : null;

    }

}
