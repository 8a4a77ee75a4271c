/*
 * Local business interface through which other beans in the application call IbiSvcBean's
 * date-based reference lookups.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.SfVpInterest;
import si.galsavo.ibifix.entity.Tcn;

@Local
public interface IbiSvcBeanLocal {
    /**
     * Returns 1, the rate found, or 0 when no rate exists.
     */
    public BigDecimal getVln( String sfVln, String sfVlt, Date dan );
    public EuroObd getEuroObd();
    public Ktc getKtc( Integer sfTrg, Integer sfVp, Date dan );
    public int getIdObd( String sfDjv, Date dan );
    public Tcn getTcn( int sfTrg, int sfVp, Date dan );
    public BigDecimal getNominalFromFixSecList( String target, String isin, Date dan );
    public boolean jeDolzniskiVp( String sfLst );
    public int getMaxVeljavnostOdprtoNarocilo( Integer sfTrg );
    /**
     * Returns an empty list, not null, when nothing matches or the EOD check rejects the date.
     */
    public List<SfVpInterest> getSfVpInterestListForPsl( Date dan, Integer sfVp, String isin,
                        Boolean bodUkinjen );
    /**
     * Returns 0 when no row matches.
     */
    public int getSfKpn( Integer sfVp, Date dan );
}
