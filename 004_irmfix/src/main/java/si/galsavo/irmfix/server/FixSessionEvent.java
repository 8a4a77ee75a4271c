/*
 * Records one session event: its type, the sender and target ids, and its time. All four are set
 * only in the constructor and are exposed through getters alone.
 */
package si.galsavo.irmfix.server;

import java.io.Serializable;
import java.util.Date;

public class FixSessionEvent implements Serializable {
	private static final long serialVersionUID = -994702871283502672L;

	private FixSessionEventType eventType;
	private String senderId;
	private String targetId;
	/**
	 * Held by reference as passed, so getEventTime returns that same Date object.
	 */
	private Date eventTime;

	public FixSessionEvent(FixSessionEventType eventType, String senderId, String targetId, Date eventTime) {
		this.eventType = eventType;
		this.senderId = senderId;
		this.targetId = targetId;
		this.eventTime = eventTime;
	}

	public FixSessionEventType getEventType() {
		return eventType;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getTargetId() {
		return targetId;
	}

	public Date getEventTime() {
		return eventTime;
	}

	/**
	 * Logon and Heartbeat count as active, while Logout and a null type do not.
	 */
	public boolean isActive() {
		if (eventType != null && (eventType == FixSessionEventType.Logon || eventType == FixSessionEventType.Heartbeat)) {
			return true;
		}
		return false;
	}
}
