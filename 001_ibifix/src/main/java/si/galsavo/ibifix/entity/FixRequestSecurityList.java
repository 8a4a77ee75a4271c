/*
 * Maps request rows with FIXREQUESTTYPEID 15. It adds no columns of its own, so only the ISIN and
 * the common FixRequest fields are stored.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("15")
public class FixRequestSecurityList extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = -801235870723710993L;

	public FixRequestSecurityList() {
		super();
	}
}
