/*
 * Callback that receives a new integer request id together with its client order id string.
 */
package si.galsavo.irmfix.util;

public interface RequestIdCallback {
	void onNewRequestId(int requestId, String clOrdId);
}
