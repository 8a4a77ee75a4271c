/*
 * Builds a NewOrderSingle by letting a new instance parse the given FIX message.
 */
package si.galsavo.irmfix.fixmsg;

import quickfix.Message;

public class NewOrderSingleConverter {
	
	public static NewOrderSingle convertNewOrderSingle(Message fixMsg) {
		NewOrderSingle result = new NewOrderSingle();
		result.processMessage(fixMsg);
		return result;
	}

}
