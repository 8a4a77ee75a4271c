/*
 * Shows one IFResponse. setIfResponseId looks up the record at the moment the id is set. The
 * getters return placeholders while no record is loaded.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

import si.galsavo.ibifix.entity.IFResponse;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.ibifix.info.InfoBeanLocal;

@Stateful
@Name("infrontResData")
@Scope(ScopeType.CONVERSATION)
public class InfrontResDataBean implements InfrontResDataBeanLocal
{
	private IFResponse ifResponse = null;
	private int ifResponseId = 0;
	
	@EJB
	private IbiFixBeanLocal ibiFixBean;
	
	@EJB	
	private InfoBeanLocal infoBean;

	@Override
	public IFResponse getIfResponse() {
		// A new empty IFResponse is returned but not stored, so the field stays null and
		// getPrettyFix still returns "".
		return (ifResponse == null) ? new IFResponse() : ifResponse;
	}
	
	@Override
	public String getPrettyFix()
	{
		return (ifResponse == null) ? "" : ibiFixBean.beautifyFixMessage(ifResponse.getFixMsg());
	}
	
	public int getIfResponseId() {
		return ifResponseId;
	}

	public void setIfResponseId(int ifResponseId) 
	{
		this.ifResponseId = ifResponseId;
		// If the lookup finds nothing, ifResponse is null and the getters fall back to their
		// placeholders.
		this.ifResponse = infoBean.getIFResponse(ifResponseId);
	}

	@Remove @Destroy
	public void destroy()
	{
	}
}
