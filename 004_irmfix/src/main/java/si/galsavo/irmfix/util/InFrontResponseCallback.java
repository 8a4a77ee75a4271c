package si.galsavo.irmfix.util;

import quickfix.Message;

/**
 * Called with every FIX message passed on from the InFront side.
 */
public interface InFrontResponseCallback {

	public void notifyFixMessage(Message message);
}
