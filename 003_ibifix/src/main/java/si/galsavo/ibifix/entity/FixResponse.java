/*
 * Maps one FIXRESPONSE row as a Hibernate entity holding three integer ids. Hibernate reads the
 * mapping from the getter annotations, so it uses property access. print writes the current values
 * to IrmDebug.log.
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

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="FIXRESPONSE")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class FixResponse implements Serializable{
	private static final long serialVersionUID = -1897435458553412359L;
	
	private int fixResponseId;
	private int fixRequestId;
	private int fixResDataId;	
	
	/**
	 * The key comes from FIXRESPONSE_PK_SEQ with allocationSize 1, so each insert fetches exactly
	 * one sequence value. Until the row is persisted, the primitive field reads 0.
	 */
	@Id
    @GeneratedValue(generator="fixResponseIdGenerator") 
    @SequenceGenerator(name="fixResponseIdGenerator", sequenceName="FIXRESPONSE_PK_SEQ", allocationSize=1)  
    @Column(name="FIXRESPONSEID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public int getFixResponseId() {
		return fixResponseId;
	}
	public void setFixResponseId(int fixResponseId) {
		this.fixResponseId = fixResponseId;
	}
	
	/**
	 * Stored as a plain int column rather than a JPA relationship, so no related entity is loaded
	 * with the row.
	 */
	@Column(name="FIXREQUESTID",nullable=false,precision=22,scale=0)
	@NotNull
	public int getFixRequestId() {
		return fixRequestId;
	}
	public void setFixRequestId(int fixRequestId) {
		this.fixRequestId = fixRequestId;
	}
	
	@Column(name="FIXRESDATAID",nullable=false,precision=22,scale=0)
	@NotNull
	public int getFixResDataId() {
		return fixResDataId;
	}
	public void setFixResDataId(int fixResDataId) {
		this.fixResDataId = fixResDataId;
	}
	
	/**
	 * Values are logged in the order request, data, response, so ids 7, 12 and 30 give
	 * "(7,12,30)".
	 */
	public void print() {
		IrmDebug.log("FIXRESPONSE (FIXREQUESTID,FIXRESDATAID,FIXRESPONSEID) ("+getFixRequestId()+","+getFixResDataId()+","+getFixResponseId()+")");
	}
}
