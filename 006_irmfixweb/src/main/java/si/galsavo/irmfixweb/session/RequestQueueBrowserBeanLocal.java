/*
 * Local contract exposing a snapshot of the request queue's contents.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.irmfixweb.util.FixMsgProxy;

@Local
public interface RequestQueueBrowserBeanLocal
{

	List<FixMsgProxy> getItems();
	
}
