/*
 * Lists the messages waiting in the client response queue without consuming them. Each getItems
 * call opens a new connection, browses the queue and keeps the payloads that are IrmFixMessage
 * instances. Errors are printed and leave an empty or partial list.
 */
package si.galsavo.irmfixweb.session;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

import org.jboss.seam.annotations.Name;

import si.galsavo.irmfix.util.IrmFixMessage;

@Stateless
@Name("responseQueueBrowser")
public class ResponseQueueBrowserBean implements ResponseQueueBrowserBeanLocal 
{
	@Resource(mappedName="java:ConnectionFactory")
	private ConnectionFactory connectionFactory;
	
	@Resource(mappedName = "queue/IrmFixClientResponseQueue")
	private Queue queue;
	
	private List<IrmFixMessage> responseMessageList;

	@Override
	public List<IrmFixMessage> getItems() 
	{
		doInitResponseList();
		return responseMessageList;
	}

	@SuppressWarnings("unchecked")
	private void doInitResponseList()
	{
		// Replaced on each call, so a failed read returns an empty list rather than older results.
		responseMessageList = new ArrayList<IrmFixMessage>();
		
		try {
			
			Connection connection = connectionFactory.createConnection();
			
			// Session and browser are created inside this try block, so the connection is closed
			// even if creating them fails.
			try {
			        Session session = connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			        QueueBrowser queueBrowser = session.createBrowser(queue);
			        // The connection must be started before the browser's enumeration can deliver
			        // messages.
			        connection.start();
			   
			        Enumeration messages = queueBrowser.getEnumeration();
			        while (messages.hasMoreElements()) {
			            Message msg = (Message) messages.nextElement();
			            if (msg instanceof ObjectMessage) {
			            
			            	Object obj = ((ObjectMessage)msg).getObject();
			            	// Payloads of any other type are left out of the list.
			            	if( obj instanceof IrmFixMessage )
			            	{
			            		responseMessageList.add((IrmFixMessage)obj);
			            	}
			            }
			        }
			        
			    } finally {
			        // Closing the connection also closes its session and browser.
			        connection.close();
			    }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
