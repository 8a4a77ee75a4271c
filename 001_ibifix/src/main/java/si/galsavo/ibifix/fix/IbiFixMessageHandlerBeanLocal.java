/*
 * Local EJB view through which other beans call the FIX response handlers. doHandleSessionEvent is
 * the only method declared to throw a checked exception.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;

import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.OrderCancelRejectMessage;
import si.galsavo.irmfix.util.SecurityListMessage;
import si.galsavo.irmfix.util.SecurityStatusMessage;

@Local
public interface IbiFixMessageHandlerBeanLocal {


	public void doHandleSessionEvent(IrmFixMessage message) throws Exception;

	public void doHandleAfterSendStatus(int requestId);

	public void doHandleSecurityStatus(SecurityStatusMessage message);

	public void doHandleSecurityList(SecurityListMessage secList);

	public void doSaveSecurityListResponse(SecurityListMessage message);
	
	public void doHandleOrderCancelReject(IrmFixMessage message, OrderCancelRejectMessage orderCancelReject);

	public void doHandleMessage(IrmFixMessage message);

	/**
	 * Changes the given message and its execution report in place instead of returning values.
	 */
	public void validateRequestIdForExecReport(IrmFixMessage msgIrmFix);


}
