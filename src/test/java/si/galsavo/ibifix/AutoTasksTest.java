package si.galsavo.ibifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.awaitRows;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.query;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import si.galsavo.ibifix.fix.AutoRequestBeanLocal;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.SubscriptionReqType;
import si.galsavo.irmfix.util.NewOrderMessage;
import si.galsavo.irmfixweb.session.HomeBeanLocal;

/** The automatic tasks (timers started by the sessions' logon), market data and trade capture. */
public class AutoTasksTest {

	private static IbiFixBeanLocal ibiFix;
	private static HomeBeanLocal home;

	@BeforeClass
	public static void boot() throws Exception {
		ibiFix = bean("IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal");
		home = bean("HomeBean!" + HomeBeanLocal.class.getName());
		await("the stand-in's logon", () -> ibiFix.isLJSETRFixSessionLoggedOn() && ibiFix.isLJSEMDFixSessionLoggedOn());
	}

	/** Restarts the task's timer as the admin's home page does; its first tick follows 15 s later. */
	private static void restartAutoTask() throws Exception {
		home.stopAutoRequestTimer();
		home.startAutoRequestTimer();
	}

	@Test
	public void withoutTodaysSecurityListTheAutoTaskAsksForIt() throws Exception {
		// the logon of the sessions started the timer; a tick asks for today's list when there is none
		query("ibifix", "delete from FIXSECLIST");
		Timestamp start = new Timestamp(System.currentTimeMillis());
		restartAutoTask();
		awaitRows("ibifix", "the automatic security list request", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 15 and USR = 'IbiFix_IRM' and REQUESTTIME >= ?", start);
		awaitRows("ibifix", "today's security list", "select count(*) from FIXSECLIST where ISIN = 'SI0021110513' and RESDATE >= CURRENT_DATE and TARGET = 'LJSE_XETRA'");
	}

	@Test
	public void theAutoTaskAsksForTheStatusOfListedSecuritiesWithoutTodaysPriceLimits() throws Exception {
		query("ibifix", "insert into SFVP (SFVP, ISIN, KRTKDD) values (41, 'SI0021110513', 'ZVTG')");
		assertTrue(ibiFix.securityListRequest("bank", "SI0021110513", SubscriptionReqType.Snapshot));
		awaitRows("ibifix", "today's security list", "select count(*) from FIXSECLIST where ISIN = 'SI0021110513' and RESDATE >= CURRENT_DATE");
		query("ibifix", "delete from TECAJ_OMEJITVE where SFVP in (select SFVP from SFVP where ISIN = 'SI0021110513')");
		Timestamp start = new Timestamp(System.currentTimeMillis());
		restartAutoTask();
		awaitRows("ibifix", "the automatic security status request", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 17"
				+ " and USR = 'IbiFix_IRM' and ISIN = 'SI0021110513' and REQUESTTIME >= ?", start);
		awaitRows("ibifix", "the price limits", "select count(*) from TECAJ_OMEJITVE where SFVP = 41 and TCJ = 12");
	}

	@Test
	public void withMarketDataOnTheTickStartsMarketDataOnceAndTradeCapture() throws Exception {
		for (String table : new String[] { "FIXMDRPARAMSVP", "FIXMDRPARAMSET", "FIXMDRPARAMS", "FIXMARKETDATA" }) {
			query("ibifix", "delete from " + table);
		}
		query("ibifix", "insert into FIXMDRPARAMS (FIXMDRPARAMSID, MARKETDEPTH, AGGREGATEDBOOK) values (101, 1, 'D')");
		for (String entryType : Arrays.asList("0", "1")) {
			query("ibifix", "insert into FIXMDRPARAMSET (FIXMDRPARAMSETID, ENTRYTYPE) values (?, ?)", Integer.valueOf(entryType) + 101, entryType);
		}
		query("ibifix", "insert into FIXMDRPARAMSVP (FIXMDRPARAMSVPID, ISIN) values (101, 'SI0031102120')");
		assertTrue(ibiFix.securityListRequest("bank", "SI0031102120", SubscriptionReqType.Snapshot));
		awaitRows("ibifix", "today's security list", "select count(*) from FIXSECLIST where ISIN = 'SI0031102120' and RESDATE >= CURRENT_DATE");
		query("ibifix", "insert into INISET (KLJUC, VREDNOST) values ('FIX_MARKETDATA', 'D')");
		try {
			Timestamp start = new Timestamp(System.currentTimeMillis());
			restartAutoTask();
			awaitRows("ibifix", "the automatic trade capture request", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 22"
					+ " and USR = 'IbiFix_IRM' and SUBSCRIPTIONREQUESTTYPE = 1 and REQUESTTIME >= ?", start);
			String marketData = "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 19 and USR = 'IbiFix_IRM' and SUBSCRIPTIONREQUESTTYPE = 1 and REQUESTTIME >= ?";
			assertEquals(1, count("ibifix", marketData, start));
			int request = ibiFix.getActiveMDRequestIdList().get(0).getRequestId();
			// a subscription names its update type
			assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where REQUESTID = ? and FIXMESSAGE like ?", request, "%\u0001265=%"));
			assertEquals(2, count("ibifix", "select count(*) from FIXREQUESTMDET m join FIXREQUEST r on m.FIXREQUESTID = r.FIXREQUESTID where r.REQUESTID = ?", request));
			awaitRows("ibifix", "the snapshot", "select count(*) from FIXMARKETDATA where ISIN = 'SI0031102120' and ENTRYTYPE = '1' and ENTRYPRICE = 100.5");
			// an active request blocks a new one
			AutoRequestBeanLocal autoRequest = bean("AutoRequestBean!si.galsavo.ibifix.fix.AutoRequestBeanLocal");
			autoRequest.doExecuteAutoTaskMarketData();
			assertEquals(1, count("ibifix", marketData, start));
		} finally {
			query("ibifix", "delete from INISET where KLJUC = 'FIX_MARKETDATA'");
			ibiFix.marketDataRequestStop("bank");
			ibiFix.tradeCaptureReportStop("bank");
		}
	}

	@Test
	public void tradeCaptureReportsTheEnginesTrades() throws Exception {
		int id = 3000;
		query("ibifix", "insert into NRC (IDNRC, SFVP, LOT) values (?, 1, 3)", id);
		assertTrue(ibiFix.newOrder("bank", new NewOrderMessage(id, "SI0031102120", OrderSide.Buy, OrderType.Market, new BigDecimal("3"), "EUR", new Date())));
		awaitRows("ibifix", "the fill", "select count(*) from FIXRESDATA where EXECUTIONTYPE = 'F' and FIXORDERID is not null");
		AutoRequestBeanLocal autoRequest = bean("AutoRequestBean!si.galsavo.ibifix.fix.AutoRequestBeanLocal");
		autoRequest.doExecuteAutoTaskTradeCaptureReport();
		Integer request = ibiFix.getLastActiveTradeCaptureRequestId();
		awaitRows("ibifix", "the acknowledgement", "select count(*) from FIXRESDATA d join FIXRESPONSE r on r.FIXRESDATAID = d.FIXRESDATAID"
				+ " join FIXREQUEST q on q.FIXREQUESTID = r.FIXREQUESTID where q.REQUESTID = ? and d.FIXREQUESTTYPEID = 24 and d.TRADEREQRESULT = 0", request);
		awaitRows("ibifix", "the trade capture report", "select count(*) from FIXTCR where ISIN = 'SI0031102120' and LASTQTY = 3 and LASTPX = 100.5 and TRADEDATE = CURRENT_DATE");
		assertTrue(ibiFix.tradeCaptureReportStop("IrmFixWeb"));
		assertEquals(1, count("ibifix", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 22 and SUBSCRIPTIONREQUESTTYPE = 2 and ORDERREQUESTID = ?", request));
		assertNull(ibiFix.getLastActiveTradeCaptureRequestId());
	}

	@Test
	public void theLjseTaskStoresTheBeginOfDayInterestDataOnceADay() throws Exception {
		String day = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		StringBuilder record = new StringBuilder(" 0020");
		record.append(" ".repeat(20)).append(String.format("%-20s", "SI0022103855")).append(' ').append(String.format("%-30s", "RS55 bond"));
		record.append(" ".repeat(360 - record.length())).append(String.format("%20s", "1000,50")).append(' ').append(String.format("%20s", "12,25"));
		Path folder = Paths.get("target/ljse");
		Files.createDirectories(folder);
		Files.write(folder.resolve("LJSE_BeginOfDayData_EUR.txt"), Arrays.asList(" 0001 header", " 0002 " + day, record.toString()), StandardCharsets.UTF_8);
		// what an earlier tick may have read from an older file
		query("ibifix", "delete from SFVPINTREST");
		home.stopAutoLjseDataTimer();
		home.startAutoLjseDataTimer();
		awaitRows("ibifix", "the interest data", "select count(*) from SFVPINTREST where ISIN = 'SI0022103855' and trim(KRTVP) = 'RS55 bond'"
				+ " and GLV = 1000.5 and OBR = 12.25 and DAN = CURRENT_DATE");
		// a later tick of the same day leaves the day's data as it is
		Files.write(folder.resolve("LJSE_BeginOfDayData_EUR.txt"), Arrays.asList(" 0002 " + day, record.toString().replace("1000,50", "2000,50")), StandardCharsets.UTF_8);
		// the program's log tells that the tick ran
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		try {
			home.stopAutoLjseDataTimer();
			home.startAutoLjseDataTimer();
			await("the second tick", () -> log.toString().contains("AutomaticLjseDataTimeout: Data already exists"));
		} finally {
			System.setOut(out);
		}
		assertEquals(1, count("ibifix", "select count(*) from SFVPINTREST where ISIN = 'SI0022103855'"));
		Files.delete(folder.resolve("LJSE_BeginOfDayData_EUR.txt"));
	}
}
