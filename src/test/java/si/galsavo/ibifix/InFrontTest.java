package si.galsavo.ibifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.galsavo.TestSupport.await;
import static si.galsavo.TestSupport.awaitRows;
import static si.galsavo.TestSupport.bean;
import static si.galsavo.TestSupport.count;
import static si.galsavo.TestSupport.query;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import fixengine.FixEngineStandIn;
import si.galsavo.ibifix.fix.IbiFixBeanLocal;

/** Orders from the InFront front end, through the FIX engine stand-in's InFront side, and the reports back. */
public class InFrontTest {

	private static FixEngineStandIn engine;
	private static int nextClOrdId = 1;

	@BeforeClass
	public static void masterData() throws Exception {
		engine = bean("FixEngineStandIn");
		IbiFixBeanLocal ibiFix = bean("IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal");
		await("the stand-in's logon", () -> ibiFix.isLJSETRFixSessionLoggedOn());
		ExchangeData.make();
		ExchangeData.portfolio(52, "IF00000052", "N");
		ExchangeData.portfolio(53, "IF00000053", "N");
		// the passwords (GSL) are Base64 data
		query("ibifix", "insert into IFUSR (IFUSRID, SFBRK, USR, AKT, GSL) values (1, 1, 'ifuser', 'D', 'Z2VzbG8x')");
		query("ibifix", "insert into IFUSR (IFUSRID, SFBRK, USR, AKT, GSL) values (2, 1, 'olduser', 'N', 'c3Rhcm8=')");
		query("ibifix", "insert into IFUSRPOG (IFUSRPOGID, IFUSRID, IDPOG) values (1, 1, 52)");
		query("ibifix", "insert into IFUSRPOG (IFUSRPOGID, IFUSRID, IDPOG) values (2, 2, 52)");
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(new Date());
	}

	/** An InFront buy order, as InFront sends it (FIX 4.2); its ClOrdID. The last price is 50: a limit of 50 is filled, one below stays open. */
	private static String newOrder(String user, String account, String quantity, String price) throws Exception {
		return order(user, account, quantity, "40=2|44=" + price);
	}

	private static String order(String user, String account, String quantity, String typeAndPrices) throws Exception {
		String clOrdId = "IFC" + nextClOrdId++;
		engine.inFrontOrder("8=FIX.4.2|9=1|35=D|49=INFRONT|56=IBIFIX|34=" + nextClOrdId + "|52=" + now() + "|11=" + clOrdId + "|1=" + account
				+ "|109=" + user + "|55=TLSG|48=" + ExchangeData.ISIN + "|22=4|207=XLJU|100=XLJU|54=1|38=" + quantity + "|" + typeAndPrices + "|59=0|15=EUR|21=1|60="
				+ now() + "|10=000|");
		return clOrdId;
	}

	/** The reports InFront received for the ClOrdID. */
	private static List<String> reports(String clOrdId) {
		return engine.inFrontReceived().stream().filter(m -> m.contains("\u000111=" + clOrdId + "\u0001")).collect(Collectors.toList());
	}

	private static void awaitReport(String what, String clOrdId, String fields) throws InterruptedException {
		await(what, () -> reports(clOrdId).stream().anyMatch(m -> m.contains(fields)));
	}

	@Test
	public void anOrderFromAValidUserIsMadeSentAndReported() throws Exception {
		String clOrdId = newOrder("ifuser", "IF00000052", "10", "50");
		awaitRows("ibifix", "the request", "select count(*) from IFREQUEST where CLORDID = ? and IDNRC is not null", clOrdId);
		Object idNrc = query("ibifix", "select IDNRC from IFREQUEST where CLORDID = ?", clOrdId);
		assertEquals(1, count("ibifix", "select count(*) from NRC where IDNRC = ? and IDPOG = 52 and LOT = 10 and GLVTCJ = 50", idNrc));
		awaitRows("ibifix", "the order to the exchange", "select count(*) from FIXREQUEST where FIXREQUESTTYPEID = 8 and ORDERID = ? and USR = 'INFRONT'", idNrc);
		awaitReport("the New report", clOrdId, "\u0001150=0\u0001");
		awaitReport("the fill", clOrdId, "\u000139=2\u0001");
	}

	@Test
	public void aStopOrderNeedsOnlyItsStopPrice() throws Exception {
		query("ibifix", "insert into FIXORDVAL (FIXORDVALID, ORDTYPE, TIMEINFORCE) values (3, '3', '0')");
		query("ibifix", "insert into SIFTCJPGJ (SFTCJ, SFPGJ, AKT) values ('T', 'L', 'D')");
		// the market price that values the order, of a row with no trading status
		query("ibifix", "insert into TECAJ_OMEJITVE (IDTECOMJ, SFVP, CAS, TCJ) values (9051, 51, CURRENT_DATE - 1 DAY, 50)");
		String clOrdId = order("ifuser", "IF00000052", "2", "40=3|99=48");
		awaitReport("the New report", clOrdId, "\u0001150=0\u0001");
	}

	@Test
	public void ordersOfUnknownOrInactiveUsersOrOfOtherPortfoliosAreRejected() throws Exception {
		for (String[] userAndAccount : new String[][] { { "nobody", "IF00000052" }, { "olduser", "IF00000052" }, { "ifuser", "IF00000053" } }) {
			String clOrdId = newOrder(userAndAccount[0], userAndAccount[1], "10", "50");
			awaitReport("the reject of " + userAndAccount[0] + "/" + userAndAccount[1], clOrdId, "\u0001150=8\u0001");
			assertTrue(reports(clOrdId).get(0).contains("\u000139=8\u0001"));
			assertEquals(0, count("ibifix", "select count(*) from IFREQUEST where CLORDID = ? and (IDNRC is not null or REQUESTID is not null)", clOrdId));
		}
	}

	/** An InFront cancel (F) or replace (G) of the order InFront knows by the OrderID of its reports. */
	private static void cancelOrReplace(String type, String clOrdId, String origClOrdId, String orderId, String quantity) throws Exception {
		engine.inFrontOrder("8=FIX.4.2|9=1|35=" + type + "|49=INFRONT|56=IBIFIX|34=" + nextClOrdId + "|52=" + now() + "|11=" + clOrdId + "|41=" + origClOrdId
				+ "|37=" + orderId
				+ "|1=IF00000052|109=ifuser|55=TLSG|48=" + ExchangeData.ISIN + "|22=4|207=XLJU|100=XLJU|54=1|38=" + quantity + "|40=2|44=49|59=0|15=EUR|21=1|60="
				+ now() + "|10=000|");
	}

	@Test
	public void cancelAndReplaceOfAnOrderReachTheExchangeAndAreReported() throws Exception {
		String order = newOrder("ifuser", "IF00000052", "4", "49.5");
		awaitReport("the New report", order, "\u0001150=0\u0001");
		String orderId = reports(order).get(0).replaceAll("(?s).*\u000137=([^\u0001]*)\u0001.*", "$1");
		String replace = "IFR" + nextClOrdId++;
		cancelOrReplace("G", replace, order, orderId, "3");
		awaitReport("the replace report", replace, "\u0001150=5\u0001");
		awaitRows("ibifix", "the replace at the exchange", "select count(*) from FIXREQUEST r join IFREQUEST i on i.REQUESTID = r.REQUESTID"
				+ " where i.CLORDID = ? and r.FIXREQUESTTYPEID = 12", replace);
		String cancel = "IFX" + nextClOrdId++;
		cancelOrReplace("F", cancel, replace, orderId, "3");
		awaitReport("the cancel report", cancel, "\u0001150=4\u0001");
		awaitRows("ibifix", "the cancel at the exchange", "select count(*) from FIXREQUEST r join IFREQUEST i on i.REQUESTID = r.REQUESTID"
				+ " where i.CLORDID = ? and r.FIXREQUESTTYPEID = 10 and r.ISIN = ?", cancel, ExchangeData.ISIN);
		String unknown = "IFX" + nextClOrdId++;
		cancelOrReplace("F", unknown, "NOSUCH", "999999", "3");
		await("the cancel reject", () -> reports(unknown).stream().anyMatch(m -> m.contains("\u000135=9\u0001")));
	}

	@Test
	public void afterTheInFrontLogonUsersPortfoliosAndRatesAreExportedAndLoaded() throws Exception {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Path folder = Paths.get("target");
		for (String name : new String[] { "Users_" + day + ".xml", "Portfolios_" + day + ".xml", "forex_" + day + ".xml", "mgmt-tool.log" }) {
			Files.deleteIfExists(folder.resolve(name));
		}
		// the day's files are exported from 06:00 on: earlier, the program's clock is set to then
		long toSix = new DateTime().withTimeAtStartOfDay().plusHours(6).getMillis() - System.currentTimeMillis();
		DateTimeUtils.setCurrentMillisOffset(Math.max(0, toSix + 1000));
		Path log = folder.resolve("mgmt-tool.log");
		try {
			engine.sessionEvent("Logon", "IBIFIX", "INFRONT");
			await("the tool's three calls", () -> {
				try {
					return Files.exists(log) && Files.readAllLines(log).size() == 3;
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			DateTimeUtils.setCurrentMillisSystem();
		}
		assertEquals(Arrays.asList("--server 127.0.0.1 --users target/Users_" + day + ".xml", "--server 127.0.0.1 --portfolios target/Portfolios_" + day + ".xml",
				"--server 127.0.0.1 --upd-file target/forex.xml"), Files.readAllLines(log));
		String users = new String(Files.readAllBytes(folder.resolve("Users_" + day + ".xml")), StandardCharsets.UTF_8);
		assertTrue(users, users.contains("ifuser") && users.contains("geslo1") && users.contains("IF00000052"));
		String portfolios = new String(Files.readAllBytes(folder.resolve("Portfolios_" + day + ".xml")), StandardCharsets.UTF_8);
		assertTrue(portfolios, portfolios.contains("IF00000052"));
	}

	@Test
	public void aFailedUploadLeavesThePortfolioChangesPending() throws Exception {
		// a tool that writes much to its error stream and fails
		Path tool = Paths.get("target", "failing-tool.sh");
		Files.write(tool, "#!/bin/sh\nyes 'no server' | head -n 10000 >&2\nexit 3\n".getBytes(StandardCharsets.UTF_8));
		tool.toFile().setExecutable(true);
		Object mgmtTool = query("ibifix", "select VREDNOST from INISET where KLJUC = 'INFRONT_MGMT_TOOL'");
		query("ibifix", "update INISET set VREDNOST = ? where KLJUC = 'INFRONT_MGMT_TOOL'", tool.toString());
		query("ibifix", "insert into IFPTFSPR (IFPTFSPRID, IDPOG, SFVP, OBDELAN) values (1, 53, 51, 'N')");
		try {
			engine.sessionEvent("Logon", "IBIFIX", "INFRONT");
			awaitRows("ibifix", "the upload's end", "select count(*) from IFPTFSPR where IFPTFSPRID = 1 and OBDELAN <> 'N'");
			assertEquals("P", query("ibifix", "select OBDELAN from IFPTFSPR where IFPTFSPRID = 1"));
		} finally {
			query("ibifix", "update INISET set VREDNOST = ? where KLJUC = 'INFRONT_MGMT_TOOL'", mgmtTool);
			query("ibifix", "update IFPTFSPR set OBDELAN = 'D' where IFPTFSPRID = 1");
		}
	}
}
