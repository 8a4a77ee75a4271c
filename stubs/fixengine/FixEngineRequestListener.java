// STAND-IN part of the outside FIX engine (see FixEngineStandIn); not that engine.
package fixengine;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * STAND-IN part of the FIX engine (see FixEngineStandIn): takes the program's FIX requests from
 * queue/IrmFixRequestQueue and the FIX 4.2 reports for InFront from queue/InFrontRequestQueue.
 */
@MessageDriven(activationConfig = {
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/IrmFixRequestQueue"),
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue") })
public class FixEngineRequestListener implements MessageListener {

	@EJB
	private FixEngineStandIn engine;

	@Override
	public void onMessage(Message message) {
		try {
			engine.onRequest((quickfix.Message) ((ObjectMessage) message).getObject());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@MessageDriven(activationConfig = {
			@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/InFrontRequestQueue"),
			@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue") })
	public static class InFront implements MessageListener {

		@EJB
		private FixEngineStandIn engine;

		@Override
		public void onMessage(Message message) {
			try {
				engine.onInFrontReport((quickfix.Message) ((ObjectMessage) message).getObject());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
