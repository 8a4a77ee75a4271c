/*
 * Maps each row of the GRPUSR table to an entity whose only state is the composite key GrpUsrPK,
 * so a row is identified entirely by its group id and usr value.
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
@Table(name = "GRPUSR")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class GrpUsr implements Serializable {

	private static final long serialVersionUID = 3538492914665187788L;
	
	private GrpUsrPK primaryKey;

	@EmbeddedId
	@NotNull
	public GrpUsrPK getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(GrpUsrPK primaryKey) {
		this.primaryKey = primaryKey;
	}
	
}
