/*
 * JPA entity for the FIXREQ table, whose only mapped column is an id drawn from FIXREQ_PK_SEQ, one
 * value per insert; print logs that id through IrmDebug.
 */
package si.galsavo.irmfix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXREQ")
@TypeDef(name="TrimmedChar", typeClass=TrimmedChar.class)
public class FixReq implements Serializable {

    private static final long serialVersionUID = 1887687048526091783L;
    
    private int fixReqId;
    
    public FixReq() {
    }
    
    /**
     * Sets the id directly, while the mapping gives the sequence generator as the source of ids
     * for persisted rows.
     */
    public FixReq(int fixReqId){
    	super();
    	this.fixReqId = fixReqId;
    }
    
     /**
      * The id is a primitive int, so new FixReq() holds 0 until Hibernate assigns a sequence
      * value.
      */
     @Id 
     @GeneratedValue(generator="fixReqIdGenerator")
     @SequenceGenerator(name="fixReqIdGenerator",sequenceName="FIXREQ_PK_SEQ", allocationSize = 1)
     @Column(name="FIXREQID", unique=true, nullable=false, precision=22, scale=0)
     @NotNull
	public int getFixReqId() {
		return fixReqId;
	}

	public void setFixReqId(int fixReqId) {
		this.fixReqId = fixReqId;
	}

	public void print() {
        IrmDebug.log("FIXREQ (FIXREQID) (" +	getFixReqId() + ")");
    }	

}
