/*
 * Maps FIXREQUESTTYPE, a lookup table that pairs each type id with a message-type code of up to 10
 * characters and a name of up to 80. Its key column has the same name as the discriminator column
 * in FIXREQUEST.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXREQUESTTYPE")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixRequestType implements Serializable {

	private static final long serialVersionUID = 2693893194907328536L;
	
	private int id;
	private String fixMsgType;
	private String name;
	
	/**
	 * JPA needs the no-argument constructor to build instances when it loads rows; the
	 * three-argument constructor fills all fields at once for code that builds a type in memory.
	 */
	public FixRequestType() {}
	
	public FixRequestType(int id, String fixMsgType, String name) {
		this.id = id;
		this.fixMsgType = fixMsgType;
		this.name = name;
	}

	@Id
	@Column(name = "FIXREQUESTTYPEID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name = "FIXMSGTYPE", nullable = false, length = 10)
	@Type(type = "TrimmedChar")
	@NotNull
	public String getFixMsgType() {
		return fixMsgType;
	}

	public void setFixMsgType(String fixMsgType) {
		this.fixMsgType = fixMsgType;
	}

	@Column(name = "NAME", nullable = false, length = 80)
	@Type(type = "TrimmedChar")
	@NotNull
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
