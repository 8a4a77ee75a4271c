/*
 * Stores one FIX request per IFREQUEST row, covering the message header fields (type, comp ids,
 * sequence number, sending time), the order fields (symbol, side, quantity, price, order type,
 * currency), the raw message text and a byte array nrcObject. @Id sits on a getter, so Hibernate
 * uses property access. Getters without annotations are still mapped as basic columns named after
 * their property. getRequestType is computed from msgType on each call and is never stored.
 * requestId, origClOrdId and parentIfRequestId are plain values, with no mapped relation between
 * rows.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.ibifix.util.FixRequestType;
import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="IFREQUEST")
@TypeDef(name="TrimmedChar",typeClass=TrimmedChar.class)
public class IFRequest implements Serializable {
	private static final long serialVersionUID = -5905184742232874853L;
	
	private int ifRequestId;
	private String msgType;
	private Date timeReceived;
	private String senderCompId;
	private String targetCompId;
	/**
	 * A primitive int, so it defaults to 0 when no sequence number is set.
	 */
	private int msgSeqNum;
	private Date sendingTimeUTC;
	private String clOrdId;
	private String handlInst;
	private String exDestination;
	private String symbol;
	private String securityId;
	private String idSource;
	private String securityExchange;
	private String side;
	private Date transactTime;
	private BigDecimal orderQty;
	private String ordType;
	private String currency;
	private String timeInForce;
	private String text;
	private String fixMsg;
	/**
	 * Boxed so the column can stay NULL; the same holds for price, requestId and
	 * parentIfRequestId.
	 */
	private Integer idNrc;
	private BigDecimal price;
	private String clientId;
	private String accountNo;
	private Integer requestId;
	private String origClOrdId;
	private Integer parentIfRequestId;
	/**
	 * Raw bytes persisted as a large object through getNrcObject.
	 */
	private byte[] nrcObject;
	
	/**
	 * ids come one at a time from IFREQUEST_PK_SEQ (allocationSize 1); before persist the int
	 * field reads 0.
	 */
	@Id
    @GeneratedValue(generator="ifRequestIdGenerator") 
    @SequenceGenerator(name="ifRequestIdGenerator", sequenceName="IFREQUEST_PK_SEQ", allocationSize=1)  
    @Column(name="IFREQUESTID",unique=true,nullable=false,precision=22,scale=0)
	@NotNull
	public int getIfRequestId() {
		return ifRequestId;
	}
	public void setIfRequestId(int ifRequestId) {
		this.ifRequestId = ifRequestId;
	}
	
	@Type(type="TrimmedChar")
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	
	/**
	 * TIMESTAMP keeps both date and time of day; the same mapping is used for sendingTimeUTC and
	 * transactTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTimeReceived() {
		return timeReceived;
	}
	public void setTimeReceived(Date timeReceived) {
		this.timeReceived = timeReceived;
	}
	
	@Type(type="TrimmedChar")
	public String getSenderCompId() {
		return senderCompId;
	}
	public void setSenderCompId(String senderCompId) {
		this.senderCompId = senderCompId;
	}
	
	@Type(type="TrimmedChar")
	public String getTargetCompId() {
		return targetCompId;
	}
	public void setTargetCompId(String targetCompId) {
		this.targetCompId = targetCompId;
	}
	
	/**
	 * With no annotation this still maps to a column named after the property; being an int, it
	 * cannot hold null in Java.
	 */
	public int getMsgSeqNum() {
		return msgSeqNum;
	}
	public void setMsgSeqNum(int msgSeqNum) {
		this.msgSeqNum = msgSeqNum;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getSendingTimeUTC() {
		return sendingTimeUTC;
	}
	public void setSendingTimeUTC(Date sendingTimeUTC) {
		this.sendingTimeUTC = sendingTimeUTC;
	}
	
	@Type(type="TrimmedChar")
	public String getClOrdId() {
		return clOrdId;
	}
	public void setClOrdId(String clOrdId) {
		this.clOrdId = clOrdId;
	}
	
	/**
	 * This string has no TrimmedChar annotation, so it uses Hibernate's default String mapping;
	 * the same applies to side, ordType and timeInForce.
	 */
	public String getHandlInst() {
		return handlInst;
	}
	public void setHandlInst(String handlInst) {
		this.handlInst = handlInst;
	}
	
	@Type(type="TrimmedChar")
	public String getExDestination() {
		return exDestination;
	}
	public void setExDestination(String exDestination) {
		this.exDestination = exDestination;
	}
	
	@Type(type="TrimmedChar")
	public String getSymbol() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	@Type(type="TrimmedChar")
	public String getSecurityId() {
		return securityId;
	}
	public void setSecurityId(String securityId) {
		this.securityId = securityId;
	}
	
	@Type(type="TrimmedChar")
	public String getIdSource() {
		return idSource;
	}
	public void setIdSource(String idSource) {
		this.idSource = idSource;
	}
	
	@Type(type="TrimmedChar")
	public String getSecurityExchange() {
		return securityExchange;
	}
	public void setSecurityExchange(String securityExchange) {
		this.securityExchange = securityExchange;
	}
	
	public String getSide() {
		return side;
	}
	public void setSide(String side) {
		this.side = side;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTransactTime() {
		return transactTime;
	}
	public void setTransactTime(Date transactTime) {
		this.transactTime = transactTime;
	}
	
	/**
	 * No precision or scale is declared, so the column size comes from Hibernate's defaults for
	 * BigDecimal.
	 */
	public BigDecimal getOrderQty() {
		return orderQty;
	}
	public void setOrderQty(BigDecimal orderQty) {
		this.orderQty = orderQty;
	}
	
	public String getOrdType() {
		return ordType;
	}
	public void setOrdType(String ordType) {
		this.ordType = ordType;
	}
	
	@Type(type="TrimmedChar")
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getTimeInForce() {
		return timeInForce;
	}
	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}
	
	@Type(type="TrimmedChar")
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	public void setFixMsg(String fixMsg) {
		this.fixMsg = fixMsg;
	}
	
	/**
	 * The mapping annotation is on the getter, not on setFixMsg above it, because property access
	 * reads getters; the column is declared 4000 characters long.
	 */
	@Column(length = 4000)
	public String getFixMsg() {
		return fixMsg;
	}
	
	public Integer getIdNrc() {
		return idNrc;
	}
	
	public void setIdNrc(Integer idNrc) {
		this.idNrc = idNrc;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	
	public String getAccountNo() {
		return accountNo;
	}
	
	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}
	
	public Integer getRequestId() {
		return requestId;
	}
	
	public void setOrigClOrdId(String origClOrdId) {
		this.origClOrdId = origClOrdId;
	}
	
	public String getOrigClOrdId() {
		return origClOrdId;
	}
	
	public void setParentIfRequestId(Integer parentIfRequestId) {
		this.parentIfRequestId = parentIfRequestId;
	}
	
	public Integer getParentIfRequestId() {
		return parentIfRequestId;
	}
	
	@Lob
	@Column(length = 1000000)
	public byte[] getNrcObject() {
		return nrcObject;
	}
	
	public void setNrcObject(byte[] nrcObject) {
		this.nrcObject = nrcObject;
	}
	
	@Transient
	public FixRequestType getRequestType() {
		return FixRequestType.fromMsgType(msgType);
	}
	
	/**
	 * Although declared after the transient getter, price is still mapped as a basic column named
	 * after the property.
	 */
	public BigDecimal getPrice() {
		return price;
	}
	
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
}
