/*
 * Conversation-scoped bean behind a paged list of OTRequest records, filtered by reference id and
 * order id. Each getRequests call queries infoBean again with the current filters and page. Paging
 * methods and setters only change state for the next read.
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

import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.info.InfoBeanLocal;

@Stateful
@Name("otRequestBrowser")
@Scope(ScopeType.CONVERSATION)
public class OTRequestBrowserBean implements OTRequestBrowserBeanLocal 
{

	@EJB
	private InfoBeanLocal infoBean;
	
	private List<OTRequest> requests;
	private int pageSize = 20;
	private int pageNo = 1;
	
	/**
	 * A null value means no filter. It is passed to getOTRequests as null rather than mapped to 0.
	 */
	private Integer refId = null;
	private Integer orderId = null;
	
	@Override
	public List<OTRequest> getRequests()
	{
		doInitRequests();
		return requests;
	}

	private void doInitRequests()
	{
		// Re-queried on every read, so filter and page changes show without a separate reload.
		requests = infoBean.getOTRequests(refId, orderId, pageSize, pageNo); 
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
		// Keeps the page number at 1 or above.
		if( pageNo > 1 )
		{
			pageNo--;
		}
	}

	@Override
	public void pageNext() 
	{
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
	public String getRefId() {
		return  (refId == null) ? null : String.valueOf(refId);
	}

	@Override
	public void setRefId(String refId) {
		// A non-numeric value such as "abc" clears the filter instead of raising an error to the
		// page.
		if( refId == null )
		{
			this.refId = null;
		}
		else
		{
			try{
				this.refId = Integer.valueOf(refId);
			}
			catch(NumberFormatException e)
			{
				this.refId = null;
			}
		}
	}

	@Override
	public String getOrderId() {
		return  (orderId == null) ? null : String.valueOf(orderId);
	}

	@Override
	public void setOrderId(String orderId) {
		if( orderId == null )
		{
			this.orderId = null;
		}
		else
		{
			try{
				this.orderId = Integer.valueOf(orderId);
			}
			catch(NumberFormatException e)
			{
				this.orderId = null;
			}
		}
	}

}
