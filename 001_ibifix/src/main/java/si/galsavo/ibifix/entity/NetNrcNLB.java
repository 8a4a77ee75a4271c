/*
 * Maps table NETNRC like NetNrc, plus the property sfSnrDod. Here sfSnrDod is persisted as a
 * column named after it, whereas Nrc marks its own sfSnrDod @Transient.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="NETNRC")
public class NetNrcNLB extends NetNrcBase implements Serializable {
	
	private static final long serialVersionUID = 8453515886746572476L;
	
    private String sfSnrDod;

	public String getSfSnrDod() {
		return sfSnrDod;
	}

	public void setSfSnrDod(String sfSnrDod) {
		this.sfSnrDod = sfSnrDod;
	}
    
}
