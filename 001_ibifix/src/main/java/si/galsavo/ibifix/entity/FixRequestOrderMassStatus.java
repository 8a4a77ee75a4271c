/*
 * Maps request rows with FIXREQUESTTYPEID 14. It adds no columns, so it holds only the FixRequest
 * fields and the ISIN from FixRequestSecurity.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("14")
public class FixRequestOrderMassStatus extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = -5357909684148027748L;
	
	public FixRequestOrderMassStatus() {
		super();
	}
}
