/*
 * Shows a single IFRequest together with its response log, a readable form of its message and a
 * type label. getIfRequest loads the request again on every call and also reloads the log.
 * getPrettyFix and getRequestType read the ifRequest stored by the last getIfRequest, so they
 * return "" until that call has run. Setting a new id clears the log, so getFixLog loads it for
 * that id.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.IFResponse;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.ibifix.info.InfoBeanLocal;

@Stateful
@Name("infrontRequestData")
@Scope(ScopeType.CONVERSATION)
public class InfrontRequestDetailsBean implements InfrontRequestDetailsBeanLocal 
{
	private int ifRequestId;
	private IFRequest ifRequest;
	private List<IFResponse> fixLog;
	
	@EJB
	private InfoBeanLocal infoBean;
	
	@EJB
	private IbiFixBeanLocal ibiFixBean;

	@Override
	public int getIfRequestId() {
		return ifRequestId;
	}

	@Override
	public void setIfRequestId(int ifRequestId) {
		this.ifRequestId = ifRequestId;
		// Clears the previous id's log so the next getFixLog queries again.
		this.fixLog = null;
	}

	@Override
	public IFRequest getIfRequest() 
	{
		ifRequest = infoBean.getIFRequest(ifRequestId);
		if( ifRequest == null )
		{
			// A missing record becomes an empty IFRequest, so page bindings get an object rather
			// than null.
			ifRequest = new IFRequest();
		}
		
		doInitFixLog();
		return ifRequest;
	}

	private void doInitFixLog() 
	{
		fixLog = infoBean.getIFResponseList(ifRequestId);
	}

	@Override
	public List<IFResponse> getFixLog() {
		
		if( fixLog == null )
		{
			doInitFixLog();
		}
		return fixLog;
	}

	@Override
	public String getPrettyFix() 
	{
		return (ifRequest != null) ? ibiFixBean.beautifyFixMessage(ifRequest.getFixMsg()) : ""; 
	}

	@Override
	public String getRequestType() 
	{
		if( ifRequest == null )
		{
			return "";
		}
		else
		{
			// Builds "<msgType> (<requestType>)"; for example, values A and Login give "A
			// (Login)".
			return new StringBuilder(String.valueOf(ifRequest.getMsgType())).append(" (").append(ifRequest.getRequestType()).append(")").toString(); 
		}
	}

	@Remove @Destroy
	public void destroy()
	{
	}
	
}
