package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

/**
 * Local view for the security status request form.
 */
@Local
public interface SecurityStatusRequestBeanLocal
{

	void setIsin(String isin);

	String getIsin();

	/**
	 * Returns the page to navigate to, or "" to stay.
	 */
	String sendRequest();

}
