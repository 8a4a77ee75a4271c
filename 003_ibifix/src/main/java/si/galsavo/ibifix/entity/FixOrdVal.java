/*
 * Maps each row of FIXORDVAL to one bean. Because @Id sits on a getter, Hibernate reads and writes
 * through the getters and setters rather than the fields. Both code columns pass through
 * TrimmedChar, so values come back without CHAR padding.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * An allowed pair of order type (FIX OrdType) and time in force, as OrderValidator looks it up.
 */
@Entity
@Table(name = "FIXORDVAL")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixOrdVal implements Serializable {

	private static final long serialVersionUID = 1L;

	private int fixOrdValId;
	private String ordType;
	private String timeInForce;

	/**
	 * No generator is declared, so the id must be set before the row is saved.
	 */
	@Id
	@Column(name = "FIXORDVALID", unique = true, nullable = false, precision = 22, scale = 0)
	public int getFixOrdValId() {
		return fixOrdValId;
	}

	public void setFixOrdValId(int fixOrdValId) {
		this.fixOrdValId = fixOrdValId;
	}

	/**
	 * A single-character code that the schema keeps non-null, like the time in force below.
	 */
	@Column(name = "ORDTYPE", nullable = false, length = 1)
	@Type(type = "TrimmedChar")
	public String getOrdType() {
		return ordType;
	}

	public void setOrdType(String ordType) {
		this.ordType = ordType;
	}

	@Column(name = "TIMEINFORCE", nullable = false, length = 1)
	@Type(type = "TrimmedChar")
	public String getTimeInForce() {
		return timeInForce;
	}

	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}
}
