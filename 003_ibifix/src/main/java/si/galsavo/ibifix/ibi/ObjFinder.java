/*
 * Looks up FIX request rows through the EntityManager passed to the constructor and works out
 * which order id belongs to a request. getIdNrc branches on the request's type id. A new order
 * reads its own row. A replace reads either its own row or, through getOriginalOrder, the original
 * new-order row. A cancel always goes through the original new-order row. The query helpers return
 * the first match, or null when nothing matches.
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

	public ObjFinder(EntityManager em) {
		this.em = em;
	}

	public FixRequest doFindRequest(int requestId) {
		IrmDebug.log("ObjFinder.doFindRequest requestid=" + requestId);
		List<FixRequest> objList = (List<FixRequest>) em.createQuery(
				"select r from FixRequest r where r.requestId = :requestId")
				.setParameter("requestId", requestId).getResultList();
		// An empty result gives null instead of an exception, so callers must check for null.
		return objList.size() > 0 ? objList.get(0) : null;
	}

	/**
	 * Returns 0 when the type id is none of the three handled types, or when the looked-up new or
	 * replace row is missing. findRootOrder only changes the outcome for replace requests.
	 */
	public int getIdNrc(FixRequest request, boolean findRootOrder) {
		int result = 0;
		int requestTypeId = request.getRequestTypeId();
		int requestId = request.getId();

		// pri novem orderju je orderId direktno na FixRequestNewOrder
		if (requestTypeId == FixRequestType.NewOrderSingle.id()) {
			// em.find looks up by the entity key using request.getId(). getOriginalOrder instead
			// matches on the requestId attribute.
			FixRequestNewOrder orderRequest = em.find(FixRequestNewOrder.class,
					requestId);
			result = orderRequest != null ? orderRequest.getOrderId() : 0;

			// replace:
			// glede na findRootOrder se orderId vzame od originalnega ali od replace orderja
		} else if (requestTypeId == FixRequestType.UpdateOrderRequest.id()) {
			FixRequestReplaceOrder orderRequest = em.find(
					FixRequestReplaceOrder.class, requestId);

			if (findRootOrder) {
				// The replace row's getOrderRequestId is matched against
				// FixRequestNewOrder.requestId to reach the first order in the chain.
				FixRequestNewOrder origOrderReq = getOriginalOrder(orderRequest.getOrderRequestId());
				result = origOrderReq != null ? origOrderReq.getOrderId() : 0;
			} else {
				result = orderRequest != null ? orderRequest.getOrderId() : 0;
			}

		} else if (requestTypeId == FixRequestType.CancelOrderRequest.id()) {
			FixRequestCancelOrder orderRequest = em.find(
					FixRequestCancelOrder.class, requestId);

			//cancel je preko originalnega orderja
			FixRequestNewOrder origOrderReq = getOriginalOrder(orderRequest.getOrderRequestId());
			result = origOrderReq != null ? origOrderReq.getOrderId() : 0;
		}

		return result;
	}

	/**
	 * Filters on the requestId attribute rather than the primary key, so it works with the id that
	 * replace and cancel rows keep for their original order.
	 */
	public FixRequestNewOrder getOriginalOrder(int requestId) {
		List<FixRequestNewOrder> objList = (List<FixRequestNewOrder>) em.createQuery(
						"select o from FixRequestNewOrder o where o.requestId = :requestId")
				.setParameter("requestId", requestId).getResultList();
		return objList.size() > 0 ? objList.get(0) : null;
	}

	public FixRequestReplaceOrder getReplaceOrder(int requestId) {
		List<FixRequestReplaceOrder> objList = (List<FixRequestReplaceOrder>) em.createQuery(
						"select o from FixRequestReplaceOrder o where o.requestId = :requestId")
				.setParameter("requestId", requestId).getResultList();
		// Logs how many rows matched, so a count above one can be seen even though only the first
		// row is returned.
		IrmDebug.log(IrmDebugEvent.SearchObject, "SEARCH FIXREQUESTREPLACEORDER",
				"RequestId", requestId,
				"Count", objList.size()
		);
		return objList.size() > 0 ? objList.get(0) : null;
	}
}
