/*
 * Read-only JPA lookups over fix requests and the response data logged for them. getRequests
 * builds a JPQL string from the filters it is given, binds those same filters, and returns one
 * page ordered by id descending. getFixLog loads the FixResData for each FixResponse row by key.
 */
package si.galsavo.ibifix.info;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.util.FixRequestType;

@Stateless
public class InfoBean implements InfoBeanLocal {
    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;

	@Override
	public List<FixRequest> getRequests(int requestId, String user, FixRequestType requestType, int pageSize, int pageNo) {
		String strQuery = "select r from FixRequest r";
		
		// Null becomes empty and other values are trimmed, so a blank user means no user filter.
		if (user == null) {
			user = "";
		}
		else {
			user = user.trim();
		}
		
		if (requestId != 0 || requestType != null || !user.equals("")) {
			strQuery += " where ";
		}
		
		// Empty before the first condition and " and " after it, so any mix of filters joins
		// correctly.
		String prefix = "";
		if (requestId != 0) {
			strQuery += " " + prefix + " r.requestId = :requestId";
			prefix = " and ";
		}
		
		if (requestType != null) {
			strQuery += " " + prefix + " r.requestTypeId = :requestTypeId";
			prefix = " and ";
		}
		
		if (!user.equals("")) {
			strQuery += " " + prefix + " r.usr = :usr";
		}
		
		strQuery += " order by r.id desc";
		
        Query query = em.createQuery(strQuery);
		
        // Each placeholder is bound under the same test that added it to the string. An id filter
        // also forces the first page.
        if (requestId != 0) {
        	query.setParameter("requestId", requestId);
        	pageNo = 1;
        }
		
		if (requestType != null) {
			query.setParameter("requestTypeId", requestType.id());
		}
		
		if (!user.equals("")) {
			query.setParameter("usr", user);
		}

        // With pageSize 20 and pageNo 3, the query skips 40 rows and returns at most 20.
        return query.setFirstResult(pageSize * (pageNo - 1)).setMaxResults(pageSize).getResultList();
    }

	@Override
	public FixRequest getRequest(int fixRequestId) {
		return (FixRequest)em.find(FixRequest.class, fixRequestId);
	}
	
	@Override
	public List<FixResData> getFixLog(int fixRequestId) {
		String query = "select h from FixResponse h where h.fixRequestId = :fixRequestId order by h.fixResDataId desc";
		List<FixResponse> resList = em.createQuery(query).setParameter("fixRequestId", fixRequestId).getResultList();
		List<FixResData> result = new ArrayList<>();
		for (FixResponse r: resList) {
			// Runs one find per row, keeping the query's descending response data id order.
			result.add((FixResData)em.find(FixResData.class, r.getFixResDataId()));
		}
		return result;
	}

	@Override
	public FixResData getResponseData(int fixResDataId) {
		return (FixResData)em.find(FixResData.class, fixResDataId);
	}
}
