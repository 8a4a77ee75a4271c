/*
 * Shows one OTRequest chosen by id. The record is loaded again from infoBean on each getOtRequest
 * call.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.info.InfoBeanLocal;

@Stateful
@Name("otRequestData")
@Scope(ScopeType.CONVERSATION)
public class OTRequestDetailsBean implements OTRequestDetailsBeanLocal 
{
	@EJB
	private InfoBeanLocal infoBean;
	
	private Integer otRequestId;
	private OTRequest otRequest;
	
	@Override
	public Integer getRequestId() {
		return otRequestId;
	}

	@Override
	public void setRequestId(Integer requestId) {
		this.otRequestId = requestId;
	}

	@Override
	public OTRequest getOtRequest() 
	{
		// A new id set between calls takes effect on the next read, because nothing is kept from
		// the previous lookup.
		otRequest = infoBean.getOTRequest(otRequestId);
		if( otRequest == null )
		{
			// A missing record becomes an empty OTRequest so the page never binds to null.
			otRequest = new OTRequest();
		}
		
		return otRequest;
	}

	@Remove @Destroy
	public void destroy()
	{
	}
}
