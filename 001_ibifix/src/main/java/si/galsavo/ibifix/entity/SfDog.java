/*
 * JPA entity for table SFDOG, keyed by an int that the caller sets, since no generator is
 * declared. Its four one-character string columns are all mapped through the TrimmedChar Hibernate
 * type registered by the class-level @TypeDef.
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
@Table(name="SFDOG")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class SfDog implements Serializable {
	private static final long serialVersionUID = 9073990866505154442L;
	private int sfDog;
	private String sfDjv;
	private String sfFis;
	private String sfPdg;
	private String akt;

	@Id
	public int getSfDog() {
		return sfDog;
	}
	public void setSfDog(int sfDog) {
		this.sfDog = sfDog;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfDjv() {
		return sfDjv;
	}
	public void setSfDjv(String sfDjv) {
		this.sfDjv = sfDjv;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfFis() {
		return sfFis;
	}
	public void setSfFis(String sfFis) {
		this.sfFis = sfFis;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getSfPdg() {
		return sfPdg;
	}
	public void setSfPdg(String sfPdg) {
		this.sfPdg = sfPdg;
	}
	@Column(length = 1)
	@Type(type="TrimmedChar")
	public String getAkt() {
		return akt;
	}
	public void setAkt(String akt) {
		this.akt = akt;
	}
	
}
