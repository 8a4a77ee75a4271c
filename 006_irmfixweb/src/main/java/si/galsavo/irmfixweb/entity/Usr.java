/*
 * Maps the USR table, keyed by a 20-character usr string, to the stored gsl text, an akt flag, two
 * date-only columns and an integer gslNap. getDecodedGsl derives a readable value from gsl without
 * being persisted, and toString exposes only the key, which is the text IRMEntityListener writes
 * to its log for this entity.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "USR")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class Usr implements Serializable {

	private static final long serialVersionUID = 7168288593676596141L;
	
	private String usr;
	private String gsl;
	private String akt;
	private Date danGsl;
	private Integer gslNap;
	private Date danSprGsl;

	@Id
	@Column(name = "USR", unique = true, nullable = false, length = 20)
	@Type(type = "TrimmedChar")
	public String getUsr() {
		return usr;
	}

	public void setUsr(String usr) {
		this.usr = usr;
	}

	@Column(name = "GSL", length = 50)
	@Type(type = "TrimmedChar")
	public String getGsl() {
		return gsl;
	}

	public void setGsl(String gsl) {
		this.gsl = gsl;
	}

	@Column(name = "AKT", length = 1)
	@Type(type = "TrimmedChar")
	public String getAkt() {
		return akt;
	}

	public void setAkt(String akt) {
		this.akt = akt;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DANGSL")
	public Date getDanGsl() {
		return danGsl;
	}

	public void setDanGsl(Date danGsl) {
		this.danGsl = danGsl;
	}

	@Column(name = "GSLNAP", precision = 38, scale = 0)
	public Integer getGslNap() {
		return gslNap;
	}

	public void setGslNap(Integer gslNap) {
		this.gslNap = gslNap;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "DANSPRGSL")
	public Date getDanSprGsl() {
		return danSprGsl;
	}

	public void setDanSprGsl(Date danSprGsl) {
		this.danSprGsl = danSprGsl;
	}

	@Transient
	public String getDecodedGsl() {
		// gsl is treated as Base64 text: its bytes are decoded and the result is read as
		// windows-1250, so "YWJj" becomes "abc"; a null gsl throws NullPointerException, and a
		// missing charset is rethrown as an unchecked exception.
		try {
			return new String(Base64.decodeBase64(gsl.getBytes()), "windows-1250");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unable to decode.", e);
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Usr (").append("usr=").append(usr).append(")").toString();
	}
}
