/*
 * Maps table KLAVZULA to a two-property bean: an int key, which the caller must set because no
 * generator is declared, and a String column named after its getter.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="KLAVZULA")
public class Klavzula implements Serializable {

	private static final long serialVersionUID = 2140756628269432622L;
	
	private int klavzulaId;
	private String sfTipKlavzule;
	
	public Klavzula(){
		super();
	}

	@Id
	public int getKlavzulaId() {
		return klavzulaId;
	}

	public void setKlavzulaId(int klavzulaId) {
		this.klavzulaId = klavzulaId;
	}

	public String getSfTipKlavzule() {
		return sfTipKlavzule;
	}

	public void setSfTipKlavzule(String sfTipKlavzule) {
		this.sfTipKlavzule = sfTipKlavzule;
	}
}
