package si.galsavo.ibifix;

import static si.galsavo.TestSupport.query;

/** The master data that orders on the exchange (market 8, XLJU) need, made once for the test run; the base currency E. */
public class ExchangeData {

	/**
	 * Kept apart from the ISIN in IbiFixServiceTest, so the two classes' orders name different
	 * securities.
	 */
	public static final String ISIN = "SI0031110164";
	private static boolean made;

	/**
	 * Synchronized and run once per test run, because several test classes call it and the fixed
	 * keys below would collide on a second insert.
	 */
	public static synchronized void make() throws Exception {
		if (made) {
			return;
		}
		// Set before the inserts, so a failed insert is not retried by a later class.
		made = true;
		query("ibifix", "insert into EUROOBD (OZNAKA, SFVLTFROM) values ('ES', 'E')");
		// the exchange and its market contract
		query("ibifix", "insert into INI (IDINI, IDPOGBRZ) values (1, 60)");
		query("ibifix", "insert into TRG (SFTRG, MIC, DEFAULTIDPOGDPT, DEFAULTIDPOGPSR) values (8, 'XLJU', 61, 62)");
		query("ibifix", "insert into POG (IDPOG, SFDJV, SFKNG, SFTRG, SFVLTVRD) values (60, 'A', 'D', 8, 'E')");
		query("ibifix", "insert into ST (IDST, SFST, SFKNG, ST) values (1, 'N', 'D', 0)");
		query("ibifix", "insert into VLT (SFVLT, KRT) values ('E', 'EUR')");
		// the security, a share, and the cash security of the euro
		query("ibifix", "insert into FIN (SFFIN, SFFIS, SFLST) values ('A', 'P', 'A')");
		// SFVP 51 is the security that online orders refer to; OnlineTradingTest asserts SFVP = 51
		// on its NRC rows.
		query("ibifix", "insert into SFVP (SFVP, ISIN, KRTKDD, SFFIN, SFGLVENT, SFVLTNMN, CFI) values (51, ?, 'TLSG', 'A', 'E', 'E', 'ESVUFR')", ISIN);
		query("ibifix", "insert into FIN (SFFIN, SFFIS, SFLST) values ('G', 'G', 'G')");
		query("ibifix", "insert into SFVP (SFVP, KRTKDD, SFFIN, SFVLTNMN) values (59, 'EUR', 'G', 'E')");
		// the order types and times in force the exchange takes
		query("ibifix", "insert into FIXORDVAL (FIXORDVALID, ORDTYPE, TIMEINFORCE) values (1, '2', '0')");
		query("ibifix", "insert into FIXORDVAL (FIXORDVALID, ORDTYPE, TIMEINFORCE) values (2, '1', '0')");
		query("ibifix", "insert into OSB (SFOSB, NZV) values (5, 'Novak')");
	}

	/** A client's portfolio of this owner with 10000 EUR cash. */
	public static void portfolio(int idPog, String krtKdd, String ot) throws Exception {
		// SFOSB 5 is the OSB row made in make(), so make() must run first.
		query("ibifix", "insert into POG (IDPOG, SFDJV, KRTKDD, SFOSB, OT, PTFGOT, PTFVP) values (?, 'N', ?, 5, ?, 'D', 'D')", idPog, krtKdd, ot);
		// SFVPGOT 59 is the euro cash security made in make().
		query("ibifix", "insert into V_IFGOTBASE (IDPOG, SFVPGOT, VLTKRATICA, VLTOZNAKA, SFZRR, SFVLT, GOTOVINA) values (?, 59, 'EUR', '978', '7', 'E', 10000)", idPog);
	}
}
