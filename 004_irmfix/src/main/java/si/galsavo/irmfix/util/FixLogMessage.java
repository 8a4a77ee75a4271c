/*
 * Holds one serializable log entry (timestamp, text, session id and optional raw FIX text) and
 * renders it as a single line.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FixLogMessage implements Serializable {
	
	private static final long serialVersionUID = -8873449569402266922L;
	
	private Date timeStamp;
	private String message;
	private String sessionId;
	private String fixMessage;
	
	public FixLogMessage() {
		
	}
	
	public FixLogMessage(Date timeStamp, String message, String sessionId, String fixMessage) {
		this.timeStamp = timeStamp;
		this.message = message;
		this.sessionId = sessionId;
		this.fixMessage = fixMessage;
	}
	
	public FixLogMessage(Date timeStamp, String message, String sessionId) {
		this.timeStamp = timeStamp;
		this.message = message;
		this.sessionId = sessionId;
		this.fixMessage = null;
	}
	
	public Date getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getFixMessage() {
		return fixMessage;
	}
	
	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}
	
	public String getTimeStampString() {
		// The single S prints milliseconds unpadded, so 5 ms shows as :5 and 123 ms as :123; a new
		// formatter is built on every call.
		String dateFormat = "dd.MM.yyyy HH:mm:ss:S";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return (timeStamp != null) ? sdf.format(timeStamp) : "";
	}
	
	@Override
	public String toString() {
		// Joins the non-null fields in order, adding a space after each of the first three; a null
		// field adds nothing, so all-null yields an empty string.
		return ((timeStamp != null) ? getTimeStampString() + " " : "") + 
		((message != null) ? message + " " : "") + 
		((sessionId != null) ? sessionId + " " : "") + 
		((fixMessage != null) ? fixMessage : "");
	}
}
