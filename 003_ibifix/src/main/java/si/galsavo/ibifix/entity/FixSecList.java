/*
 * Maps one FIXSECLIST row: a security entry tied to an integer requestId, with symbol, ISIN, CFI,
 * currency, price type, minimum trade volume, a result date and a target. String columns go
 * through the TrimmedChar user type registered on the class. The annotations sit on getters, which
 * gives property access, so new mappings must also go on getters. print logs one line with every
 * value.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="FIXSECLIST")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class FixSecList implements Serializable {
	private static final long serialVersionUID = 2051438471594499794L;

	private int fixSecListId;
	private int requestId;
	private String symbol;
	private String isin;
	private String cfi;
	private String currency;
	private Integer priceType;
	private BigDecimal minTradeVol;
	private Date resDate;
	private String target;
	
	/**
	 * allocationSize 1 means one FIXSECLIST_PK_SEQ fetch per insert, and no block of ids is
	 * reserved in advance.
	 */
	@Id
    @GeneratedValue(generator="fixSecListIdGenerator") 
    @SequenceGenerator(name="fixSecListIdGenerator", sequenceName="FIXSECLIST_PK_SEQ", allocationSize=1)  
    @Column(name="FIXSECLISTID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public int getFixSecListId() {
		return fixSecListId;
	}
	public void setFixSecListId(int fixSecListId) {
		this.fixSecListId = fixSecListId;
	}
	
	/**
	 * A primitive int, so a row built without calling setRequestId is saved with requestId 0
	 * rather than NULL.
	 */
	@Column(name="REQUESTID",nullable=false,precision=22,scale=0)
	@NotNull
	public int getRequestId() {
		return requestId;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	
	@Column(name="SYMBOL",length=100)
	@Type(type="TrimmedChar")
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	@Column(name="ISIN",length=100)
	@Type(type="TrimmedChar")
	public String getIsin() {
		return isin;
	}
	public void setIsin(String isin) {
		this.isin = isin;
	}

	@Column(name="CFI",length=100)
	@Type(type="TrimmedChar")
	public String getCfi() {
		return cfi;
	}
	public void setCfi(String cfi) {
		this.cfi = cfi;
	}
	
	@Column(name="CURRENCY",length=100)
	@Type(type="TrimmedChar")
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	/**
	 * A boxed Integer, so an absent price type is stored as NULL instead of 0.
	 */
	@Column(name="PRICETYPE",precision=22,scale=0)
	public Integer getPriceType() {
		return priceType;
	}
	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}
	
	/**
	 * BigDecimal keeps the exact value in Java; the column is declared with precision 126 and
	 * scale 0.
	 */
	@Column(name="MINTRADEVOL",precision=126,scale=0)
	public BigDecimal getMinTradeVol() {
		return minTradeVol;
	}
	public void setMinTradeVol(BigDecimal minTradeVol) {
		this.minTradeVol = minTradeVol;
	}
	
	@Temporal(TemporalType.DATE)
	public Date getResDate() {
		return resDate;
	}
	public void setResDate(Date resDate) {
		this.resDate = resDate;
	}
	
	/**
	 * No column name is given, so it defaults to the property name, with room for 50 characters.
	 */
	@Column(length=50)
	@Type(type="TrimmedChar")
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	
	/**
	 * Null fields appear as the text "null" through string concatenation, and the whole record
	 * goes out in a single IrmDebug.log call.
	 */
	public void print() {
		IrmDebug.log("FIXSECLIST (FIXSECLISTID,REQUESTID,SYMBOL,ISIN,CFI,CURRENCY,PRICETYPE,MINTRADEVOL,resdate,target) " +
				"("+getFixSecListId()+","+getRequestId()+","+getSymbol()+","+getIsin()+","+getCfi()+","+getCurrency()+
				","+getPriceType()+","+getMinTradeVol()+","+getTarget()+","+getResDate());
	}
}
