/*
 * Maps one row of table FIXTCR to a JPA/Hibernate entity holding a trade's identifiers, type
 * codes, instrument, price, quantity and times. Because @Id sits on a getter, the provider uses
 * property access: it reads and writes state through the getters and setters, and each
 * un-annotated getter is mapped as a column by default. String identifiers are mapped through the
 * TrimmedChar type registered on the class, and the date fields through @Temporal.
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
@Table(name = "FIXTCR")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class FixTCR implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until the entity is persisted; the sequence generator assigns it on insert.
	 */
	private Integer fixTCRId;

    private Integer fixResDataId;
	private String reportId;
	private String reportRefId;
	private String requestId;
	private Integer trdType;
	private Integer tradeReportType;
	private String execType;
	private String execId;
	
	private String isin;
	private BigDecimal lastPx;
	private BigDecimal lastQty;
	private Date tradeDate;
	private Date transactTime;
	private Date resTime;

	/**
	 * allocationSize=1 makes each insert fetch its own value from FIXTCR_PK_SEQ instead of handing
	 * out a preallocated block in memory.
	 */
	@Id
	@GeneratedValue(generator = "fixTCRIdGenerator")
	@SequenceGenerator(name = "fixTCRIdGenerator", sequenceName = "FIXTCR_PK_SEQ", allocationSize=1)	
	public Integer getFixTCRId() {
		return fixTCRId;
	}

	public void setFixTCRId(Integer fixTCRId) {
		this.fixTCRId = fixTCRId;
	}

	/**
	 * Plain integer column with no association mapping, so Hibernate neither loads nor checks any
	 * related row.
	 */
	public Integer getFixResDataId() {
		return fixResDataId;
	}

	public void setFixResDataId(Integer fixResDataId) {
		this.fixResDataId = fixResDataId;
	}

	/**
	 * Read and written through TrimmedChar rather than the default string mapping, as are the
	 * other getters marked the same way.
	 */
	@Type(type = "TrimmedChar")
	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	@Type(type = "TrimmedChar")
	public String getReportRefId() {
		return reportRefId;
	}

	public void setReportRefId(String reportRefId) {
		this.reportRefId = reportRefId;
	}

	@Type(type = "TrimmedChar")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Integer getTrdType() {
		return trdType;
	}

	public void setTrdType(Integer trdType) {
		this.trdType = trdType;
	}

	public Integer getTradeReportType() {
		return tradeReportType;
	}

	public void setTradeReportType(Integer tradeReportType) {
		this.tradeReportType = tradeReportType;
	}

	@Type(type = "TrimmedChar")
	public String getExecType() {
		return execType;
	}

	public void setExecType(String execType) {
		this.execType = execType;
	}

	@Type(type = "TrimmedChar")
	public String getExecId() {
		return execId;
	}

	public void setExecId(String execId) {
		this.execId = execId;
	}

	@Type(type = "TrimmedChar")
	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	/**
	 * BigDecimal keeps price and quantity as exact decimals instead of binary floating point.
	 */
	public BigDecimal getLastPx() {
		return lastPx;
	}

	public void setLastPx(BigDecimal lastPx) {
		this.lastPx = lastPx;
	}

	public BigDecimal getLastQty() {
		return lastQty;
	}

	public void setLastQty(BigDecimal lastQty) {
		this.lastQty = lastQty;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on tradeDate is lost,
	 * unlike the TIMESTAMP fields below.
	 */
	@Temporal(TemporalType.DATE)
	public Date getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(Date tradeDate) {
		this.tradeDate = tradeDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getTransactTime() {
		return transactTime;
	}

	public void setTransactTime(Date transactTime) {
		this.transactTime = transactTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getResTime() {
		return resTime;
	}

	public void setResTime(Date resTime) {
		this.resTime = resTime;
	}
	
	
}
