/*
 * Serializable holder for the values of one execution report. Values are set and read through
 * plain accessors that neither validate nor copy. On top of storage it gives three derived
 * answers: whether the execution type is a cancel or replace stage, whether the report is an order
 * status report, and which text explains it. Dates are kept by reference, so a caller that later
 * changes a Date it passed also changes the value seen here.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderRejectReason;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SettlementType;

public class ExecutionReportMessage implements Serializable {

	private static final long serialVersionUID = 6459777667062990179L;

	/**
	 * Null until set. Every derived check below compares it by identity, so a null type counts as
	 * neither cancel/replace nor status report. With a null type, getContextText uses the
	 * replacement or the text.
	 */
	private ExecutionType execType;
	private OrderStatus ordStatus;
	private String execID;
	private Date transactTime;
	private String orderID;
	private String symbol;
	private String text;
	private String isin;
	private OrderSide side;
	private OrderType orderType;
	private BigDecimal quantity;
	private OrderRejectReason ordRejReason;
	private String exDestination;
	/**
	 * This and the other int ids (orderRequestId, orderStatusRequestId, orderMassStatusRequestId,
	 * baseRequestId) default to 0. An id that was never set therefore reads the same as an id of
	 * 0.
	 */
	private int requestId;
	private String clOrdId; 
	private Date sendingTime;
	private String secondaryClOrdId;
	private String currency;
	/**
	 * getContextText returns this in place of text whenever execType is Rejected.
	 */
	private String rejectReason;
	private String orderCapacity;
	private BigDecimal executionQuantity;
	private BigDecimal executionPrice;
	/**
	 * Kept as the string it was given; nothing here parses it or checks its format.
	 */
	private String settlementDate;
	private SettlementType settlementType;
	private int orderRequestId;
	private String origClOrdId;
	private int orderStatusRequestId;
	private int orderMassStatusRequestId;
	private int baseRequestId;
	/**
	 * Full message text, stored as given; no other field in this class is derived from it.
	 */
	private String fixMessage;

	private BigDecimal leavesQty;
	private BigDecimal cumQty;
	private BigDecimal nominal;

	/**
	 * Defaults to false and changes only through setIsOTResponse. FixIdHelper parses a flag of the
	 * same name from an id string.
	 */
	private boolean isOTResponse = false;

	public ExecutionType getExecType() {
		return execType;
	}

	public void setExecType(ExecutionType exceType) {
		this.execType = exceType;
	}

	public OrderStatus getOrdStatus() {
		return ordStatus;
	}

	public void setOrdStatus(OrderStatus ordStatus) {
		this.ordStatus = ordStatus;
	}

	public String getExecID() {
		return execID;
	}

	public void setExecID(String exectID) {
		this.execID = exectID;
	}

	public Date getTransactTime() {
		return transactTime;
	}

	public void setTransactTime(Date transactTime) {
		this.transactTime = transactTime;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public OrderSide getSide() {
		return side;
	}

	public void setSide(OrderSide side) {
		this.side = side;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public OrderRejectReason getOrdRejReason() {
		return ordRejReason;
	}

	public void setOrdRejReason(OrderRejectReason ordRejReason) {
		this.ordRejReason = ordRejReason;
	}

	public String getExDestination() {
		return exDestination;
	}

	public void setExDestination(String exDestination) {
		this.exDestination = exDestination;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setClOrdId(String clOrdId) {
		this.clOrdId = clOrdId;
	}

	public String getClOrdId() {
		return clOrdId;
	}

	public void setFixMessage(String fixMessage) {
		this.fixMessage = fixMessage;
	}

	public String getFixMessage() {
		return fixMessage;
	}

	public void setSendingTime(Date sendingTime) {
		this.sendingTime = sendingTime;
	}

	public Date getSendingTime() {
		return sendingTime;
	}

	public void setExecutionQuantity(BigDecimal executionQuantity) {
		this.executionQuantity = executionQuantity;
	}

	public BigDecimal getExecutionQuantity() {
		return executionQuantity;
	}

	public void setExecutionPrice(BigDecimal executionPrice) {
		this.executionPrice = executionPrice;
	}

	public BigDecimal getExecutionPrice() {
		return executionPrice;
	}

	public void setSecondaryClOrdId(String secondaryClOrdId) {
		this.secondaryClOrdId = secondaryClOrdId;
	}

	public String getSecondaryClOrdId() {
		return secondaryClOrdId;
	}

	public int getOrderRequestId() {
		return orderRequestId;
	}

	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}

	public String getOrigClOrdId() {
		return origClOrdId;
	}

	public void setOrigClOrdId(String origClOrdId) {
		this.origClOrdId = origClOrdId;
	}

	/**
	 * True for PendingCancel, Canceled, PendingReplace and Replaced; any other type, or null,
	 * gives false.
	 */
	public boolean isCancelOrReplace() {
		if (getExecType() == ExecutionType.PendingCancel
				|| getExecType() == ExecutionType.Canceled
				|| getExecType() == ExecutionType.PendingReplace
				|| getExecType() == ExecutionType.Replaced) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only ExecutionType.OrderStatus counts; null and every other type give false.
	 */
	public boolean isStatusReport() {
		if (getExecType() == ExecutionType.OrderStatus) {
			return true;
		} else {
			return false;
		}
	}

	public int getOrderStatusRequestId() {
		return orderStatusRequestId;
	}

	public void setOrderStatusRequestId(int orderStatusRequestId) {
		this.orderStatusRequestId = orderStatusRequestId;
	}

	public int getOrderMassStatusRequestId() {
		return orderMassStatusRequestId;
	}

	public void setOrderMassStatusRequestId(int orderMassStatusRequestId) {
		this.orderMassStatusRequestId = orderMassStatusRequestId;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Null until set; nothing here checks how leavesQty and cumQty relate to quantity or
	 * executionQuantity.
	 */
	public BigDecimal getLeavesQty() {
		return leavesQty;
	}

	public void setLeavesQty(BigDecimal leavesQty) {
		this.leavesQty = leavesQty;
	}

	public BigDecimal getCumQty() {
		return cumQty;
	}

	public void setCumQty(BigDecimal cumQty) {
		this.cumQty = cumQty;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	/**
	 * Picks the explaining text. For Rejected it returns rejectReason and ignores replacement;
	 * otherwise a non-null replacement wins over text. For example, a Rejected report with "x"
	 * gives rejectReason, another type with "x" gives "x", and another type with null gives text.
	 */
	public String getContextText(String replacement) {

		if (getExecType() == ExecutionType.Rejected) {
			return getRejectReason();
		} else {
			return replacement != null ? replacement : getText();
		}
	}

	public String getOrderCapacity() {
		return orderCapacity;
	}

	public void setOrderCapacity(String orderCapacity) {
		this.orderCapacity = orderCapacity;
	}

	public int getBaseRequestId() {
		return baseRequestId;
	}

	public void setBaseRequestId(int baseRequestId) {
		this.baseRequestId = baseRequestId;
	}

	public String getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}

	public SettlementType getSettlementType() {
		return settlementType;
	}

	public void setSettlementType(SettlementType settlementType) {
		this.settlementType = settlementType;
	}

	public BigDecimal getNominal() {
		return nominal;
	}

	public void setNominal(BigDecimal nominal) {
		this.nominal = nominal;
	}

	public void setIsOTResponse(boolean isOTResponse) {
		this.isOTResponse = isOTResponse;
	}

	public boolean isOTResponse() {
		return isOTResponse;
	}
}
