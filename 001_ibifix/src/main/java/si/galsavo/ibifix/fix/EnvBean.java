/*
 * Supplies configuration read from the database: INISET rows looked up by key through
 * getInisetValue, and online-trading values from the first Parametar row. getInisetValue can
 * switch to a key ending in "_TEST" when the first Ini row has tipBaze "T". It falls back to the
 * given default when the row is missing or its value is empty, and logs each lookup. Several
 * string and flag getters cache their first result in instance fields, so each pooled instance
 * keeps its own cache and a changed setting is seen only by a fresh instance; the other getters
 * query on every call. Every boolean flag is true only when the stored value is exactly "D".
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import si.galsavo.ibifix.entity.Ini;
import si.galsavo.ibifix.entity.Iniset;
import si.galsavo.ibifix.entity.Parametar;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

@Stateless
public class EnvBean implements EnvBeanLocal {
	
	/**
	 * Returned trimmed by getVersion and logged when each instance is constructed.
	 */
	private String version = "1.0.74.54";
	
	/**
	 * When true, isAdminMode answers true without reading INISET.
	 */
	private boolean isNLB = false;
	
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	
	private String xetraExDestination = null;
	private String xetraTargetID = null;
	private String xetraSenderID_TR = null;
	private String xetraSenderID_MD = null;
	
	private String customerId = null;
	
	/**
	 * Null means not yet read; after the first read the Boolean is reused.
	 */
	private Boolean isAdminMode = null;
	
	private Integer autoTaskIntervalMinutes = null;
	private String ljseBeginOfDayDataLink = null;
	
	/**
	 * Stays null when the host name cannot be resolved, so the lookup is retried on the next call.
	 */
	private Boolean isFailOver = null;
	
	private boolean enableTestButton = false;
	
	private Boolean hasFIX112Plus = null;
	
	private String irmBatchWSDL = null;
	
	public EnvBean() {
		
		IrmDebug.log(IrmDebugEvent.VersionInfo, "IrmFixWeb", "Version", this.getVersion());
	}
	
	public boolean getIsNLB() {
		
		return this.isNLB;
	}
	
	@Override
	public String getIrmBatchWSDL() {
		
		// The default is "", so the field is never left null after a lookup, and an empty setting
		// is cached as well.
		if (this.irmBatchWSDL == null) {
			
			this.irmBatchWSDL = this.getInisetValue("ZprPtf_WSDL", "", false);
		}
		
		return this.irmBatchWSDL.trim();
	}	
	
	@Override
	public String getXetraExDestination() {
		
		if (xetraExDestination == null) {
			
			xetraExDestination = getInisetValue("FIX_LJSE_XETRA_EX_DESTINATION", "", false);
		}
		
		return xetraExDestination.trim();
	}
	
	@Override
	public String getXetraSenderID_MD() {
		
		if (xetraSenderID_MD == null) {
			
			xetraSenderID_MD = getInisetValue("FIX_LJSE_XETRA_MD_SENDER_ID", "", false);
		}
		
		return xetraSenderID_MD.trim();
	}	
	
	@Override
	public String getXetraSenderID_TR() {
		
		if (xetraSenderID_TR == null) {
			
			xetraSenderID_TR = getInisetValue("FIX_LJSE_XETRA_TR_SENDER_ID", "", false);
		}

		return xetraSenderID_TR.trim();
	}	
	
	@Override
	public String getXetraTargetID() {
		
		if (xetraTargetID == null) {
			
			// Only this key goes through the test check: with tipBaze "T" the row
			// FIX_LJSE_XETRA_TARGET_ID_TEST is read instead.
			xetraTargetID = getInisetValue("FIX_LJSE_XETRA_TARGET_ID", "", true);
		}
		
		return xetraTargetID.trim();
	}
		
	@Override
	public String getCustomerId() {
		
		if (customerId == null) {
			
			customerId = getInisetValue("RW_ClientId", "", false);
		}
		
		return customerId.trim();
	}
	
	@Override
	public boolean isAdminMode() {
		
		// The NLB case sets the cache to true on every call, overriding any value read earlier.
		if (isNLB) {
			
			isAdminMode = true;
		} else {
			
			if (isAdminMode == null) {
				
				// Only the exact value "D" enables admin mode.
				isAdminMode = this.getInisetValue("FIX_ADMIN", "N", false).equals("D");
			}
		}
		
		return isAdminMode;
	}
	
	@Override
	public boolean isFailOver() {
		
		if (isFailOver == null) {
			
			try {
				
				String hostName = InetAddress.getLocalHost().getHostName();
				// The key depends on the machine, e.g. host name srv1 reads FIX_FAILOVER_srv1, so
				// each node can be set separately.
				isFailOver = getInisetValue("FIX_FAILOVER_" + hostName, "N", false).equals("D");
			} catch (UnknownHostException e) {
				IrmDebug.logException(e);
				e.printStackTrace();
			}			
		}
		
		// A failed host lookup leaves null and reports false.
		return isFailOver == null ? false : isFailOver.booleanValue();
	}	
	
	@Override
	public boolean isEnableTestButton() {
		
		return this.enableTestButton;
	}
	
	@Override
	public String getVersion() {
		
		return this.version.trim();
	}
	
	private String getInisetValue(String key, String defaultValue, boolean checkTest) {
		
		String result = defaultValue;
		
		boolean isTest = false;
		
		if (checkTest) {
			
			// Loads every Ini row ordered by idIni and uses only the first; an empty table means
			// not test.
			List<Ini> inis = (List<Ini>)em.createQuery("select i from Ini i order by idIni").getResultList();
			if (inis.size() > 0) {
				
				Ini ini = (Ini)inis.get(0);
				isTest = (ini.getTipBaze() != null && ini.getTipBaze().equals("T"));
			}
		}
		
		// For example, key FIX_X with isTest becomes FIX_X_TEST, and the changed key is what gets
		// looked up and logged.
		key += (isTest ? "_TEST" : "");
		
		// The key is the Iniset primary key, so em.find returns null for a missing row.
		Iniset iniset = (Iniset)em.find(Iniset.class, key);
		
		if (iniset == null) {
			
			result = defaultValue;
		} else {
			
			// An empty stored value is treated like a missing row, so the default wins; a value of
			// only spaces is returned as is and trimmed by most callers.
			if (iniset.getVrednost() == null || iniset.getVrednost().equals("")) {
				
				result = defaultValue;
			} else {
				result = iniset.getVrednost();
			}
		}
		
		// Test-aware lookups also log whether the test suffix was used.
		if (checkTest) {
		
			IrmDebug.log(IrmDebugEvent.Iniset, "INISET KEY", "Key", key, "Value", result, "CheckTest", checkTest, "IsTest", isTest);
		} else {
			
			IrmDebug.log(IrmDebugEvent.Iniset, "INISET KEY", "Key", key, "Value", result);
		}
		
		return result;
	}	
	
	@Override
	public Integer getAutoTaskIntervalMinutes() {
		
		if (autoTaskIntervalMinutes == null) {
			
			// The default is "15", so an unset setting yields 15.
			String value = this.getInisetValue("FIX_AUTOTASKINTERVAL", "15", false);
			
			try {
				
				if (value != null) {
					
					// Integer.valueOf does not trim, so " 15" or "abc" throws, is logged and
					// leaves null, which is retried on the next call.
					autoTaskIntervalMinutes = Integer.valueOf(value);
				}
			} catch (Exception e) {
				IrmDebug.logException(e);
				autoTaskIntervalMinutes = null;
			}
		}
		
		return autoTaskIntervalMinutes;
	}
	
	@Override
	public String getLjseBeginOfDayDataLink() {
		
		if (ljseBeginOfDayDataLink == null) {
			
			ljseBeginOfDayDataLink = this.getInisetValue("LJSE_BEGINOFDAYDATA", "http://www.ljse.si/datoteke/LJSE_BeginOfDayData_EUR_simu.txt", false);
		}
		
		return ljseBeginOfDayDataLink.trim();
	}
		
	@Override
	public void irmTest() {
	}
	
	@Override
	public boolean getHasFIX112Plus() {
		
		// Stored in the field but re-read on every call, so a change to the setting shows up at
		// once.
		hasFIX112Plus = this.getInisetValue("FIX_V11.2+", "N", false).equals("D");
		return this.hasFIX112Plus;
	}
	@Override
	public String getInfrontXMLPath() {
		
		// The Infront settings are read on every call, not cached.
		return this.getInisetValue("INFRONT_XML_PATH", "", false).trim();
	}

	@Override
	public String getInfrontMgmtTool() {
		
		return this.getInisetValue("INFRONT_MGMT_TOOL", "", false).trim();
	}

	@Override
	public String getInfrontMgmtToolCmd() {
		
		return this.getInisetValue("INFRONT_MGMT_TOOL_CMD", "", false).trim();
	}

	@Override
	public BigDecimal getOnlineMaxVrednost() {
		
		// Each Parametar getter runs its own query, so calling several in a row reads the row
		// several times.
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getOnlineMaxVrednost();
	}

	@Override
	public BigDecimal getOnlineProvizija() {
		
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getOnlineProvizija();
	}

	@Override
	public BigDecimal getOnlineMinZnesek() {
		
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getOnlineMinZnesek();
	}

	@Override
	public BigDecimal getOnlinePctStrKnvGot() {
		
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getPctStrKnvGot();
	}

	@Override
	public boolean convertCash() {
		
		return this.getInisetValue("FIX_CONVERT_CASH", "N", false).equals("D");
	}

	@Override
	public boolean hasOT() {
		
		return this.getInisetValue("FIX_OT", "N", false).equals("D");
	}

	@Override
	public boolean hasKontroleXetra() {
		
		return this.getInisetValue("FIX_KONTROLE_XETRA", "N", false).equals("D");
	}

	@Override
	public boolean hasNrcOdd() {
		
		return this.getInisetValue("FIX_NRC_ODD", "N", false).equals("D");
	}

	@Override
	public boolean zastavljenePogodbe() {
		
		return this.getInisetValue("FIX_ZASTAVLJENE_POGODBE", "N", false).equals("D");
	}

	@Override
	public Date getFixDanUkinitveBOD() {
		
		// Expects yyyy-MM-dd; missing or malformed values give null through getDate.
		return this.getDate("FIX_DAN_UKINITVE_BOD");
	}

	@Override
	public boolean getFixGenPslUseEOD() {
		
		return this.getInisetValue("FIX_GENPSL_USE_EOD", "N", false).equals("D");
	}

	@Override
	public boolean getFixMarketData() {
		
		return this.getInisetValue("FIX_MARKETDATA", "N", false).equals("D");
	}

	@Override
	public boolean getFixMarketDataNoAutoStart() {
		
		return this.getInisetValue("FIX_MARKETDATA_NOAUTOSTART", "N", false).equals("D");
	}

	@Override
	public Integer getOtSfBrk() {
		
		// Goes through getInteger, so a fractional value is truncated.
		return this.getInteger("OT_SFBRK");
	}

	@Override
	public String getOnlineSfNrcPrj() {
		
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getSfNrcPrj();
	}

	@Override
	public Integer getOnlineSfOrgNrc() {
		
		Parametar parametar = this.getParametar();
		return parametar == null ? null : parametar.getSfOrgNrc();
	}

	@Override
	public String getSfPvfPrjNrc() {
		
		return this.getInisetValue("FIX_SFPVFPRJ_NRC", "", false).trim();
	}

	@Override
	public boolean hasDefaultIdPogPsr() {
		
		return this.getInisetValue("FIX_DEFAULT_IDPOGPSR", "N", false).equals("D");
	}

	@Override
	public boolean hasBntTT() {
		
		return this.getInisetValue("FIX_BNT_TT", "N", false).equals("D");
	}

	@Override
	public boolean hasSifTrgGrp() {
		
		return this.getInisetValue("FIX_SIFTRGGRP", "N", false).equals("D");
	}

	@Override
	public String getPripravaSkupnihNarocilKey() {
		
		return this.getInisetValue("PRIPRAVA_SKUPNIH_NAROCIL", "", false).trim();
	}

	@Override
	public boolean hasXetraGospodarjenje() {
		
		return this.getInisetValue("FIX_XETRA_GOSPODARJENJE", "N", false).equals("D");
	}

	@Override
	public boolean getSkrbniskiRacun_29468() {
		
		return this.getInisetValue("FIX_SKRBNISKI_RACUN_29468", "N", false).equals("D");
	}

	/**
	 * The online-trading values: the first POSLPARAMS row by key; null when there is none.
	 */
	@SuppressWarnings("unchecked")
	private Parametar getParametar() {
		
		// Ordered by the sfpParam key part with at most one row fetched, so the same row is chosen
		// when several exist.
		List<Parametar> list = em.createQuery("select p from Parametar p order by p.id.sfpParam").setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}
	
	/**
	 * A setting that holds a number; null when it is missing or not a number.
	 */
	private BigDecimal getNumber(String key) {
		
		String value = this.getInisetValue(key, "", false).trim();
		try {
			
			// An unset setting returns null without an exception; text such as "1,5" throws and is
			// logged.
			return value.equals("") ? null : new BigDecimal(value);
		} catch (NumberFormatException e) {
			IrmDebug.logException(e);
			return null;
		}
	}
	
	private Integer getInteger(String key) {
		
		BigDecimal value = this.getNumber(key);
		// intValue drops the fraction, e.g. "12.9" gives 12, and wraps values outside the int
		// range.
		return value == null ? null : Integer.valueOf(value.intValue());
	}
	
	/**
	 * A setting that holds a date as yyyy-MM-dd; null when it is missing or not such a date.
	 */
	private Date getDate(String key) {
		
		String value = this.getInisetValue(key, "", false).trim();
		try {
			
			// A new formatter is made per call; parsing is lenient by default and stops at the end
			// of the match, so trailing text is ignored.
			return value.equals("") ? null : new SimpleDateFormat("yyyy-MM-dd").parse(value);
		} catch (ParseException e) {
			IrmDebug.logException(e);
			return null;
		}
	}
}
