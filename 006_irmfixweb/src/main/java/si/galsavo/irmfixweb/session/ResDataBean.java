/*
 * Shows and resends one stored response record, chosen by resDataId, in a conversation-scoped
 * view. getFixResData reloads the record on each call and substitutes an empty FixResData when
 * none is found. getFixRequestType and getPrettyFix format that cached record and give empty text
 * before the first load. resend looks the record up again by resDataId and passes its own id to
 * ibiFixBean.resendResponse; it does nothing when no record exists.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.ibifix.info.InfoBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;

@Stateful
@Name("resData")
@Scope(ScopeType.CONVERSATION)
public class ResDataBean implements ResDataBeanLocal
{
	private int resDataId;
	private FixResData fixResData;
	
	@EJB private InfoBeanLocal infoBean;
	@EJB private IbiFixBeanLocal ibiFixBean;

	public FixResData getFixResData()
	{
		fixResData = infoBean.getResponseData(resDataId);
		if (fixResData == null)
			fixResData = new FixResData();
		return fixResData;
	}

	/**
	 * @return the resDataId
	 */
	public int getResDataId() {
		return resDataId;
	}

	/**
	 * @param resDataId the resDataId to set
	 */
	public void setResDataId(int resDataId) {
		this.resDataId = resDataId;
	}

	public String getFixRequestType()
	{
		if (fixResData == null)
			return "";
		// Formats as the id followed by the enum in parentheses, in the same shape as the request
		// details view.
		FixRequestType rType = FixRequestType.fromId(fixResData.getFixRequestTypeId());
		return new StringBuilder().append(fixResData.getFixRequestTypeId())
				.append(" (").append(rType).append(")").toString();
	}

	public String getPrettyFix()
	{
		return fixResData != null ? ibiFixBean.beautifyFixMessage(fixResData.getFixMessage()) : "";  
	}
	
	/**
	 * Loads the record for the current resDataId and resends it if it exists.
	 */
	public void resend()
	{
		FixResData data = infoBean.getResponseData(resDataId);
		if (data != null)
			ibiFixBean.resendResponse(data.getFixResDataId());
	}

	@Remove @Destroy
	public void destroy()
	{
	}
}
