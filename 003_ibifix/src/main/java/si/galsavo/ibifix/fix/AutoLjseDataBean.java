/*
 * Polls a configured HTTP link on a repeating timer and stores the data records of the fixed-width
 * text it returns as SfVpInterest rows for the day named in that text. Each tick downloads all
 * lines and takes the date from the first " 0002" record. It imports only when no rows exist yet
 * for that date, so later ticks over the same file add nothing. The import keeps only " 0020"
 * records, parses them by fixed column offsets, and skips lines that fail to parse or whose two
 * amounts are both zero.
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
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	
	@Override
	public void startTimer() {
		System.out.println("AutomaticLjseDataCreate");
		if(timerService.getTimers().size() <= 0) {								
			// With the defaults, ticks come (10 * 60 + 0) * 1000 = 600000 ms apart, and the first
			// comes after 15 * 1000 = 15000 ms.
			int interval = (minutes*60 + this.seconds)*1000;
			timerService.createTimer(this.startSeconds*1000, interval, null);
		}
	}

	@Override
	public void stopTimer() {
		System.out.println("AutomaticLjseDataStop");
		for(Object o : timerService.getTimers()) {
			((Timer)o).cancel();
		}
	}

	@Timeout
	public void timeout(Timer timer) {
		System.out.println("AutomaticLjseDataTimeout");
		try {
			doReadBeginOfDayData();
		} catch(Exception ex) {
			System.out.println("AutomaticLjseDataTimeout: error reading data - " + ex.getMessage());
		}
	}

	private void doReadBeginOfDayData() throws IOException {
		String dataUrl = envBean.getLjseBeginOfDayDataLink();
		if(dataUrl != null && !dataUrl.trim().equals("") && dataUrl.toLowerCase().startsWith("http://")) {
			List<String> data = getData(dataUrl);
			// May return null when no " 0002" line exists; the import is then skipped.
			Date dan = getDan(data);
			if(dan == null) {
				System.out.println("AutomaticLjseDataTimeout: Day record missing.");
			} else if(!hasDataForDay(dan)) {
				doImportData(dan, data);				
			} else {
				System.out.println("AutomaticLjseDataTimeout: Data already exists for " + dan);
			}
		} else {
			System.out.println("AutomaticLjseDataTimeout: URL invalid or empty.");
		}
	}

	private boolean hasDataForDay(Date dan) {
		Number count = (Number)em.createQuery("select COUNT(s.sfVpInterestId) from SfVpInterest s where dan = :dan")
								  .setParameter("dan", dan, TemporalType.DATE)
								  .getSingleResult();
		if(count.intValue() > 0) {
			return true;
		}
		return false;
	}

	// the data date is taken from the first " 0002" record (dd.mm.yyyy at columns 6-16)
	private Date getDan(List<String> data) {
		Date result = null;
		for(String line : data) {
			if(line.length() < 5) continue;
			if(line.substring(0, 5).equals(" 0002")) {
				String strDan = line.substring(6, 16);
				// Integer.valueOf sits outside the try, so a malformed date or a record shorter
				// than 16 characters throws out to timeout, which only logs it.
				int d = Integer.valueOf(strDan.substring(0, 2));
				int m = Integer.valueOf(strDan.substring(3, 5));
				int y = Integer.valueOf(strDan.substring(6, 10));
				try {
					Calendar cal = Calendar.getInstance();
					// Calendar months are zero-based, so a month field of 03 becomes 2.
					cal.set(y, m-1, d, 0, 0, 0);
					result = cal.getTime();
				} catch(Exception ex) {}
				break;
			}
		}
		return result;
	}

	private void doImportData(Date dan, List<String> data) {
		// Filtering comes after the date has been read, because the " 0002" record that holds it
		// is not kept.
		data = removeJunk(data);
		for(String line : data) {
			ImpData imp = getDataFromLine(line);
			if(imp != null) {
				SfVpInterest sfVpInterest = new SfVpInterest();
				sfVpInterest.setDan(dan);
				sfVpInterest.setIsin(imp.getIsin());
				sfVpInterest.setKrtVp(imp.getKrtVp());
				sfVpInterest.setGlv(imp.getGlv() == null ? BigDecimal.ZERO : imp.getGlv());
				sfVpInterest.setObr(imp.getObr() == null ? BigDecimal.ZERO : imp.getObr());
				em.persist(sfVpInterest);
			}
		}
	}

	// parses a fixed-width record; returns null for unparsable lines or lines with both amounts zero
	private ImpData getDataFromLine(String line) {
		ImpData result = new ImpData();
		try {
			// Offsets are zero-based with an exclusive end: isin comes from characters 25 to 44
			// and krtVp from 46 to 75. A line shorter than 401 characters throws here or below and
			// yields null.
			result.setIsin(line.substring(25, 45).trim());
			result.setKrtVp(line.substring(46, 76).trim());
			
			String str = line.substring(360, 380).trim();
			if(str.equals(""))
				result.setGlv(BigDecimal.ZERO);
			else
				result.setGlv(new BigDecimal(str.replace(",", ".")));
			str = line.substring(381, 401).trim();
			if(str.equals(""))
				result.setObr(BigDecimal.ZERO);
			else
				result.setObr(new BigDecimal(str.replace(",", ".")));
			// Example: glv "-3,00" and an empty obr give |-3.00| + 0 = 3.00, so the line is kept;
			// two zero or empty amounts sum to 0 and the line is dropped.
			if(result.getGlv().abs().add(result.getObr().abs()).compareTo(BigDecimal.ZERO) == 0) {
				result = null;
			}
		} catch(Exception ex) {
			System.out.println("Napaka pri obdelavi vrstice: " + line);
			System.out.println(ex.getMessage());
			result = null;
		}
		return result;
	}

	// keeps only the " 0020" data records
	private List<String> removeJunk(List<String> data) {
		List<String> result = new ArrayList<String>();
		for(String line : data) {
			// The length must be above five, so a line holding only the five-character tag is
			// dropped.
			if(line.length() > 5 && line.substring(0, 5).equals(" 0020"))
				result.add(line);
		}
		return result;
	}

	private List<String> getData(String dataUrl) throws IOException {
		List<String> result = new ArrayList<String>();
		
		// Every line is held in memory. The reader is closed in finally even when reading fails,
		// which also closes the URL stream.
		URL url = new URL(dataUrl);
		InputStream in = url.openStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			String str;
			do {
				str = reader.readLine();
				if(str != null)
					result.add(str);
			} while(str != null);
		} finally {
			reader.close();
		}
		
		return result;
	}

}
