/*
 * Sends an internal test request from a stateless web action and reports failure as a faces
 * message.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.faces.FacesMessages;

import si.galsavo.ibifix.fix.IbiFixBeanLocal;

@Stateless
@Name("testRequest")
public class TestRequestBean implements TestRequestBeanLocal
{
	@EJB private IbiFixBeanLocal ibiFixBean; 
	@In private FacesMessages facesMessages;
	
	public void sendTestRequest() 
	{
		try {	
			// Returns no navigation outcome: a false result or an exception only adds a message.
			if(!ibiFixBean.testRequestInternal("IrmFixWeb"))
				facesMessages.add("Error sending test request to queue.");	
		} catch (Exception e) {
			System.out.println(e.getMessage());
			facesMessages.add(e.getMessage());
		}
	}

};
