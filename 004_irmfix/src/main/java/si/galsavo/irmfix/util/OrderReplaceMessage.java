/*
 * Replace message with exactly the cancel message's fields and decoding.
 */
package si.galsavo.irmfix.util;

public class OrderReplaceMessage extends OrderCancelMessage {
	private static final long serialVersionUID = 6865019956628634533L;

}
