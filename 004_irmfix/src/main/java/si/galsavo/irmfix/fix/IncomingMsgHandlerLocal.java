/*
 * Local EJB view of IncomingMsgHandler for saving FIX messages and forwarding them to the client
 * response queue.
 */
package si.galsavo.irmfix.fix;

import javax.ejb.Local;

import si.galsavo.irmfix.util.IrmFixMessage;

@Local
public interface IncomingMsgHandlerLocal {

    void doSaveMsg(IrmFixMessage msg);

    void sendMsgToClientResponseQueue(IrmFixMessage msg, String clientId);

}
