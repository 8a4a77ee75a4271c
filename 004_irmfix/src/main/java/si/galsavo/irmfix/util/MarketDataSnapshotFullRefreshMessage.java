/*
 * Holds one snapshot's instrument fields and a list of entries. The list is created empty in the
 * constructor, so it is never null after construction. requestId stays 0 until set.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A market data snapshot: the instrument's fields and its entries (MarketDataResponseConverter).
 */
public class MarketDataSnapshotFullRefreshMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private int requestId = 0;
	private String isin;
	private String symbol;
	private BigDecimal netChgPrevDay;
	private String lastMarket;
	private List<MarketDataSnapshotEntryType> items = null;

	public MarketDataSnapshotFullRefreshMessage() {
		items = new ArrayList<>();
	}

	/**
	 * Returns the list itself, not a copy, so callers fill the snapshot by adding to it and see
	 * each other's changes.
	 */
	public List<MarketDataSnapshotEntryType> getItems() {
		return items;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public BigDecimal getNetChgPrevDay() {
		return netChgPrevDay;
	}

	public void setNetChgPrevDay(BigDecimal netChgPrevDay) {
		this.netChgPrevDay = netChgPrevDay;
	}

	public String getLastMarket() {
		return lastMarket;
	}

	public void setLastMarket(String lastMarket) {
		this.lastMarket = lastMarket;
	}

}
