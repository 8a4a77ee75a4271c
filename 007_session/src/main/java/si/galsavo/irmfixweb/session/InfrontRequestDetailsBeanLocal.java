/*
 * Local view of the request details bean: the selected id, the request, its response log and two
 * display strings.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.IFResponse;

@Local
public interface InfrontRequestDetailsBeanLocal 
{
	int getIfRequestId();
	void setIfRequestId(int ifRequestId);
	
	IFRequest getIfRequest();
	List<IFResponse> getFixLog();
	
	String getRequestType();
	String getPrettyFix();
}
