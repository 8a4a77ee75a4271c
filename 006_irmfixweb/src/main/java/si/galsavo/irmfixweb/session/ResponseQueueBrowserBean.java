/*
 * Lists the messages waiting on the client response queue without removing them, using a JMS
 * QueueBrowser. Each getItems call opens a new connection and browses the queue. It keeps only
 * ObjectMessages whose payload is an IrmFixMessage and adds each one unchanged.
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

	@Resource(mappedName="ConnectionFactory") private ConnectionFactory connectionFactory; 
	@Resource(mappedName="queue/IrmFixClientResponseQueue") private Queue queue; 
	
	private List<IrmFixMessage> responseMessageList;
	
	public List<IrmFixMessage> getItems()
	{
		doInitResponseList();
		return responseMessageList;
	}
	
	private void doInitResponseList() 
	{
		responseMessageList = new ArrayList<IrmFixMessage>();
		
		try
		{
			Connection connection = connectionFactory.createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueBrowser queueBrowser = session.createBrowser(queue);
			// start is called after the browser exists and before the enumeration is read, and
			// browsing leaves the messages on the queue.
			connection.start();
			
			try{
			@SuppressWarnings("unchecked")
			Enumeration<Message> messages = queueBrowser.getEnumeration();
			
			while (messages.hasMoreElements())
			{
				Message msg = messages.nextElement();
				
				if (msg instanceof ObjectMessage)
				{
					ObjectMessage oMesg = (ObjectMessage)msg;
					Object obj = oMesg.getObject();
					// Other message kinds and payloads are skipped silently.
					if (obj instanceof IrmFixMessage)
					{
						IrmFixMessage fixMsg = (IrmFixMessage)obj;
						responseMessageList.add(fixMsg);
					}
				}
			}
		
			} finally{
				// Closes the connection and its session whether or not the read finished.
				connection.close();
			}
		} catch (Exception e) {
			// Errors are only printed, so a failed read returns a partial or empty list instead of
			// throwing.
			e.printStackTrace();
		}
		
	}
}
