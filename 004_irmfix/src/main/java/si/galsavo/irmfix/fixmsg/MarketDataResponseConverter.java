/*
 * Converts incoming QuickFIX messages into application objects. A market data snapshot full
 * refresh becomes a message holding instrument header fields plus one entry item per repeating
 * group, and a market data request reject becomes a reject object. Both methods first run the raw
 * message through BaseMessage.processMessage and then read header fields from it by tag number.
 * The snapshot method also reads the repeating groups directly from the QuickFIX message.
 */
package si.galsavo.irmfix.fixmsg;

import java.math.BigDecimal;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.field.MDEntryDate;
import quickfix.field.MDEntryPositionNo;
import quickfix.field.MDEntryPx;
import quickfix.field.MDEntrySize;
import quickfix.field.MDEntryTime;
import quickfix.field.MDEntryType;
import quickfix.field.NumberOfOrders;
import quickfix.fix44.MarketDataSnapshotFullRefresh;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.MarketDataRequestReject;
import si.galsavo.irmfix.util.MarketDataSnapshotEntryType;
import si.galsavo.irmfix.util.MarketDataSnapshotFullRefreshMessage;

public class MarketDataResponseConverter {

	public static MarketDataSnapshotFullRefreshMessage convertMarketDataSnapshotFullRefresh(Message message) {
		MarketDataSnapshotFullRefreshMessage marketDataSnapshotFullRefreshMessage = new MarketDataSnapshotFullRefreshMessage();
		BaseMessage m = new BaseMessage();
		m.processMessage(message);
		marketDataSnapshotFullRefreshMessage.setRequestId(m.getRequestId());		

		// FIX tags: 48 ISIN, 55 Symbol, 451 NetChgPrevDay, 30 LastMkt, 268 NoMDEntries
		marketDataSnapshotFullRefreshMessage.setIsin(m.getField(48));
		marketDataSnapshotFullRefreshMessage.setSymbol(m.getField(55));
		marketDataSnapshotFullRefreshMessage.setNetChgPrevDay(m.getFieldAsFloat(451));
		marketDataSnapshotFullRefreshMessage.setLastMarket(m.getField(30));
		// The group count from tag 268 drives the loop below; QuickFIX group indices start at 1,
		// so the loop runs from 1 to count, and a count of 0 adds no items.
		int count = m.getFieldAsInt(268);
		
		// These field holders are shared by every iteration: getGroup refills noMdEntries for
		// index i, and each get overwrites a holder's value, which is read out before the next
		// iteration.
		MarketDataSnapshotFullRefresh.NoMDEntries noMdEntries = new MarketDataSnapshotFullRefresh.NoMDEntries();
		MDEntryType mdEntryType = new MDEntryType();
		MDEntryPositionNo mdEntryPositionNo = new MDEntryPositionNo();
		MDEntryPx mdEntryPx = new MDEntryPx();
		MDEntrySize mdEntrySize = new MDEntrySize();
		MDEntryDate mdEntryDate = new MDEntryDate();
		MDEntryTime mdEntryTime = new MDEntryTime();
		
		NumberOfOrders numberOfOrders = new NumberOfOrders();
		
		System.out.println("convertMarketDataSnapshotFullRefresh, count = "+count);
		for (int i = 1; i <= count; i++) {
			try {
				message.getGroup(i, noMdEntries);
				MarketDataSnapshotEntryType entryType = new MarketDataSnapshotEntryType();
				try {
					// Each field has its own try block, so a failure on one field skips only that
					// setter and the rest of the entry is still filled.
					if (noMdEntries.isSetMDEntryType()) {
						noMdEntries.get(mdEntryType);
						// MDEntryType holds a char, so for example '0' is stored as the
						// one-character string "0".
						entryType.setEntryType(String.valueOf(mdEntryType.getValue()));
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetMDEntryPositionNo()) {
						noMdEntries.get(mdEntryPositionNo);
						entryType.setPositionNo(mdEntryPositionNo.getValue());
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetMDEntryPx()) {
						noMdEntries.get(mdEntryPx);
						// BigDecimal.valueOf(double) goes through Double.toString, so a price of
						// 101.5 becomes 101.5, not the exact binary expansion of the double.
						entryType.setPrice(BigDecimal.valueOf(mdEntryPx.getValue()));
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetMDEntrySize()) {
						noMdEntries.get(mdEntrySize);
						entryType.setSize(BigDecimal.valueOf(mdEntrySize.getValue()));
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetMDEntryDate()) {
						noMdEntries.get(mdEntryDate);
						entryType.setDate(mdEntryDate.getValue());
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetMDEntryTime()) {
						noMdEntries.get(mdEntryTime);
						entryType.setTime(mdEntryTime.getValue());
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				try {
					if (noMdEntries.isSetNumberOfOrders()) {
						noMdEntries.get(numberOfOrders);
						entryType.setNumberOfOrders(numberOfOrders.getValue());
					}
				} catch (FieldNotFound e) {
					IrmDebug.logException(e);
				}
				// The entry is added even when none of its fields were set.
				marketDataSnapshotFullRefreshMessage.getItems().add(entryType);
			} catch (FieldNotFound e) {
				IrmDebug.logException(e);
			}
		}

		return marketDataSnapshotFullRefreshMessage;
	}

	/**
	 * Reads four header tags from the processed message; unlike the snapshot, there are no
	 * repeating groups to walk.
	 */
	public static MarketDataRequestReject convertMarketDataRequestReject(Message message) {
		MarketDataRequestReject marketDataRequestReject = new MarketDataRequestReject();
		BaseMessage m = new BaseMessage();
		m.processMessage(message);
		// FIX tags: 262 MDReqID, 281 MDReqRejReason, 58 Text, 30 LastMkt
		marketDataRequestReject.setMdReqId(m.getField(262));
		marketDataRequestReject.setRejectReason(m.getField(281));
		marketDataRequestReject.setText(m.getField(58));
		marketDataRequestReject.setLastMarket(m.getField(30));
		
		return marketDataRequestReject;
	}
	
}
