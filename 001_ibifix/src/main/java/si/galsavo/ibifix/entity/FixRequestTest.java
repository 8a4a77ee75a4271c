/*
 * Maps request rows with FIXREQUESTTYPEID 2 directly under FixRequest, with no ISIN and no columns
 * beyond the common ones.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("2")
public class FixRequestTest extends FixRequest implements Serializable {
	
	private static final long serialVersionUID = 8676857898445437985L;

	public FixRequestTest() {
		super();
	}
}
