/*
 * Second entity on table NRC: it inherits NrcBase's columns and id sequence and, unlike Nrc,
 * persists sfSnrDod as a column named after the property.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="NRC") 
public class NrcNLB extends NrcBase implements Serializable {
	
	private static final long serialVersionUID = -8015592316842528983L;
	
	private String sfSnrDod;
	
    public String getSfSnrDod() {
		return sfSnrDod;
	}

	public void setSfSnrDod(String sfSnrDod) {
		this.sfSnrDod = sfSnrDod;
	}
	
           
}
