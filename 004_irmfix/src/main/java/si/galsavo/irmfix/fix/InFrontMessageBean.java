package si.galsavo.irmfix.fix;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import si.galsavo.irmfix.constants.IrmFixMessageType;
import si.galsavo.irmfix.entity.FixEventSub;
import si.galsavo.irmfix.fixmsg.FixToResponseConverter;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixResponseMessage;
import si.galsavo.irmfix.server.FixResponseType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmFixMessage;

@MessageDriven(
		activationConfig = {
    		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/InFrontResponseQueue"),
    		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
    		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1")
		},
		mappedName = "queue/InFrontResponseQueue"
)
public class InFrontMessageBean implements MessageListener {

	@Resource
	private MessageDrivenContext mdc;
	
	@PersistenceContext(unitName="IrmFix")
	private EntityManager em;
	
	@EJB
	private IncomingMsgHandlerLocal msgHandler;
	
	public InFrontMessageBean() {
	}

	@Override
	public void onMessage(Message message) {
		doLog(".onMessage: entered");
		
		ObjectMessage msg = null;
		
		if (message instanceof ObjectMessage) {
			try {
				msg = (ObjectMessage) message;
				
				Object msgObj = msg.getObject();
				if(msgObj != null && msgObj instanceof FixResponseMessage) {
					doLog(".onMessage: is FixResponseMessage");
					FixResponseMessage response = (FixResponseMessage) msgObj;
					
					if(response.getFixMessageResponseType() == FixMessageResponseType.InFrontIncoming) {
						doLog(".onMessage: is InFrontIncoming");
						if(response.getResponseType() == FixResponseType.FixMessage) {
							doLog(".onMessage: is FixMessage");
							doHandleInFrontResponse(response);
						} else if(response.getResponseType() == FixResponseType.SessionEvent) {						
							doHandleSessionEvent(response);
							doLog(".onMessage: is SessionEvent");
						}
					} else {
						doLog(".onMessage: is NOT InFrontIncoming");
					}					
				}
				
			} catch (JMSException e) {
				e.printStackTrace();
				// Only JMS failures mark the transaction for rollback. Other errors are printed
				// and the message is treated as consumed.
				mdc.setRollbackOnly();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	private void doHandleSessionEvent(FixResponseMessage response) {
		IrmDebug.log("InFrontMessageBean.doHandleSessionEvent: entered");
		
		IrmFixMessage eventMsg = new IrmFixMessage(IrmFixMessageType.SessionEvent, response.getSessionEvent());
		eventMsg.setFixMessageResponseType(FixMessageResponseType.InFrontIncoming);
		
		Query query = em.createQuery("select s from FixEventSub s where s.isSubscribed = :isSubscribed")
				.setParameter("isSubscribed", "D");
		
		@SuppressWarnings("unchecked")
		List<FixEventSub> subList = query.getResultList();
		
		for(FixEventSub sub : subList) {
			msgHandler.sendMsgToClientResponseQueue(eventMsg, sub.getClientId());
		}
	}

	// The response type is copied without condition, and it is always InFrontIncoming because
	// onMessage filters on it. The converted message carries the client id, so the send targets
	// only that client.
	private void doHandleInFrontResponse(FixResponseMessage response) {
		doLog(".doHandleInFrontResponse: entered, FixMessageResponseType = " + response.getFixMessageResponseType());
		
		quickfix.Message fixMsg = response.getMessage();
		IrmFixMessage msgIrmFix = FixToResponseConverter.convertFixMessage(fixMsg, true);
		doLog(".doHandleInFrontResponse: converted message, clientId = " + msgIrmFix.getClientId());
		msgIrmFix.setFixMessageResponseType(response.getFixMessageResponseType());
		
		doLog(".doHandleInFrontResponse: save message");
		msgHandler.doSaveMsg(msgIrmFix);
		
		doLog(".doHandleInFrontResponse: send to queue");
		msgHandler.sendMsgToClientResponseQueue(msgIrmFix, msgIrmFix.getClientId());
	}
	
	// The runtime simple class name is prepended, and each message starts with a dot, producing
	// entries like "InFrontMessageBean.onMessage: entered".
	private void doLog(String msg) {
		IrmDebug.log(this.getClass().getSimpleName() + msg);
	}
}
