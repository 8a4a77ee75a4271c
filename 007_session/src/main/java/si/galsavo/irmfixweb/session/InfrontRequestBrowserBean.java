/*
 * Conversation-scoped stateful bean behind a paged, filtered list of IFRequest records. The page
 * binds the filters as strings; id setters parse them into Integers, and the request type stays a
 * string until query time. Each getRequests call runs the query again through infoBean with the
 * current filters, page size and page number. The paging methods and filter setters only change
 * state, so their effect appears on the next getRequests. refresh does no work, and the re-query
 * happens on the following read.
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

import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.info.InfoBeanLocal;
import si.galsavo.ibifix.util.FixRequestType;

@Stateful
@Name("infrontRequestBrowser")
@Scope(ScopeType.CONVERSATION)
public class InfrontRequestBrowserBean implements InfrontRequestBrowserBeanLocal 
{
	@EJB
	private InfoBeanLocal infoBean;
	
	/**
	 * Replaced on every getRequests call, so it is never a cache between reads.
	 */
	private List<IFRequest> requests;
	private int pageSize = 20;
	private int pageNo = 1;
	
	/**
	 * A null id means no filter is applied; setRequestId and setIfRequestId store null for null or
	 * non-numeric input.
	 */
	private Integer requestId = null;
	private Integer ifRequestId = null;
	private String requestType;
	private String accountNo;
	private String symbol;
	private String isin;
	private List<SelectItem> requestTypeList;

	@Override
	public List<IFRequest> getRequests()
	{
		doInitRequests();
		return requests;
	}

	private void doInitRequests()
	{
		// An unset id goes to the query as 0, e.g. requestId null gives reqId 0.
		int reqId = (requestId == null) ? 0 : requestId.intValue();  
		int ifReqId = (ifRequestId == null) ? 0 : ifRequestId.intValue();

		// A blank value, such as the "(all)" option's empty value, gives a null type. Any other
		// value is read as the numeric id that getRequestTypeList offers.
		FixRequestType reqType = 
				requestType != null && !requestType.trim().equals("") ? 
						FixRequestType.fromId(Integer.valueOf(requestType).intValue()) :
							null;
		requests = 
			infoBean.getIFRequests(ifReqId, reqId, accountNo, reqType, symbol, isin, pageSize, pageNo); 
		
	}

	public int getMaxResultCount() 
	{
		return pageSize;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public void pageBack() 
	{
		// Keeps the page number at 1 or above; going back from page 1 leaves it at 1.
		if( pageNo > 1 )
		{
			pageNo--;
		}
	}

	@Override
	public void pageNext() 
	{
		// No upper limit is checked here; what a page past the end returns depends on infoBean.
		pageNo++;
	}

	@Override
	public void pageFirst() {
		pageNo = 1;
	}

	@Override
	public void refresh() 
	{
	}

	@Remove @Destroy
	public void destroy()
	{
	}

	@Override
	public String getRequestId() {
		return  (requestId == null) ? null : String.valueOf(requestId);
	}

	@Override
	public void setRequestId(String requestId) {
		// Input such as "12a" clears the filter rather than raising an error to the page.
		if( requestId == null )
		{
			this.requestId = null;
		}
		else
		{
			try{
				this.requestId = Integer.valueOf(requestId);
			}
			catch(NumberFormatException e)
			{
				this.requestId = null;
			}
		}
	}

	@Override
	public String getRequestType() {
		return requestType;
	}

	@Override
	public List<SelectItem> getRequestTypeList() 
	{
		// Built once on first use and reused for the life of the bean.
		if( requestTypeList == null )
		{
			requestTypeList = new ArrayList<SelectItem>();
			// The empty value is what doInitRequests turns into a null type, meaning every type.
			requestTypeList.add(new SelectItem("", "(all)"));
			
			for( FixRequestType o : FixRequestType.values() )
			{
				if( o != FixRequestType.Unknown )
				{
					// The item value is the type's numeric id, which comes back as the requestType
					// string.
					requestTypeList.add(new SelectItem(Integer.valueOf(o.id()), o.name()));
				}
			}
		}
		
		return requestTypeList;
	}

	@Override
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	@Override
	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	@Override
	public String getIfRequestId() {
		return  (ifRequestId == null) ? null : String.valueOf(ifRequestId);
	}

	public void setIfRequestId(String ifRequestId) {
		
		if( ifRequestId == null )
		{
			this.ifRequestId = null;
		}
		else
		{
			try {
				this.ifRequestId = Integer.valueOf(ifRequestId);
			} catch (NumberFormatException e) {
				this.ifRequestId = null;
			}
		}
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

}
