/*
 * Keeps the filter and paging state of a conversation-scoped request list and reruns the query
 * each time the list is read. Setters and paging methods only change fields, and getRequests
 * passes them, with the parsed type, to infoBean.getRequests. The type choices are built once and
 * then reused.
 */
package si.galsavo.irmfixweb.session;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;
import javax.faces.model.SelectItem;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.info.InfoBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;

@Stateful
@Name("requestBrowser")
@Scope(ScopeType.CONVERSATION)
public class RequestBrowserBean implements RequestBrowserBeanLocal
{

	@EJB private InfoBeanLocal infoBean;
	
	private List<FixRequest> requests;
	private int pageSize = 20;
	private int pageNo = 1;
	/**
	 * Null means no id filter, and it reaches the query as 0.
	 */
	private Integer requestId = null;
	/**
	 * Held as the selected item's text value: an empty or blank string selects all types, and any
	 * other value must parse as an integer id.
	 */
	private String requestType;
	private String user;
	private List<SelectItem> requestTypeList;
	
	
	public List<FixRequest> getRequests()
	{
		doInitRequests();
		return requests;
	}

	private void doInitRequests() {
		
		int reqId = requestId == null ? 0 : requestId;
		// Blank means no type filter, while text such as "3" becomes FixRequestType.fromId(3).
		// Text that is not a number makes Integer.valueOf throw NumberFormatException.
		FixRequestType reqType = (requestType == null || requestType.trim().equals(""))
				? null : FixRequestType.fromId(Integer.valueOf(requestType));
		
		requests = infoBean.getRequests(reqId, user, reqType, pageSize, pageNo);
		
	}

	public int getMaxResultCount()
	{
		return pageSize;
	}
	
	public int getPageNo()
	{
		return pageNo;
	}
	
	public void pageBack()
	{
		if(pageNo > 1)
			--pageNo;
	}
	
	public void pageNext()
	{
		++pageNo;
	}
	
	public void pageFirst()
	{
		pageNo = 1;
	}
	
	public void refresh()
	{

	}

	@Remove @Destroy
	public void destroy()
	{
	}

	public String getRequestId() {
		return requestId == null ? null : String.valueOf(requestId);
	}

	public void setRequestId(String requestId) 
	{
		if (requestId == null)
			this.requestId = null;
		else
			try{
				// Text that is not an integer, such as "abc", clears the filter instead of
				// failing.
				this.requestId = Integer.valueOf(requestId);
			} catch(NumberFormatException e)
			{
				this.requestId = null;
			}
	}
	
	
	public String getRequestType()
	{
		return requestType;
	}
	
	
	public List<SelectItem> getRequestTypeList()
	{
		if(requestTypeList == null)
		{
			requestTypeList = new ArrayList<SelectItem>();
			// The empty value matches the blank check in doInitRequests, so choosing "(all)"
			// removes the type filter.
			requestTypeList.add(new SelectItem("", "(all)"));
			for(FixRequestType o : FixRequestType.values())
			{
				if(o != FixRequestType.Unknown)
					requestTypeList.add(new SelectItem(o.id(), o.name()));
			}
				
		}
		return requestTypeList;
	}
	
	public void setRequestType(String requestType)
	{
		this.requestType =  requestType;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
