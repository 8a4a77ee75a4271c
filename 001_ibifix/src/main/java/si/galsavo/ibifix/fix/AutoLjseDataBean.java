/*
 * Imports a fixed-width text file into SfVpInterest rows on an EJB interval timer. Each timeout
 * downloads every line from the URL given by EnvBeanLocal, takes the day from the first " 0002"
 * record, and imports only when no row exists for that day. The import keeps " 0020" records,
 * parses each by fixed column positions and persists one entity per record with a nonzero amount.
 * Each bean call runs in its own new transaction, and timeout logs exceptions instead of throwing
 * them to the container.
 */
package si.galsavo.ibifix.fix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;

import si.galsavo.ibifix.entity.SfVpInterest;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class AutoLjseDataBean implements AutoLjseDataBeanLocal {
	private int minutes = 10;
	private int seconds = 0;
	private int startSeconds = 15;
	@Resource
	private TimerService timerService; 
	@EJB
	private EnvBeanLocal envBean;
    @PersistenceContext(unitName="IbiFix")
    private EntityManager em;

	@Override
	public void startTimer(){
		IrmDebug.log(IrmDebugEvent.AutomaticLjse,"Create");
		// Creating a timer only when this bean has none keeps repeated startTimer calls from
		// stacking duplicate schedules.
		if(timerService.getTimers().size()<=0){
			// With the defaults, (10*60+0)*1000 = 600000 ms, so a run happens every ten minutes
			// after a first expiry 15000 ms after creation.
			int interval = ((minutes * 60)+ seconds) * 1000;
			timerService.createTimer((startSeconds * 1000),interval,null);
		}
	}
	
	@Override
	public void stopTimer(){
		IrmDebug.log(IrmDebugEvent.AutomaticLjse,"Stop");
		for (Object t : timerService.getTimers()){
			((Timer)t).cancel();
		}
	}
	
	@Timeout
    public void timeout(Timer timer) {
		IrmDebug.log(IrmDebugEvent.AutomaticLjse,"Timeout");
		try {
			doReadBeginOfDayData();
		} catch (Exception e) {
			IrmDebug.logException(e, "Operation","AutomaticLjseDataTimeout");
		} 
	}	

	private void doReadBeginOfDayData() throws IOException {
		String dataUrl = envBean.getLjseBeginOfDayDataLink();
		// A null or blank link only logs and skips the run.
		if(dataUrl!=null && !dataUrl.trim().equals("")){
			List<String> data = getData(dataUrl);
			Date dan = getDan(data);
			if(dan==null){
				IrmDebug.log(IrmDebugEvent.AutomaticLjse,"Day record missing","URL",dataUrl);
			}else if(!hasDataForDay(dan)){
				doImportData(dan,data);
			}else{
				IrmDebug.log(IrmDebugEvent.AutomaticLjse,"Data already exists","Dan",dan);				
			}
		}else{
			IrmDebug.log(IrmDebugEvent.AutomaticLjse,"URL invalid or empty","URL",dataUrl);
		}
	}
	
	private boolean hasDataForDay(Date dan){
		// Binding dan as TemporalType.DATE compares by day, so any existing row for that day
		// blocks a second import, and later ticks on the same file do nothing.
		Number count = (Number)em.createQuery("select COUNT(s.sfVpInterestId) from SfVpInterest s where dan = :dan")
					.setParameter("dan", dan,TemporalType.DATE)
					.getSingleResult();
		if(count.intValue()>0){
			return true;
		}
		return false;
	}

	// The trading day is taken from the first " 0002" record (dd?mm?yyyy at columns 6-16)
	private Date getDan(List<String> data){
		// Stays null when no " 0002" record exists; the caller then skips the import.
		Date result = null;
		for(String line:data){
			if(line.length()<5){
				continue;
			}
			if(!line.substring(0, 5).equals(" 0002")){
				continue;
			}
			// Day, month and year sit at offsets 0-1, 3-4 and 6-9 of this slice, and the
			// separators are not checked; a short record or non-digits throw outside the try and
			// end the run in timeout.
			String strDan = line.substring(6, 16);
			int d = Integer.valueOf(strDan.substring(0, 2));
			int m = Integer.valueOf(strDan.substring(3, 5));
			int y = Integer.valueOf(strDan.substring(6, 10));
			try{
				Calendar cal = Calendar.getInstance();
				// Calendar months are zero-based, hence m-1; milliseconds are not cleared, which
				// DATE-typed storage and lookup ignore.
				cal.set(y, m-1, d, 0, 0, 0);
				result = cal.getTime();
			}catch(Exception e){
				IrmDebug.logException(e);
			}
			break;
		}
		return result;
	}
	
	private void doImportData(Date dan,List<String> data){
		IrmDebug.log(IrmDebugEvent.AutomaticLjse,"doImportData","dan",dan,"data count",data.size());		
		data = removeJunk(data);
		for(String line:data){
			ImpData imp = getDataFromLine(line);
			if(imp!=null){
				SfVpInterest sfVpInterest = new SfVpInterest();
				sfVpInterest.setDan(dan);
				sfVpInterest.setIsin(imp.getIsin());
				sfVpInterest.setKrtVp(imp.getKrtVp());
				sfVpInterest.setGlv(imp.getGlv()==null?BigDecimal.ZERO:imp.getGlv());
				sfVpInterest.setObr(imp.getObr()==null?BigDecimal.ZERO:imp.getObr());
				// All rows of one run share the transaction begun for timeout, so they are written
				// or discarded together.
				em.persist(sfVpInterest);
			}
		}
	}
	
	// Parses a fixed-width record; returns null when unparsable or both amounts are zero
	private ImpData getDataFromLine(String line){
		ImpData result = new ImpData();
		String str;
		try{
			// ISIN sits in columns 25-44, krtVp in 46-75, glv in 360-379 and obr in 381-400; a
			// line shorter than 401 characters throws and is skipped.
			result.setIsin(line.substring(25, 45).trim());
			result.setKrtVp(line.substring(46, 76).trim());
			str = line.substring(360, 380).trim();
			if(str.equals("")){
				result.setGlv(BigDecimal.ZERO);
			}else{
				// Comma decimals are turned into points, so "12,50" becomes 12.50.
				result.setGlv(new BigDecimal(str.replace(",",".")));
			}
			str = line.substring(381, 401).trim();
			if(str.equals("")){
				result.setObr(BigDecimal.ZERO);
			}else{
				result.setObr(new BigDecimal(str.replace(",",".")));
			}
			// Adding absolute values keeps opposite amounts from cancelling: glv -1 with obr 1
			// gives 2 and is kept, and only both zero give null.
			if(result.getGlv().abs().add(result.getObr().abs()).compareTo(BigDecimal.ZERO)==0){
				result = null;
			}
		}catch(Exception e){
			IrmDebug.logException(e,"Import Line",line);
			result = null;
		}
		return result;
	}
	
	// Keeps only the " 0020" data records
	private List<String> removeJunk(List<String> data){
		List<String> result = new ArrayList<>();
		for(String line:data){
			if(line.length()<=5){
				continue;
			}
			if(line.substring(0, 5).equals(" 0020")){
				result.add(line);
			}
		}
		return result;
	}
	
	private List<String> getData(String dataUrl) throws IOException{
		List<String> result = new ArrayList<>();
		String str;
        URL url = new URL(dataUrl);
        // Uses the platform default charset; the reader and stream are closed when reading ends.
        try (InputStream in = url.openStream();
        		BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
        do{
        	str = reader.readLine();
        	if(str!=null){
        		result.add(str);
        	}
        }while(str!=null);
        }
		return result;
	}

}
