/*
 * Decodes execution-report-specific tags on top of the order fields: execution and order ids,
 * statuses, fill quantities and prices, currency, capacity and a reject reason. Numeric fields use
 * zero defaults, except the order reject reason, which stays null when it is absent. Values are
 * read once in decodeMessage and held for the getters.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

public class ExecutionReport extends BaseRequestData {

	private static final long serialVersionUID = 4267268807058341851L;
	
	private String execType;
	private String ordStatus;
	private String execID;
	private String orderID;
	private BigDecimal leavesQty;
	private BigDecimal cumQty;
	private BigDecimal avgPx;
	private BigDecimal lastPx;
	private BigDecimal lastQty;
	private String currency;
	private String rejectReason;
	private String orderCapacity;
	
	private Integer ordRejReason;
	
	@Override
	protected void decodeMessage() {
		
		// Calls super first so that the header, security and order fields are filled before the
		// report tags are read.
		super.decodeMessage();
		
		this.execType = getField(150);
		this.ordStatus = getField(39);
		this.execID = getField(17);
		this.orderID = getField(37);
		// leavesQty, cumQty, avgPx, lastPx and lastQty are zero when their tags are missing, never
		// null.
		this.leavesQty = getFieldAsFloat(151);
		this.cumQty = getFieldAsFloat(14);
		this.avgPx = getFieldAsFloat(6);
		// Nullable so that "no reject reason" differs from code 0; unparsable text also becomes
		// null.
		this.ordRejReason = getFieldAsInteger(103);
		this.lastPx = getFieldAsFloat(31);
		this.lastQty = getFieldAsFloat(32);
		this.currency = getField(15);
		this.orderCapacity = getField(528);
		// Tag 10320 is a user-defined tag outside the standard range and is read as free text.
		this.rejectReason = getField(10320);
	}

	public String getExecType() {
		return this.execType;
	}

	public String getOrdStatus() {
		return this.ordStatus;
	}

	public String getExecID() {
		return this.execID;
	}

	public String getOrderID() {
		return this.orderID;
	}

	public BigDecimal getLeavesQty() {
		return this.leavesQty;
	}

	public BigDecimal getCumQty() {
		return this.cumQty;
	}

	public BigDecimal getAvgPx() {
		return this.avgPx;
	}

	public Integer getOrdRejReason() {
		return this.ordRejReason;
	}
	
	public BigDecimal getLastPx() {
		return this.lastPx;
	}

	public BigDecimal getLastQty() {
		return this.lastQty;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getRejectReason() {
		return this.rejectReason;
	}
	
	public String getOrderCapacity() {
		return this.orderCapacity;
	}
}
