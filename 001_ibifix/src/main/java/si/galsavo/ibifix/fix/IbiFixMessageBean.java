/*
 * Consumes FIX responses from the IrmFixClientResponseQueue, taking only messages whose
 * correlation ID is 'IbiFix_IRM', with maxSession set to 1. Each ObjectMessage carrying an
 * IrmFixMessage goes down the first route whose test matches. The routes are session event,
 * after-send status, execution report, security status, security list, order cancel reject, and
 * otherwise a plain message. Most kinds go straight to the handler bean; execution reports are
 * validated, processed through the no-transaction interceptor and, when that yields a Psl,
 * forwarded to IrmBatch with the user. onMessage runs with no container transaction.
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
import si.galsavo.irmfix.constants.IrmFixMessageType;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;
import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * Message-Driven Bean implementation class for: IbiFixMessageBean
 */
@MessageDriven(
		activationConfig = { 
				@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/IrmFixClientResponseQueue"),
				@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
				@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "JMSCorrelationID = 'IbiFix_IRM'"),
				@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1"),
		},
		mappedName = "queue/IrmFixClientResponseQueue"
)
public class IbiFixMessageBean implements MessageListener {
	
	// Used only in the JMSException branch, to mark the delivery for rollback.
	@Resource private MessageDrivenContext mdc;
	@EJB private NoTransactionInterceptorLocal noTransactionInterceptorBean;
	@EJB private IrmBatchBeanLocal irmBatchBean;
	// Handles every message kind; only the IrmBatch forwarding goes through another bean.
	@EJB private IbiFixMessageHandlerBeanLocal ibiFixMessageBeanHandler;
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void onMessage(Message message) {		
		
		ObjectMessage msg = null;

		// Other message types, null payloads and payloads that are not IrmFixMessage are dropped
		// without logging.
		if (message instanceof ObjectMessage) {
			
			try {
				
				msg = (ObjectMessage) message;

				Object obj = msg.getObject();
				if (obj != null) {
					
					if (obj instanceof IrmFixMessage) {
						
						IrmFixMessage msgIrmFixObj = (IrmFixMessage) obj;
						// The order of tests decides the route: a session event wins whatever else
						// it carries, and an after-send response is handled by request id before
						// any report fields are checked.
						if (msgIrmFixObj.getMessageType() == IrmFixMessageType.SessionEvent) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "SESSIONEVENT RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							ibiFixMessageBeanHandler.doHandleSessionEvent(msgIrmFixObj);
						} else if (msgIrmFixObj.getFixMessageResponseType() == FixMessageResponseType.AfterSend) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "AFTERSENDSTATUS RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							ibiFixMessageBeanHandler.doHandleAfterSendStatus(msgIrmFixObj.getRequestId());
						} else if (msgIrmFixObj.getExecReport() != null) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "EXECUTIONREPORT RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							// Validation runs first, then the report is processed; an exception
							// from either skips the IrmBatch forwarding below.
							ibiFixMessageBeanHandler.validateRequestIdForExecReport(msgIrmFixObj);
							
							PslRequestWrapper wrapper = noTransactionInterceptorBean.doHandleExecutionReport(msgIrmFixObj);
							
							Psl psl = wrapper.getPsl();
							String user = wrapper.getUser();
							// Only a Psl produced by the processing is sent on, with its day,
							// idPog, SfVp and idPsl.
							if (psl != null) {
								
								irmBatchBean.sendtoIrmBatch(user, psl.getDan(), psl.getIdPog(), psl.getSfVp(), psl.getIdPsl());
							}
						} else if (msgIrmFixObj.getSecurityStatus() != null) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "SECURITYSTATUS RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							ibiFixMessageBeanHandler.doHandleSecurityStatus(msgIrmFixObj.getSecurityStatus());
						} else if (msgIrmFixObj.getSecurityList() != null) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "SECURITYLIST RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							ibiFixMessageBeanHandler.doHandleSecurityList(msgIrmFixObj.getSecurityList());
						} else if (msgIrmFixObj.getOrderCancelReject() != null) {
							
							IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "ORDERCANCELREJECT RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							ibiFixMessageBeanHandler.doHandleOrderCancelReject(msgIrmFixObj,msgIrmFixObj.getOrderCancelReject());
						} else {
							
							// Messages flagged as requests are only logged, never handled.
							if (msgIrmFixObj.getIsRequest()) {
								
								IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "REQUEST RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
							} else {
								
								IrmDebug.log(IrmDebugEvent.ReceivedFromIrmFix, "MESSAGE RECEIVED", "RequestId", null, "Queue", "IrmFixClientResponseQueue");
								ibiFixMessageBeanHandler.doHandleMessage(msgIrmFixObj);	
							}
						}
					}
				}
			} catch (JMSException e) {
				
				IrmDebug.logException(e);
				e.printStackTrace();
				mdc.setRollbackOnly();
			} catch (Throwable te) {
				
				IrmDebug.logException(te);
				te.printStackTrace();
			}
		}
    }
}
