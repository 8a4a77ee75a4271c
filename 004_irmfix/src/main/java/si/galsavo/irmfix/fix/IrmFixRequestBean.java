package si.galsavo.irmfix.fix;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import quickfix.Message;

import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.entity.FixEventSub;
import si.galsavo.irmfix.entity.FixReq;
import si.galsavo.irmfix.entity.FixSession;
import si.galsavo.irmfix.fixmsg.FixMessageConverter;
import si.galsavo.irmfix.fixmsg.FixToResponseConverter;
import si.galsavo.irmfix.fixmsg.StringToFixConverter;
import si.galsavo.irmfix.util.FixSessionInfo;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.MessageBeautifier;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.RequestIdCallback;
import si.galsavo.irmfix.util.RequestIdData;
import si.galsavo.irmfix.util.TCRRequest;

/**
 * Stateless, so nothing survives between calls except what is written through the entity manager
 * or sent to the queues.
 */
@Stateless
public class IrmFixRequestBean implements IrmFixRequestBeanLocal {

	/**
	 * Container-provided factory; each send opens and closes its own connection from it.
	 */
	@Resource(mappedName = "java:ConnectionFactory")
	private ConnectionFactory connectionFactory;

	/**
	 * Destination for outgoing FIX requests, written only by doSendToRequestQueue.
	 */
	@Resource(mappedName = "queue/IrmFixRequestQueue")
	private Queue queue;

	/**
	 * Destination for client responses, written only by sendMsgToClientResponseQueue when a
	 * response is resent.
	 */
	@Resource(mappedName = "queue/IrmFixClientResponseQueue")
	private Queue responseQueue;

	/**
	 * Used for request-id allocation, subscription rows, the session-activity check and message
	 * beautifying.
	 */
	@PersistenceContext(unitName = "IrmFix")
	private EntityManager em;

	@Override
	public boolean doSendOrder(NewOrderMessage order, FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendOrder: entered");
		int requestId = getNewRequestId();
		// Passes null where doSendReplaceOrder passes its RequestIdData; the same converter builds
		// both kinds of order.
		Message fixMessage = FixMessageConverter.convertOrder(order, requestId, null, fixSessionInfo);
		// The callback gets the id before the session check runs, so it is told about requests
		// that may never be enqueued.
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		// Returns false only when JMS fails; an inactive session surfaces as an exception instead.
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendSecurityStatusRequest(String isin, SubscriptionReqType subscriptionRequestType,
			FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendSecurityStatusRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertSecurityStatusRequest(isin, requestId, subscriptionRequestType,
				fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendOrderMassStatusRequest(String isin, FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendOrderMassStatusRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertOrderMassStatusRequest(isin, requestId, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendSecurityListRequest(String isin, SubscriptionReqType subscriptionRequestType,
			FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendSecurityListRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertSecurityListRequest(isin, requestId, subscriptionRequestType,
				fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendOrderStatusRequest(RequestIdData requestIdData, String orderID, String isin, OrderSide side,
			FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendOrderStatusRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertOrderStatusRequest(requestIdData, orderID, isin, side, requestId,
				fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendCancelOrderRequest(RequestIdData requestIdData, String isin, Date transactionTime,
			OrderSide side, FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendCancelOrderRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertOrderCancelRequest(requestIdData, isin, transactionTime,
				requestId, side, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendReplaceOrder(ReplaceOrderMessage order, RequestIdData requestIdData,
			FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendReplaceOrder: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertOrder(order, requestId, requestIdData, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendTestRequest(FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendTestRequest: entered");
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertTestRequest(requestId, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean isFixSessionLoggedOn(FixSessionInfo fixSessionInfo) {
		IrmDebug.log("IrmFixRequestBean.isFixSessionLoggedOn: entered");
		return isSessionStateOK(fixSessionInfo);
	}

	@Override
	public boolean subscribeToSessionEvents(String clientId) {
		IrmDebug.log("IrmFixRequestBean.subscribeToSessionEvents: entered");
		FixEventSub sub = null;
		try {
			// getSingleResult throws NoResultException when the client has no row, which is mapped
			// to null below; more than one row for the same client would raise
			// NonUniqueResultException, which is not caught here.
			sub = (FixEventSub) em.createQuery("select s from FixEventSub s where s.clientId = :clientId").setParameter("clientId", clientId)
					.getSingleResult();
		} catch (NoResultException nre) {
			sub = null;
		}
		// A missing row is created, and a row holding any flag other than "D" is re-flagged; an
		// already subscribed client causes no write, so repeated calls change nothing and still
		// return true.
		if (sub == null || !sub.getIsSubscribed().equals("D")) {
			if (sub == null) {
				sub = new FixEventSub();
				sub.setClientId(clientId);
			}
			sub.setIsSubscribed("D");
			IrmDebug.log("IrmFixRequestBean.subscribeToSessionEvents");
			em.persist(sub);
		}
		return true;
	}

	@Override
	public boolean unsubscribeFromSessionEvents(String clientId) {
		IrmDebug.log("IrmFixRequestBean.unsubscribeFromSessionEvents: entered");
		FixEventSub sub = null;
		try {
			sub = (FixEventSub) em.createQuery("select s from FixEventSub s where s.clientId = :clientId").setParameter("clientId", clientId)
					.getSingleResult();
		} catch (NoResultException nre) {
			sub = null;
		}
		// Only an existing row flagged "D" is switched to "N"; an unknown client, or one already
		// unsubscribed, is left as is, and the method returns true in every case.
		if (sub != null && sub.getIsSubscribed().equals("D")) {
			sub.setIsSubscribed("N");
			IrmDebug.log("IrmFixRequestBean.unsubscribeFromSessionEvents");
			em.persist(sub);
		}
		return true;
	}

	@Override
	public String beautifyFixMessage(String message) {
		IrmDebug.log("IrmFixRequestBean.beautifyFixMessage: entered");
		return MessageBeautifier.beautifyMessage(message, em);
	}

	private boolean doSendToRequestQueue(Message fixMessage, FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.doSendToRequestQueue: entered");
		// Throws before any JMS resource is opened, so a message for an inactive session never
		// reaches the queue.
		checkSessionState(fixSessionInfo);
		try {
			Connection connection = connectionFactory.createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

			MessageProducer messageProducer = session.createProducer(queue);
			ObjectMessage message = session.createObjectMessage();

			// The QuickFIX Message object itself goes into the ObjectMessage, so the consumer
			// receives an object rather than FIX text.
			message.setObject(fixMessage);
			messageProducer.send(message);

			messageProducer.close();
			connection.close();
		} catch (JMSException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean isSessionStateOK(FixSessionInfo fixSessionInfo) {
		IrmDebug.log("IrmFixRequestBean.isSessionStateOK: entered");
		// A session counts as active when at least one FixSession row matches both comp IDs and
		// has isActive "D". For example, two matching active rows still give true, while a
		// matching row with any other flag gives false.
		String strQuery = "select s from FixSession s where s.targetId = :targetId and s.senderId = :senderId and s.isActive = :isActive";
		List<FixSession> fixSessionList = em.createQuery(strQuery).setParameter("targetId", fixSessionInfo.getTargetCompID())
				.setParameter("senderId", fixSessionInfo.getSenderCompID()).setParameter("isActive", "D").getResultList();
		if (fixSessionList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void checkSessionState(FixSessionInfo fixSessionInfo) throws Exception {
		IrmDebug.log("IrmFixRequestBean.checkSessionState: entered");
		if (!isSessionStateOK(fixSessionInfo)) {
			// The exception and its message carry both the sender and the target comp ID.
			throw new FixSessionNotActiveException(fixSessionInfo.getSenderCompID(), fixSessionInfo.getTargetCompID(),
					"Seja " + fixSessionInfo.getSenderCompID() + " > " + fixSessionInfo.getTargetCompID() + " ni aktivna. Poskusite znova.");
		}
	}

	/**
	 * A null callback is allowed and simply skipped; otherwise the callback receives the new id
	 * and the message text before anything is enqueued.
	 */
	private void doHandleRequestIdGen(RequestIdCallback requestIdCallback, int requestId, String fixMessage) {
		IrmDebug.log("IrmFixRequestBean.doHandleRequestIdGen: entered");
		IrmDebug.log("IrmFixRequestBean.doHandleRequestIdGen: after getNewRequestId");
		if (requestIdCallback != null) {
			IrmDebug.log("IrmFixRequestBean.doHandleRequestIdGen: requestIdCallback != null");
			requestIdCallback.onNewRequestId(requestId, fixMessage);
			IrmDebug.log("IrmFixRequestBean.doHandleRequestIdGen: after requestIdCallback.onNewRequestId");
		}
	}

	@Override
	public int getRequestId() {
		IrmDebug.log("IrmFixRequestBean.getRequestId: entered");
		// Allocates a fresh id exactly as the send methods do but sends nothing, so each call
		// consumes one FixReq row.
		int result = getNewRequestId();
		IrmDebug.log("IrmFixRequestBean.getRequestId: result = " + result);
		return result;
	}

	private int getNewRequestId() {
		IrmDebug.log("IrmFixRequestBean.getNewRequestId: entered");
		// Ids come from the database: the value returned is the id the FixReq entity holds right
		// after persist.
		FixReq req = new FixReq();
		IrmDebug.log("IrmFixRequestBean.getNewRequestId: persist FIXREQ");
		em.persist(req);
		return req.getFixReqId();
	}

	@Override
	public boolean resendResponse(String message) {
		IrmDebug.log("IrmFixRequestBean.resendResponse: entered");
		// Null or blank input returns false without parsing.
		if (message == null || message.trim().equals(""))
			return false;
		boolean result = false;
		// Parses the text as FIX 4.4; a null parse result leaves result false.
		Message fixMessage = StringToFixConverter.stringToFIX44(message);
		if (fixMessage != null) {
			try {
				// Any exception from the conversion is printed and yields false. JMS failures
				// during the send are caught inside sendMsgToClientResponseQueue, so they do not
				// change the result.
				IrmFixMessage msgIrmFix = FixToResponseConverter.convertFixMessage(fixMessage, false);
				sendMsgToClientResponseQueue(msgIrmFix, msgIrmFix.getClientId());
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	private void sendMsgToClientResponseQueue(IrmFixMessage msg, String clientId) {
		IrmDebug.log("IrmFixRequestBean.sendMsgToClientResponseQueue: entered");
		try {
			Connection connection = connectionFactory.createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

			MessageProducer messageProducer = session.createProducer(responseQueue);
			ObjectMessage message = session.createObjectMessage();
			// The correlation id is set to the client id only when that id is non-blank; otherwise
			// the message goes out without one.
			if (clientId != null && !clientId.trim().equals("")) {
				message.setJMSCorrelationID(clientId);
			}
			message.setObject(msg);
			messageProducer.send(message);

			messageProducer.close();
			connection.close();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean doSendMarketDataRequest(MDRequest request, FixSessionInfo fixSessionInfo) throws Exception {
		// Follows the same allocate, convert, notify, check and enqueue order as the other send
		// methods, without the entry log line.
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertMarketDataRequest(request, requestId, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}

	@Override
	public boolean doSendTradeCaptureReportRequest(TCRRequest request, FixSessionInfo fixSessionInfo) throws Exception {
		int requestId = getNewRequestId();
		Message fixMessage = FixMessageConverter.convertTradeCaptureReportRequest(request, requestId, fixSessionInfo);
		doHandleRequestIdGen(fixSessionInfo.getRequestIdCallback(), requestId, fixMessage.toString());
		return doSendToRequestQueue(fixMessage, fixSessionInfo);
	}
}
