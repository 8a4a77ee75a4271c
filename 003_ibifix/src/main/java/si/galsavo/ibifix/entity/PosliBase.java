/*
 * Shared mapping for trade-record entities. A @MappedSuperclass has no table of its own, so each
 * entity subclass inherits these columns and the composite PosliPK key into its own table. The
 * class holds counterparty codes, a trade date and time, an instrument code, quantity, price,
 * three amounts, a settlement date and several order reference strings. All mapping is on getters,
 * so property access applies and the inherited columns are read and written through these
 * accessors.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@MappedSuperclass
@TypeDef(
		name="TrimmedChar",
		typeClass = TrimmedChar.class
	)
public class PosliBase implements Serializable {

	private static final long serialVersionUID = 1678951263676815576L;
	
    /**
     * Holds the five identifying values; see PosliPK.
     */
    private PosliPK primaryKey;
    private String banka;
    private String partner;
    private Date datum;
    private Date cas;
    private String vp;
    private BigDecimal lot;
    private BigDecimal tecaj;
    private BigDecimal glavnicaSit;
    private BigDecimal obrestiSit;
    private BigDecimal skupajSit;
    private Date poravnava;
    private String broker;
    private String referenca;
    private String clOID;
    private String xTicket;
    private String xOrdNum;
    private String fixOrdCapacity;
	
	@EmbeddedId
	@NotNull
	public PosliPK getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(PosliPK primaryKey) {
		this.primaryKey = primaryKey;
	}
	/**
	 * Each column length sets the declared size of its character column, and TrimmedChar handles
	 * the values read from and written to it.
	 */
	@Column(name = "BANKA", length = 10)
    @Type(type = "TrimmedChar")
	public String getBanka() {
		return banka;
	}
	public void setBanka(String banka) {
		this.banka = banka;
	}
	@Column(name="PARTNER", length = 10)
    @Type(type = "TrimmedChar")
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	/**
	 * datum keeps only the date part (TemporalType.DATE) and cas only the time of day
	 * (TemporalType.TIME), so one moment is held across two columns. For example, a trade at 14:05
	 * on a given day stores that day in DATUM and 14:05:00 in CAS.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="DATUM")
	public Date getDatum() {
		return datum;
	}
	public void setDatum(Date datum) {
		this.datum = datum;
	}
	@Temporal(TemporalType.TIME)
	@Column(name="CAS")
	public Date getCas() {
		return cas;
	}
	public void setCas(Date cas) {
		this.cas = cas;
	}
	@Column(name = "VP", length = 30)
    @Type(type = "TrimmedChar")
	public String getVp() {
		return vp;
	}
	public void setVp(String vp) {
		this.vp = vp;
	}
	@Column(name = "LOT")
	public BigDecimal getLot() {
		return lot;
	}
	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}
	@Column(name = "TECAJ")
	public BigDecimal getTecaj() {
		return tecaj;
	}
	public void setTecaj(BigDecimal tecaj) {
		this.tecaj = tecaj;
	}
	/**
	 * The three amounts are independent BigDecimal columns. Nothing here derives skupajSit from
	 * glavnicaSit and obrestiSit, so callers set all three.
	 */
	@Column(name="GLAVNICASIT")
	public BigDecimal getGlavnicaSit() {
		return glavnicaSit;
	}
	public void setGlavnicaSit(BigDecimal glavnicaSit) {
		this.glavnicaSit = glavnicaSit;
	}
	@Column(name="OBRESTISIT")
	public BigDecimal getObrestiSit() {
		return obrestiSit;
	}
	public void setObrestiSit(BigDecimal obrestiSit) {
		this.obrestiSit = obrestiSit;
	}
	@Column(name="SKUPAJSIT")
	public BigDecimal getSkupajSit() {
		return skupajSit;
	}
	public void setSkupajSit(BigDecimal skupajSit) {
		this.skupajSit = skupajSit;
	}
	/**
	 * Settlement date, again with the date part only.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="PORAVNAVA")
	public Date getPoravnava() {
		return poravnava;
	}
	public void setPoravnava(Date poravnava) {
		this.poravnava = poravnava;
	}
	@Column(name="BROKER", length = 10)
    @Type(type = "TrimmedChar")
	public String getBroker() {
		return broker;
	}
	public void setBroker(String broker) {
		this.broker = broker;
	}
	@Column(name="REFERENCA", length = 10)
    @Type(type = "TrimmedChar")
	public String getReferenca() {
		return referenca;
	}
	public void setReferenca(String referenca) {
		this.referenca = referenca;
	}
	@Column(name="CLOID", length = 15)
    @Type(type = "TrimmedChar")
	public String getClOID() {
		return clOID;
	}
	public void setClOID(String clOID) {
		this.clOID = clOID;
	}
	/**
	 * The property names follow the getter spellings getxTicket and getXOrdNum, so renaming either
	 * getter changes the property name Hibernate maps.
	 */
	@Column(name="XTICKET", length = 17)
    @Type(type = "TrimmedChar")
	public String getxTicket() {
		return xTicket;
	}
	public void setxTicket(String xTicket) {
		this.xTicket = xTicket;
	}
	@Column(name="XORDNUM", length = 20)
    @Type(type = "TrimmedChar")
	public String getXOrdNum() {
		return xOrdNum;
	}
	public void setXOrdNum(String xOrdNum) {
		this.xOrdNum = xOrdNum;
	}
	/**
	 * A one-character code column, like SFKNG and POSEL in the key.
	 */
	@Column(name = "FIXORDCAPACITY", length = 1)
    @Type(type = "TrimmedChar")
	public String getFixOrdCapacity() {
		return fixOrdCapacity;
	}
	public void setFixOrdCapacity(String fixOrdCapacity) {
		this.fixOrdCapacity = fixOrdCapacity;
	}
}
