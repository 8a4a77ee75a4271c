/*
 * Lists the messages waiting on the request queue without removing them, using a JMS QueueBrowser.
 * Each getItems call opens a new connection and browses the queue. It keeps only ObjectMessages
 * whose payload is a quickfix.Message and wraps each one in a FixMsgProxy.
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

import si.galsavo.irmfixweb.util.FixMsgProxy;

@Stateless
@Name("requestQueueBrowser")
public class RequestQueueBrowserBean implements RequestQueueBrowserBeanLocal
{

	@Resource(mappedName="ConnectionFactory") private ConnectionFactory connectionFactory; 
	@Resource(mappedName="queue/IrmFixRequestQueue") private Queue queue; 
	
	/**
	 * Rebuilt from an empty list on every getItems call.
	 */
	private List<FixMsgProxy> items;
	
	public List<FixMsgProxy> getItems()
	{
		doInitItems();
		return items;
	}
	
	private void doInitItems() 
	{
		items = new ArrayList<FixMsgProxy>();
		
		try
		{
			Connection connection = connectionFactory.createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueBrowser queueBrowser = session.createBrowser(queue);
			// A QueueBrowser does not consume messages, so the queue is left as it was.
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
					if (obj instanceof quickfix.Message)
					{
						quickfix.Message fixMsg = (quickfix.Message)obj;
						items.add(new FixMsgProxy(fixMsg));
					}
				}
			}
		
			} finally{
				// Stops and closes the connection even when reading fails part way through.
				connection.stop();
				connection.close();
			}
		} catch (Exception e) {
			// Any failure, including failure to connect, is only printed, so getItems returns the
			// messages collected so far, which may be none.
			e.printStackTrace();
		}
		
	}
}
