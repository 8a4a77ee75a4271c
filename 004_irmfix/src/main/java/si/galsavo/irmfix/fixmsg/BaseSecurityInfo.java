/*
 * Adds security identification to the base decoding by reading tags 48 and 22 from the body after
 * the header fields, with null meaning the tag is absent.
 */
package si.galsavo.irmfix.fixmsg;

public class BaseSecurityInfo extends BaseMessage {

	private static final long serialVersionUID = -1112497883982789212L;
	
	private String securityID;
	private String securityIDSource;

	@Override
	protected void decodeMessage() {
		
		super.decodeMessage();
		
		this.securityID = getField(48);
		this.securityIDSource = getField(22);
	}
	
	public String getSecurityID() {
		return this.securityID;
	}

	public String getSecurityIDSource() {
		return this.securityIDSource;
	}

	protected void setSecurityID(String securityID) {
		this.securityID = securityID;
	}
}
