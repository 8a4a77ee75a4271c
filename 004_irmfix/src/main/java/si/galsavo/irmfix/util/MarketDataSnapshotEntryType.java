/*
 * Describes one entry of a market data snapshot as a serializable bean. Its fields start at
 * defaults rather than null, so a partly filled entry can be read without null checks on its text
 * and numbers.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MarketDataSnapshotEntryType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults are an empty string and zero, and only date and time start null, so readers must
	 * check those two. The setters can still store null in any field.
	 */
	private String entryType = "";
	private Integer positionNo = 0;
	private BigDecimal price = BigDecimal.ZERO;
	private BigDecimal size = BigDecimal.ZERO;
	private Date date = null;
	private Date time = null;
	private Integer numberOfOrders = 0;

	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public Integer getPositionNo() {
		return positionNo;
	}

	public void setPositionNo(Integer positionNo) {
		this.positionNo = positionNo;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getNumberOfOrders() {
		return numberOfOrders;
	}

	public void setNumberOfOrders(Integer numberOfOrders) {
		this.numberOfOrders = numberOfOrders;
	}

	public BigDecimal getSize() {
		return size;
	}

	public void setSize(BigDecimal size) {
		this.size = size;
	}

}
