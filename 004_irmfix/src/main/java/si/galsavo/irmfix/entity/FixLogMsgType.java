/*
 * Hibernate/JPA entity for the FIXLOGMSGTYPE table, holding an integer id and a description and
 * exposing the FixLog rows that refer to it. The @Id sits on a getter, so Hibernate uses property
 * access through the getter/setter pairs. The mapped property is named fixMsgTypeId, even though
 * the backing field is fixLogMsgTypeId. The description goes through the TrimmedChar custom type,
 * registered on the class by @TypeDef.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * FixLogMsgType entity
 */
@Entity
@Table(name = "FIXLOGMSGTYPE")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixLogMsgType implements Serializable {

	private static final long serialVersionUID = -4238494371936293192L;
	
	private Integer fixLogMsgTypeId;
	private String description;
	/**
	 * Starts as an empty set so that an entity built with the shorter constructors has a usable
	 * collection. The three-argument constructor and setFixLogs replace it with the set they are
	 * given.
	 */
	private Set<FixLog> fixLogs = new HashSet<FixLog>(0);

	/**
	 * No-argument constructor that JPA needs to create instances when loading rows.
	 */
	public FixLogMsgType() {
	}

	/**
	 * Sets only the id and the description, leaving fixLogs as the initial empty set.
	 */
	public FixLogMsgType(Integer fixMsgTypeId, String description) {
		this.fixLogMsgTypeId = fixMsgTypeId;
		this.description = description;
	}

	public FixLogMsgType(Integer fixMsgTypeId, String description, Set<FixLog> fixLogs) {
		this.fixLogMsgTypeId = fixMsgTypeId;
		this.description = description;
		this.fixLogs = fixLogs;
	}

	@Id
	@Column(name = "FIXLOGMSGTYPEID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public Integer getFixMsgTypeId() {
		return this.fixLogMsgTypeId;
	}

	public void setFixMsgTypeId(Integer fixMsgTypeId) {
		this.fixLogMsgTypeId = fixMsgTypeId;
	}

	@Column(name = "DESCRIPTION", nullable = false, length = 100)
	@Type(type = "TrimmedChar")
	@NotNull
	@Length(max = 100)
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This is the inverse side: the fixLogMsgType property on FixLog owns the link, so changing
	 * only this set does not persist the association. The set loads lazily on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "fixLogMsgType")

	public Set<FixLog> getFixLogs() {
		return this.fixLogs;
	}

	public void setFixLogs(Set<FixLog> fixLogs) {
		this.fixLogs = fixLogs;
	}

}
