/*
 * Maps rows of table SFPOG to a Hibernate entity with two string columns, both read and written
 * through the custom type registered as TrimmedChar.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "SFPOG")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class SfPog implements Serializable {

	private static final long serialVersionUID = 1L;
	// Database columns.
	private String sfPog;
	private String sfPogSrc;
	
	/**
	 * JPA needs a no-argument constructor to create instances when loading rows.
	 */
	public SfPog() {
		super();
	}

	@Id
	@Type(type = "TrimmedChar")
	public String getSfPog() {
		return sfPog;
	}

	public void setSfPog(String sfPog) {
		this.sfPog = sfPog;
	}

	@Type(type = "TrimmedChar")
	public String getSfPogSrc() {
		return sfPogSrc;
	}

	public void setSfPogSrc(String sfPogSrc) {
		this.sfPogSrc = sfPogSrc;
	}

}
