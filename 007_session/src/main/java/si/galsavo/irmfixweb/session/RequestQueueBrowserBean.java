/*
 * Lists the messages waiting in the request queue without removing them. Each getItems call opens
 * a new JMS connection, browses the queue and wraps every queued quickfix.Message in a
 * FixMsgProxy. Failures are printed and leave an empty or partial list.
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
	@Resource(mappedName="java:ConnectionFactory")
	private ConnectionFactory connectionFactory;
	
	@Resource(mappedName = "queue/IrmFixRequestQueue")
	private Queue queue;
	
	/**
	 * Rebuilt on every call, so it only reflects the queue at the time of the last read.
	 */
	private List<FixMsgProxy> items;

	@Override
	public List<FixMsgProxy> getItems() 
	{
		doInitItems();
		return items;
	}

	@SuppressWarnings("unchecked")
	private void doInitItems()
	{
		// A new list is made first, so an error before browsing returns an empty list rather than
		// older contents.
		items = new ArrayList<FixMsgProxy>();
		
		try {
			
			Connection connection = connectionFactory.createConnection();
			
			Session session = connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			// A QueueBrowser reads messages without consuming them, so the queue is left
			// unchanged.
			QueueBrowser queueBrowser = session.createBrowser(queue);
			connection.start();
			   
			try {
			        Enumeration messages = queueBrowser.getEnumeration();
			        while (messages.hasMoreElements()) {
			            Message msg = (Message) messages.nextElement();
			            if (msg instanceof ObjectMessage) {
			            
			            	Object obj = ((ObjectMessage)msg).getObject();
			            	// Object messages carrying other payload types are skipped.
			            	if( obj instanceof quickfix.Message )
			            	{
			            		quickfix.Message fixMsg = (quickfix.Message)obj;
			            		items.add(new FixMsgProxy(fixMsg));
			            	}
			            }
			        }
			        
			    } finally {
			        // The connection is stopped and closed, which also closes its session and browser.
			        connection.stop();
			        connection.close();
			    }
			
		} catch (Exception e) {
			// Errors are only printed; the caller still gets the list gathered so far.
			e.printStackTrace();
		}
		
	}
	
}
