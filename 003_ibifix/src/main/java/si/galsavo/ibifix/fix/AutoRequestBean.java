/*
 * Drives automatic FIX requests on a repeating timer. Each tick runs these steps in order: a
 * security list request when the LJSE_TR session is logged on and no FixSecList rows exist for
 * today; security status requests for today's listed securities that lack TecajOmejitve rows for
 * today; an optional market data start; and a trade capture report start. Each step has its own
 * catch, so a failure in one doesn't stop the later steps.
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

import si.galsavo.ibifix.entity.FixRequestMarketData;
import si.galsavo.ibifix.entity.FixSecList;
import si.galsavo.ibifix.util.Const;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class AutoRequestBean implements AutoRequestBeanLocal {

	private int minutes = 10;
	private int seconds = 0;
	
	private int startSeconds = 15;
	
	@Resource
	private TimerService timerService;
	/**
	 * Both references are IbiFixBeanLocal: this class uses requestBean only for session-state
	 * checks and fixBean for sending requests.
	 */
	@EJB
	private IbiFixBeanLocal requestBean;
	@EJB
	private IbiFixBeanLocal fixBean;
	@EJB
	private EnvBeanLocal envBean;
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	
	@Override
	public void startTimer(Integer restartMinutes) {
		if(timerService.getTimers().size() <= 0) {			
			int m = minutes;
			int s = seconds;
			
			// A positive restartMinutes replaces the default interval and drops the extra seconds:
			// 5 gives (5 * 60 + 0) * 1000 = 300000 ms, while null or 0 keeps 600000 ms. The first
			// tick comes after 15000 ms. Nothing happens while a timer is pending, so a new
			// interval takes effect only after stopTimer.
			if(restartMinutes != null && restartMinutes > 0) {
				m = restartMinutes;
				s = 0;
			}
			
			int interval = (m*60 + s)*1000;
			timerService.createTimer(this.startSeconds*1000, interval, null);
		}
	}

	@Override
	public void stopTimer() {
		System.out.println("AutomaticTaskStop");
		for(Object o : timerService.getTimers()) {
			((Timer)o).cancel();
		}
	}

	@Timeout
	public void checkAutoRequests(Timer timer) {
		System.out.println("AutomaticTaskStart");
		// Starts as true, so if the security list step throws, market data is skipped for this
		// tick.
		boolean noSecurityListData = true; 
		try {
			System.out.println("AutomaticTaskStart SecurityList Started");
			noSecurityListData = doExecuteAutoTaskSecurityList();
			System.out.println("AutomaticTaskStart SecurityList Finished");
		} catch(Exception ex) {
			System.out.println("AutomaticTask SecurityList Error");
			ex.printStackTrace();
		}
				
		try {
			System.out.println("AutomaticTaskStart SecurityStatus Started");
			doExecuteAutoTaskSecurityStatus();
			System.out.println("AutomaticTaskStart SecurityStatus Finished");
		} catch(Exception ex) {
			System.out.println("AutomaticTask SecurityStatus Error");
			ex.printStackTrace();
		}
		
        // FixMarketDataNoAutoStart takes precedence and skips market data even when FixMarketData
        // is on; the trade capture step below checks only FixMarketData, so it still runs.
        if(envBean.getFixMarketDataNoAutoStart()) {
            IrmDebug.log(IrmDebugEvent.AutomaticStart, "Skipped", "Request", "MarketData", "FixMarketDataNoAutoStart", true);
		} else if(envBean.getFixMarketData()) {
			try {
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Start", "Request", "MarketData");
				// The flag reflects the state before any list request went out, so on the tick
				// that requests the list, market data waits for a later tick that finds stored
				// rows.
				if(!noSecurityListData) {
					doExecuteAutoTaskMarketData();
					IrmDebug.log(IrmDebugEvent.AutomaticStart, "Finished", "Request", "MarketData");
				} else {
					IrmDebug.log(IrmDebugEvent.AutomaticStart, "Finished", "Request", "MarketData", "noSecurityListData", noSecurityListData);
				}
			} catch(Exception ex) {
				IrmDebug.logException(ex, "Operation", "AutomaticTask", "Request", "MarketData");
				ex.printStackTrace();
			}
		}
		
		if(envBean.getFixMarketData()) {
			try {
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Start", "Request", "TradeCaptureReport");
				doExecuteAutoTaskTradeCaptureReport();
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Finished", "Request", "TradeCaptureReport");
			} catch(Exception ex) {
				IrmDebug.logException(ex, "Operation", "AutomaticTask", "Request", "TradeCaptureReport");
				ex.printStackTrace();
			}
		}
		
		System.out.println("AutomaticTaskEnd");
	}
	
	private void doExecuteAutoTaskSecurityStatus() {
		boolean loggedOn = getIsMDLoggedOn();
		
		if(loggedOn) {

			// Joda's LocalDate uses the JVM default time zone; dan to danPlusEna spans today, from
			// midnight to the next midnight.
			LocalDate dan = new LocalDate();
			LocalDate danPlusEna = dan.plusDays(1);
			
			// today's listed securities that still have no price limits for today
			String strQuery = "select f from FixSecList f where f.resDate = :dan and exists(select s.sfvp from SfVp s where s.isin = f.isin and (s.zpdVp is null or s.zpdVp > :dan)) "+
							  "and not exists(select t.idTecOmj from TecajOmejitve t, SfVp s where s.sfvp = t.sfvp and s.isin = f.isin and (s.zpdVp is null or s.zpdVp > :dan) and t.cas >= :dan and t.cas < :danPlusEna)";
			
			List<FixSecList> vpList = em.createQuery(strQuery)
										.setParameter("dan", dan.toDateMidnight().toDate(), TemporalType.DATE)
										.setParameter("danPlusEna", danPlusEna.toDateMidnight().toDate(), TemporalType.DATE)
										.getResultList();
			
			// A failed request for one ISIN is logged, and the loop moves on to the next.
			if(vpList.size() > 0) {
				for(FixSecList s : vpList) {
					try {
						fixBean.securityStatusRequest(Const.CLIENT_ID, s.getIsin(), SubscriptionReqType.SnapshotUpdates);
					} catch(Exception ex) {
						System.out.println("AutomaticTaskStart: SecurityStatusRequest - error sending request for ISIN " + s.getIsin() + ": " + ex.getMessage());
					}
				}
			} else {
				System.out.println("AutomaticTaskStart SecurityStatus No missing records.");
			}						
		} else {
			System.out.println("AutomaticTaskStart: SecurityStatusRequest - session LJSE_MD not active.");
		}
	}
	
	private boolean doExecuteAutoTaskSecurityList() {
		boolean loggedOn = getIsTRLoggedOn();
		// Counted before any request is sent, so the result says whether data was missing when
		// this tick started, not whether the request succeeded.
		boolean noData = noSecurityListDataForDate(new Date());
		if(loggedOn && noData) {
			try {
				System.out.println("AutomaticTaskStart: SecurityListRequest - preparing");
				sendSecurityListRequest();
				System.out.println("AutomaticTaskStart: SecurityListRequest - sent.");
			} catch(Exception ex) {
				System.out.println("AutomaticTaskStart: SecurityListRequest - error.");
				ex.printStackTrace();
			}
		} else if(!loggedOn) {
			System.out.println("AutomaticTaskStart: SecurityListRequest - session LJSE_TR not active.");
		} else {
			System.out.println("AutomaticTaskStart: SecurityListRequest - data exists, request not sent.");
		}
		// Returned even when the session is down, so missing data with no LJSE_TR session still
		// blocks market data in checkAutoRequests.
		return noData;
	}

	@Override
	public void doExecuteAutoTaskTradeCaptureReport() throws Exception {
		// A non-null id means a trade capture request is already active, so only a log entry is
		// written and nothing new starts.
		Integer activeRequestId = fixBean.getLastActiveTradeCaptureRequestId();
		if(activeRequestId != null) {
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "TradeCaptureReportRequest", "Request", "AlreadyActive", "FixRequestId", activeRequestId);
		} else {
			if(getIsMDLoggedOn()) {
				fixBean.tradeCaptureReportStart(Const.CLIENT_ID);
			} else {
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Session LJSE_MD not active", "Request", "TradeCaptureReportRequest");
			}
		}	
	}
	
	@Override
	public void doExecuteAutoTaskMarketData() throws Exception {
		Date day = new Date();
		
		// Any active market data request makes this call log the first id and do nothing else.
		List<FixRequestMarketData> activeReqList = fixBean.getActiveMDRequestIdList();
		if(activeReqList.size() > 0) {
			IrmDebug.log(IrmDebugEvent.AutomaticStart, "MarketDataRequest", "Request", "AlreadyActive", "FixRequestId", activeReqList.get(0).getId());
		} else {
			if(getIsMDLoggedOn()) {
				// Market data starts only once today's security list is stored. A running request
				// is stopped first; a failed stop is logged, and the start still goes ahead.
				if(!noSecurityListDataForDate(day)) {
					try {
						fixBean.marketDataRequestStop(Const.CLIENT_ID);
					} catch(Exception ex) {
						IrmDebug.log(IrmDebugEvent.AutomaticStart, "MarketDataRequestStopException");
						IrmDebug.logException(ex);
					}				
					fixBean.marketDataRequestStart(Const.CLIENT_ID);
				}
			} else {
				IrmDebug.log(IrmDebugEvent.AutomaticStart, "Session LJSE_MD not active", "Request", "MarketDataRequest");
			}
		}		
	}
		
	private void sendSecurityListRequest() throws Exception {
		fixBean.securityListRequest(Const.CLIENT_ID, null, SubscriptionReqType.SnapshotUpdates);
	}
	
	private boolean getIsTRLoggedOn() {
		return requestBean.isLJSETRFixSessionLoggedOn();
	}
	
	private boolean getIsMDLoggedOn() {
		return requestBean.isLJSEMDFixSessionLoggedOn();
	}

	private boolean noSecurityListDataForDate(Date day) {
		// The Date is bound as TemporalType.DATE against resDate; both callers pass new Date(),
		// meaning the current day.
		Number recCount = (Number)em.createQuery("select COUNT(f.fixSecListId) from FixSecList f where f.resDate = :resDate")
									.setParameter("resDate", day, TemporalType.DATE)
									.getSingleResult();
		if(recCount.intValue() <= 0) {
			return true;
		}
		return false;
	}

}
