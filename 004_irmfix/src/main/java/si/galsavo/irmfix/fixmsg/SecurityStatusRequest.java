/*
 * Adds one value to BaseSecurityInfo's decoding: tag 263, read after the base fields and kept as
 * an unparsed string.
 */
package si.galsavo.irmfix.fixmsg;

public class SecurityStatusRequest extends BaseSecurityInfo {

	private static final long serialVersionUID = -2061926334568247376L;

	private String subscriptionRequestType;

	@Override
	protected void decodeMessage() {
		super.decodeMessage();

		subscriptionRequestType = getField(263);
	}

	public String getSubscriptionRequestType() {
		return subscriptionRequestType;
	}
}
