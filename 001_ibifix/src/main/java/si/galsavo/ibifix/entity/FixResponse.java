/*
 * Maps FIXRESPONSE, a link table that joins one FixRequest row to one FixResData row by their ids
 * and has its own id from FIXRESPONSE_PK_SEQ. Both links are plain int columns rather than JPA
 * associations, so nothing cascades to or loads the linked entities. The request and the data rows
 * must already have their generated ids before those ids are copied here.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXRESPONSE")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixResponse implements Serializable {

	private static final long serialVersionUID = -1897435458553412359L;
	
	private int fixResponseId;
	private int fixRequestId;
	private int fixResDataId;

	@Id
	@GeneratedValue(generator = "fixResponseIdGenerator")
    @SequenceGenerator(name = "fixResponseIdGenerator", sequenceName = "FIXRESPONSE_PK_SEQ", allocationSize = 1)
	@Column(name = "FIXRESPONSEID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixResponseId() {
		return fixResponseId;
	}

	public void setFixResponseId(int fixResponseId) {
		this.fixResponseId = fixResponseId;
	}
	
	/**
	 * Both link columns are NOT NULL but primitive, so a link that was never set is stored as 0
	 * rather than rejected.
	 */
	@Column(name = "FIXREQUESTID", nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixRequestId() {
		return fixRequestId;
	}

	public void setFixRequestId(int fixRequestId) {
		this.fixRequestId = fixRequestId;
	}

	@Column(name = "FIXRESDATAID", nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixResDataId() {
		return fixResDataId;
	}

	public void setFixResDataId(int fixResDataId) {
		this.fixResDataId = fixResDataId;
	}
	
	/**
	 * Only the row's own id is included, not the two linked ids.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("FixResponse (fixResponseId=").append(fixResponseId)
				.append(")").toString();
	}
}
