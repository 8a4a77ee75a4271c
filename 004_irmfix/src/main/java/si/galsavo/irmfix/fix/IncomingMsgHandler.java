/*
 * Handles FIX messages inside the server: doSaveMsg persists an IrmFixMessage as a FixLog entity
 * with its type and a receive time, and sendMsgToClientResponseQueue puts it as a JMS object
 * message on the client response queue, tagged with the client id when one is given. The two
 * methods share nothing but the injected entity manager, connection factory and queue, and either
 * can be called alone.
 */
package si.galsavo.irmfix.fix;

import java.util.Date;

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
import javax.persistence.PersistenceContext;

import si.galsavo.irmfix.entity.FixLog;
import si.galsavo.irmfix.entity.FixLogMsgType;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmFixMessage;

@Stateless
public class IncomingMsgHandler implements IncomingMsgHandlerLocal {

    @PersistenceContext(unitName="IrmFix")
    private EntityManager em;

    @Resource(mappedName = "java:ConnectionFactory")
    private ConnectionFactory connectionFactory;

    @Resource(mappedName = "queue/IrmFixClientResponseQueue")
    private Queue queue;
    

    @Override
    public void doSaveMsg(IrmFixMessage message) {
        IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
                .append(".doSaveMsg: entered").toString());

        // The log type is looked up by the message type's code; em.find returns null when no such
        // row exists, and that null is then set as the type.
        FixLogMsgType msgType = (FixLogMsgType)
                em.find(FixLogMsgType.class, message.getMessageType().code());

        FixLog fixLog = new FixLog();
        fixLog.setFixLogMsgType(msgType);
        String msg = message.getMessage();
        // A null message body is stored as an empty string.
        if (msg == null) {
            msg = "";
        }
        fixLog.setMessage(msg);
        // The receive time is taken here, when the message is saved.
        fixLog.setReceived(new Date());

        IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
                .append(".doSaveMsg").toString());
        
        em.persist(fixLog);
    }

    @Override
    public void sendMsgToClientResponseQueue(IrmFixMessage msg, String clientId) {
        IrmDebug.log(new StringBuilder(this.getClass().getSimpleName())
                .append(".sendMsgToClientResponseQueue: entered").toString());
        
        try {
            Connection connection = connectionFactory.createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer messageProducer = session.createProducer(queue);
            ObjectMessage message = session.createObjectMessage();
            // A null, empty or whitespace-only client id leaves the correlation id unset.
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

}
