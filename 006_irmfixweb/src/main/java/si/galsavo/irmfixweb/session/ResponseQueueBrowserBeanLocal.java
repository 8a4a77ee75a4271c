package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;

import si.galsavo.irmfix.util.IrmFixMessage;

/**
 * Lokalni vmesnik za deluje s sporocili v odzivni vrsti.
 *
 */
@Local
public interface ResponseQueueBrowserBeanLocal
{
	/**
	 * Each call reads the queue again as it is now.
	 */
	List<IrmFixMessage> getItems();
	
}
