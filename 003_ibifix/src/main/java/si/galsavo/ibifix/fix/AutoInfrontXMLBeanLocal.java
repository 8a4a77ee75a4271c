/*
 * Local EJB view through which callers start and stop the one-shot upload timer.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

@Local
public interface AutoInfrontXMLBeanLocal {

	public void startTimer();

	public void stopTimer();

}
