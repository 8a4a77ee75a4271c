package si.galsavo.irmfixweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.awaitRows;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.mdb;
import static si.galsavo.TestSupport.query;
import static si.galsavo.TestSupport.receive;

import java.util.Collections;
import java.util.List;


import org.jboss.seam.faces.FacesMessages;
import org.junit.BeforeClass;
import org.junit.Test;

import fixengine.FixEngineStandIn;
import si.galsavo.ibifix.entity.FixRequest;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.irmfix.fix.IrmFixRequestBeanLocal;
import si.galsavo.irmfix.util.IrmFixMessage;
import si.galsavo.irmfixweb.session.HomeBeanLocal;
import si.galsavo.irmfixweb.session.InfrontRequestBrowserBeanLocal;
import si.galsavo.irmfixweb.session.InfrontRequestDetailsBeanLocal;
import si.galsavo.irmfixweb.session.InfrontResDataBeanLocal;
import si.galsavo.irmfixweb.session.OTRequestBrowserBeanLocal;
import si.galsavo.irmfixweb.session.OTRequestDetailsBeanLocal;
import si.galsavo.irmfixweb.session.OrderMassStatusRequestBeanLocal;
import si.galsavo.irmfixweb.session.OrderStatusRequestBeanLocal;
import si.galsavo.irmfixweb.session.RequestBrowserBeanLocal;
import si.galsavo.irmfixweb.session.RequestDetailsBeanLocal;
import si.galsavo.irmfixweb.session.RequestQueueBrowserBeanLocal;
import si.galsavo.irmfixweb.session.ResDataBeanLocal;
import si.galsavo.irmfixweb.session.ResponseQueueBrowserBeanLocal;
import si.galsavo.irmfixweb.session.SecurityListRequestBeanLocal;
import si.galsavo.irmfixweb.session.SecurityStatusRequestBeanLocal;
import si.galsavo.irmfixweb.session.TestRequestBeanLocal;

/** The admin screens' beans, called through their local interfaces as the pages call them. */
public class WebBeansTest {

	private static final String ISIN = "SI0031102120";
	private static IbiFixBeanLocal ibiFix;

	@BeforeClass
	public static void boot() throws Exception {
		ibiFix = bean("IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal");
		await("the stand-in's logon", () -> ibiFix.isLJSETRFixSessionLoggedOn());
		FacesMessages.instance().getCurrentMessages();
	}

	private static <T> T page(String bean, Class<T> local) throws Exception {
		return bean(bean + "!" + local.getName());
	}

	private static long webRequests(int type) throws Exception {
		return count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = ? and USR = 'IrmFixWeb'", type);
	}

	@Test
	public void requestFormsSendTheirRequestsOrShowTheMessage() throws Exception {
		long[] before = { webRequests(2), webRequests(15), webRequests(17), webRequests(14) };
		TestRequestBeanLocal test = page("TestRequestBean", TestRequestBeanLocal.class);
		test.sendTestRequest();
		assertEquals(before[0] + 1, webRequests(2));

		SecurityListRequestBeanLocal list = page("SecurityListRequestBean", SecurityListRequestBeanLocal.class);
		list.setIsin(ISIN);
		// another user's form in between
		page("SecurityListRequestBean", SecurityListRequestBeanLocal.class).setIsin("");
		assertEquals("/home.xhtml", list.sendRequest());
		assertEquals(before[1] + 1, webRequests(15));
		awaitRows("ibifix", "the list request for the ISIN", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 15 and USR = 'IrmFixWeb'"
				+ " and FIXMESSAGE like ?", "%\u000148=" + ISIN + "\u0001%");

		SecurityStatusRequestBeanLocal status = page("SecurityStatusRequestBean", SecurityStatusRequestBeanLocal.class);
		status.setIsin(ISIN);
		page("SecurityStatusRequestBean", SecurityStatusRequestBeanLocal.class).setIsin("");
		assertEquals("/home.xhtml", status.sendRequest());
		status.setIsin("");
		assertEquals("", status.sendRequest());
		assertEquals(Collections.singletonList("Error sending request to request queue."), FacesMessages.instance().getCurrentMessages());
		assertEquals(before[2] + 1, webRequests(17));

		OrderMassStatusRequestBeanLocal mass = page("OrderMassStatusRequestBean", OrderMassStatusRequestBeanLocal.class);
		mass.setIsin(ISIN);
		page("OrderMassStatusRequestBean", OrderMassStatusRequestBeanLocal.class).setIsin("");
		assertEquals("/home.xhtml", mass.sendRequest());
		assertEquals(before[3] + 1, webRequests(14));
		awaitRows("ibifix", "the mass status request for the ISIN", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 14 and USR = 'IrmFixWeb'"
				+ " and FIXMESSAGE like ?", "%\u000148=" + ISIN + "\u0001%");

		int orderRequest = ((Number) query("ibifix", "select max(REQUESTID) from FIXREQUEST where FIXREQUESTTYPEID = 2 and USR = 'IrmFixWeb'")).intValue();
		OrderStatusRequestBeanLocal orderStatus = page("OrderStatusRequestBean", OrderStatusRequestBeanLocal.class);
		orderStatus.setOrderRequestId(orderRequest);
		orderStatus.setIsin(ISIN);
		orderStatus.setOrderSide("1");
		assertEquals("/home.xhtml", orderStatus.sendRequest());
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 13 and ORDERREQUESTID = ?", orderRequest));
		orderStatus.setOrderSide(null);
		assertEquals("", orderStatus.sendRequest());
		assertEquals(2, FacesMessages.instance().getCurrentMessages().size());
		orderStatus.destroy();

		// with the trading session logged out the page shows why
		FixEngineStandIn engine = bean("FixEngineStandIn");
		engine.sessionEvent("Logout", "IBIFIX_TR", "XETRA");
		try {
			await("logout", () -> !ibiFix.isLJSETRFixSessionLoggedOn());
			list.setIsin(ISIN);
			assertEquals("", list.sendRequest());
			assertTrue(FacesMessages.instance().getCurrentMessages().get(0).contains("IBIFIX_TR > XETRA"));
		} finally {
			engine.sessionEvent("Logon", "IBIFIX_TR", "XETRA");
			await("logon", () -> ibiFix.isLJSETRFixSessionLoggedOn());
		}
	}

	@Test
	public void requestLogsShowRequestsTheirAnswersAndResendThem() throws Exception {
		assertTrue(ibiFix.testRequestInternal("IrmFixLog"));
		int fixRequestId = ((Number) query("ibifix", "select FIXREQUESTID from FIXREQUEST where USR = 'IrmFixLog'")).intValue();
		int requestId = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where USR = 'IrmFixLog'")).intValue();
		awaitRows("ibifix", "the heartbeat", "select count(*) from FIXRESPONSE where FIXREQUESTID = ?", fixRequestId);

		RequestBrowserBeanLocal browser = page("RequestBrowserBean", RequestBrowserBeanLocal.class);
		browser.setUser("IrmFixLog");
		browser.setRequestType("2");
		List<FixRequest> requests = browser.getRequests();
		assertEquals(1, requests.size());
		assertEquals(requestId, requests.get(0).getRequestId());
		browser.setUser("");
		browser.setRequestType("");
		browser.setRequestId(String.valueOf(requestId));
		assertEquals(1, browser.getRequests().size());
		browser.setRequestId("abc");
		browser.pageNext();
		assertEquals(2, browser.getPageNo());
		browser.pageBack();
		browser.pageBack();
		assertEquals(1, browser.getPageNo());

		RequestDetailsBeanLocal details = page("RequestDetailsBean", RequestDetailsBeanLocal.class);
		details.setRequestId(fixRequestId);
		// another user's page in between
		page("RequestDetailsBean", RequestDetailsBeanLocal.class).setRequestId(0);
		assertEquals(requestId, details.getFixRequest().getRequestId());
		assertEquals(1, details.getFixLog().size());
		assertTrue(details.getPrettyFix().contains("=" + requestId + "_IbiFix_IRM"));

		ResDataBeanLocal resData = page("ResDataBean", ResDataBeanLocal.class);
		resData.setResDataId(details.getFixLog().get(0).getFixResDataId());
		page("ResDataBean", ResDataBeanLocal.class).setResDataId(0);
		assertNotNull(resData.getFixResData());
		assertTrue(resData.getPrettyFix().contains("=" + requestId + "_IbiFix_IRM"));
		resData.resend();
		// the answer comes back to ibifix once more
		awaitRows("ibifix", "the resent answer", "select count(*) - 1 from FIXRESPONSE where FIXREQUESTID = ?", fixRequestId);
	}

	@Test
	public void queueBrowsersShowTheWaitingMessagesWithoutTakingThem() throws Exception {
		IrmFixRequestBeanLocal irmFix = bean("IrmFixRequestBean!si.galsavo.irmfix.fix.IrmFixRequestBeanLocal");
		quickfix.fix44.Heartbeat stored = new quickfix.fix44.Heartbeat();
		stored.set(new quickfix.field.TestReqID("7_IrmWeb"));
		assertTrue(irmFix.resendResponse(stored.toString()));
		ResponseQueueBrowserBeanLocal responses = page("ResponseQueueBrowserBean", ResponseQueueBrowserBeanLocal.class);
		assertTrue(responses.getItems().stream().anyMatch(m -> "IrmWeb".equals(m.getClientId())));
		assertEquals(7, ((IrmFixMessage) receive("queue/IrmFixClientResponseQueue", "JMSCorrelationID = 'IrmWeb'")).getRequestId());

		// while the engine does not take its requests, they wait on the request queue
		mdb("FixEngineRequestListener", "stop");
		try {
			assertTrue(ibiFix.testRequestInternal("IrmFixQueue"));
			int requestId = ((Number) query("ibifix", "select REQUESTID from FIXREQUEST where USR = 'IrmFixQueue'")).intValue();
			RequestQueueBrowserBeanLocal requests = page("RequestQueueBrowserBean", RequestQueueBrowserBeanLocal.class);
			assertEquals(1, requests.getItems().stream().filter(m -> m.getRequestId() == requestId && "1".equals(m.getMsgType())).count());
			assertEquals(1, requests.getItems().stream().filter(m -> m.getRequestId() == requestId).count());
		} finally {
			mdb("FixEngineRequestListener", "start");
		}
		awaitRows("ibifix", "the answer once the engine takes it", "select count(*) from FIXRESPONSE p join FIXREQUEST r on p.FIXREQUESTID = r.FIXREQUESTID where r.USR = 'IrmFixQueue'");
	}

	@Test
	public void inFrontAndOnlineTradingRequestLogs() throws Exception {
		query("ibifix", "insert into IFREQUEST (IFREQUESTID, MSGSEQNUM, MSGTYPE, CLORDID, ACCOUNTNO, SYMBOL, SECURITYID, REQUESTID, FIXMSG)"
				+ " values (9001, 1, 'D', 'IF9001', 'ACC9', 'KRKG', ?, 77, '35=D\u000111=IF9001\u0001')", ISIN);
		query("ibifix", "insert into IFRESPONSE (IFRESPONSEID, IFREQUESTID, EXECTYPE, ORDSTATUS, FIXMSG) values (9101, 9001, '0', '0', '35=8\u000139=0\u0001')");
		InfrontRequestBrowserBeanLocal ifBrowser = page("InfrontRequestBrowserBean", InfrontRequestBrowserBeanLocal.class);
		ifBrowser.setAccountNo("ACC9");
		ifBrowser.setSymbol("KRKG");
		assertEquals(1, ifBrowser.getRequests().size());
		ifBrowser.setAccountNo("ACC0");
		assertTrue(ifBrowser.getRequests().isEmpty());
		InfrontRequestDetailsBeanLocal ifDetails = page("InfrontRequestDetailsBean", InfrontRequestDetailsBeanLocal.class);
		ifDetails.setIfRequestId(9001);
		// other users' pages in between
		page("InfrontRequestDetailsBean", InfrontRequestDetailsBeanLocal.class).setIfRequestId(0);
		assertEquals("IF9001", ifDetails.getIfRequest().getClOrdId());
		assertEquals(1, ifDetails.getFixLog().size());
		assertTrue(ifDetails.getPrettyFix().contains("11=IF9001"));
		InfrontResDataBeanLocal ifResData = page("InfrontResDataBean", InfrontResDataBeanLocal.class);
		ifResData.setIfResponseId(9101);
		page("InfrontResDataBean", InfrontResDataBeanLocal.class).setIfResponseId(0);
		assertEquals("0", ifResData.getIfResponse().getOrdStatus());
		assertTrue(ifResData.getPrettyFix().contains("39=0"));

		query("ibifix", "insert into OTREQUEST (OTREQUESTID, REQUESTTYPE, REFID, IDNRC, STATUS, MSG) values (9201, 'NewOrder', 55, 9066, 0, 'OK')");
		OTRequestBrowserBeanLocal otBrowser = page("OTRequestBrowserBean", OTRequestBrowserBeanLocal.class);
		otBrowser.setRefId("55");
		assertEquals(1, otBrowser.getRequests().size());
		otBrowser.setRefId("");
		otBrowser.setOrderId("9066");
		assertEquals(9201, otBrowser.getRequests().get(0).getOtRequestId());
		OTRequestDetailsBeanLocal otDetails = page("OTRequestDetailsBean", OTRequestDetailsBeanLocal.class);
		otDetails.setRequestId(9201);
		page("OTRequestDetailsBean", OTRequestDetailsBeanLocal.class).setRequestId(0);
		assertEquals("OK", otDetails.getOtRequest().getMsg());
		otDetails.setRequestId(9999);
		assertEquals(0, otDetails.getOtRequest().getOtRequestId());
	}

	/** The market data request's securities: only this one. */
	private static void marketDataSecurity(String isin) throws Exception {
		query("ibifix", "delete from FIXMDRPARAMSVP");
		query("ibifix", "insert into FIXMDRPARAMSVP (FIXMDRPARAMSVPID, ISIN) values (201, ?)", isin);
	}

	@Test
	public void homeStartsAndStopsMarketDataAndTradeCapture() throws Exception {
		HomeBeanLocal home = page("HomeBean", HomeBeanLocal.class);
		// admin mode is a flag like the others: D is on
		query("ibifix", "insert into INISET (KLJUC, VREDNOST) values ('FIX_ADMIN', 'D')");
		assertTrue(home.getAdminMode());
		marketDataSecurity(ISIN);
		home.startMDRequest();
		assertEquals(1, ibiFix.getActiveMDRequestIdList().size());
		int request = ibiFix.getActiveMDRequestIdList().get(0).getRequestId();
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 19 and REQUESTID = ? and USR = 'IrmFixWeb'", request));
		home.stopMDRequest();
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 19 and SUBSCRIPTIONREQUESTTYPE = 2 and ORDERREQUESTID = ?", request));
		assertTrue(ibiFix.getActiveMDRequestIdList().isEmpty());

		// a request with an instrument the exchange does not know is rejected, and so not active
		marketDataSecurity("XX0000000000");
		home.startMDRequest();
		int rejected = ((Number) query("ibifix", "select max(REQUESTID) from FIXREQUEST where FIXREQUESTTYPEID = 19 and USR = 'IrmFixWeb'")).intValue();
		awaitRows("ibifix", "the reject", "select count(*) from FIXRESDATA d join FIXRESPONSE r on r.FIXRESDATAID = d.FIXRESDATAID"
				+ " join FIXREQUEST q on q.FIXREQUESTID = r.FIXREQUESTID where q.REQUESTID = ? and d.FIXREQUESTTYPEID = 21 and d.ORDERSTATUS = '1'", rejected);
		assertTrue(ibiFix.getActiveMDRequestIdList().isEmpty());

		home.startTCRequest();
		assertNotNull(ibiFix.getLastActiveTradeCaptureRequestId());
		home.stopTCRequest();
		assertEquals(null, ibiFix.getLastActiveTradeCaptureRequestId());
		assertEquals(Collections.emptyList(), FacesMessages.instance().getCurrentMessages());
	}
}
