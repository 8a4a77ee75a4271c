/*
 * Sends an order mass status request for one ISIN and picks the next page from the outcome.
 * Success goes to the home page. A false result or an exception adds a page message and returns an
 * empty outcome.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.faces.FacesMessages;

import si.galsavo.ibifix.fix.IbiFixBeanLocal;

@Stateful
@Name("orderMassStatusRequest")
@Scope(ScopeType.CONVERSATION)
public class OrderMassStatusRequestBean implements OrderMassStatusRequestBeanLocal 
{
	/**
	 * Starts empty rather than null, so an untouched form sends an empty ISIN.
	 */
	private String isin = "";
	
	@EJB
	private IbiFixBeanLocal ibiFixBean;
	
	@In
	private FacesMessages facesMessages;

	@Override
	public String getIsin() {
		return isin;
	}

	@Override
	public void setIsin(String isin) {
		this.isin = isin;
	}

	@Override
	public String sendRequest() 
	{
		try {
			// An empty return value keeps the user on the current page so the added message can be
			// shown.
			if( ibiFixBean.orderMassStatusRequestInternal("IrmFixWeb", isin) )
			{
				return "/home.xhtml";
			}
			else
			{
				facesMessages.add("Error sending request to request queue.");
				return "";
			}
			
		} catch ( Exception e ) {
			
			System.out.println(e.getMessage());
			
			// The exception message is both printed to the console and shown on the page.
			facesMessages.add(e.getMessage());
			return "";
		}
	}

	@Remove @Destroy
	public void destroy()
	{
	}

}
