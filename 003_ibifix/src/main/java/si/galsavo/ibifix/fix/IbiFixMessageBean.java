/*
 * Takes object messages from the client response queue, filtered to one correlation ID and read
 * through a single session, and routes each IrmFixMessage payload to a handler. Only the response
 * type picks the path. InFrontIncoming messages go to doHandleInFrontMessage, which checks user
 * and portfolio access and passes order requests, together with that result, to the handler bean.
 * All other messages go to doHandleExchangeMessage, a first-match chain over session events, send
 * outcomes and whichever payload part is set. Execution reports also pass through the
 * no-transaction interceptor and may then be forwarded to the batch bean.
 */
package si.galsavo.ibifix.fix;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.ibi.IrmBatchBeanLocal;
import si.galsavo.ibifix.ibi.NoTransactionInterceptorLocal;
import si.galsavo.ibifix.ibi.PslRequestWrapper;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.IrmFixMessageType;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixSessionEventType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * Message-driven bean handling messages from the IrmFix client response queue
 */
@MessageDriven(
		activationConfig = {@ActivationConfigProperty(
				propertyName = "destination", propertyValue = "queue/IrmFixClientResponseQueue")
					   ,@ActivationConfigProperty(
							propertyName = "destinationType", propertyValue = "javax.jms.Queue")	
							,@ActivationConfigProperty(
									propertyName = "messageSelector", 
									propertyValue = "JMSCorrelationID = 'IbiFix_IRM'")
								  ,@ActivationConfigProperty(
											propertyName = "maxSession", 
											propertyValue = "1")
		}, mappedName = "queue/IrmFixClientResponseQueue")
public class IbiFixMessageBean implements MessageListener {
    
	// Used only in onMessage, where it is marked rollback-only after a JMSException.
	@Resource
	private MessageDrivenContext mdc;
	@EJB
	private NoTransactionInterceptorLocal noTransactionInterceptorBean;
	@EJB
	private IrmBatchBeanLocal irmBatchBean;
	@EJB
	private InFrontBeanLocal inFrontBean;
	@EJB
	private AutoInfrontXMLBeanLocal autoInfrontXMLBean;
	@EJB
	private IbiFixMessageHandlerBeanLocal ibiFixMessageBeanHandler;

    // NOT_SUPPORTED runs onMessage outside a container transaction, so work done by the called
    // beans does not join a transaction opened for message delivery.
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void onMessage(Message message) {
    	IrmDebug.log("IbiFixMessageBean.onMessage: entered");
		ObjectMessage msg = null;
		// Non-object messages are dropped after the entry log, and so are object messages whose
		// payload is null or not an IrmFixMessage.
		if (message instanceof ObjectMessage) {
			IrmDebug.log("IbiFixMessageBean.onMessage: message instanceof ObjectMessage");
			try {
				msg = (ObjectMessage) message;
				Object msgObj = msg.getObject();
				if (msgObj != null && msgObj instanceof IrmFixMessage) {
					IrmDebug.log("IbiFixMessageBean.onMessage: msgObj instanceof IrmFixMessage");
					IrmFixMessage msgIrmFix = (IrmFixMessage) msgObj;
					// Only the response type decides the path, so an InFrontIncoming message that
					// carries an execution report still goes to doHandleInFrontMessage.
					if (msgIrmFix.getFixMessageResponseType() == FixMessageResponseType.InFrontIncoming) {
						doHandleInFrontMessage(msgIrmFix);
					} else {
						doHandleExchangeMessage(msgIrmFix);
					}
				}
			} catch (JMSException e) {
				// A JMSException, whether from getObject or from a handler, is logged and the
				// context is marked for rollback.
				IrmDebug.log("IbiFixMessageBean.onMessage: JMSException");
				e.printStackTrace();
				mdc.setRollbackOnly();
			} catch (Throwable th) {
				// Any other failure, including exceptions declared by the handler methods, is
				// logged and printed without touching the context.
				IrmDebug.log("IbiFixMessageBean.onMessage: ERROR=" + th.getMessage());
				th.printStackTrace();
			}
		}
    }

	// Session events are handled before the access check and return early. Logon and Heartbeat
	// start the XML bean's timer, and other event types are only logged.
	private void doHandleInFrontMessage(IrmFixMessage msgIrmFix) throws Exception {
		if (msgIrmFix.getMessageType() == IrmFixMessageType.SessionEvent) {
			IrmDebug.log("IbiFixMessageBean.doHandleInFrontMessage: INFRONT SESSION EVENT: " + msgIrmFix.getFixSessionEvent().getEventType());
			if (msgIrmFix.getFixSessionEvent().getEventType() == FixSessionEventType.Logon || 
					msgIrmFix.getFixSessionEvent().getEventType() == FixSessionEventType.Heartbeat) {
				autoInfrontXMLBean.startTimer();
			}
			return;
		}
		
		// The check runs for every non-session message, but a failed check does not stop
		// processing. The flag goes to the handler, which decides how to reject.
		boolean accessDenied = !inFrontBean.validateUserAndPortfolio(msgIrmFix.getUserId(), msgIrmFix.getAccountNo()); 
		if (accessDenied) {
			IrmDebug.log("IbiFixMessageBean.doHandleInFrontMessage: request rejected, " + 
					"invalid user or portfolio access denied, user = " + Utils.ifNull(msgIrmFix.getUserId(), "(null)") +
					", portfolio = " + Utils.ifNull(msgIrmFix.getAccountNo(), "(null)"));
		}
		
		// The first non-null part, in the order new, cancel, replace, picks the handler, so a
		// message with several parts is handled only as the first.
		if (msgIrmFix.getNewOrderSingle() != null) {
			IrmDebug.log("IbiFixMessageBean.doHandleInFrontMessage: INFRONT NEWORDER");
			ibiFixMessageBeanHandler.doHandleInFrontNewOrder(msgIrmFix, accessDenied);
		} else if (msgIrmFix.getOrderCancelMessage() != null) {
			IrmDebug.log("IbiFixMessageBean.doHandleInFrontMessage: INFRONT CANCELORDER");
			ibiFixMessageBeanHandler.doHandleInFrontCancelOrder(msgIrmFix, accessDenied);
		} else if (msgIrmFix.getOrderReplaceMessage() != null) {
			IrmDebug.log("IbiFixMessageBean.doHandleInFrontMessage: INFRONT REPLACEORDER");
			ibiFixMessageBeanHandler.doHandleInFrontReplaceOrder(msgIrmFix, accessDenied);
		} else {
			IrmDebug.log(this.getClass().getSimpleName() + 
					".doHandleInFrontMessage: unsupported message type: " + msgIrmFix.getMessage());
			// An unsupported message gets rejectRequest, with the localized text under key
			// IbiFixMessageBean.0, only when access was denied. With access granted it is only
			// logged.
			if (accessDenied) {
				inFrontBean.rejectRequest(msgIrmFix, Messages.getString("IbiFixMessageBean.0"));
			}
		}
	}
	
	// The first matching branch wins. Session events come first, then the AfterSend and SendError
	// response types, which pass only the request id, then each payload part is tested for null in
	// a fixed order. A message matching none is either flagged as a request and only logged, or
	// given to doHandleMessage.
	private void doHandleExchangeMessage(IrmFixMessage msgIrmFix) throws Exception {
		if (msgIrmFix.getMessageType() == IrmFixMessageType.SessionEvent) {
			IrmDebug.log("IbiFixMessageBean.onMessage: SESSIONEVENT");
			ibiFixMessageBeanHandler.doHandleSessionEvent(msgIrmFix);
		} else if (msgIrmFix.getFixMessageResponseType() == FixMessageResponseType.AfterSend) {
			IrmDebug.log("IbiFixMessageBean.onMessage: AFTERSEND");
			ibiFixMessageBeanHandler.doHandleAfterSendStatus(msgIrmFix.getRequestId());
		} else if (msgIrmFix.getFixMessageResponseType() == FixMessageResponseType.SendError) {
			IrmDebug.log("IbiFixMessageBean.onMessage: SENDERROR");
			ibiFixMessageBeanHandler.doHandleSendError(msgIrmFix.getRequestId());
		} else if (msgIrmFix.getExecReport() != null) {
			IrmDebug.log("IbiFixMessageBean.onMessage: EXECUTIONREPORTHANDLER");
			// The request id is validated before the interceptor processes the report. The
			// returned wrapper's Psl may be null, and then nothing is sent to the batch bean.
			ibiFixMessageBeanHandler.validateRequestIdForExecReport(msgIrmFix);
			PslRequestWrapper wrapper = noTransactionInterceptorBean.doHandleExecutionReport(msgIrmFix);
			Psl psl = wrapper.getPsl();
			String user = wrapper.getUser();
			if (psl != null) {
				// The user comes from the wrapper and the other four arguments from the Psl, as
				// they stand.
				irmBatchBean.sendtoIrmBatch(user, psl.getDan(), psl.getIdPog(), 
						psl.getSfVp(), psl.getIdPsl());
			}
		} else if (msgIrmFix.getSecurityStatus() != null) {
			IrmDebug.log("IbiFixMessageBean.onMessage: SECURITYSTATUS");
			ibiFixMessageBeanHandler.doHandleSecurityStatus(msgIrmFix.getSecurityStatus());
		} else if (msgIrmFix.getSecurityList() != null) {
			IrmDebug.log("IbiFixMessageBean.onMessage: SECURITYLIST");
			ibiFixMessageBeanHandler.doHandleSecurityList(msgIrmFix.getSecurityList());
		} else if (msgIrmFix.getOrderCancelReject() != null) {
			IrmDebug.log("IbiFixMessageBean.onMessage: CANCELREJECT");
			ibiFixMessageBeanHandler.doHandleOrderCancelReject(msgIrmFix, msgIrmFix.getOrderCancelReject());
		} else if (msgIrmFix.getMarketDataSnapshotFullRefreshMessage() != null) {
			IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "MARKETDATASNAPSHOTFULLREFRESH RECEIVED"
					, new Object[] {"RequestId", msgIrmFix.getRequestId()
						, "Queue", "IrmFixClientResponseQueue"});
			ibiFixMessageBeanHandler.doHandleMarketDataSnapshotFullRefresh(msgIrmFix,
					msgIrmFix.getMarketDataSnapshotFullRefreshMessage());
		} else if (msgIrmFix.getMarketDataRequestReject() != null) {
			IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "MARKETDATAREQUESTREJECT RECEIVED"
					, new Object[] {"RequestId", msgIrmFix.getRequestId()
						, "Queue", "IrmFixClientResponseQueue"});
			ibiFixMessageBeanHandler.doHandleMarketDataRequestReject(msgIrmFix,
					msgIrmFix.getMarketDataRequestReject());
		} else if (msgIrmFix.getTradeCaptureReport() != null) {
			IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "TRADECAPTUREREPORT RECEIVED"
					, new Object[] {"RequestId", msgIrmFix.getRequestId()
						, "Queue", "IrmFixClientResponseQueue"});
			ibiFixMessageBeanHandler.doHandleTradeCaptureReport(msgIrmFix,
					msgIrmFix.getTradeCaptureReport());
		} else if (msgIrmFix.getTradeCaptureRequestAck() != null) {
			IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "TRADECAPTUREREQUESTACK RECEIVED"
					, new Object[] {"RequestId", msgIrmFix.getRequestId()
						, "Queue", "IrmFixClientResponseQueue"});
			ibiFixMessageBeanHandler.doHandleTradeCaptureRequestAck(msgIrmFix,
					msgIrmFix.getTradeCaptureRequestAck());
		} else if (msgIrmFix.getIsRequest()) {
			// Messages flagged as requests are logged and go no further.
			IrmDebug.log("IbiFixMessageBean.onMessage: REQUEST");
		} else {
			IrmDebug.log("IbiFixMessageBean.onMessage: MESSAGE");
			ibiFixMessageBeanHandler.doHandleMessage(msgIrmFix);
		}
	}
}
