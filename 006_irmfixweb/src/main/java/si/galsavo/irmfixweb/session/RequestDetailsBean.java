/*
 * Loads one request and its fix log, keyed by requestId, for a conversation-scoped details view.
 * getFixRequest reloads both the request and the log on every call and puts an empty FixRequest in
 * place of a missing one. getFixLog loads only while the cached log is null, and setRequestId
 * clears it. getRequestType and getPrettyFix read the fixRequest field, so they give empty text
 * until getFixRequest has run.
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

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.ibifix.info.InfoBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;

@Stateful
@Name("requestData")
@Scope(ScopeType.CONVERSATION)
public class RequestDetailsBean implements RequestDetailsBeanLocal
{

	@EJB private InfoBeanLocal infoBean;
	@EJB private IbiFixBeanLocal ibiFixBean;

	private int requestId;
	private FixRequest fixRequest;
	private List<FixResData> fixLog;
	
	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
		this.fixLog = null;
	}

	public FixRequest getFixRequest() {
		fixRequest = infoBean.getRequest(requestId);
		if (fixRequest == null)
			fixRequest = new FixRequest();
		
		doInitFixLog();
		
		return fixRequest;
	}
	
	public List<FixResData> getFixLog() {
		if (fixLog == null)
			doInitFixLog();
		return fixLog;
	}

	private void doInitFixLog() {
		fixLog = infoBean.getFixLog(requestId);
	}
	
	public String getRequestType()
	{
		if (fixRequest == null)
			return "";
		// Formats as the numeric id followed by the enum in parentheses, e.g. id 2 gives "2 (" +
		// fromId(2) + ")".
		FixRequestType rType = FixRequestType.fromId(fixRequest.getRequestTypeId());
		return new StringBuilder().append(fixRequest.getRequestTypeId())
				.append(" (").append(rType).append(")").toString();
		
	}
	
	public String getPrettyFix()
	{
		return fixRequest != null ? ibiFixBean.beautifyFixMessage(fixRequest.getFixMessage()) : "";  
	}

	@Remove @Destroy
	public void destroy()
	{
	}
}
