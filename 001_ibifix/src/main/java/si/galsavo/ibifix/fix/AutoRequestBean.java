/*
 * Runs a recurring container timer that sends automatic FIX requests each time it expires. Each
 * expiry first asks for a security list, but only when the trading session is logged on and no
 * FixSecList rows exist for today. It then asks for a security status snapshot, when the
 * market-data session is logged on, for each ISIN in today's list that still has an active SfVp
 * row but no TecajOmejitve row timed today. Nothing runs until startTimer is called, and stopTimer
 * cancels every timer of the bean. Each call runs in a new transaction.
 */
package si.galsavo.ibifix.fix;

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

import org.joda.time.LocalDate;

import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.util.Const;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class AutoRequestBean implements AutoRequestBeanLocal {
	
	/**
	 * Default repeat interval is minutes plus seconds, here ten minutes, used when startTimer gets
	 * no positive override.
	 */
	private int minutes = 10;
	private int seconds = 0;
	/**
	 * Delay in seconds before the first expiry, whatever interval is chosen.
	 */
	private int startSeconds = 15;	
	@Resource private TimerService timerService;
	@EJB private IbiFixBeanLocal requestBean;
	@EJB private IbiFixBeanLocal fixBean;
	@PersistenceContext(unitName = "IbiFix") private EntityManager em;
	
	public AutoRequestBean() {
	}
	
	@Override
	public void startTimer(Integer restartMinutes) {
		
		// A timer is created only when the bean has none, so repeated calls never stack timers and
		// a new restartMinutes is ignored while one is running; stopTimer must run first to change
		// the interval.
		if (timerService.getTimers().size() <= 0) {
			
			int m = minutes;
			int s = seconds;
			if (restartMinutes != null && restartMinutes > 0) {
				m = restartMinutes;
				s = 0;
			}
			
			// Interval in milliseconds: restartMinutes 15 gives (15*60+0)*1000 = 900000, while
			// null, zero or negative falls back to (10*60+0)*1000 = 600000.
			int interval = ((m * 60) + s) * 1000;
			// First expiry after 15000 ms, then every interval; no info object is attached to the
			// timer.
			timerService.createTimer(startSeconds * 1000, interval, null);
		}
	}

	@Override
	public void stopTimer() {
	
		IrmDebug.log(IrmDebugEvent.AutomaticStart, "Stop");
		// Cancels all timers of this bean, each cast to Timer because the collection is walked as
		// plain Objects.
		for (Object o : timerService.getTimers()) { ((Timer)o).cancel(); }
	}	
	
	@Timeout
	public void checkAutoRequests(Timer timer) {
		
		IrmDebug.log(IrmDebugEvent.AutomaticStart, "Start");
		
		// Each task has its own try block, so a failure in the security list request still lets
		// the status requests run.
		try {
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Start", "Request", "SecurityList");
			doExecuteAutoTaskSecurityList();
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Finished", "Request", "SecurityList");
		} catch (Exception e) {
			IrmDebug.logException(e, "Operation", "AutomaticTask", "Request", "SecurityList");
			e.printStackTrace();
		}
		
		try {
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Start", "Request", "SecurityStatus");
			doExecuteAutoTaskSecurityStatus();
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Finished", "Request", "SecurityStatus");
		} catch (Exception e) {
			IrmDebug.logException(e, "Operation", "AutomaticTask", "Request", "SecurityStatus");
			e.printStackTrace();
		}
		
		IrmDebug.log(IrmDebugEvent.AutomaticStart, "End");
	}

	private void doExecuteAutoTaskSecurityStatus() {
		
		boolean loggedOn = getIsMDLoggedOn();
		if (loggedOn) {
			
			// Today and tomorrow at midnight bound a half-open range for TecajOmejitve.cas, so any
			// time of day today matches.
			LocalDate dan = new LocalDate();
			LocalDate danPlusEna = dan.plusDays(1);
			
			// An SfVp row counts as active when zpdVp is unset or later than today; the same
			// condition appears in both subqueries.
			String strQuery = ""
					+ "select f from FixSecList f "
					
					+ "where f.resDate = :dan and "
					
					+ "exists(select s.sfvp from "
					+ "SfVp s where s.isin = f.isin and "
					+ "(s.zpdVp is null or s.zpdVp > :dan)) "
					
					+ "and not exists(select t.idTecOmj from TecajOmejitve t, SfVp s where "
					+ "s.sfvp = t.sfvp and s.isin = f.isin and "
					+ "(s.zpdVp is null or s.zpdVp > :dan) and "
					+ "t.cas >= :dan and t.cas < :danPlusEna)";
			
			List<FixSecList> vpList = em.createQuery(strQuery).
				setParameter("dan", dan.toDateMidnight().toDate(), TemporalType.DATE).
				setParameter("danPlusEna", danPlusEna.toDateMidnight().toDate(), TemporalType.DATE).
				getResultList();
			
			if (vpList.size() > 0) {
				
				for (FixSecList s : vpList) {
					
					// Failures are caught per ISIN, so one failing request does not stop the rest
					// of the list.
					try {
						
						fixBean.securityStatusRequest(Const.CLIENT_ID, s.getIsin(), SubscriptionReqType.SnapshotUpdates);
					} catch (Exception e) {
						
						IrmDebug.logException(e, "Operation", "AutomaticTaskStart", "Message", "Error sending request for ISIN", "Request", "SecurityStatusRequest", "Isin", s.getIsin());
					}
				}
			} else {
				
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "No missing records", "Request", "SecurityStatus");
			}
		} else {
			
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Session LJSE_MD not active", "Request", "SecurityStatusRequest");
		}
	}

	private void doExecuteAutoTaskSecurityList() {
		
		boolean loggedOn = getIsTRLoggedOn();
		// Both checks run before the branch, so the count query executes even when the session is
		// down; new Date() is bound as a DATE, which drops the time of day.
		boolean noData = noSecurityListDataForDate(new Date());
		if (loggedOn && noData) {
			
			try {
				
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Prepare", "Request", "SecurityListRequest");
				sendSecurityListRequest();
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Send", "Request", "SecurityListRequest");
			} catch (Exception e) {
				
				IrmDebug.logException(e, "Operation", "AutomaticTaskStart", "Request", "SecurityListRequest");
				e.printStackTrace();
			}
		} else if (!loggedOn) {
			
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Session LJSE_TR not active", "Request", "SecurityListRequest");
		} else {
			
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "Data exists, request not sent", "Request", "SecurityListRequest");
		}
	}

	private void sendSecurityListRequest() throws Exception {
		
		// No ISIN is passed here, unlike the status requests, which name one ISIN each.
		fixBean.securityListRequest(Const.CLIENT_ID, null, SubscriptionReqType.SnapshotUpdates);
	}
	
	private boolean getIsTRLoggedOn() {
		
		// Both session checks go through requestBean while the requests go through fixBean; both
		// fields have the same local interface type.
		return requestBean.isLJSETRFixSessionLoggedOn();
	}
	
	private boolean getIsMDLoggedOn() {
		
		return this.requestBean.isLJSEMDFixSessionLoggedOn();
	}	
	
	private boolean noSecurityListDataForDate(Date day) {
		
		Number recCount = (Number)em.createQuery("select COUNT(f.fixSecListId) from FixSecList f where f.resDate = :resDate").setParameter("resDate", day, TemporalType.DATE).getSingleResult();
		// A count of zero yields true; any positive count yields false.
		if (recCount.intValue() <= 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
