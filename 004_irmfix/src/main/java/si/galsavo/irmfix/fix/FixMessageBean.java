/*
 * Consumes FIX responses from a JMS queue and routes each one by its response type. Converted FIX
 * messages are saved through the injected handler and then sent to the client whose id the
 * converted message carries. For session events, the FixSession row for the sender/target pair is
 * updated first, and then the event is sent to every client subscription. The entity manager and
 * the handler bean are the only state this class uses across calls.
 */
package si.galsavo.irmfix.fix;

import java.util.Date;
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
import si.galsavo.irmfix.entity.FixSession;
import si.galsavo.irmfix.fixmsg.FixToResponseConverter;
import si.galsavo.irmfix.server.FixResponseMessage;
import si.galsavo.irmfix.server.FixResponseType;
import si.galsavo.irmfix.server.FixSessionEvent;
import si.galsavo.irmfix.server.FixSessionEventType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * With maxSession set to 1, the queue is consumed through a single session, so responses are
 * handled one at a time rather than concurrently.
 */
@MessageDriven(
		activationConfig = {
    		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/IrmFixResponseQueue"),
    		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
    		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1")
		},
		mappedName = "queue/IrmFixResponseQueue"
)
public class FixMessageBean implements MessageListener {

	@Resource
	private MessageDrivenContext mdc;
	
	@PersistenceContext(unitName="IrmFix")
	private EntityManager em;
	
	@EJB
	private IncomingMsgHandlerLocal msgHandler;
	
	public FixMessageBean() {
	}

	@Override
	public void onMessage(Message message) {
		IrmDebug.log("FixMessageBean.onMessage: entered");
		
		ObjectMessage msg = null;
		
		if (message instanceof ObjectMessage) {
			try {
				msg = (ObjectMessage) message;
				
				Object msgObj = msg.getObject();
				if(msgObj != null && msgObj instanceof FixResponseMessage) {
					IrmDebug.log("FixMessageBean.onMessage: is FixResponseMessage");
					FixResponseMessage response = (FixResponseMessage) msgObj;
					
					if(response.getResponseType() == FixResponseType.FixMessage) {
						IrmDebug.log("FixMessageBean.onMessage: is FixMessage");
						doHandleFixMessage(response);
					} else if(response.getResponseType() == FixResponseType.SessionEvent) {						
						IrmDebug.log("FixMessageBean.onMessage: is SessionEvent");
						doHandleSessionEvent(response);
					}
					
				}
				
			} catch (JMSException e) {
				e.printStackTrace();
				// Only a JMS failure marks the container transaction for rollback. Any other
				// Throwable is printed and swallowed, so the message still counts as handled.
				mdc.setRollbackOnly();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	// The session row is written before the broadcast. Each subscriber whose isSubscribed equals
	// "D" is sent the same IrmFixMessage instance, addressed by that subscription's client id. If
	// no subscription matches, nothing is sent.
	private void doHandleSessionEvent(FixResponseMessage response) {
		IrmDebug.log("FixMessageBean.doHandleSessionEvent: entered");
		
		doSaveSessionInfo(response);
		
		IrmFixMessage eventMsg = new IrmFixMessage(IrmFixMessageType.SessionEvent, response.getSessionEvent());
		
		Query query = em.createQuery("select s from FixEventSub s where s.isSubscribed = :isSubscribed")
				.setParameter("isSubscribed", "D");
		
		@SuppressWarnings("unchecked")
		List<FixEventSub> subList = query.getResultList();
		
		for(FixEventSub sub : subList) {
			msgHandler.sendMsgToClientResponseQueue(eventMsg, sub.getClientId());
		}
	}

	// Acts only on Logon, Logout and Heartbeat events; a null event or any other event type writes
	// nothing. The row is found by the exact targetId and senderId pair, and the first match is
	// used when there are several. When no row matches, a new one is created with the event time,
	// or the current time if that is null.
	private void doSaveSessionInfo(FixResponseMessage response) {
		IrmDebug.log("FixMessageBean.doSaveSessionInfo: entered");
		
		FixSessionEvent event = response.getSessionEvent();
		
		if(event != null) {
			if(event.getEventType() == FixSessionEventType.Logon || event.getEventType() == FixSessionEventType.Logout || event.getEventType() == FixSessionEventType.Heartbeat) {
				FixSession fixSession = null;
				
				String strQuery = "select s from FixSession s where s.targetId = :targetId and s.senderId = :senderId";
				List<FixSession> fixSessionList = 
						em.createQuery(strQuery).setParameter("targetId", event.getTargetId()).setParameter("senderId", event.getSenderId())
						.getResultList();
				
				if(fixSessionList.size() > 0) {
					IrmDebug.log("FixMessageBean.doSaveSessionInfo: Sessions found");
					fixSession = fixSessionList.get(0);
					// A true flag maps to "D" and false maps to "N". For example, if the stored
					// value is "D" and a Heartbeat arrives with isActive true, the values are
					// equal, so neither the flag nor lastEventTime changes. A null stored value
					// always counts as a change.
					String isActive = (event.isActive() ? "D" : "N");
					
					//Check if status has changed
					if(fixSession.getIsActive() == null || !fixSession.getIsActive().equals(isActive)) {
						fixSession.setLastEventTime(event.getEventTime() != null ? event.getEventTime() : new Date());
						fixSession.setIsActive(isActive);
						
						IrmDebug.log("FixMessageBean.doSaveSessionInfo: isActive = " + isActive);
						
						em.persist(fixSession);
					}
				} else {
					IrmDebug.log("FixMessageBean.doSaveSessionInfo: No sessions found");
					fixSession = new FixSession();
					fixSession.setTargetId(event.getTargetId());
					fixSession.setSenderId(event.getSenderId());
					fixSession.setLastEventTime(event.getEventTime() != null ? event.getEventTime() : new Date());
					fixSession.setIsActive(event.isActive() ? "D" : "N");
					
					IrmDebug.log("FixMessageBean.doSaveSessionInfo");
					em.persist(fixSession);
				}
			}
		}		
	}

	// The false argument to the converter distinguishes this path from the InFront bean, which
	// passes true. When requestId is 0 and fixOrderId is null, the response type is left as the
	// converter produced it. The message is saved before it is sent to the client queue.
	private void doHandleFixMessage(FixResponseMessage response) {
		IrmDebug.log("FixMessageBean.doHandleFixMessage: entered, FixMessageResponseType = " + response.getFixMessageResponseType());
		
		quickfix.Message fixMsg = response.getMessage();
		IrmFixMessage msgIrmFix = FixToResponseConverter.convertFixMessage(fixMsg, false);
		
		//Set the response type only if there's a valid requestId or fixOrderId
		if(msgIrmFix.getRequestId() != 0 || msgIrmFix.getFixOrderId() != null) {
			msgIrmFix.setFixMessageResponseType(response.getFixMessageResponseType());
		}
		
		IrmDebug.log("FixMessageBean.doHandleFixMessage: save message");
		msgHandler.doSaveMsg(msgIrmFix);
		
		IrmDebug.log("FixMessageBean.doHandleFixMessage: send to queue");
		msgHandler.sendMsgToClientResponseQueue(msgIrmFix, msgIrmFix.getClientId());
	}
}
