/*
 * Local contract for the request details view: set the request id, then read the request, its fix
 * log and their formatted text.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;

@Local
public interface RequestDetailsBeanLocal
{

	int getRequestId();

	void setRequestId(int requestId);

	FixRequest getFixRequest();
	
	List<FixResData> getFixLog();

	String getRequestType();
	
	String getPrettyFix();
	
}
