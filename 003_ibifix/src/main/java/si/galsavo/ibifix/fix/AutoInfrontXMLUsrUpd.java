/*
 * Runs a one-shot EJB timer, three seconds after startTimer, that keeps calling the upload bean's
 * updateIfUsrStatus until it returns false or throws. As in the other timer beans, startTimer
 * skips creation while a timer is pending, and stopTimer cancels all of this bean's timers.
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
public class AutoInfrontXMLUsrUpd implements AutoInfrontXMLUsrUpdLocal {
	
	@Resource
	private TimerService timerService;
	@EJB
	private InfrontXMLUploadBeanLocal inFrontUploadBean;

	private long duration = 3;

	@Override
	public void startTimer() {
		System.out.println(getClass().getSimpleName() + ".startTimer");
		if(timerService.getTimers().size() <= 0) {
			// duration is in seconds: 3 * 1000 = 3000 ms before the single firing.
			timerService.createTimer(this.duration*1000, null);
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
		boolean data = true;
		// keep updating while the upload bean reports there is more to process
		while(data) {
			try {
				data = inFrontUploadBean.updateIfUsrStatus();
			} catch(Exception ex) {
				ex.printStackTrace();
				System.out.println(getClass().getSimpleName() + ".timeout: error reading data - " + ex.getMessage());
				// Ending the loop on error keeps a call that fails every time from spinning
				// forever.
				data = false;
			}
		}
	}

}
