/*
 * Local view with only the start and stop of the import timer.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

@Local
public interface AutoLjseDataBeanLocal {
	public void startTimer();
	public void stopTimer();

}
