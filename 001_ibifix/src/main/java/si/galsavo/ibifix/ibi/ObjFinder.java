/*
 * A helper for lookups on FIX request entities, built on an EntityManager that the caller
 * supplies. It finds a request by its requestId and finds the new order request carrying a
 * requestId. It also resolves the order id behind a new, replace or cancel request, optionally
 * following a replace back to its root order. Each lookup logs how many rows it found and returns
 * the first match, or null or 0 when there is none.
 */
package si.galsavo.ibifix.ibi;

import java.util.List;

import javax.persistence.EntityManager;

import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.entity.FixRequestCancelOrder;
import si.galsavo.ibifix.entity.FixRequestNewOrder;
import si.galsavo.ibifix.entity.FixRequestReplaceOrder;
import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

public class ObjFinder {

    private EntityManager em;

    /**
     * The EntityManager must stay open while the finder is used; ExecutionReportHandler builds one
     * per lookup with its container-managed instance.
     */
    public ObjFinder(EntityManager em) {
        this.em = em;
    }

    //Poišče Fix request z rekvest id-jem, ki ga podamo kot parameter
    public FixRequest doFindRequest(int requestId) {
        // Matches on the requestId column, not on the key used by em.find, and takes the first row
        // in unspecified order if several match.
        List<FixRequest> requests
                = em.createQuery("select r from FixRequest r where r.requestId = :requestId")
                .setParameter("requestId", requestId)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.SearchObject,
                "SEARCH FIXREQUEST",
                new Object[]{
                    "RequestId", requestId,
                    "Count", requests.size()
                });
        return requests.size() > 0 ? requests.get(0) : null;
    }

    //Poišče in vrne originalno naročilo za Replace in Cancel requeste (za New order vrne njegov id)
    //Glede na podan parameter lahko vrne original request ali zadnji request pri želji po update
    //drugače vrne vedno original request
    public int getIdNrc(FixRequest request, boolean findRootOrder) {
        // The result is 0 for any other request type or a missing row. Example: for a replace
        // request, findRootOrder true gives the orderId of the new order whose requestId equals
        // the replace's orderRequestId, and false gives the replace's own orderId.
        int result = 0;
        int requestTypeId = request.getRequestTypeId();
        int requestId = request.getId();
        if (requestTypeId == FixRequestType.NewOrderSingle.id()) {
            FixRequestNewOrder order = em.find(FixRequestNewOrder.class, requestId);
            result = order != null ? order.getOrderId() : 0;
        } else if (requestTypeId == FixRequestType.UpdateOrderRequest.id()) {
            FixRequestReplaceOrder order = em.find(FixRequestReplaceOrder.class, requestId);
            if (findRootOrder) {
                FixRequestNewOrder origOrder = getOriginalOrder(order.getOrderRequestId());
                result = origOrder != null ? origOrder.getOrderId() : 0;
            } else {
                result = order != null ? order.getOrderId() : 0;
            }
        } else if (requestTypeId == FixRequestType.CancelOrderRequest.id()) {
            // A cancel always resolves to the root new order, whatever findRootOrder says.
            FixRequestCancelOrder order = em.find(FixRequestCancelOrder.class, requestId);
            FixRequestNewOrder origOrder = getOriginalOrder(order.getOrderRequestId());
            result = origOrder != null ? origOrder.getOrderId() : 0;
        }
        IrmDebug.log(IrmDebugEvent.SearchObject,
                "SEARCH NRC",
                new Object[]{
                    "RequestId", requestId,
                    "RequestTypeId", requestTypeId,
                    "IdNrc", result
                });
        return result;
    }

    //Poišče in vrne originalno naročilo za Replace in Cancel requeste
    public FixRequestNewOrder getOriginalOrder(int requestId) {
        // Limited to FixRequestNewOrder rows, so a request of another type with the same requestId
        // is not found and null is returned.
        List<FixRequestNewOrder> orders
                = em.createQuery("select o from FixRequestNewOrder o where o.requestId = :requestId")
                .setParameter("requestId", requestId)
                .getResultList();
        IrmDebug.log(IrmDebugEvent.SearchObject,
                "SEARCH FIXREQUESTNEWORDER",
                new Object[]{
                    "RequestId", requestId,
                    "Count", orders.size()
                });
        return orders.size() > 0 ? orders.get(0) : null;
    }

}
