/*
 * Entity for table TECAJ_OMEJITVE, whose int key comes from sequence TECOMJ_IDTECOMJ_SEQ. The
 * class uses property access through its annotated getters, except sfTrdStatus, which is read and
 * written on the field. That lets a NULL status column load into the Integer field while callers
 * still see an int.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "TECAJ_OMEJITVE")
@TypeDef(
	name = "TrimmedChar",
	typeClass = TrimmedChar.class
)
public class TecajOmejitve implements Serializable {
	
	private static final long serialVersionUID = -6457369769594241517L;
	private int idTecOmj;
	private int sfvp;
	private Date cas;
	private BigDecimal tcj;
	private Integer sfTrdStatus;
	private String text;

	/**
	 * allocationSize 1 means one sequence value is fetched per insert, and the key reads 0 until
	 * the provider assigns it.
	 */
	@Id
	@GeneratedValue(generator = "idTecOmjIdGenerator")
	@SequenceGenerator(name = "idTecOmjIdGenerator", sequenceName = "TECOMJ_IDTECOMJ_SEQ", allocationSize = 1)
	@Column(name = "IDTECOMJ", unique = true, nullable = false, precision = 38, scale = 0)
	@NotNull
	public int getIdTecOmj() {
		return idTecOmj;
	}
	public void setIdTecOmj(int idTecOmj) {
		this.idTecOmj = idTecOmj;
	}
	
	@Column(name = "SFVP", nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getSfvp() {
		return sfvp;
	}
	public void setSfvp(int sfvp) {
		this.sfvp = sfvp;
	}
	
	/**
	 * TIMESTAMP keeps both the date and the time of cas, unlike the DATE mappings used on the
	 * other entities.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CAS", length = 7, nullable = false)
	@NotNull
	public Date getCas() {
		return cas;
	}
	public void setCas(Date cas) {
		this.cas = cas;
	}
	
	/**
	 * This column metadata marks tcj as non-null with precision 126 and scale 0.
	 */
	@Column(name = "TCJ", precision = 126, scale = 0, nullable = false)
	@NotNull
	public BigDecimal getTcj() {
		return tcj;
	}
	public void setTcj(BigDecimal tcj) {
		this.tcj = tcj;
	}

	/**
	 * Nullable column held in an Integer field; a row with no status reads as 0 through the getter.
	 */
	@Column(name = "SFTRDSTATUS", precision = 22, scale = 0)
	@AccessType("field")
	public int getSfTrdStatus() {
		return sfTrdStatus == null ? 0 : sfTrdStatus.intValue();
	}
	/**
	 * Any int passed in, including 0, is boxed into the field, so after a set the field is no
	 * longer null. Through the getter, a stored 0 then looks the same as a missing status.
	 */
	public void setSfTrdStatus(int sfTrdStatus) {
		this.sfTrdStatus = sfTrdStatus;
	}
	
	/**
	 * text is an up-to-80-character column that passes through the TrimmedChar type registered at
	 * class level.
	 */
	@Column(name = "TEXT", length = 80)
	@Type(type = "TrimmedChar")
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
