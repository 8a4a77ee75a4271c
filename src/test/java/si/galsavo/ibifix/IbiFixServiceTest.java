/*
 * Drives the IbiFix bean's order and request methods against the ibifix database and the running
 * FIX engine, then checks what they leave behind: the FIXREQUEST row each call writes and the
 * state and request id copied onto the NRC or NRCGRP row. boot looks the bean up once and waits
 * until both exchange sessions are logged on, before any test sends. nrc inserts an order row with
 * an id from a static counter, and nrcColumn and fixRequests read results back. Effects the engine
 * makes later are polled for with await and awaitRows. Effects the call makes itself are asserted
 * at once.
 */
package si.galsavo.ibifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.awaitRows;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.mdb;
import static si.galsavo.TestSupport.send;
import static si.galsavo.TestSupport.element;
import static si.galsavo.TestSupport.query;
import static si.galsavo.TestSupport.soap;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixResponseMessage;
import si.galsavo.irmfix.server.FixResponseType;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;

/** IbiFixService's web methods, through the bean as the container joins it, answered by the FIX engine stand-in. */
public class IbiFixServiceTest {

	/**
	 * Every order and request in this class uses this security, which is not the one ExchangeData
	 * sets up.
	 */
	private static final String ISIN = "SI0031102120";
	private static IbiFixBeanLocal ibiFix;
	/**
	 * Order ids and group ids both come from this counter, so each nrc() or group within a run
	 * gets a fresh value, starting at 1000.
	 */
	private static int nextNrc = 1000;

	@BeforeClass
	public static void boot() throws Exception {
		ibiFix = bean("IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal");
		// Without this wait, the first test could send an order before the sessions are up.
		await("the stand-in's logon", () -> ibiFix.isAnyLJSEFixSessionLoggedOn() && ibiFix.isLJSETRFixSessionLoggedOn());
	}

	/** An order in the IBI tables, as the bank's system makes it before calling newOrder. */
	private static int nrc() throws Exception {
		// Post-increment: the first call returns 1000 and leaves 1001 for the next.
		int id = nextNrc++;
		// The row carries SFVP 1 and a lot of 10. requestsAreSentAndSaved links SFVP 1 to this
		// class's ISIN.
		query("ibifix", "insert into NRC (IDNRC, SFVP, LOT) values (?, ?, ?)", id, 1, new BigDecimal("10"));
		return id;
	}

	private static Object nrcColumn(String column, int id) throws Exception {
		// Trimming lets callers compare with plain values such as "1" even if the column holds
		// trailing blanks. A missing value stays null instead of becoming "null".
		Object value = query("ibifix", "select " + column + " from NRC where IDNRC = ?", id);
		return value == null ? null : value.toString().trim();
	}

	private static long fixRequests(int type) throws Exception {
		// Only rows of user 'bank' are counted, so requests that other test classes make as other
		// users do not shift the counts.
		return count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = ? and USR = 'bank'", type);
	}

	@Test
	public void newOrderIsSentSavedAndMarked() throws Exception {
		int id = nrc();
		NewOrderMessage order = new NewOrderMessage(id, ISIN, OrderSide.Buy, OrderType.Limit, new BigDecimal("10"), "EUR", new Date());
		order.setPrice(new BigDecimal("99.5"));
		// while the engine has not taken it, the order is Prejeto
		mdb("FixEngineRequestListener", "stop");
		// Declared outside the try so the awaitRows after the finally block can still match the
		// response to this request.
		Object requestId;
		try {
			// With the listener stopped, the row state right after newOrder is checked before the
			// engine can change it. The NRC row's CLOID must equal the REQUESTID of the type 8
			// FIXREQUEST row, and SFFIXST must be "1".
			assertTrue(ibiFix.newOrder("bank", order));
			requestId = query("ibifix", "select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ?", id);
			assertEquals(String.valueOf(requestId), nrcColumn("CLOID", id));
			assertEquals("1", nrcColumn("SFFIXST", id));
			// the engine's AfterSend of the order makes it Poslano
			quickfix.fix44.NewOrderSingle sent = new quickfix.fix44.NewOrderSingle();
			// The ClOrdID is the request id plus "_IbiFix_IRM"; for example, request 57 gives
			// "57_IbiFix_IRM". Tags 49 and 56 are FIX's SenderCompID and TargetCompID.
			sent.set(new quickfix.field.ClOrdID(requestId + "_IbiFix_IRM"));
			sent.getHeader().setString(49, "IBIFIX_TR");
			sent.getHeader().setString(56, "XETRA");
			// Putting an AfterSend response straight on the response queue stands in for the
			// engine's own report. SFFIXST is then expected to move to "2".
			send("queue/IrmFixResponseQueue", new FixResponseMessage(FixResponseType.FixMessage, sent, FixMessageResponseType.AfterSend, null));
			await("Poslano", () -> {
				try {
					return "2".equals(nrcColumn("SFFIXST", id));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			// Restarted in finally, so a failed assertion does not leave the listener stopped for
			// later tests.
			mdb("FixEngineRequestListener", "start");
		}
		// the engine's New report confirms it
		await("the order's state", () -> {
			try {
				return "4".equals(nrcColumn("SFFIXST", id));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Passes once a FIXRESPONSE row is joined to this order's request.
		awaitRows("ibifix", "the New report", "select count(*) from FIXRESPONSE r join FIXREQUEST q on r.FIXREQUESTID = q.FIXREQUESTID where q.REQUESTID = ?", requestId);
	}

	@Test
	public void groupOrderAndTheWebLogicAndWasForms() throws Exception {
		int group = nextNrc++;
		query("ibifix", "insert into NRCGRP (IDNRCGRP) values (?)", group);
		// The last argument, the group id, must come back as GROUPREFERENCE on a type 8 request,
		// and that request's id must land in NRCGRP.CLOID.
		assertTrue(ibiFix.newOrder_weblogic("bank", OrderSide.Buy, "2026-12-1210:00:00", OrderType.Limit, "KRKG", ISIN, new BigDecimal("20"),
				null, null, null, new BigDecimal("99"), "EUR", TimeInForce.Day, "", null, TradingRestriction.None, true, null, group));
		// Read through Number because the driver's numeric type for REQUESTID is not fixed here.
		int groupRequest = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and GROUPREFERENCE = ?", group)).intValue();
		assertEquals(String.valueOf(groupRequest), query("ibifix", "select trim(CLOID) from NRCGRP where IDNRCGRP = ?", group));
		await("the group order's state", () -> {
			try {
				return "4".equals(String.valueOf(query("ibifix", "select trim(SFFIXST) from NRCGRP where IDNRCGRP = ?", group)));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		// an order that stays open: its limit is below the last price
		int id = nrc();
		NewOrderMessage order = new NewOrderMessage(id, ISIN, OrderSide.Buy, OrderType.Limit, new BigDecimal("10"), "EUR", new Date());
		order.setPrice(new BigDecimal("99"));
		assertTrue(ibiFix.newOrder("bank", order));
		int orderRequest = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ?", id)).intValue();
		// The replace points at the original through setOrderRequestId. This replace (8 at 98) and
		// the form-based one below (7 at 97) must each add a type 12 row with that ORDERREQUESTID,
		// hence the count of 2.
		ReplaceOrderMessage replace = new ReplaceOrderMessage(id, "KRKG", OrderSide.Buy, OrderType.Limit, new BigDecimal("8"), "EUR", new Date());
		replace.setIsin(ISIN);
		replace.setPrice(new BigDecimal("98"));
		replace.setOrderRequestId(orderRequest);
		assertTrue(ibiFix.replaceOrder("bank", replace));
		assertTrue(ibiFix.replaceOrder_weblogic("bank", OrderSide.Buy, "2026-12-1210:00:00", OrderType.Limit, "KRKG", ISIN, new BigDecimal("7"),
				null, null, null, new BigDecimal("97"), "EUR", TimeInForce.Day, "", null, TradingRestriction.None, false, null, id, orderRequest));
		assertEquals(2, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 12 and ORDERREQUESTID = ?", orderRequest));
		// The two cancel forms each write one type 10 row for the same order request, hence the
		// count of 2 below.
		assertTrue(ibiFix.cancelOrderRequest_was("bank", orderRequest, ISIN, new Date(), "1"));
		assertTrue(ibiFix.cancelOrderRequest_weblogic("bank", orderRequest, ISIN, "2026-12-1210:00:00", OrderSide.Buy));
		assertEquals(2, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 10 and ORDERREQUESTID = ?", orderRequest));
		// the methods that answer the request id, as a SOAP client calls them
		String status = returned(soap("IbiFixService", "orderStatusRequest_was", "<user>bank</user><orderRequestId>" + orderRequest + "</orderRequestId><isin>" + ISIN + "</isin><side>1</side>"));
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 13 and REQUESTID = ?", Integer.valueOf(status)));
		String mass = returned(soap("IbiFixService", "orderMassStatusRequest", "<user>bank</user><isin>" + ISIN + "</isin>"));
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 14 and REQUESTID = ?", Integer.valueOf(mass)));
		String test = returned(soap("IbiFixService", "testRequest", "<user>bank</user>"));
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 2 and REQUESTID = ?", Integer.valueOf(test)));
		assertEquals("0", returned(soap("IbiFixService", "orderStatusRequest", "<user>bank</user><orderRequestId>0</orderRequestId><isin>" + ISIN + "</isin><side>Buy</side>")));
		// Counts answers to requests of a given type and order request that carry a given
		// execution type. In FIX, ExecType 5 is Replaced and 4 is Canceled.
		String answers = "select count(*) from FIXRESPONSE r join FIXREQUEST q on r.FIXREQUESTID = q.FIXREQUESTID"
				+ " join FIXRESDATA d on r.FIXRESDATAID = d.FIXRESDATAID where q.FIXREQUESTTYPEID = ? and q.ORDERREQUESTID = ? and d.EXECUTIONTYPE = ?";
		awaitRows("ibifix", "the replaced reports", answers, 12, orderRequest, "5");
		awaitRows("ibifix", "the cancelled report", answers, 10, orderRequest, "4");
	}

	/**
	 * Extracts the text of the "return" element from the SOAP answer.
	 */
	private static String returned(String answer) {
		return element(answer, "return");
	}

	@Test
	public void echoOverSoap() throws Exception {
		assertEquals("hello", returned(soap("IbiFixService", "echo", "<user>bank</user><message>hello</message>")));
	}

	@Test
	public void cancelRejectedByTheExchangeMarksTheOrderRejected() throws Exception {
		// an order the exchange does not know (sent before the engine's restart)
		int id = nrc();
		// The FIXREQUEST row is written by hand, so the engine never received this order. For
		// order 1003, both ids are 901003. Cancelling that request id is expected to set SFFIXST
		// to "5" and to copy the reject text into FIX_MESSAGE.
		query("ibifix", "insert into FIXREQUEST (FIXREQUESTID, FIXREQUESTTYPEID, REQUESTID, USR, REQUESTTIME, REQFAILOVER, ORDERID, ISIN)"
				+ " values (?, 8, ?, 'bank', CURRENT_TIMESTAMP, 'N', ?, ?)", 900000 + id, 900000 + id, id, ISIN);
		assertTrue(ibiFix.cancelOrderRequest("bank", 900000 + id, ISIN, new Date(), OrderSide.Buy));
		await("Zavrnjeno", () -> {
			try {
				return "5".equals(nrcColumn("SFFIXST", id));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("Unknown order", nrcColumn("FIX_MESSAGE", id));
	}

	@Test
	public void requestsAreSentAndSaved() throws Exception {
		// Maps SFVP 1 to the ISIN. The security status answer is then looked up in TECAJ_OMEJITVE
		// under SFVP 1.
		query("ibifix", "insert into SFVP (SFVP, ISIN) values (?, ?)", 1, ISIN);
		// Counts are taken first, so each call is checked for adding exactly one row of its type,
		// whatever rows earlier tests left.
		long[] before = { fixRequests(2), fixRequests(15), fixRequests(17), fixRequests(14) };
		assertTrue(ibiFix.testRequestInternal("bank"));
		assertTrue(ibiFix.securityListRequest("bank", ISIN, SubscriptionReqType.Snapshot));
		assertTrue(ibiFix.securityStatusRequest("bank", ISIN, SubscriptionReqType.Snapshot));
		assertTrue(ibiFix.orderMassStatusRequestInternal("bank", ISIN));
		assertEquals(before[0] + 1, fixRequests(2));
		assertEquals(before[1] + 1, fixRequests(15));
		assertEquals(before[2] + 1, fixRequests(17));
		assertEquals(before[3] + 1, fixRequests(14));
		awaitRows("ibifix", "the security list", "select count(*) from FIXSECLIST where ISIN = ?", ISIN);
		// Waits for a TECAJ_OMEJITVE row for SFVP 1 at 100.50, the row the security status request
		// is expected to produce.
		awaitRows("ibifix", "the security status", "select count(*) from TECAJ_OMEJITVE where SFVP = ? and TCJ = ?", 1, new BigDecimal("100.50"));
	}
}
