/*
 * Answers date-dependent lookups against reference tables for other beans. Most queries return the
 * row whose date is the latest one not after the given day: Obd periods, Vln rates, Tcn, Ktc,
 * minimum trade volume, SfVpInterest rows and sfKpn values. Two methods combine several lookups.
 * getSfVpInterestListForPsl can switch to the latest interest date and then use getSfKpn at both
 * days to decide whether those rows still apply. getSfKpn picks its query variant from an Iniset
 * setting read on every call. Results come as an entity, a number, or a fallback of null, 0 or an
 * empty list when nothing matches, except getIdObd, which throws.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.entity.Iniset;
import si.galsavo.ibifix.entity.Kpn;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.Obd;
import si.galsavo.ibifix.entity.SfVpInterest;
import si.galsavo.ibifix.entity.Tcn;
import si.galsavo.ibifix.entity.Vln;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
public class IbiSvcBean implements IbiSvcBeanLocal {
    @PersistenceContext( unitName = "IbiFix" )
    private EntityManager em;
    @EJB
    private EnvBeanLocal envBean;
    
    public IbiSvcBean() {
        
    }

    /**
     * A null value gives false. "D" and "K" match only as uppercase, while K also matches as
     * lowercase "k".
     */
    public boolean jeDolzniskiVp( String sfLst ) {
        if ( sfLst != null && (sfLst.equals( "D" ) || sfLst.equals( "K" ) || sfLst.equals( "k" )) )
            return true;
        return false;
    }

    /**
     * Among Obd rows starting on or before dan whose sfDjv is null, empty or equal to the
     * argument, the one with the highest idObd wins. A RuntimeException naming the day and sfDjv
     * is thrown when none qualifies.
     */
    public int getIdObd( String sfDjv, Date dan ) {
        String sql = 
                "select o from Obd o " + 
                "where o.dan <= :dan and (o.sfDjv is null or o.sfDjv = :sfDjvEmpty or o.sfDjv = :sfDjv) " + 
                "order by o.idObd desc";
        
        // Binding dan as DATE compares calendar days only, so its time of day does not matter.
        List<Obd> obds = em.createQuery( sql ).setParameter( "dan", dan, TemporalType.DATE )
                .setParameter( "sfDjvEmpty", "" )
                .setParameter( "sfDjv", sfDjv )
                .getResultList();
        if ( obds.size() > 0 )
            return (obds.get( 0 )).getIdObd();
        throw new RuntimeException( "getIdObd: ne najdem obdobja za dan " + 
                (dan == null ? "(null)" : dan) + ", dejavnost " + 
                Utils.emptyNull( sfDjv ) );
    }

    /**
     * Returns 1 when sfVlt equals the EuroObd row's sfVltFrom. Otherwise it returns tcj from the
     * Vln row with positive tcj and stv on the latest date not after dan, or 0 when no such row
     * exists.
     */
    public BigDecimal getVln( String sfVln, String sfVlt, Date dan ) {
        if (sfVlt.equals( getEuroObd().getSfVltFrom() ))
            return new BigDecimal( 1 );
        String strQuery = 
                "select v from Vln v " + 
                "where v.sfVln = :sfVln and v.sfVlt = :sfVlt and v.tcj > 0 and v.stv > 0 and " + 
                "v.dan = (select max(v1.dan) from Vln v1 where v1.sfVln = v.sfVln and v1.sfVlt = v.sfVlt " + 
                "and v1.tcj > 0 and v1.stv > 0 and v1.dan <= :dan)";
        
        List<Vln> vlns = em.createQuery( strQuery )
                .setParameter( "sfVln", sfVln ).setParameter( "sfVlt", sfVlt ).setParameter( "dan", dan, TemporalType.DATE )
                .getResultList();
        if ( vlns.size() > 0 )
            return vlns.get( 0 ).getTcj();
        return new BigDecimal( 0 );
    }   

    /**
     * The subquery reuses the outer parameters, so it picks the latest date not after dan with a
     * non-null tcj for that sfTrg and sfVp. Null is returned when there is none.
     */
    public Tcn getTcn( int sfTrg, int sfVp, Date dan ) {
        String strQuery = 
                "select t from Tcn t " + 
                "where t.sfTrg = :sfTrg and t.sfVp = :sfVp and t.tcj is not null and t.dan = " + 
                "(select max(t1.dan) from Tcn t1 where t1.sfTrg = :sfTrg and t1.sfVp = :sfVp " + 
                "and t1.tcj is not null and t1.dan <= :dan)";
                
        List<Tcn> tcns = em.createQuery( strQuery )
                .setParameter( "sfTrg", sfTrg ).setParameter( "sfVp", sfVp ).setParameter( "dan", dan, TemporalType.DATE )
                .getResultList();
        if ( tcns.size() > 0 )
            return tcns.get( 0 );
        return null;
    }        

    /**
     * Fetched again on each call by its fixed primary key; null when that row is missing.
     */
    public EuroObd getEuroObd() {
        return em.find( EuroObd.class, "ES" );
    }

    /**
     * The subquery only picks the latest date not after dan among rows whose danPrk is empty or
     * later than dan. The outer query then returns the first Ktc row on that date for the given
     * sfTrg and sfVp, or null.
     */
    public Ktc getKtc( Integer sfTrg, Integer sfVp, Date dan ) {
        String strQuery = 
                "select k from Ktc k " + 
                "where k.sfTrg = :sfTrg and k.sfVp = :sfVp and " + 
                "k.dan = ( " + 
                "select max(k1.dan) from Ktc k1 where " + 
                "k1.sfTrg = k.sfTrg and k1.sfVp = k.sfVp and " + 
                "k1.dan <= :dan " + 
                "and (k1.danPrk is null or k1.danPrk > :dan))";
        
        List<Ktc> ktcs = em.createQuery( strQuery )
                .setParameter( "sfTrg", sfTrg ).setParameter( "sfVp", sfVp )
                .setParameter( "dan", dan, TemporalType.DATE )
                .getResultList();
        if ( ktcs.size() > 0 )
            return ktcs.get( 0 );
        return null;        
    }

    /**
     * Requires an exact resDate match, with no fallback to earlier days; null when no row exists
     * for that day.
     */
    public BigDecimal getNominalFromFixSecList( String target, String isin, Date dan ) {
        List<FixSecList> secList = em.createQuery(
                "select s from FixSecList s where s.target = :target and s.isin = :isin "  +
                " and s.resDate = :dan" ).setParameter( "target", target ).
                setParameter( "isin", isin ).setParameter( "dan", dan, TemporalType.DATE ).getResultList();
        if ( secList.size() > 0 )
            return secList.get( 0 ).getMinTradeVol();
        return null;
    }

    /**
     * The default is 180, and it is kept whenever Xetra checks are off. With the checks on, 180 is
     * kept only when the customer id matches one of two values and sfTrg is not 8; otherwise the
     * result is 90. For example, a matching customer with sfTrg 8 gets 90.
     */
    public int getMaxVeljavnostOdprtoNarocilo( Integer sfTrg ) {
        int result = 180;
        if ( envBean.hasKontroleXetra() ) {
            //Xetra aktivna glej se spremenljivko CustomerId: Ce je HYPO ali RKB in 
            //trgovalisce ni 8, potem veljavnost odprtega naloga lahko vec kot 
            //3 mesece. Sicer je veljavnost odprtega naloga 3 mesece.

            String stranka = Utils.emptyNull( envBean.getCustomerId() );
            if ( ( stranka.equals( "HYPO" ) || stranka.equals( "RKB" ) ) && sfTrg.intValue() != 8 ) {
            } else
                result = 90;
        }
        return result;
    }

    /**
     * max() over no matching rows yields a single null result, so null means no interest row
     * exists for the isin on or before dan.
     */
    private Date getMaxDay( String isin, Date dan ) {
        Date result = null;
        
        try {
            Query q = em.createQuery( "select max(s.dan) from SfVpInterest s " +
                "where s.isin = :isin and s.dan <= :dan" );
            q.setParameter( "isin", isin );
            q.setParameter( "dan", dan, TemporalType.DATE );
            result = (Date ) q.getSingleResult();
        } catch ( NoResultException e ) {
            result = null;
        }
        return result;
    }

    /**
     * True when getSfKpn returns different values for the two days.
     */
    private boolean zpdKpnBetween( Date day, Date dan, Integer sfVp ) {
        int sfKpnDay = getSfKpn( sfVp, day );
        int sfKpnDan = getSfKpn( sfVp, dan );
        
        IrmDebug.log( IrmDebugEvent.TradeGenerator, "zpdKpnBetween", "sfVp", sfVp, "Dan", dan, 
                "Day", day, "sfKpnDay", sfKpnDay, "sfKpnDan", sfKpnDan );
        if ( sfKpnDay != sfKpnDan )
            return true;
        return false;
    }
    
    /**
     * When bodUkinjen and the EOD setting are both true, the latest interest date not after dan
     * replaces dan. An empty list is returned when there is no such date or its sfKpn differs from
     * dan's. Example: dan is the 10th and the latest row is on the 7th; with equal sfKpn, the rows
     * of the 7th are returned. Otherwise rows dated exactly dan are returned.
     */
    public List<SfVpInterest> getSfVpInterestListForPsl( Date dan, Integer sfVp, String isin,
                Boolean bodUkinjen ) {
        Date day = dan;
        if ( bodUkinjen && this.envBean.getFixGenPslUseEOD() ) {
            day = getMaxDay( isin, dan );
            if ( day == null || zpdKpnBetween( day, dan, sfVp ) ) {
                IrmDebug.log( IrmDebugEvent.TradeGenerator, "SEARCH SFVPINTEREST (EOD)", 
                        "Isin", isin, "Dan", dan, "Day", day, "Count", 0 );
                return new ArrayList<SfVpInterest>(); 
            }
        }

        List<SfVpInterest> intList = em.createQuery( 
                "select s from SfVpInterest s where s.isin = :isin and s.dan = :dan" ).
                setParameter( "isin", isin ).
                setParameter( "dan", day, TemporalType.DATE ).
                    getResultList();
        IrmDebug.log( IrmDebugEvent.TradeGenerator, "SEARCH SFVPINTEREST (EOD)", 
                "Isin", isin, "Dan", dan, "Day", day, "Count", 0 );
        return intList;
    }
    
    /**
     * The query is assembled as a base set of OR alternatives, then setting-specific ones, then
     * the closing bracket and the ordering. The first row by stKpn gives the result, or 0 when no
     * row matches.
     */
    public int getSfKpn( Integer sfVp, Date dan ) {
        boolean obrestiDanMinusEna = getObrestiDanMinusEna();
        String strQuery = 
                "select k from Kpn k where k.sfVp = :sfVp and ( " + 
                "(k.sfObr = :sfObr and k.zdnDan = :dan) or (k.zdnDanTrg is null and " + 
                "k.prvDan <= :dan and k.zdnDan > :dan) or " + 
                "(k.zdnDanTrg is null and k.zdnKpn = :zdnKpn and k.zdnDan = :dan)";
                
        // With the setting on, four sfObm-specific alternatives apply, each with its own mix of
        // strict and inclusive bounds on prvDanTrg and zdnDanTrg. With it off, one inclusive range
        // applies whatever the sfObm.
        if ( obrestiDanMinusEna ) {
            strQuery += 
                    " or (k.zdnDanTrg is not null and k.sfObm = :sfObmGT and k.prvDanTrg <= :dan " + 
                    "and k.zdnDanTrg >= :dan and k.stKpn = 1) " + 
                    "or (k.zdnDanTrg is not null and k.sfObm = :sfObmGT and k.prvDanTrg < :dan " + 
                    "and k.zdnDanTrg >= :dan) " + 
                    "or (k.zdnDanTrg is not null and k.sfObm = :sfObmZ and k.prvDanTrg < :dan " + 
                    "and k.zdnDanTrg > :dan) " + 
                    "or (k.zdnDanTrg is not null and k.sfObm = :sfObmLT and k.prvDanTrg <:dan " +
                    "and k.zdnDanTrg >= :dan) " + 
                    "or (k.zdnDanTrg is not null and k.sfObm = :sfObmEQ and k.prvDanTrg <= :dan " +
                    "and k.zdnDanTrg >= :dan)";
        } else {
            strQuery += " or (k.zdnDanTrg is not null and k.prvDanTrg <= :dan and k.zdnDanTrg >= :dan)";
        }
        // Closes the bracket opened after the sfVp condition, so every appended alternative stays
        // grouped under that condition.
        strQuery += ")";
        strQuery += " order by k.stKpn";
        
        Query query = em.createQuery( strQuery );
        query.setParameter( "sfVp", sfVp ).setParameter( "dan", dan, TemporalType.DATE )
                .setParameter( "sfObr", "D" ).setParameter( "zdnKpn", "D" );
        // The sfObm parameters are bound only when their alternatives are in the query, because
        // JPA rejects a parameter name that the query does not contain.
        if ( obrestiDanMinusEna ) {
            query.setParameter( "sfObmGT", ">" ).setParameter( "sfObmZ", "0" ).setParameter( "sfObmLT", "<" )
                    .setParameter( "sfObmEQ", "=" );
        }
        List<Kpn> kpns = query.getResultList();
        if ( kpns.size() > 0 )
            return kpns.get( 0 ).getSfKpn();
        
        return 0;
    }

    /**
     * True only when the Iniset row exists and its value is exactly "D"; a missing row or a null
     * value gives false.
     */
    private boolean getObrestiDanMinusEna() {
        Iniset iniSet = em.find( Iniset.class, "ObrObrDanMinusEna" );
        if ( iniSet != null )
            return iniSet.getVrednost() != null ? iniSet.getVrednost().equals( "D" ) : false;
        return false;
    }    
}
