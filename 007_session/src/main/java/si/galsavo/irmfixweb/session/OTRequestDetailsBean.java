package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.jboss.seam.annotations.Name;

import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.info.InfoBeanLocal;

@Stateless
@Name("otRequestData")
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
		// Reloads on every call. A miss gives an empty OTRequest instead of null.
		otRequest = infoBean.getOTRequest(otRequestId);
		if( otRequest == null )
		{
			otRequest = new OTRequest();
		}
		
		return otRequest;
	}
}
