/*
 * Entity for table SFVPINTREST, whose int key is drawn from a database sequence when the row is
 * persisted. It holds a date, the isin and krtVp Strings and two BigDecimal amounts, and registers
 * TrimmedChar for use on isin.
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

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "SFVPINTREST")
@TypeDef(
	name = "TrimmedChar",
	typeClass = TrimmedChar.class
)
public class SfVpInterest implements Serializable {
	
	private static final long serialVersionUID = 1082615764439453961L;
	private int sfVpInterestId;
	private Date dan;
	private String isin;
	private String krtVp;
	private BigDecimal glv;
	private BigDecimal obr;
	
	/**
	 * allocationSize 1 makes each insert take exactly one value from SFVPINTREST_SEQ. The field
	 * stays 0 on a new instance until the provider assigns the key.
	 */
	@Id
	@GeneratedValue(generator = "sfVpInterestIdGenerator")
	@SequenceGenerator(name = "sfVpInterestIdGenerator", sequenceName = "SFVPINTREST_SEQ", allocationSize = 1)
	@Column(name = "SFVPINTREST", unique = true, nullable = false)
	public int getSfVpInterestId() {
		return sfVpInterestId;
	}
	public void setSfVpInterestId(int sfVpInterestId) {
		this.sfVpInterestId = sfVpInterestId;
	}
	
	/**
	 * Only the date part of dan is stored.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDan() {
		return dan;
	}
	public void setDan(Date dan) {
		this.dan = dan;
	}
	
	@Type(type = "TrimmedChar")
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	public String getKrtVp() {
		return krtVp;
	}
	public void setKrtVp(String krtVp) {
		this.krtVp = krtVp;
	}
	
	public BigDecimal getGlv() {
		return glv;
	}
	public void setGlv(BigDecimal glv) {
		this.glv = glv;
	}
	
	public BigDecimal getObr() {
		return obr;
	}
	public void setObr(BigDecimal obr) {
		this.obr = obr;
	}
	
}
