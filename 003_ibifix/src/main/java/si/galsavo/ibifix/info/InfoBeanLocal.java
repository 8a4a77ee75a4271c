/*
 * Local business view of InfoBean for callers in the same application. It offers paged, filtered
 * lists plus single-entity reads by primary key.
 */
package si.galsavo.ibifix.info;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.IFResponse;
import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.util.FixRequestType;

@Local
public interface InfoBeanLocal {
    /**
     * For each list method, pageNo counts from 1 and pageSize caps the rows returned; zero ids,
     * null types and blank strings disable their filter.
     */
    List<FixRequest> getRequests(int requestId, String user, FixRequestType requestType, int pageSize, int pageNo);
    FixRequest getRequest(int fixRequestId);
    List<FixResData> getFixLog(int fixRequestId);
    FixResData getResponseData(int fixResDataId);
    List<IFRequest> getIFRequests(int ifRequestId, int requestId, String accountNo, FixRequestType requestType,
            String symbol, String isin, int pageSize, int pageNo);
    IFRequest getIFRequest(int ifRequestId);
    List<IFResponse> getIFResponseList(int ifRequestId);
    IFResponse getIFResponse(int ifResponseId);
    /**
     * The Integer parameters accept null, which the implementation treats the same as 0, meaning
     * no filter.
     */
    List<OTRequest> getOTRequests(Integer refId, Integer orderId, int pageSize, int pageNo);
    OTRequest getOTRequest(Integer otRequestId);
}
