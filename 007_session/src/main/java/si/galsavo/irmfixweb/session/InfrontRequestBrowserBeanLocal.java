/*
 * Local view of the request browser: query results, paging commands, string-typed filter
 * properties and the items for the request type drop-down.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;
import javax.faces.model.SelectItem;

import si.galsavo.ibifix.entity.IFRequest;

@Local
public interface InfrontRequestBrowserBeanLocal 
{

	List<IFRequest> getRequests();
	int getPageNo();
	void pageBack();
	void pageNext();
	void pageFirst();
	void refresh();
	
	String getIfRequestId();
	void setIfRequestId(String ifRequestId);

	String getRequestId();
	void setRequestId(String requestId);
	
	String getAccountNo();
	void setAccountNo(String accountNo);
	
	String getRequestType();
	void setRequestType(String requestType);
	
	String getSymbol();
	void setSymbol(String symbol);
	
	String getIsin();
	void setIsin(String isin);
	
	List<SelectItem> getRequestTypeList();

}
