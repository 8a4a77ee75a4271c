/*
 * Local contract for starting and stopping the automatic request timer and running automatic
 * tasks.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

@Local
public interface AutoRequestBeanLocal {
	
	void startTimer(Integer restartMinutes);
	void stopTimer();

	void doExecuteAutoTaskTradeCaptureReport() throws Exception;

	void doExecuteAutoTaskMarketData() throws Exception;
}
