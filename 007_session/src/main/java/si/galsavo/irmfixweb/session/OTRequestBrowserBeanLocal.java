/*
 * Local view of the OTRequest browser: results, paging commands and two string-typed id filters.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.OTRequest;

@Local
public interface OTRequestBrowserBeanLocal 
{

	List<OTRequest> getRequests();
	int getPageNo();
	void pageBack();
	void pageNext();
	void pageFirst();
	void refresh();
	
	String getRefId();
	void setRefId(String refId);

	String getOrderId();
	void setOrderId(String orderId);
	

}
