/*
 * Calls the online-trading service both as a local bean and over SOAP, against portfolio 51, which
 * ExchangeData gives 10000 EUR of cash. order builds a valid limit day buy of TLSG on XLJU with a
 * fresh refId. refused checks a refusal end to end: the status, the start of the text, no new NRC
 * row, and one OTREQUEST row logging that status and text. setting and parameters replace INISET
 * and POSLPARAMS rows, and tests that change them restore them in finally.
 */
package si.galsavo.ibifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.element;
import static si.galsavo.TestSupport.query;
import static si.galsavo.TestSupport.soap;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.BeforeClass;
import org.junit.Test;

import si.galsavo.ibifix.fix.OnlineTradingLocal;
import si.galsavo.ibifix.olt.OTNewOrderResult;
import si.galsavo.ibifix.olt.OTOrder;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;

/** OnlineTradingService: online orders checked, made and logged. */
public class OnlineTradingTest {

	private static OnlineTradingLocal onlineTrading;
	/**
	 * Reference ids start at 100 and grow with each order, including the refId the SOAP test takes
	 * for itself.
	 */
	private static int nextRef = 100;

	@BeforeClass
	public static void masterData() throws Exception {
		onlineTrading = bean("OnlineTrading!si.galsavo.ibifix.fix.OnlineTradingLocal");
		ExchangeData.make();
		// the client's portfolio, open for online trading
		ExchangeData.portfolio(51, "OT00000051", "D");
	}

	/**
	 * The time uses the pattern "yyyy-MM-dd HH:mm:ss", the form the badTime case breaks on
	 * purpose.
	 */
	private static OTOrder order(String quantity, String price) {
		OTOrder order = new OTOrder();
		order.setRefId(nextRef++);
		order.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		order.setAccountNo("OT00000051");
		order.setExchangeMic("XLJU");
		order.setSymbol("TLSG");
		order.setSide(OrderSide.Buy);
		order.setOrderType(OrderType.Limit);
		order.setTimeInForce(TimeInForce.Day);
		order.setQuantity(new BigDecimal(quantity));
		order.setPrice(new BigDecimal(price));
		order.setTradingSessionId(TradingRestriction.None);
		return order;
	}

	/**
	 * Only orders of portfolio 51 are counted. refused compares this count before and after a
	 * call.
	 */
	private static long orders() throws Exception {
		return count("ibifix", "select count(*) from NRC where IDPOG = 51");
	}

	/**
	 * The key is deleted before the insert, so it never has two rows. A null value leaves the key
	 * absent.
	 */
	private static void setting(String key, String value) throws Exception {
		query("ibifix", "delete from INISET where KLJUC = ?", key);
		if (value != null) {
			query("ibifix", "insert into INISET (KLJUC, VREDNOST) values (?, ?)", key, value);
		}
	}

	/** The online-trading values, a POSLPARAMS row; none when maxValue is null. */
	private static void parameters(String maxValue, String minFee) throws Exception {
		// Clears every row, so at most the one 'OT' row exists afterwards.
		query("ibifix", "delete from POSLPARAMS");
		if (maxValue != null) {
			query("ibifix", "insert into POSLPARAMS (SFPPARAM, ONLINE_MAXVREDNOST, ONLINE_MINZNESEK) values ('OT', ?, ?)", new BigDecimal(maxValue), new BigDecimal(minFee));
		}
	}

	@Test
	public void aValidOnlineBuyOrderIsMadeLoggedAndCancelled() throws Exception {
		// Taken from the same counter as order(), so this refId cannot repeat one already used in
		// the run.
		int refId = nextRef++;
		String answer = soap("OnlineTradingService", "onlineNewOrder", "<order><refId>" + refId + "</refId><time>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())
				+ "</time><accountNo>OT00000051</accountNo><exchangeMic>XLJU</exchangeMic><symbol>TLSG</symbol><side>Buy</side><orderType>Limit</orderType>"
				+ "<timeInForce>Day</timeInForce><quantity>10</quantity><price>50</price><tradingSessionId>None</tradingSessionId></order>");
		// The whole answer is the failure message, so a refusal shows its reason. Status "0" is
		// what accepted orders return throughout this class.
		assertEquals(answer, "0", element(answer, "status"));
		int orderId = Integer.parseInt(element(answer, "orderId"));
		String clOrdId = element(answer, "clOrdID");
		assertEquals(1, count("ibifix", "select count(*) from OTREQUEST where REFID = ? and STATUS = 0 and IDNRC = ? and FIXREQUESTID is not null", refId, orderId));
		assertEquals(1, count("ibifix", "select count(*) from NRC where IDNRC = ? and IDPOG = 51 and SFVP = 51 and LOT = 10 and GLVTCJ = 50 and SFNRC = 'N' and CLOID is not null", orderId));
		// The clOrdID returned must be the REQUESTID of the type 8 request made by user
		// 'OnlineTrader', followed by "_IbiFix_IRM".
		assertEquals(clOrdId, query("ibifix", "select cast(REQUESTID as varchar(20)) || '_IbiFix_IRM' from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ? and USR = 'OnlineTrader'", orderId));

		String cancel = soap("OnlineTradingService", "onlineCancelOrder", "<orderId>" + orderId + "</orderId><symbol>TLSG</symbol><side>Buy</side><text></text>");
		assertEquals(cancel, "0", element(cancel, "status"));
		// A successful cancel must set SFSNR to 'S' and add a type 10 request whose ORDERREQUESTID
		// is the order's own REQUESTID.
		assertEquals("S", query("ibifix", "select trim(SFSNR) from NRC where IDNRC = ?", orderId));
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 10 and USR = 'OnlineTrader' and ORDERREQUESTID = "
				+ "(select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ?)", orderId));
		// Order id 999999 has no NRC row, so the answer's text names it as missing.
		String unknown = soap("OnlineTradingService", "onlineCancelOrder", "<orderId>999999</orderId><symbol>TLSG</symbol><side>Buy</side><text></text>");
		assertEquals(unknown, "Naročilo 999999 ne obstaja.", element(unknown, "text"));
	}

	private static void refused(OTOrder order, int status, String message) throws Exception {
		long before = orders();
		OTNewOrderResult result = onlineTrading.onlineNewOrder(order);
		assertEquals(result.getText(), status, (int) result.getStatus());
		assertTrue(result.getText(), result.getText().startsWith(message));
		assertEquals(before, orders());
		// Every refusal is logged with its status and the exact text returned.
		assertEquals(1, count("ibifix", "select count(*) from OTREQUEST where REFID = ? and STATUS = ? and MSG = ?", order.getRefId(), status, result.getText()));
	}

	@Test
	public void refusedOrdersAnswerWhyAndLeaveNoOrder() throws Exception {
		// The accepted first order claims its refId, so the duplicate that reuses it must be
		// refused.
		OTOrder first = order("1", "50");
		assertEquals(0, (int) onlineTrading.onlineNewOrder(first).getStatus());
		OTOrder duplicate = order("1", "50");
		duplicate.setRefId(first.getRefId());
		refused(duplicate, 16, "Naročilo z referenčno številko " + first.getRefId() + " že obstaja.");
		OTOrder badTime = order("1", "50");
		badTime.setTime("12.12.2026 10:00");
		refused(badTime, 16, "Čas naročila ni v obliki");
		OTOrder notAllowed = order("1", "50");
		notAllowed.setTimeInForce(TimeInForce.GoodTillCancel);
		refused(notAllowed, 16, "Vrsta naročila s tem rokom veljavnosti ni dovoljena.");
		// 1000 × 50 = 50000, five times the portfolio's 10000 of cash.
		refused(order("1000", "50"), 16, "Vrednost naročila");
		OTOrder sell = order("5", "50");
		sell.setSide(OrderSide.Sell);
		// The portfolio holds none of the security, so a sell of 5 is refused with a stock of 0.
		refused(sell, 16, "Zaloga vrednostnega papirja (0) ne zadošča");
	}

	@Test
	public void theExchangesRulesWhenItsChecksAreOn() throws Exception {
		setting("FIX_KONTROLE_XETRA", "D");
		// With a maximum of 600 and a minimum fee of 9950, an order of 20 at 50 is valued at 1000
		// + 9950 = 10950, which is over 600.
		parameters("600", "9950");
		try {
			// Steps are 0.05 from price 0, so 50.00 and 50.05 are valid, but 50.02 is not.
			query("ibifix", "insert into KTCKORAK (IDKTCKORAK, TIPGLVENT, TCJOD, KORAK) values (1, 'V', 0, 0.05)");
			refused(order("1", "50.02"), 16, "Cena 50.02 ni večkratnik koraka kotacije 0.05.");
			// the value with the fee's minimum
			refused(order("20", "50"), 16, "Vrednost naročila 10,950 presega največjo dovoljeno vrednost 600.");
			// no maximum; the fee counts against the cash of 10000
			parameters("0", "9950");
			// A maximum of 0 sets no limit. 2 × 50.05 = 100.10, plus the fee of 9950, gives
			// 10050.10, which is over the cash of 10000.
			refused(order("2", "50.05"), 16, "Vrednost naročila 10,050.1 presega razpoložljiva sredstva");
			// With a fee minimum of 10, the same order is valued at 110.10, which fits under both
			// 600 and the cash, so it is accepted.
			parameters("600", "10");
			assertEquals(0, (int) onlineTrading.onlineNewOrder(order("2", "50.05")).getStatus());
		} finally {
			// Removing the key and the parameters afterwards keeps the checks off for the other
			// tests.
			setting("FIX_KONTROLE_XETRA", null);
			parameters(null, null);
		}
	}

	@Test
	public void withoutOnlineTradingBothMethodsRefuseAndChangeNothing() throws Exception {
		// Unlike the refused() cases, this refusal writes no OTREQUEST row, and the cancel is
		// refused as well. FIX_OT is set back to "D" afterwards.
		setting("FIX_OT", "N");
		try {
			long before = orders();
			OTOrder order = order("1", "50");
			OTNewOrderResult result = onlineTrading.onlineNewOrder(order);
			assertEquals(16, (int) result.getStatus());
			assertEquals("Spletno trgovanje ni omogočeno.", result.getText());
			String cancel = soap("OnlineTradingService", "onlineCancelOrder", "<orderId>1</orderId><symbol>TLSG</symbol><side>Buy</side><text></text>");
			assertEquals("Spletno trgovanje ni omogočeno.", element(cancel, "text"));
			assertEquals(before, orders());
			assertEquals(0, count("ibifix", "select count(*) from OTREQUEST where REFID = ?", order.getRefId()));
		} finally {
			setting("FIX_OT", "D");
		}
	}
}
