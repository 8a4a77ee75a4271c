/*
 * Local contract for reading application settings: FIX session identifiers, feature flags,
 * online-trading limits, paths and the version string.
 */
package si.galsavo.ibifix.fix;

import java.math.BigDecimal;
import java.util.Date;

import javax.ejb.Local;

@Local
public interface EnvBeanLocal {
	
	/**
	 * The four Xetra getters return trimmed text, empty when the setting is unset.
	 */
	String getXetraExDestination();
	String getXetraTargetID();
	String getXetraSenderID_TR();
	String getXetraSenderID_MD();
	
	String getCustomerId();
	
	boolean isAdminMode();
	String getVersion();
	/**
	 * May return null when the stored interval is not a plain whole number.
	 */
	Integer getAutoTaskIntervalMinutes();
	String getLjseBeginOfDayDataLink();
	
	boolean getIsNLB();
	boolean isFailOver();
	
	boolean isEnableTestButton();
	
	void irmTest();
	
	boolean getHasFIX112Plus();
	
	String getIrmBatchWSDL();
	String getInfrontXMLPath();

	String getInfrontMgmtTool();

	String getInfrontMgmtToolCmd();

	/**
	 * The online getters return null when no Parametar row exists.
	 */
	BigDecimal getOnlineMaxVrednost();

	BigDecimal getOnlineProvizija();

	BigDecimal getOnlineMinZnesek();

	BigDecimal getOnlinePctStrKnvGot();

	boolean convertCash();

	boolean hasOT();

	boolean hasKontroleXetra();

	boolean hasNrcOdd();

	boolean zastavljenePogodbe();

	Date getFixDanUkinitveBOD();

	boolean getFixGenPslUseEOD();

	boolean getFixMarketData();

	boolean getFixMarketDataNoAutoStart();

	Integer getOtSfBrk();

	String getOnlineSfNrcPrj();

	Integer getOnlineSfOrgNrc();

	String getSfPvfPrjNrc();

	boolean hasDefaultIdPogPsr();

	boolean hasBntTT();

	boolean hasSifTrgGrp();

	String getPripravaSkupnihNarocilKey();

	boolean hasXetraGospodarjenje();

	boolean getSkrbniskiRacun_29468();
}
