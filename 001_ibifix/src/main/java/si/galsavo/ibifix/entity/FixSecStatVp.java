/*
 * Maps FIXSECSTATVP, which stores pairs of an SFVP number and a TARGET string of up to 50
 * characters under a sequence-generated id.
 */
package si.galsavo.ibifix.entity;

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

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXSECSTATVP")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixSecStatVp implements Serializable {

	private static final long serialVersionUID = 3277055095940483222L;
	
	/**
	 * Wrapper types let the id stay null until persist assigns one from FIXSECSTATVP_PK_SEQ. They
	 * also let sfVp be null in memory, even though its column is NOT NULL.
	 */
	private Integer fixSecStatVpId;
	private Integer sfVp;
	private String target;
	
	@Id
	@GeneratedValue(generator = "fixSecStatVpIdGenerator")
	@SequenceGenerator(name = "fixSecStatVpIdGenerator", sequenceName = "FIXSECSTATVP_PK_SEQ", allocationSize = 1)
	@Column(name = "FIXSECSTATVPID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public Integer getFixSecStatVpId() {
		return fixSecStatVpId;
	}

	public void setFixSecStatVpId(Integer fixSecStatVpId) {
		this.fixSecStatVpId = fixSecStatVpId;
	}

	@Column(name = "SFVP", nullable = false, precision = 22, scale = 0)
	@NotNull
	public Integer getSfVp() {
		return sfVp;
	}

	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}

	/**
	 * TARGET goes through the TrimmedChar user type, and the column is bounded to 50 characters.
	 */
	@Column(name = "TARGET", length = 50)
	@Type(type = "TrimmedChar")
	@NotNull
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
