package si.galsavo.irmfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.query;
import static si.galsavo.TestSupport.receive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import fixengine.FixEngineStandIn;
import si.galsavo.irmfix.constants.ExecTransactionType;
import si.galsavo.irmfix.constants.ExecutionType;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderStatus;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SecurityRequestResult;
import si.galsavo.irmfix.constants.SecurityTradingStatus;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.fix.FixSessionNotActiveException;
import si.galsavo.irmfix.fix.InFrontRequestBeanLocal;
import si.galsavo.irmfix.fix.IrmFixRequestBeanLocal;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixSessionEventType;
import si.galsavo.irmfix.util.FixSessionInfo;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfix.util.MDRequest;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfix.util.ReplaceOrderMessage;
import si.galsavo.irmfix.util.RequestIdCallback;
import si.galsavo.irmfix.util.RequestIdData;
import si.galsavo.irmfix.util.TCRRequest;

/** irmfix's jobs, answered by the FIX engine stand-in the program starts with. */
public class IrmFixTest {

	private static final String CLIENT = "IrmTest";
	private static final String ISIN = "SI0031102120";
	private static IrmFixRequestBeanLocal irmFix;
	private static FixEngineStandIn engine;
	private static final List<Integer> requestIds = new ArrayList<>();

	/** The caller's side of a session, as ibifix hands it in. */
	static FixSessionInfo session(String sender, String clientId) {
		return new FixSessionInfo() {
			public String getClientId() { return clientId; }
			public RequestIdCallback getRequestIdCallback() { return (id, msg) -> requestIds.add(id); }
			public String getExDestination() { return "XETR"; }
			public String getSenderCompID() { return sender; }
			public String getTargetCompID() { return "XETRA"; }
		};
	}

	private static final FixSessionInfo TRADING = session("IBIFIX_TR", CLIENT);

	@BeforeClass
	public static void boot() throws Exception {
		irmFix = bean("IrmFixRequestBean!si.galsavo.irmfix.fix.IrmFixRequestBeanLocal");
		engine = bean("FixEngineStandIn");
		await("the stand-in's logon", () -> irmFix.isFixSessionLoggedOn(TRADING));
	}

	/** The next n messages for the test client, in order. */
	private static List<IrmFixMessage> answers(int n) throws Exception {
		List<IrmFixMessage> result = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			IrmFixMessage m = (IrmFixMessage) receive("queue/IrmFixClientResponseQueue", "JMSCorrelationID = '" + CLIENT + "'");
			assertNotNull("answer " + i + " of " + n, m);
			result.add(m);
		}
		return result;
	}

	private static int lastRequestId() {
		return requestIds.get(requestIds.size() - 1);
	}

	/** A buy limit order; the last price is 100.50, so a limit of 101 is filled and one of 99.5 stays open. */
	private static int sendOrder(String quantity, String price) throws Exception {
		NewOrderMessage order = new NewOrderMessage(77, ISIN, OrderSide.Buy, OrderType.Limit, new BigDecimal(quantity), "EUR", new Date());
		order.setPrice(new BigDecimal(price));
		assertTrue(irmFix.doSendOrder(order, TRADING));
		return lastRequestId();
	}

	/** Takes the test client's messages that are left, e.g. reports of other orders. */
	private static List<IrmFixMessage> rest() throws Exception {
		List<IrmFixMessage> result = new ArrayList<>();
		IrmFixMessage m;
		while ((m = (IrmFixMessage) receive("queue/IrmFixClientResponseQueue", "JMSCorrelationID = '" + CLIENT + "'", 1000)) != null) {
			result.add(m);
		}
		return result;
	}

	@Test
	public void sessionEventsSetTheSessionStateAndReachSubscribers() throws Exception {
		assertEquals("D", query("irmfix", "select ISACTIVE from FIXSESSION where SENDERID = ? and TARGETID = ?", "IBIFIX_MD", "XETRA"));
		FixSessionInfo other = session("IBIFIX_OTHER", CLIENT);
		assertTrue(irmFix.subscribeToSessionEvents("IrmEvents"));
		engine.sessionEvent("Logon", "IBIFIX_OTHER", "XETRA");
		await("logon", () -> irmFix.isFixSessionLoggedOn(other));
		engine.sessionEvent("Logout", "IBIFIX_OTHER", "XETRA");
		await("logout", () -> !irmFix.isFixSessionLoggedOn(other));
		for (FixSessionEventType type : Arrays.asList(FixSessionEventType.Logon, FixSessionEventType.Logout)) {
			IrmFixMessage event = (IrmFixMessage) receive("queue/IrmFixClientResponseQueue", "JMSCorrelationID = 'IrmEvents'");
			assertEquals(type, event.getFixSessionEvent().getEventType());
		}
		assertTrue(irmFix.unsubscribeFromSessionEvents("IrmEvents"));
		assertEquals("N", query("irmfix", "select ISSUBSCRIBED from FIXEVENTSUB where CLIENTID = ?", "IrmEvents"));

		long sent = count("irmfix", "select count(*) from FIXLOG");
		try {
			irmFix.doSendTestRequest(other);
			fail("a logged-out session sends nothing");
		} catch (FixSessionNotActiveException e) {
			assertTrue(e.getMessage().contains("IBIFIX_OTHER > XETRA"));
		}
		Thread.sleep(500);
		assertEquals(sent, count("irmfix", "select count(*) from FIXLOG"));
	}

	@Test
	public void orderRequestsAreSentAndAnswered() throws Exception {
		long logged = count("irmfix", "select count(*) from FIXLOG");
		int filledRequest = sendOrder("10", "101");
		assertEquals(1, count("irmfix", "select count(*) from FIXREQ where FIXREQID = ?", filledRequest));
		List<IrmFixMessage> a = answers(3);
		assertEquals(FixMessageResponseType.AfterSend, a.get(0).getFixMessageResponseType());
		assertEquals("D", a.get(0).getFixMsgType());
		assertEquals(filledRequest, a.get(1).getRequestId());
		assertEquals(ExecutionType.New, a.get(1).getExecReport().getExecType());
		assertEquals(ExecutionType.Trade, a.get(2).getExecReport().getExecType());
		assertEquals(OrderStatus.Filled, a.get(2).getExecReport().getOrdStatus());
		assertEquals(0, new BigDecimal("101").compareTo(a.get(2).getExecReport().getExecutionPrice()));
		assertEquals(0, BigDecimal.TEN.compareTo(a.get(2).getExecReport().getExecutionQuantity()));
		assertEquals("77", a.get(2).getExecReport().getSecondaryClOrdId());
		await("FIXLOG rows", () -> count0("select count(*) from FIXLOG") >= logged + 3);

		// an order that stays open: its status, replace and cancel
		int orderRequest = sendOrder("10", "99.5");
		assertEquals(ExecutionType.New, answers(2).get(1).getExecReport().getExecType());

		assertTrue(irmFix.doSendOrderStatusRequest(new RequestIdData(orderRequest, null), null, ISIN, OrderSide.Buy, TRADING));
		IrmFixMessage status = answers(2).get(1);
		assertEquals(ExecutionType.OrderStatus, status.getExecReport().getExecType());
		assertEquals(lastRequestId(), status.getExecReport().getOrderStatusRequestId());

		ReplaceOrderMessage replace = new ReplaceOrderMessage(77, ISIN, OrderSide.Buy, OrderType.Limit, new BigDecimal("5"), "EUR", new Date());
		replace.setIsin(ISIN);
		replace.setPrice(new BigDecimal("98"));
		assertTrue(irmFix.doSendReplaceOrder(replace, new RequestIdData(orderRequest, null), TRADING));
		IrmFixMessage replaced = answers(2).get(1);
		assertEquals(ExecutionType.Replaced, replaced.getExecReport().getExecType());
		assertEquals(orderRequest, replaced.getExecReport().getOrderRequestId());
		int replaceRequest = lastRequestId();

		assertTrue(irmFix.doSendCancelOrderRequest(new RequestIdData(replaceRequest, null), ISIN, new Date(), OrderSide.Buy, TRADING));
		assertEquals(OrderStatus.Canceled, answers(2).get(1).getExecReport().getOrdStatus());

		assertTrue(irmFix.doSendCancelOrderRequest(new RequestIdData(null, "NOSUCH"), ISIN, new Date(), OrderSide.Buy, TRADING));
		IrmFixMessage reject = answers(2).get(1);
		assertEquals("NOSUCH", reject.getOrderCancelReject().getOrigClOrdID());
		assertEquals(lastRequestId(), reject.getRequestId());

		assertTrue(irmFix.doSendOrderMassStatusRequest(ISIN, TRADING));
		IrmFixMessage mass = answers(2).get(1);
		assertEquals(lastRequestId(), mass.getExecReport().getOrderMassStatusRequestId());
		rest();
	}

	private static long count0(String sql, Object... params) {
		try {
			return count("irmfix", sql, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void securityAndTestRequestsAreAnswered() throws Exception {
		assertTrue(irmFix.doSendSecurityListRequest(ISIN, SubscriptionReqType.Snapshot, TRADING));
		IrmFixMessage list = answers(2).get(1);
		assertEquals(lastRequestId(), list.getSecurityList().getRequestId());
		assertEquals(SecurityRequestResult.ValidRequest, list.getSecurityList().getRequestResult());
		assertEquals(ISIN, list.getSecurityList().getItems().get(0).getIsin());

		assertTrue(irmFix.doSendSecurityStatusRequest(ISIN, SubscriptionReqType.Snapshot, TRADING));
		IrmFixMessage status = answers(2).get(1);
		assertEquals(lastRequestId(), status.getSecurityStatus().getRequestId());
		assertEquals(SecurityTradingStatus.ReadyToTrade, status.getSecurityStatus().getTradingStatus());
		assertEquals(0, new BigDecimal("100.50").compareTo(status.getSecurityStatus().getLastPrice()));

		assertTrue(irmFix.doSendTestRequest(TRADING));
		IrmFixMessage heartbeat = answers(2).get(1);
		assertEquals("0", heartbeat.getFixMsgType());
		assertEquals(lastRequestId(), heartbeat.getRequestId());
	}

	@Test
	public void marketDataAndTradeCaptureAreAnswered() throws Exception {
		MDRequest md = new MDRequest();
		md.setSubscriptionRequestType(1);
		md.setMarketDepth(1);
		md.setEntryTypes(Arrays.asList("0", "1"));
		md.setRelatedSyms(Arrays.asList(ISIN, "XX0000000000"));
		assertTrue(irmFix.doSendMarketDataRequest(md, TRADING));
		List<IrmFixMessage> a = answers(3);
		assertEquals(2, a.get(1).getMarketDataSnapshotFullRefreshMessage().getItems().size());
		assertEquals(ISIN, a.get(1).getMarketDataSnapshotFullRefreshMessage().getIsin());
		assertEquals(String.valueOf(lastRequestId()) + "_" + CLIENT, a.get(2).getMarketDataRequestReject().getMdReqId());

		sendOrder("7", "101");
		answers(3);
		TCRRequest tcr = new TCRRequest();
		tcr.setTradeRequestType(0);
		tcr.setSubscriptionRequestType(1);
		assertTrue(irmFix.doSendTradeCaptureReportRequest(tcr, TRADING));
		assertEquals(Integer.valueOf(0), answers(2).get(1).getTradeCaptureRequestAck().getTradeRequestResult());
		// the reports of all the engine's fills, this order's among them
		assertTrue(rest().stream().map(IrmFixMessage::getTradeCaptureReport).anyMatch(r -> r != null && ISIN.equals(r.getIsin()) && "F".equals(r.getExecType())
				&& new BigDecimal("7").compareTo(r.getLastQty()) == 0 && new BigDecimal("101").compareTo(r.getLastPx()) == 0 && r.getTradeDate() != null));
	}

	@Test
	public void beautifyRequestIdAndResend() throws Exception {
		query("irmfix", "insert into FIXTAGDESC (TAG, TAGDESC) values (?, ?)", 35, "MsgType");
		assertEquals("MsgType(35)=1 112=5", irmFix.beautifyFixMessage("35=1\u0001112=5\u0001"));
		int first = irmFix.getRequestId();
		assertEquals(first + 1, irmFix.getRequestId());

		assertFalse(irmFix.resendResponse(" "));
		quickfix.fix44.Heartbeat stored = new quickfix.fix44.Heartbeat();
		stored.set(new quickfix.field.TestReqID("42_IrmResend"));
		assertTrue(irmFix.resendResponse(stored.toString()));
		IrmFixMessage resent = (IrmFixMessage) receive("queue/IrmFixClientResponseQueue", "JMSCorrelationID = 'IrmResend'");
		assertEquals(42, resent.getRequestId());
	}

	@Test
	public void inFrontOrdersAndReportsPassThrough() throws Exception {
		engine.inFrontOrder("8=FIX.4.2|9=50|35=D|49=INFRONT|56=IBIFIX|11=IF1|1=ACC1|55=KRKG|48=SI0031102120|22=4|207=XLJU|54=1|38=10|40=2|44=99|21=1|60=20261212-10:00:00|10=000|");
		// saved by InFrontMessageBean, then handed on to ibifix (client IbiFix_IRM)
		await("the InFront order in FIXLOG", () -> count0("select count(*) from FIXLOG where MESSAGE like '%' || ? || '%'", "\u000111=IF1\u0001") == 1);

		InFrontRequestBeanLocal inFront = bean("InFrontRequestBean!si.galsavo.irmfix.fix.InFrontRequestBeanLocal");
		assertTrue(inFront.sendExecReportForStatus(5, "IFS1", 9, "KRKG", "1", BigDecimal.TEN, ISIN, false, ExecutionType.New, OrderStatus.New,
				ExecTransactionType.Status, BigDecimal.TEN, BigDecimal.ZERO, "XLJU", new BigDecimal("99"), null));
		await("the report at InFront", () -> engine.inFrontReceived().stream().anyMatch(m -> m.contains("\u000111=IFS1\u0001") && m.contains("35=8")));
	}
}
