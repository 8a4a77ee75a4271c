/*
 * Local contract for triggering the internal test request.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

@Local
public interface TestRequestBeanLocal
{

	void sendTestRequest();

}
