/*
 * Maps table EUROOBD to a JPA entity keyed by a caller-assigned string of up to 3 characters. It
 * also holds a one-character column read through TrimmedChar and an Integer column that may be
 * NULL.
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
@Table(name = "EUROOBD")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class EuroObd implements Serializable {
	private static final long serialVersionUID = -6864210165211194523L;

	private String oznaka;
	private String sfVltFrom;
	private Integer sfVpFrom;

	public EuroObd() {
	}

	/**
	 * Two instances with the same oznaka stand for the same row; the unique flag only shapes
	 * generated DDL, since the primary key is unique anyway.
	 */
	@Id
	@Column(length = 3, unique = true)
	public String getOznaka() {
		return oznaka;
	}

	public void setOznaka(String oznaka) {
		this.oznaka = oznaka;
	}

	@Column(length = 1)
	@Type(type = "TrimmedChar")
	public String getSfVltFrom() {
		return sfVltFrom;
	}

	public void setSfVltFrom(String sfVltFrom) {
		this.sfVltFrom = sfVltFrom;
	}

	public Integer getSfVpFrom() {
		return sfVpFrom;
	}

	public void setSfVpFrom(Integer sfVpFrom) {
		this.sfVpFrom = sfVpFrom;
	}
}
