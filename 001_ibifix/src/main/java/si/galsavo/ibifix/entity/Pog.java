/*
 * JPA entity for table POG, keyed by idPog. Its one-character flag columns are read through the
 * TrimmedChar user type, and the two ptf getters return "D" in place of a null value.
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

@Entity
@Table(name = "POG")
@TypeDef(
        name = "TrimmedChar",
        typeClass = TrimmedChar.class
)
public class Pog implements Serializable {

	private static final long serialVersionUID = -4818099331477197280L;

	private int idPog;
	private String sfDjv;
	private String ptfGot;
	private String ptfVp;
	private Integer sfRcn;
	private String krtKDD;
	private String krtBIS;

	@Id
	public int getIdPog() {
		return idPog;
	}

	public void setIdPog(int idPog) {
		this.idPog = idPog;
	}

	@Column(name = "SFDJV", length = 1)
	@Type(type = "TrimmedChar")
	public String getSfDjv() {
		return sfDjv;
	}

	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}

	@Column(name = "PTFGOT", length = 1)
	@Type(type = "TrimmedChar")
	public String getPtfGot() {
		// The mapping sits on the getters, so Hibernate reads this value too. A null PTFGOT is
		// therefore seen as "D" both by callers and when the entity is written back.
		return ptfGot == null ? "D" : ptfGot;
	}

	public void setPtfGot(String ptfGot) {
		this.ptfGot = ptfGot;
	}

	@Column(name = "PTFVP", length = 1)
	@Type(type = "TrimmedChar")
	public String getPtfVp() {
		// Same null-to-"D" substitution as getPtfGot, applied to PTFVP.
		return ptfVp == null ? "D" : ptfVp;
	}

	public void setPtfVp(String ptfVp) {
		this.ptfVp = ptfVp;
	}

	public Integer getSfRcn() {
		return sfRcn;
	}

	public void setSfRcn(Integer sfRcn) {
		this.sfRcn = sfRcn;
	}

	@Column(name = "KRTKDD")
	public String getKrtKDD() {
		return krtKDD;
	}

	public void setKrtKDD(String krtKDD) {
		this.krtKDD = krtKDD;
	}

	@Column(name = "KRTBIS")
	public String getKrtBIS() {
		return krtBIS;
	}

	public void setKrtBIS(String krtBIS) {
		this.krtBIS = krtBIS;
	}
}
