/*
 * Maps each row of the GRPRGT table to an entity whose only state is the composite key GrpRgtPK,
 * so a row is identified entirely by its group id and sfRgt value.
 */
package si.galsavo.irmfixweb.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "GRPRGT")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class GrpRgt implements Serializable {

	private static final long serialVersionUID = 574589445426353661L;
	
	private GrpRgtPK primaryKey;

	@EmbeddedId
	@NotNull
	public GrpRgtPK getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(GrpRgtPK primaryKey) {
		this.primaryKey = primaryKey;
	}
	
}
