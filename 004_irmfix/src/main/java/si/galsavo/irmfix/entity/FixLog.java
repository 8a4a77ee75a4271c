/*
 * JPA entity for FIXLOG rows, each pairing a message text with a received date and a lazily loaded
 * FixLogMsgType. Ids come from FIXLOG_PK_SEQ, one value per insert. The message is mapped as a
 * LOB, so text of any length is stored. print reads all four properties, so it also loads the lazy
 * type association.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXLOG")
@TypeDef(name="TrimmedChar", typeClass=TrimmedChar.class)
public class FixLog implements Serializable {

    private static final long serialVersionUID = 7684839491203071046L;
    
    private int fixLogId;
    private FixLogMsgType fixLogMsgType;
    private Date received;
    private String message;
    
    public FixLog() {
    }
    
    /**
     * Sets every field, including the id; the mapping requires the other three to be non-null.
     */
    public FixLog(int fixLogId, FixLogMsgType fixLogMsgType, Date received, String message){
    	super();
    	this.fixLogId = fixLogId;
    	this.fixLogMsgType = fixLogMsgType;
    	this.received = received;
    	this.message = message;
    }
    
    @Id
    @GeneratedValue(generator="fixLogIdGenerator")
    @SequenceGenerator(name="fixLogIdGenerator",sequenceName="FIXLOG_PK_SEQ", allocationSize = 1)
    @Column(name="FIXLOGID", unique=true, nullable=false, precision=22, scale=0)
    @NotNull
    public int getFixLogId() {
		return fixLogId;
	}

	public void setFixLogId(int fixLogId) {
		this.fixLogId = fixLogId;
	}

	/**
	 * With LAZY fetch, the type is loaded on first access, so touching it on a proxy after its
	 * session has closed can fail. updatable=false keeps the foreign key fixed once the row is
	 * inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FIXLOGMSGTYPEID", nullable = false, updatable = false)
    @NotNull
    public FixLogMsgType getFixLogMsgType() {
		return fixLogMsgType;
	}

	public void setFixLogMsgType(FixLogMsgType fixLogMsgType) {
		this.fixLogMsgType = fixLogMsgType;
	}

	/**
	 * TemporalType.DATE keeps only the date part, so a value received at 14:05 reads back as
	 * midnight of the same day.
	 */
	@Temporal(TemporalType.DATE)
    @Column(name = "RECEIVED", nullable = false)
    @NotNull
	public Date getReceived() {
		return received;
	}

	public void setReceived(Date received) {
		this.received = received;
	}

	/**
	 * A NOT NULL CLOB when the schema is generated from this mapping (nullable adds the NOT NULL).
	 */
	@Column(name="MESSAGE", nullable = false, columnDefinition = "CLOB")
	@Lob
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Throws NullPointerException if the message type or the received date is null, because both
	 * are dereferenced; the whole message is concatenated into one log line.
	 */
	public void print() {
		IrmDebug.log("FIXLOG (FIXLOGID,FIXLOGMSGTYPEID,RECEIVED,MESSAGE) (" +	getFixLogId() + "," + 
							getFixLogMsgType().getFixMsgTypeId() + "," +
							getReceived().toString() + "," +
							getMessage() + ")");
	}
}
