/*
 * Supplies an int key and two nullable columns to entity subclasses. This class has no @Entity, so
 * there is no table or query for it alone.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * A mapped superclass; the fields below are inherited as columns of
 * each subclass table.
 */
@MappedSuperclass
public class NetNrcBase implements Serializable {

	private static final long serialVersionUID = -5898721626998047021L;
	
	private int idNetNrc;
	private Integer idNrc;
	private String status;

	public NetNrcBase() {
		super();
	}
	
	@Id
	public int getIdNetNrc() {
		return idNetNrc;
	}

	public void setIdNetNrc(int idNetNrc) {
		this.idNetNrc = idNetNrc;
	}

	public Integer getIdNrc() {
		return idNrc;
	}

	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
