/*
 * Wraps a QuickFIX/J Message and decodes it into plain fields. processMessage stores the message,
 * then decodes the header, then the trailer checksum, and finally the body through the overridable
 * decodeMessage hook that subclasses extend. Every lookup goes through getMessageField, which
 * turns a missing tag into null, and the typed wrappers map null or unparsable text to fixed
 * defaults. After the header is read, an id tag chosen by message type is passed to FixIdHelper to
 * derive the request id, client id, order id and OT-response flag. Getters return only what the
 * last processMessage call decoded.
 */
package si.galsavo.irmfix.fixmsg;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.StringField;

import si.galsavo.irmfix.util.FixIdHelper;

public class BaseMessage implements Serializable {
	
	private static final long serialVersionUID = 1266374700611671353L;
	
	/**
	 * Selects which section of the QuickFIX message getMessageField reads from.
	 */
	private static enum MessagePart {
		
		Header,
		Trailer,
		Body
	}
	
	/**
	 * Set only by processMessage; every decode and getField call reads from it, so a lookup on a
	 * fresh instance has no message to read.
	 */
	private Message message;

	private String beginString;
	private int bodyLength;
	private int msgSeqNum;
	private String msgType;
	private String senderCompID;
	private Date sendingTime;
	private String targetCompID;
	private String messageEncoding;
	private String checkSum;
	
	/**
	 * Raw value of the type-dependent id tag; the four fields below are parsed from it by
	 * FixIdHelper.
	 */
	private String fixId;
	private String clientId;
	private int requestId;
	private String fixOrderId;
	private boolean isOTResponse = false;
	
	public BaseMessage() {
	}
	
	/**
	 * The order matters: decodeHeader sets msgType, which loadFixId needs, and subclasses'
	 * decodeMessage runs last so it can rely on header values.
	 */
	public final void processMessage(Message message) {
		
		this.message = message;
		
		decodeHeader();
		decodeTrailer();
		decodeMessage();
	}
	
	/**
	 * A FieldNotFound from QuickFIX/J becomes null, so callers see "absent" as null instead of an
	 * exception.
	 */
	private String getMessageField(int field, MessagePart part) {
		
		String result;
		StringField tmp = new StringField(field);
		try {
			
			switch(part) {
			
				case Header: {
					
					result = message.getHeader().getField(tmp).getValue();
					break;
				}
				
				case Trailer: {
					
					result = message.getTrailer().getField(tmp).getValue();
					break;
				}

				case Body: {
					
					result = message.getField(tmp).getValue();
					break;
				}

				default:
					result = null;
			}
		}
		catch (FieldNotFound e) {
			
			result = null;
		}
		
		return result;
	}
	
	/**
	 * An absent tag gives 0 and unparsable text gives -1, so for tag 34 a missing value reads 0
	 * and "abc" reads -1.
	 */
	private int getMessageFieldAsInt(int field, MessagePart part) {
		
		String strVal = getMessageField(field, part);
		if (strVal == null) {
			return 0;
		}
		else {
			try {
				return Integer.parseInt(strVal);
			}
			catch (NumberFormatException e) {
				return -1;
			}
		}
	}

	/**
	 * Unlike getMessageFieldAsInt, both absent and unparsable values come back as null.
	 */
	private Integer getMessageFieldAsInteger(int field, MessagePart part) {
		
		String strVal = getMessageField(field, part);
		if (strVal == null) {
			return null;
		}
		else {
			try {
				return Integer.parseInt(strVal);
			}
			catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/**
	 * With allowNull false, absent or malformed text becomes BigDecimal zero, so "0" and a missing
	 * tag look the same; with true, both become null.
	 */
	protected BigDecimal getMessageFieldAsFloat(int field, MessagePart part, boolean allowNull) {
		
		String strVal = getMessageField(field, part);
		if (strVal == null) {
			return allowNull ? null : new BigDecimal(0);
		}
		else {
			try {
				return new BigDecimal(strVal);
			}
			catch (NumberFormatException e) {
				return allowNull ? null : new BigDecimal(0);
			}
		}
	}

	private String getHeaderField(int field) {
		
		return getMessageField(field, MessagePart.Header);
	}

	private int getHeaderFieldAsInt(int field) {
		
		return getMessageFieldAsInt(field, MessagePart.Header);
	}

	private String getTrailerField(int field) {
		
		return getMessageField(field, MessagePart.Trailer);
	}

	protected String getField(int field) {
		
		return getMessageField(field, MessagePart.Body);
	}

	protected BigDecimal getFieldAsFloat(int field) {
		
		return getMessageFieldAsFloat(field, MessagePart.Body, false);
	}

	protected BigDecimal getFieldAsFloatWithNulls(int field) {
		
		return getMessageFieldAsFloat(field, MessagePart.Body, true);
	}

	public int getFieldAsInt(int field) {
		
		return getMessageFieldAsInt(field, MessagePart.Body);
	}

	public Integer getFieldAsInteger(int field) {
		
		return getMessageFieldAsInteger(field, MessagePart.Body);
	}

	/**
	 * A missing timestamp falls back to the current time, not to null.
	 */
	public Date getFieldAsDate(int field) {
		
		Date result;
		try {
			
			result = message.getUtcTimeStamp(field);
		}
		catch (FieldNotFound e) {
			
			result = new Date();
		}
		
		return result;
	}
	
	protected void decodeHeader() {
		
		beginString = getHeaderField(8);
		bodyLength = getHeaderFieldAsInt(9);
		msgSeqNum = getHeaderFieldAsInt(34);
		msgType = getHeaderField(35);
		senderCompID = getHeaderField(49);
		try {
			
			// Tag 52 is read as a UTC timestamp; if it is missing, the current time is used
			// instead.
			sendingTime = message.getHeader().getUtcTimeStamp(52);
		}
		catch (FieldNotFound e) {
			
			sendingTime = new Date();
		}
		targetCompID = getHeaderField(56);
		messageEncoding = getHeaderField(347);
		
		// Runs after msgType is set; loadFixId requires a non-null msgType, or its equals calls
		// throw NullPointerException.
		fixId = loadFixId();
		FixIdHelper secId = new FixIdHelper(getFixId());
		requestId = secId.getRequestId();
		clientId = secId.getClientId();
		fixOrderId = secId.getFixOrderId();
		isOTResponse = secId.isOTResponse();
	}
	
	protected void decodeTrailer() {
		
		checkSum = getTrailerField(10);
	}
	
	protected void decodeMessage() { }

	public Message getMessage() {
		return this.message;
	}

	public String getBeginString() {
		return this.beginString;
	}

	public int getBodyLength() {
		return this.bodyLength;
	}

	public int getMsgSeqNum() {
		return this.msgSeqNum;
	}

	public String getMsgType() {
		return this.msgType;
	}

	public String getSenderCompID() {
		return this.senderCompID;
	}

	public Date getSendingTime() {
		return this.sendingTime;
	}

	public String getTargetCompID() {
		return this.targetCompID;
	}

	public String getMessageEncoding() {
		return this.messageEncoding;
	}
	
	public String getCheckSum() {
		return this.checkSum;
	}

	public String getFixId() {
		return this.fixId;
	}

	public int getRequestId() {
		return this.requestId;
	}

	public String getClientId() {
		return this.clientId;
	}

	public String getFixOrderId() {
		return this.fixOrderId;
	}

	// The tag carrying the request id depends on the message type.
	private String loadFixId() {
		
		String result;
		// For example, msgType "e" reads tag 324, and any type not listed here, such as "8", falls
		// through to tag 11.
		if (msgType.equals("e") || msgType.equals("f")) {
			result = getField(324);
		}
		else if (msgType.equals("AF")) {
			result = getField(584);
		}
		else if (msgType.equals("x") || msgType.equals("y")) {
	        result = getField(320);
	    }
		else if (msgType.equals("H")) {
			result = getField(790);
		}
		else if (msgType.equals("1") || msgType.equals("0")) {
			result = getField(112);
		}
		else if (msgType.equals("AE")) {
			result = getField(568);
		}
		else if (msgType.equals("V") || msgType.equals("Y") || msgType.equals("W")) {
			result = getField(262);
		}
		else if (msgType.equals("AD") || msgType.equals("AQ") || msgType.equals("AE")) {
			result = getField(568);
		}
		else {
			result = getField(11);
		}
		return result;
	}
	
	/**
	 * True only for the ten listed types; everything else, including execution reports ("8"),
	 * counts as a non-request.
	 */
	public boolean getIsRequest() {
		
		if (msgType.equals("D") || msgType.equals("G") ||
			msgType.equals("F") || msgType.equals("e") ||
			msgType.equals("x") || msgType.equals("H") ||
			msgType.equals("AF") || msgType.equals("1") ||
			msgType.equals("V") || msgType.equals("AD")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isOTResponse() {
		return this.isOTResponse;
	}
}
