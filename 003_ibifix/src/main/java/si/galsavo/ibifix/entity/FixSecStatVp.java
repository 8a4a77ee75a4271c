/*
 * Maps FIXSECSTATVP rows that pair an integer sfVp with a target string. The key comes from its
 * own sequence, and print logs the three values in one line.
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

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="FIXSECSTATVP")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class FixSecStatVp implements Serializable {
	private static final long serialVersionUID = 3277055095940483222L;

	/**
	 * A boxed Integer key, so a new instance holds null until Hibernate assigns a value from
	 * FIXSECSTATVP_PK_SEQ on persist.
	 */
	private Integer fixSecStatVpId;
	private Integer sfVp;
	private String target;
	
	@Id
    @GeneratedValue(generator="fixSecStatVpIdGenerator") 
    @SequenceGenerator(name="fixSecStatVpIdGenerator", sequenceName="FIXSECSTATVP_PK_SEQ", allocationSize=1)  
    @Column(name="FIXSECSTATVPID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public Integer getFixSecStatVpId() {
		return fixSecStatVpId;
	}
	public void setFixSecStatVpId(Integer fixSecStatVpId) {
		this.fixSecStatVpId = fixSecStatVpId;
	}
	
	@Column(name="SFVP",nullable=false,precision=22,scale=0)
	@NotNull
	public Integer getSfVp() {
		return sfVp;
	}
	public void setSfVp(Integer sfVp) {
		this.sfVp = sfVp;
	}
	
	/**
	 * The non-null rule comes from the Hibernate Validator annotation, because the column itself
	 * is not declared nullable=false.
	 */
	@Column(name="TARGET",length=50)
	@Type(type="TrimmedChar")
	@NotNull
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	
	/**
	 * Fields are logged in the order id, sfVp, target, e.g. "(5,101,ABC)"; a null field shows as
	 * "null".
	 */
	public void print() {
		IrmDebug.log("FIXSECSTATVP (FIXSECSTATVPID,SFVP,TARGET) ("+getFixSecStatVpId()+","+getSfVp()+","+getTarget()+")");
	}
	
}
