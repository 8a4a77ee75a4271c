/*
 * Local EJB view used to start and stop the user-status update timer.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

@Local
public interface AutoInfrontXMLUsrUpdLocal {

	public void startTimer();

	public void stopTimer();

}
