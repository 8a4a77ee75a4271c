/*
 * Schedules a one-shot EJB timer that runs the upload bean's full data import and export, then its
 * changes import and export. startTimer creates a timer only when this bean has none pending, so
 * repeated calls don't stack runs. stopTimer cancels whatever is pending. REQUIRES_NEW gives each
 * call its own transaction.
 */
package si.galsavo.ibifix.fix;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class AutoInfrontXMLBean implements AutoInfrontXMLBeanLocal {
	
	@Resource
	private TimerService timerService;
	@EJB
	private InfrontXMLUploadBeanLocal inFrontUploadBean;

	private int startSeconds = 5;

	@Override
	public void startTimer() {
		System.out.println(getClass().getSimpleName() + ".startTimer");
		if(timerService.getTimers().size() <= 0) {
			System.out.println(getClass().getSimpleName() + ".startTimer: create new timer.");
			// createTimer(long, Serializable) is single-action: it fires once after 5 * 1000 =
			// 5000 ms and is then gone, so startTimer must be called again for another run.
			timerService.createTimer(this.startSeconds*1000, null);
		} else {
			System.out.println(getClass().getSimpleName() + ".startTimer: timer exists.");
		}
	}

	@Override
	public void stopTimer() {
		System.out.println(getClass().getSimpleName() + ".stopTimer");
		for(Object o : timerService.getTimers()) {
			((Timer)o).cancel();
		}
	}
	
	@Timeout
	public void timeout(Timer timer) {
		System.out.println(getClass().getSimpleName() + ".timeout");
			try {
				// If this step throws, the changes step below is skipped; the catch only logs, so
				// nothing retries until the timer is started again.
				inFrontUploadBean.doImportExportData();
				System.out.println(getClass().getSimpleName() + ".timeout: finished exporting initial data.");
				inFrontUploadBean.doImportExportChanges();
				System.out.println(getClass().getSimpleName() + ".timeout: finished exporting changes.");
			} catch(Exception ex) {
				ex.printStackTrace();
				System.out.println(getClass().getSimpleName() + ".timeout: error reading data - " + ex.getMessage());
				
			}
	}

}
