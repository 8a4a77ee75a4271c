/*
 * Entity for table FIXMDRPARAMS holding one parameter set: a market depth number and an
 * aggregatedBook string, under a key drawn from the sequence FIXMDRPARAMS_PK_SEQ. The
 * aggregatedBook column is read and written through the TrimmedChar Hibernate type registered on
 * the class.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "FIXMDRPARAMS")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FIXMDRParams implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer fixMDRParamsId;
	private Integer marketDepth; 
	private String aggregatedBook;
	
	/**
	 * With allocationSize 1, each insert takes exactly one value from the sequence, so no blocks
	 * of ids are preallocated in memory.
	 */
	@Id
	@GeneratedValue(generator = "fixMDRParamsIdGenerator")
	@SequenceGenerator(name="fixMDRParamsIdGenerator", sequenceName="FIXMDRPARAMS_PK_SEQ", allocationSize=1)
	public Integer getFixMDRParamsId() {
		return fixMDRParamsId;
	}
	
	public void setFixMDRParamsId(Integer fixMDRParamsId) {
		this.fixMDRParamsId = fixMDRParamsId;
	}
	
	public Integer getMarketDepth() {
		return marketDepth;
	}
	
	public void setMarketDepth(Integer marketDepth) {
		this.marketDepth = marketDepth;
	}
	
	@Type(type="TrimmedChar")
	public String getAggregatedBook() {
		return aggregatedBook;
	}
	
	public void setAggregatedBook(String aggregatedBook) {
		this.aggregatedBook = aggregatedBook;
	}
	
	
	
}
