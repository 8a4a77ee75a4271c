/*
 * Local contract through which the request list view reads the filtered, paged requests and sets
 * its filters. The id and type filters travel as strings, as they come from form input.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;
import javax.faces.model.SelectItem;

import si.galsavo.ibifix.entity.FixRequest;

@Local
public interface RequestBrowserBeanLocal
{


	List<FixRequest> getRequests();
	
	int getPageNo();

	void pageBack();

	void pageNext();

	void pageFirst();

	void refresh();


	public String getRequestId();
	public void setRequestId(String requestId);

	public String getUser();
	public void setUser(String user);

	public String getRequestType();
	public void setRequestType(String requestType);
	
	public List<SelectItem> getRequestTypeList();

}
