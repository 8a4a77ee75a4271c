/*
 * Mapped superclass holding the NETNRC columns shared by NetNrc and NetNrcNLB: an assigned int
 * key, a nullable idNrc and a status string.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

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

    /**
     * Leaves out status. An unsaved instance with no idNrc prints "NetNrc (idNetNrc=0,
     * idNrc=null)", and both subclasses print the same prefix.
     */
    @Override
    public String toString(){
        return new StringBuilder("NetNrc (idNetNrc=").append(idNetNrc)
        		.append(", idNrc=").append(idNrc)
        		.append(")").toString();
    }
    
}
