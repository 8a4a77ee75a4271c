/*
 * JPA entity for the FIXEVENTSUB table, holding a client id and a one-character subscription flag
 * per row. Hibernate maps the properties through the annotated getters, taking ids from a database
 * sequence and mapping both string columns through the TrimmedChar user type that is declared on
 * the class. print writes the three values to IrmDebug.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXEVENTSUB")
@TypeDef(name="TrimmedChar", typeClass=TrimmedChar.class)
public class FixEventSub implements Serializable {

    private static final long serialVersionUID = 2513990385619398328L;
    
    private int fixEventSubId;
    private String clientId;
    private String isSubscribed;
    
    public FixEventSub() {
    }
    
    /**
     * Because allocationSize is 1, each insert fetches one value from FIXEVENTSUB_PK_SEQ; the id
     * is a primitive int, so an entity that has not been saved reads as 0.
     */
    @Id
    @GeneratedValue(generator="fixEventSubIdGenerator")
    @SequenceGenerator(name="fixEventSubIdGenerator",sequenceName="FIXEVENTSUB_PK_SEQ", allocationSize = 1)
    @Column(name="FIXEVENTSUBID", unique=true, nullable=false, precision=22, scale=0)
    @NotNull
    public int getFixEventSubId() {
		return fixEventSubId;
	}

	public void setFixEventSubId(int fixEventSubId) {
		this.fixEventSubId = fixEventSubId;
	}

	@Column(name="CLIENTID", length = 250)
    @Type(type = "TrimmedChar")
    @NotNull
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * The flag is stored as a one-character string rather than a boolean, and nothing in this
	 * class limits which characters are allowed.
	 */
	@Column(name="ISSUBSCRIBED", length = 1)
    @Type(type = "TrimmedChar")
    @NotNull
	public String getIsSubscribed() {
		return isSubscribed;
	}

	public void setIsSubscribed(String isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
	
	/**
	 * Writes one line in column order; a null clientId or flag prints as "null" through string
	 * concatenation instead of throwing.
	 */
	public void print() {
        IrmDebug.log("FIXEVENTSUB (FIXEVENTSUBID,CLIENTID,ISSUBSCRIBED) (" + getFixEventSubId() + "," + getClientId() + "," + getIsSubscribed() + ")");
    }
}
