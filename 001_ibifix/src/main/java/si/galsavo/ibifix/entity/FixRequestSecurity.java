/*
 * Middle layer of the request hierarchy that adds an ISIN column of at most 14 characters to
 * FixRequest. The cancel, order-status, mass-status, list and security-status requests extend it
 * and set their own discriminator values.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixRequestSecurity extends FixRequest implements Serializable {
	
	private static final long serialVersionUID = -1338187962875570794L;
	
	private String isin;

	@Column(name = "ISIN", length = 14)
	@Type(type = "TrimmedChar")
	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}
}
