package si.galsavo.irmfix.server;

import java.io.Serializable;

import quickfix.Message;

/**
 * The type containing all the responses from the server.
 * Each response has a type (response type - eg. is it a FIX message or a session event).
 * If it is a FIX message, it also has a direction/state (eg. incoming, outgoing, send error...)
 *
 */
public class FixResponseMessage implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private FixResponseType responseType;
	private Message message = null;
	private FixMessageResponseType fixMessageResponseType = FixMessageResponseType.Unknown;
	private FixSessionEvent sessionEvent = null;
	
	public FixResponseMessage(FixResponseType responseType, Message message, FixMessageResponseType fixMessageResponseType, FixSessionEvent sessionEvent) {
		// For a session event, message is expected to be null and sessionEvent set; for a FIX
		// message, the reverse.
		this.responseType = responseType;
		this.message = message;
		this.sessionEvent = sessionEvent;
		this.fixMessageResponseType = fixMessageResponseType;
	}
	
	public FixResponseType getResponseType() {
		return responseType;
	}
	
	public Message getMessage() {
		return message;
	}
	
	public FixSessionEvent getSessionEvent() {
		return sessionEvent;
	}

	public FixMessageResponseType getFixMessageResponseType() {
		return fixMessageResponseType;
	}
}
