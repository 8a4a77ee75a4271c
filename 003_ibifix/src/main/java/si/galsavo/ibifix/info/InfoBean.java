/*
 * Read-only lookups over persisted request, response and log entities, offered to local callers
 * through InfoBeanLocal. Single rows come from em.find by primary key, and em.find returns null
 * when no row matches. List methods build a JPQL string from only the filters that were given,
 * bind the matching named parameters, sort newest id first and return one page. A zero id, a null
 * type or blank text means no filter, and an exact id forces the first page.
 */
package si.galsavo.ibifix.info;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixResData;
import si.galsavo.ibifix.entity.FixResponse;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.IFResponse;
import si.galsavo.ibifix.entity.OTRequest;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.ibifix.util.Utils;

/**
 * Stateless, so the container may hand any pooled instance to a caller; the injected EntityManager
 * is the only field.
 */
@Stateless
public class InfoBean implements InfoBeanLocal {

    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;

    /**
     * Returns null when no response has this id.
     */
    public IFResponse getIFResponse(int ifResponseId) {
        return em.find(IFResponse.class, ifResponseId);
    }

    /**
     * Returns every response linked to the request, with no paging and no set order.
     */
    public List<IFResponse> getIFResponseList(int ifRequestId) {
        return em.createQuery("select R from IFResponse R where R.ifRequestId = :ifRequestId")
                .setParameter("ifRequestId", ifRequestId)
                .getResultList();
    }

    public IFRequest getIFRequest(int ifRequestId) {
        return em.find(IFRequest.class, ifRequestId);
    }

    /**
     * Filter values of zero, null or blank are left out of the query; pageNo counts from 1, and a
     * pageNo below 1 gives a negative first result, which JPA rejects.
     */
    public List<IFRequest> getIFRequests(int ifRequestId, int requestId, String accountNo,
            FixRequestType requestType, String symbol, String isin, int pageSize, int pageNo) {
        String strQuery = "select r from IFRequest r";

        // Whitespace-only text trims to "" and so counts as no filter.
        accountNo = Utils.emptyNull(accountNo).trim();
        symbol = Utils.emptyNull(symbol).trim();
        isin = Utils.emptyNull(isin).trim();

        // This guard must list exactly the filters used below, or the query gets a bare "where" or
        // loses one.
        if (ifRequestId != 0 || requestId != 0 ||
                requestType != null || !accountNo.equals("") || !symbol.equals("") || !isin.equals("")) {
            strQuery += " where ";
        }
        // The first condition gets an empty prefix and each later one gets " and ", so requestId=5
        // with symbol "X" gives "where r.requestId = :requestId and r.symbol = :symbol".
        String prefix = "";
        if (ifRequestId != 0) {
            strQuery += " " + prefix + " r.ifRequestId = :ifRequestId";
            prefix = " and ";
        }
        if (requestId != 0) {
            strQuery += " " + prefix + " r.requestId = :requestId";
            prefix = " and ";
        }
        if (requestType != null) {
            strQuery += " " + prefix + " r.msgType = :msgType";
            prefix = " and ";
        }
        if (!accountNo.equals("")) {
            strQuery += " " + prefix + " r.accountNo = :accountNo";
            prefix = " and ";
        }
        if (!symbol.equals("")) {
            strQuery += " " + prefix + " r.symbol = :symbol";
            prefix = " and ";
        }
        if (!isin.equals("")) {
            strQuery += " " + prefix + " r.securityId = :isin";
            prefix = " and ";
        }

        strQuery += " order by r.ifRequestId desc";

        // Each block below must bind exactly the parameters placed in the string above, because
        // JPA fails on a name that is missing or not in the query.
        javax.persistence.Query query = em.createQuery(strQuery);

        if (ifRequestId != 0) {
            query.setParameter("ifRequestId", ifRequestId);
            // An id matches at most one row, so paging past page 1 would return nothing.
            pageNo = 1;
        }
        if (requestId != 0) {
            query.setParameter("requestId", requestId);
            pageNo = 1;
        }
        if (requestType != null) {
            // The type is matched on its msgType() value here, while getRequests matches on id().
            query.setParameter("msgType", requestType.msgType());
        }
        if (!accountNo.equals("")) {
            query.setParameter("accountNo", accountNo);
        }
        if (!symbol.equals("")) {
            query.setParameter("symbol", symbol);
        }
        if (!isin.equals("")) {
            query.setParameter("isin", isin);
        }

        // With pageSize 20 and pageNo 3, the query skips 40 rows and returns rows 41 to 60.
        return query.setFirstResult(pageSize * (pageNo - 1)).setMaxResults(pageSize).getResultList();
    }

    @Override
    public List<FixRequest> getRequests(int requestId, String user, FixRequestType requestType, int pageSize, int pageNo) {
        String strQuery = "select r from FixRequest r";

        // A null or blank user means no user filter.
        user = user == null ? "" : user.trim();

        if (requestId != 0 || requestType != null || !user.equals("")) {
            strQuery += " where ";
        }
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

        javax.persistence.Query query = em.createQuery(strQuery);
        if (requestId != 0) {
            query.setParameter("requestId", requestId);
            //if called we always fetch exactly requested fix request
            pageNo = 1;
        }
        if (requestType != null) {
            query.setParameter("requestTypeId", requestType.id());
        }
        if (!user.equals("")) {
            query.setParameter("usr", user);
        }

        // Paging is the same as in getIFRequests, newest id first.
        return query.setFirstResult(pageSize * (pageNo - 1)).setMaxResults(pageSize).getResultList();
    }

    @Override
    public FixRequest getRequest(int fixRequestId) {
        return em.find(FixRequest.class, fixRequestId);
    }

    /**
     * Reads the log in two steps: it first finds the FixResponse links for the request, ordered by
     * fixResDataId descending, then loads each FixResData by id.
     */
    @Override
    public List<FixResData> getFixLog(int fixRequestId) {
        String query = "select h from FixResponse h where h.fixRequestId = :fixRequestId order by h.fixResDataId desc";

        List<FixResponse> resList = em.createQuery(query)
                .setParameter("fixRequestId", fixRequestId).getResultList();

        List<FixResData> result = new ArrayList<FixResData>();
        for (FixResponse r : resList) {
            // This makes one find per link and keeps the query order; a link whose data row is
            // absent adds null.
            result.add(em.find(FixResData.class, r.getFixResDataId()));
        }
        return result;
    }

    @Override
    public FixResData getResponseData(int fixResDataId) {
        return em.find(FixResData.class, fixResDataId);
    }

    @Override
    public List<OTRequest> getOTRequests(Integer refId, Integer orderId, int pageSize, int pageNo) {
        String strQuery = "select r from OTRequest r";

        // Null ids are turned into 0 so the zero tests below treat them as no filter.
        refId = refId == null ? 0 : refId;
        orderId = orderId == null ? 0 : orderId;

        if (refId != 0 || orderId != 0) {
            strQuery += " where ";
        }
        String prefix = "";
        if (refId != 0) {
            strQuery += " " + prefix + " r.refId = :refId";
            prefix = " and ";
        }
        if (orderId != 0) {
            // The order id is matched against the idNrc column.
            strQuery += " " + prefix + " r.idNrc = :orderId";
            prefix = " and ";
        }

        strQuery += " order by r.otRequestId desc";

        javax.persistence.Query query = em.createQuery(strQuery);

        if (refId != 0) {
            query.setParameter("refId", refId);
            pageNo = 1;
        }

        if (orderId != 0) {
            query.setParameter("orderId", orderId);
            pageNo = 1;
        }

        return query.setFirstResult(pageSize * (pageNo - 1)).setMaxResults(pageSize).getResultList();
    }

    @Override
    public OTRequest getOTRequest(Integer otRequestId) {
        // A null id returns null without reaching em.find, which rejects a null primary key.
        return otRequestId == null ? null : em.find(OTRequest.class, otRequestId);
    }
}
