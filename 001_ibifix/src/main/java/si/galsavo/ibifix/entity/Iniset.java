/*
 * Maps each row of table INISET to a kljuc/vrednost pair, with kljuc as the primary key. Both
 * string columns go through the Hibernate user type registered here under the name TrimmedChar.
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
@Table(name = "INISET")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)

public class Iniset implements Serializable {

	private static final long serialVersionUID = 5204258884954678015L;

	private String kljuc;	
	private String vrednost;

	@Id
	@Column(name = "KLJUC", nullable = false, unique = true, length = 100)
	@Type(type = "TrimmedChar")
	@NotNull
	public String getKljuc() {
		return kljuc;
	}
	public void setKljuc(String kljuc) {
		this.kljuc = kljuc;
	}

	@Column(name = "VREDNOST", length = 200)
	@Type(type = "TrimmedChar")
	public String getVrednost() {
		return vrednost;
	}
	public void setVrednost(String vrednost) {
		this.vrednost = vrednost;
	}
	
	
}
