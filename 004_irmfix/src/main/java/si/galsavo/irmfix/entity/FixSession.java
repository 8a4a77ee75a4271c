/*
 * JPA entity for FIXSESSION rows, each holding a sender id, a target id, a one-character active
 * flag and a last-event timestamp, with ids from FIXSESSION_PK_SEQ one value per insert. The four
 * non-id columns give no names, so their column names come from the property names. The class
 * declares no constructor, so only the implicit no-argument one exists.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXSESSION")
@TypeDef(name="TrimmedChar", typeClass=TrimmedChar.class)
public class FixSession implements Serializable{

	private static final long serialVersionUID = 5149731808105725597L;

	private int fixSessionId;
	private String targetId;
	private String senderId;
	private String isActive;
	private Date lastEventTime;
	
    @Id 
    @GeneratedValue(generator="fixSessionIdGenerator")
    @SequenceGenerator(name="fixSessionIdGenerator",sequenceName="FIXSESSION_PK_SEQ", allocationSize = 1)
    @Column(name="FIXSESSIONID", unique=true, nullable=false, precision=22, scale=0)
    @NotNull
	public int getFixSessionId() {
		return fixSessionId;
	}
	
	public void setFixSessionId(int fixSessionId) {
		this.fixSessionId = fixSessionId;
	}

	@Column(length = 100)
    @Type(type = "TrimmedChar")
	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	@Column(length = 100)
    @Type(type = "TrimmedChar")
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	@Column(length = 1)
    @Type(type = "TrimmedChar")
	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	
	/**
	 * TIMESTAMP keeps both date and time, unlike FixLog's received, which keeps only the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getLastEventTime() {
		return lastEventTime;
	}

	public void setLastEventTime(Date lastEventTime) {
		this.lastEventTime = lastEventTime;
	}
	
	/**
	 * Throws NullPointerException when lastEventTime is unset, because toString is called on it,
	 * whereas null string fields print as "null".
	 */
	public void print() {
        IrmDebug.log("FIXSESSION (FIXSESSIONID,TARGETID,SENDERID,ISACTIVE,LASTEVENTTIME) (" +	getFixSessionId() + "," + 
							getTargetId() + "," +
							getSenderId() + "," +
							getIsActive() + "," + 
							getLastEventTime().toString() + ")");
    }	
}
