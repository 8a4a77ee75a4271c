/*
 * Local contract for the security list form: set the ISIN, then send.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

@Local
public interface SecurityListRequestBeanLocal
{

	public void setIsin(String isin);

	public String getIsin();

	public String sendRequest();

}
