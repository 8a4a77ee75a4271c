package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.Date;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.EuroObd;
import si.galsavo.ibifix.entity.Ktc;

@Local
public interface IbiSvcBeanLocal {

	//poišče vln in vrne vrednost za podano valuto, sfVln in dan
	public BigDecimal getVln(String sfVln, String sfVlt, Date dan);

	//najde in vrne EuroObd
	public EuroObd getEuroObd();

	//poišče in vrne ktc, veljaven na podan dan, za podana sfTrg in sfVp
	public Ktc getKtc(Integer sfTrg, Integer sfVp, Date dan);

}
