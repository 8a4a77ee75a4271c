/*
 * Local EJB view of the request lookups that InfoBean implements: a filtered, paged request list,
 * a single request, a request's response log and one response's data.
 */
package si.galsavo.ibifix.info;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.util.FixRequestType;

@Local
public interface InfoBeanLocal {
	List<FixRequest> getRequests(int requestId, String user, FixRequestType requestType, int pageSize, int pageNo);
	FixRequest getRequest(int fixRequestId);
	List<FixResData> getFixLog(int fixRequestId);
	FixResData getResponseData(int fixResDataId);
	
}
