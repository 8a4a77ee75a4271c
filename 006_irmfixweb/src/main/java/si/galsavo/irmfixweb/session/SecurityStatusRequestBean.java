/*
 * Sends a one-off security status request for the ISIN typed into a conversation-scoped form. It
 * goes through ibiFixBean.securityStatusRequest with the sender name "IrmFixWeb" and a snapshot
 * subscription type.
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
import si.galsavo.irmfix.constants.SubscriptionReqType;

@Stateful
@Name("securityStatusRequest")
@Scope(ScopeType.CONVERSATION)
public class SecurityStatusRequestBean implements SecurityStatusRequestBeanLocal
{

	/**
	 * Starts empty, so sending before the form sets it passes an empty ISIN.
	 */
	private String isin = "";
	
	@EJB private IbiFixBeanLocal ibiFixBean;
	@In private FacesMessages facesMessages;

	public String sendRequest() 
	{
		// Success goes to /home.xhtml, while failure or an exception shows a faces message and
		// returns an empty outcome.
		try {
			if (ibiFixBean.securityStatusRequest("IrmFixWeb", isin, SubscriptionReqType.Snapshot))
				return "/home.xhtml";
			
			facesMessages.add("Error sending request to request queue.");
			return "";
			
		} catch (Exception e) {
			
			System.out.println(e.getMessage());
			facesMessages.add(e.getMessage());
			return "";
		}
	}

	
	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	@Remove @Destroy
	public void destroy()
	{
	}
	
	
	
}
