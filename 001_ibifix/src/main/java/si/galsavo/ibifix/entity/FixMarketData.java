/*
 * Entity for table FIXMARKETDATA, where each row records one market data entry for an isin. The
 * entry holds its entryType, position number, price, size, order count, entry date and time,
 * netChgPrevDay and lastMarket, plus the Integer fixResDataId and the two timestamps resTime and
 * fixResTime. The key comes from the sequence FIXMARKETDATA_PK_SEQ, and the three string columns
 * share the TrimmedChar type registered on the class.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="FIXMARKETDATA")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixMarketData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer fixMarketDataId;
	/**
	 * fixResDataId is a plain Integer column, not a mapped association, so no related entity is
	 * loaded or cascaded with this row.
	 */
	private Integer fixResDataId;
	private String isin;
	/**
	 * Price, size and netChgPrevDay use BigDecimal so decimal values are kept exactly, without
	 * binary floating-point rounding.
	 */
	private BigDecimal netChgPrevDay;
	private String lastMarket;
	private String entryType; 
	private Integer entryPositionNo;
	private BigDecimal entryPrice;
	private BigDecimal entrySize;
	private Date entryDate;
	private Date entryTime;
	private Integer numberOfOrders;
	private Date resTime;
	private Date fixResTime;

	/**
	 * allocationSize 1 makes every insert draw one value from FIXMARKETDATA_PK_SEQ, with no
	 * preallocated blocks of ids.
	 */
	@Id
	@GeneratedValue(generator = "fixMarketDataIdGenerator")
	@SequenceGenerator(name="fixMarketDataIdGenerator", sequenceName="FIXMARKETDATA_PK_SEQ", allocationSize=1)
	public Integer getFixMarketDataId() {
		return fixMarketDataId;
	}
	
	public void setFixMarketDataId(Integer fixMarketDataId) {
		this.fixMarketDataId = fixMarketDataId;
	}
	
	public Integer getFixResDataId() {
		return fixResDataId;
	}
	
	public void setFixResDataId(Integer fixResDataId) {
		this.fixResDataId = fixResDataId;
	}
	
	@Type(type="TrimmedChar")
	public String getIsin() {
		return isin;
	}
	
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	public BigDecimal getNetChgPrevDay() {
		return netChgPrevDay;
	}
	
	public void setNetChgPrevDay(BigDecimal netChgPrevDay) {
		this.netChgPrevDay = netChgPrevDay;
	}
	
	@Type(type="TrimmedChar")
	public String getLastMarket() {
		return lastMarket;
	}
	
	public void setLastMarket(String lastMarket) {
		this.lastMarket = lastMarket;
	}
	
	@Type(type="TrimmedChar")
	public String getEntryType() {
		return entryType;
	}
	
	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}
	
	public Integer getEntryPositionNo() {
		return entryPositionNo;
	}
	
	public void setEntryPositionNo(Integer entryPositionNo) {
		this.entryPositionNo = entryPositionNo;
	}
	
	public BigDecimal getEntryPrice() {
		return entryPrice;
	}
	
	public void setEntryPrice(BigDecimal entryPrice) {
		this.entryPrice = entryPrice;
	}
	
	public BigDecimal getEntrySize() {
		return entrySize;
	}
	
	public void setEntrySize(BigDecimal entrySize) {
		this.entrySize = entrySize;
	}
	
	public Date getEntryDate() {
		return entryDate;
	}
	
	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}
	
	public Date getEntryTime() {
		return entryTime;
	}
	
	public void setEntryTime(Date entryTime) {
		this.entryTime = entryTime;
	}
	
	public Integer getNumberOfOrders() {
		return numberOfOrders;
	}
	
	public void setNumberOfOrders(Integer numberOfOrders) {
		this.numberOfOrders = numberOfOrders;
	}
	
	/**
	 * TIMESTAMP keeps both the date and the time of day in the column.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getResTime() {
		return resTime;
	}
	
	public void setResTime(Date resTime) {
		this.resTime = resTime;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFixResTime() {
		return fixResTime;
	}
	
	public void setFixResTime(Date fixResTime) {
		this.fixResTime = fixResTime;
	} 
	
	
}
