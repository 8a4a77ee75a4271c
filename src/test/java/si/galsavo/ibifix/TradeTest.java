package si.galsavo.ibifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.awaitRows;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.query;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.util.NewOrderMessage;
import zprptf.ZprPtfStandIn;

/** From the exchange's fill to the trade, its contract and the back office's ZprPtf calls. */
public class TradeTest {

	private static final String ISIN = "SI0031102153", ISIN_IN_PARTS = "SI0021110513";
	private static final int SFVP = 21, SFVP_IN_PARTS = 22, IDPOG = 31, SFTRG = 1;
	private static IbiFixBeanLocal ibiFix;
	private static ZprPtfStandIn zprPtf;
	/**
	 * Never reset between tests: each nrc call or group order takes the next value, so the first
	 * order gets 2000 and the next 2001.
	 */
	private static int nextNrc = 2000;

	/** The master data a trade needs: base currency, portfolio, security, tariff, contract type, period. */
	@BeforeClass
	public static void masterData() throws Exception {
		ibiFix = bean("IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal");
		zprPtf = bean("ZprPtfStandIn");
		await("the stand-in's logon", () -> ibiFix.isLJSETRFixSessionLoggedOn());
		// One year back from today, so the KTC and OBD rows dated with it lie before any trade the
		// tests make.
		Date yearAgo = Date.valueOf(LocalDate.now().minusYears(1));
		ExchangeData.make();
		query("ibifix", "insert into POG (IDPOG, SFDJV, KRTKDD, PTFGOT, PTFVP) values (?, 'S', 'ACC0000031', 'D', 'D')", IDPOG);
		query("ibifix", "insert into SFVP (SFVP, ISIN, KRTKDD, SFVLTNMN) values (?, ?, 'PETG', 'E')", SFVP, ISIN);
		query("ibifix", "insert into SFVP (SFVP, ISIN, KRTKDD, SFVLTNMN) values (?, ?, 'ZVTG', 'E')", SFVP_IN_PARTS, ISIN_IN_PARTS);
		// One KTC row per security, keyed by the security's own SFVP value, all with fees 0.1 to
		// 0.6; the full-fill test expects 0.1, 0.3 and 0.5 on its trade.
		for (int sfVp : new int[] { SFVP, SFVP_IN_PARTS }) {
			query("ibifix", "insert into KTC (SFKTC, DAN, SFVP, SFTRG, SFDPT, PVZTRGNKP, PVZTRGPRD, PVZDPHNKP, PVZDPHPRD, PVZKLHNKP, PVZKLHPRD)"
					+ " values (?, ?, ?, ?, 'K', 0.1, 0.2, 0.3, 0.4, 0.5, 0.6)", sfVp, yearAgo, sfVp, SFTRG);
		}
		query("ibifix", "insert into SFDOG (SFDOG, SFDJV, SFFIS, SFPDG, AKT) values (7, 'S', 'P', 'N', 'D')");
		query("ibifix", "insert into SFDOG (SFDOG, SFDJV, SFFIS, SFPDG, AKT) values (8, 'S', 'P', 'P', 'D')");
		query("ibifix", "insert into OBD (IDOBD, DAN) values (1, ?)", yearAgo);
	}

	private static int nrc(int sfVp, String quantity) throws Exception {
		int id = nextNrc++;
		// LOT comes from the same quantity string that send puts on the order, so the row and the
		// message agree.
		query("ibifix", "insert into NRC (IDNRC, SFVP, IDPOG, SFTRG, LOT) values (?, ?, ?, ?, ?)", id, sfVp, IDPOG, SFTRG, new BigDecimal(quantity));
		return id;
	}

	/** The bank's newOrder of an order (or group order) that stands in the IBI tables; its limit reaches the last price. */
	private static void send(int id, String isin, OrderSide side, String quantity, String price, boolean isGroupOrder) throws Exception {
		NewOrderMessage order = new NewOrderMessage(id, isin, side, OrderType.Limit, new BigDecimal(quantity), "EUR", new java.util.Date());
		order.setPrice(new BigDecimal(price));
		// The same account as the POG row's KRTKDD; the group test finds it again in POSLI.RACUN.
		order.setText("ACC0000031");
		order.setIsGroupOrder(isGroupOrder);
		assertTrue(ibiFix.newOrder("bank", order));
	}

	private static int order(OrderSide side, String quantity) throws Exception {
		int id = nrc(SFVP, quantity);
		// The fixed 25.5 limit is the price the full-fill test expects as GLVTCJ.
		send(id, ISIN, side, quantity, "25.5", false);
		return id;
	}

	@Test
	public void aFullFillGivesTheTradeItsContractAndTheBackOfficeCall() throws Exception {
		int id = order(OrderSide.Buy, "40");
		awaitRows("ibifix", "the trade", "select count(*) from PSL where IDNRC = ?", id);
		assertEquals(1, count("ibifix", "select count(*) from PSL where IDNRC = ? and LOT = 40 and GLVTCJ = 25.5 and SFPSL = 'N'", id));
		// without the fee-schedule licence (INISET PLK) the fees are the tariff's and the price list stays unapplied
		assertEquals(1, count("ibifix", "select count(*) from PSL where IDNRC = ? and PVZTRG = 0.1 and PVZDPH = 0.3 and PVZKLH = 0.5 and SFPVFPLC = 'm'", id));
		Object idPsl = query("ibifix", "select IDPSL from PSL where IDNRC = ?", id);
		awaitRows("ibifix", "the contract", "select count(*) from DOG where IDPSL = ?", idPsl);
		// compareTo rather than equals, because BigDecimal.equals also compares scale, so 40 and
		// 40.00 would differ.
		assertEquals(0, new BigDecimal("40").compareTo((BigDecimal) query("ibifix", "select LOTZPR from NRC where IDNRC = ?", id)));
		// Matches the call by its comma-separated arguments, here ",31,21,<trade id>,".
		await("genPslDog at ZprPtf", () -> zprPtf.calls().stream().anyMatch(c -> c.startsWith("genPslDog(") && c.contains("," + IDPOG + "," + SFVP + "," + idPsl + ",")));
		// Builds the expected call from the trade's own date as DD.MM.YYYY, so it matches whatever
		// day the test runs.
		String zprPtfPogSfVp = "zprPtfPogSfVp(bank," + IDPOG + "," + SFVP + "," + query("ibifix", "select to_char(DAN, 'DD.MM.YYYY') from PSL where IDNRC = ?", id) + ",false,false)";
		await("zprPtfPogSfVp at ZprPtf", () -> zprPtf.calls().contains(zprPtfPogSfVp));
		// Exactly one genPslDog call per trade; a repeated call fails here.
		assertEquals(1, zprPtf.calls().stream().filter(c -> c.startsWith("genPslDog(") && c.contains("," + idPsl + ",")).count());
	}

	@Test
	public void aPartialFillLeavesTheOrderOpenUntilTheNextFillCompletesIt() throws Exception {
		int id = nrc(SFVP_IN_PARTS, "40");
		send(id, ISIN_IN_PARTS, OrderSide.Sell, "40", "12", false);
		awaitRows("ibifix", "the completing fill", "select count(*) from PSL where IDNRC = ? and LOT = 10", id);
		// The first fill of 30 is marked 'P'; with the completing 10 it makes the full 40.
		assertEquals(1, count("ibifix", "select count(*) from PSL where IDNRC = ? and LOT = 30 and SFPSL = 'P'", id));
		int request = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ?", id)).intValue();
		// the reports of the two fills: partially filled, then filled (each committed after its trade)
		String fills = "select count(*) from FIXRESDATA d join FIXRESPONSE r on r.FIXRESDATAID = d.FIXRESDATAID"
				+ " join FIXREQUEST q on q.FIXREQUESTID = r.FIXREQUESTID where q.REQUESTID = ? and d.EXECUTIONTYPE = 'F' and d.ORDERSTATUS = ?";
		// Waiting for the status '2' report first means the status '1' report can then be counted
		// without waiting.
		awaitRows("ibifix", "the filled report", fills, request, "2");
		assertEquals(1, count("ibifix", fills, request, "1"));
		assertEquals(1, count("ibifix", fills, request, "2"));
		// LOTZPR is polled because it may be updated after the reports; the lambda cannot throw a
		// checked exception, so the query's exception is wrapped.
		await("the filled quantity", () -> {
			try {
				return new BigDecimal("40").compareTo((BigDecimal) query("ibifix", "select LOTZPR from NRC where IDNRC = ?", id)) == 0;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void aFillOfAGroupOrderIsBookedForItsMemberOrders() throws Exception {
		// The group id has no NRC row; it serves as the NRCGRP id, the NRCIMPUS id and the id of
		// the sent group order.
		int group = nextNrc++;
		int member = nrc(SFVP, "15");
		query("ibifix", "insert into NRCGRP (IDNRCGRP) values (?)", group);
		query("ibifix", "insert into NRCIMPUS (IDNRCIMP, ST, IDNRC, IDNRCGRP, LOT) values (?, 1, ?, ?, 15)", group, member, group);
		send(group, ISIN, OrderSide.Buy, "15", "25.5", true);
		int request = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and GROUPREFERENCE = ?", group)).intValue();
		// CLOID is trimmed and compared with the request id as text, so padding in the column does
		// not matter.
		awaitRows("ibifix", "the group trade", "select count(*) from POSLI where trim(CLOID) = ?", String.valueOf(request));
		// PETG is the KRTKDD given to SFVP 21 in masterData, and 15 is the member order's
		// quantity.
		assertEquals(1, count("ibifix", "select count(*) from POSLI where trim(CLOID) = ? and trim(RACUN) = 'ACC0000031' and POSEL = 'B'"
				+ " and LOT = 15 and TECAJ = 25.5 and trim(VP) = 'PETG'", String.valueOf(request)));
	}
}
