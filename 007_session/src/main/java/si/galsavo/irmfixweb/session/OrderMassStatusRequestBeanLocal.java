/*
 * Local EJB view with an ISIN property and a sendRequest action returning a String.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

@Local
public interface OrderMassStatusRequestBeanLocal 
{
	String getIsin();

	void setIsin(String isin);

	String sendRequest();
}
