/*
 * Builds XML documents for an external trading platform from JPA entities: users with their
 * portfolio links, portfolio positions for instruments and cash, and currency rates against EUR.
 * Each document is written with a StAX XMLStreamWriter into a ByteArrayOutputStream and returned
 * inside an InFrontXMLData. The full export reads every user and user-portfolio link. The two
 * change exports read pending IfUsrLog or IfPtfSpr rows, set their obdelan to "P" and record their
 * ids in the shared data field. getChangedUsers must fill usrIdPogList through getChangedUsersData
 * before getPortfolios(true) reads it.
 */
package si.galsavo.ibifix.fix;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import si.galsavo.ibifix.entity.IfPtfSpr;
import si.galsavo.ibifix.entity.IfUsr;
import si.galsavo.ibifix.entity.IfUsrLog;
import si.galsavo.ibifix.entity.IfUsrPog;
import si.galsavo.ibifix.entity.Ktc;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.PtfData;
import si.galsavo.ibifix.entity.PtfGotInitData;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.Trg;
import si.galsavo.ibifix.entity.Vlt;
import si.galsavo.ibifix.ibi.IbiSvcBeanLocal;
import si.galsavo.ibifix.util.InFrontXMLData;
import si.galsavo.ibifix.util.SfLogAct;
import si.galsavo.ibifix.util.Utils;

@Stateless
public class InFrontXMLExport implements InFrontXMLExportLocal {
	
	@PersistenceContext(unitName="IbiFix")
	private EntityManager em;
	
	@EJB
	private EnvBeanLocal envBean;
	
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	
	/**
	 * Result holder for the change exports. Each change export replaces it before its helper
	 * appends processed log ids, so getChangedUsersData and getChangedPortfoliosData may only run
	 * after that assignment.
	 */
	private InFrontXMLData data;
	/**
	 * Portfolio ids collected by getChangedUsersData and read by getPogList(true). It is only
	 * created in getChangedUsers.
	 */
	private List<Integer> usrIdPogList;
	
	/**
	 * Full export of every IfUsr with its links, the portfolios of every IfUsrPog row with their
	 * non-zero positions, and today's rates. It fills a local result and leaves the data field and
	 * usrIdPogList untouched.
	 */
	public InFrontXMLData getUsersAndPortfolios() throws XMLStreamException {
		InFrontXMLData result = new InFrontXMLData();
		result.setXmlPath(envBean.getInfrontXMLPath());
		
		List<IfUsr> usrList = getUsrList();
		result.setUsers(getUsers(usrList));
		result.setPortfolios(getPortfolios(false));
		result.setCurrency(getCurrencyFixing());
		
		return result;
	}
	
	public InFrontXMLData getChangedPortfolios() throws XMLStreamException {
		data = new InFrontXMLData();
		data.setXmlPath(envBean.getInfrontXMLPath());
		
		// Empties the list that getChangedPortfoliosData appends each processed IfPtfSpr id to.
		data.getPtfSprIdList().clear();
		// Null when no IfPtfSpr row has obdelan other than "D".
		data.setPortfolios(getChangedPortfoliosData());
		
		return data;
	}
	
	public InFrontXMLData getChangedUsers() throws XMLStreamException {
		data = new InFrontXMLData();
		data.setXmlPath(envBean.getInfrontXMLPath());
		
		data.getUsrSprIdList().clear();
		// Must exist before getChangedUsersData adds to it and before getPortfolios(true) reads
		// it.
		usrIdPogList = new ArrayList<Integer>();
		
		data.setUsers(getChangedUsersData());
		// Holds only portfolios of users written with links whose newest log action is neither a
		// link removal nor a deactivation; null if there are none.
		data.setPortfolios(getPortfolios(true));
		
		return data;
	}
	
	private ByteArrayOutputStream getCurrencyFixing() throws XMLStreamException {
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		XMLStreamWriter sw = outputFactory.createXMLStreamWriter(result);
		
		sw.writeStartDocument();
		sw.writeStartElement("infront-trading-data");
		sw.writeDefaultNamespace("forex");
		sw.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		sw.writeAttribute("xsi:schemaLocation", "forex infront-trading-forex.xsd");
		
		sw.writeStartElement("FX");
		sw.writeStartElement("Rates");
		sw.writeAttribute("Base", "EUR");
		
		// Rates are asked for the current date. A currency whose rate is null or compares equal to
		// zero gets no Rate element.
		Date today = new Date();
		List<Vlt> vltList = em.createQuery("select V from Vlt V").getResultList();
		for (Vlt vlt : vltList) {
			BigDecimal tcjVlt = getVlnForVlt(vlt.getSfVlt(), today);
			if (tcjVlt != null && tcjVlt.compareTo(BigDecimal.ZERO) != 0) {
				sw.writeStartElement("Rate");
				sw.writeAttribute("Name", vlt.getKrt());
				sw.writeAttribute("Value", String.valueOf(tcjVlt));
				sw.writeEndElement();
			}
		}
		
		sw.writeEndElement();
		sw.writeEndElement();
		
		sw.writeEndElement();
		sw.writeEndDocument();
		sw.close();
		
		return result;
	}
	
	private BigDecimal getVlnForVlt(String sfVlt, Date day) {
		return ibiSvcBean.getVln("0", sfVlt, day);
	}
	
	private ByteArrayOutputStream getUsers(List<IfUsr> usrList) throws XMLStreamException {
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		XMLStreamWriter sw = outputFactory.createXMLStreamWriter(result);
		
		sw.writeStartDocument();
		sw.writeStartElement("infront-trading-data");
		sw.writeDefaultNamespace("users");
		sw.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		sw.writeAttribute("xsi:schemaLocation", "users infront-trading-users.xsd");
		
		sw.writeStartElement("Users");
		
		// One User element per IfUsr, with one PortfolioLink per IfUsrPog row, named by the linked
		// Pog's krtKDD.
		for (IfUsr usr : usrList) {			
			List<IfUsrPog> pogList = getPogListForUsr(usr.getIfUsrId());
			
			sw.writeStartElement("User");
			
			sw.writeAttribute("Name", usr.getUsr());
			sw.writeAttribute("Password", Utils.decodeGsl(usr.getGsl(), true));
			if (!Utils.emptyNull(usr.getAkt()).equals("D")) {
				sw.writeAttribute("Deleted", "true");
			}
			
			sw.writeStartElement("PortfolioLinks");
			
			for (IfUsrPog pog : pogList) {
				sw.writeStartElement("PortfolioLink");
				Pog p = em.find(Pog.class, pog.getIdPog());
				sw.writeAttribute("Name", p.getKrtKDD());
				sw.writeEndElement();
			}
			
			sw.writeEndElement();
			
			sw.writeEndElement();
		}
		
		sw.writeEndElement();
		
		sw.writeEndElement();
		sw.writeEndDocument();
		sw.close();
		
		return result;
	}
	
	private List<IfUsrPog> getPogListForUsr(int ifUsrId) {
		return em.createQuery("select P from IfUsrPog P where ifUsrId = :ifUsrId").setParameter("ifUsrId", ifUsrId).getResultList();
	}
	
	private ByteArrayOutputStream getChangedUsersData() throws XMLStreamException {
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		XMLStreamWriter sw = outputFactory.createXMLStreamWriter(result);
		
		sw.writeStartDocument();
		sw.writeStartElement("infront-trading-data");
		sw.writeDefaultNamespace("users");
		sw.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		sw.writeAttribute("xsi:schemaLocation", "users infront-trading-users.xsd");
		
		sw.writeStartElement("Users");
		
		// Newest log rows come first (ifUsrLogId descending), so the first row met for a user
		// decides what is written for that user.
		List<IfUsrLog> usrSprList = em.createQuery("select U from IfUsrLog U where U.obdelan <> :obdelan order by U.ifUsrLogId desc")
				.setParameter("obdelan", "D").getResultList();
		List<Integer> usrIdList = new ArrayList<Integer>();
		for (IfUsrLog spr : usrSprList) {
			// Example: rows 12 (user 3), 10 (user 3), 9 (user 4). User 3 is written from row 12,
			// row 10 is only marked and recorded, and user 4 is written from row 9.
			if (!usrIdList.contains(spr.getIfUsrId())) {
				usrIdList.add(spr.getIfUsrId());
				IfUsr usr = em.find(IfUsr.class, spr.getIfUsrId());
				
				// For these actions the user's links are still written, but their portfolios are
				// not queued for the portfolio export.
				boolean isDeleted = Utils.emptyNull(spr.getSfLogAct()).equals(SfLogAct.PogRemove.code())
									|| Utils.emptyNull(spr.getSfLogAct()).equals(SfLogAct.UsrDeactivate.code());
				
				sw.writeStartElement("User");
				
				sw.writeAttribute("Name", usr.getUsr());
				// Users whose akt is "D" get a password and their links. Any other value writes
				// only Deleted=true.
				if (Utils.emptyNull(usr.getAkt()).equals("D")) {
					sw.writeAttribute("Password", Utils.decodeGsl(usr.getGsl(), true));
					sw.writeStartElement("PortfolioLinks");
							
					List<IfUsrPog> pogList = getPogListForUsr(usr.getIfUsrId());					
					for (IfUsrPog pog : pogList) {
						sw.writeStartElement("PortfolioLink");
						Pog p = em.find(Pog.class, pog.getIdPog());
						sw.writeAttribute("Name", p.getKrtKDD());
						sw.writeEndElement();
						if (!isDeleted && !usrIdPogList.contains(pog.getIdPog())) {
							usrIdPogList.add(pog.getIdPog());
						}
					}
					
					sw.writeEndElement();
				} else {
					sw.writeAttribute("Deleted", "true");
				}
				
				sw.writeEndElement();
			}
			
			// Every row is recorded and its obdelan set to "P", including rows for a user already
			// written.
			data.getUsrSprIdList().add(spr.getIfUsrLogId());
			spr.setObdelan("P");
			em.persist(spr);
		}
		
		sw.writeEndElement();
		
		sw.writeEndElement();
		sw.writeEndDocument();
		sw.close();
		
		// Null when there were no pending rows; the XML written above is then dropped.
		return usrSprList.size() > 0 ? result : null;
	}
	
	private ByteArrayOutputStream getChangedPortfoliosData() throws XMLStreamException {
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		XMLStreamWriter sw = outputFactory.createXMLStreamWriter(result);
		
		sw.writeStartDocument();
		sw.writeStartElement("infront-trading-data");
		sw.writeDefaultNamespace("portfolios");
		sw.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		sw.writeAttribute("xsi:schemaLocation", "portfolios infront-trading-portfolios.xsd");
		
		sw.writeStartElement("Portfolios");
		sw.writeStartElement("Defaults");
		sw.writeAttribute("BaseCurrency", "EUR");
		sw.writeEndElement();
		
		// Sorting by idPog keeps the rows of one portfolio adjacent, so they share one Portfolio
		// element.
		List<IfPtfSpr> ptfSprList = em.createQuery("select P from IfPtfSpr P where P.obdelan <> :obdelan order by P.idPog").setParameter("obdelan", "D").getResultList();
		// 0 means no Portfolio element is open yet. hasPositions tells whether the open Portfolio
		// already has a PortfolioPositions element.
		int currentIdPog = 0;
		boolean hasPositions = false;
		for (IfPtfSpr spr : ptfSprList) {
			// Example: rows (idPog 5, sfVp 11), (5, 12), (7, 11). Row one opens Portfolio 5. Row
			// two adds to it. Row three closes 5, including its PortfolioPositions if opened, then
			// opens 7.
			if (spr.getIdPog() != currentIdPog) {
				if (currentIdPog != 0) {
					if (hasPositions) {
						sw.writeEndElement(); // </PortfolioPositions>
					}
					sw.writeEndElement(); // </Portfolio>
				}
				
				currentIdPog = spr.getIdPog();
				hasPositions = false;
				
				sw.writeStartElement("Portfolio");
				Pog p = em.find(Pog.class, spr.getIdPog());
				sw.writeAttribute("Name", p.getKrtKDD());
				sw.writeAttribute("ShortSellProfile", "NoShorting");
				sw.writeAttribute("ValidationProfile", "Standard");
			}
			
			// Each row writes only its own security. Passing hasPositions keeps the two writers
			// from opening a second PortfolioPositions.
			if (writeInstrumentPtfPositions(sw, spr.getIdPog(), spr.getSfVp(), hasPositions)) {
				hasPositions = true;
			}			
			if (writeCashPtfPositions(sw, spr.getIdPog(), spr.getSfVp(), hasPositions)) {
				hasPositions = true;
			}
			
			data.getPtfSprIdList().add(spr.getIfPtfSprId());
			spr.setObdelan("P");
			em.persist(spr);
		}
		
		// Closes the last portfolio, which the loop leaves open.
		if (ptfSprList.size() > 0) {
			if (hasPositions) {
				sw.writeEndElement(); // </PortfolioPositions>
			}
			sw.writeEndElement(); // </Portfolio>
		}
		
		sw.writeEndElement(); // </Portfolios>
		
		sw.writeEndElement(); // </infront-trading-data>
		sw.writeEndDocument();
		sw.close();
		
		return ptfSprList.size() > 0 ? result : null;
	}
	
	/**
	 * loadFromList picks usrIdPogList instead of all IfUsrPog rows.
	 */
	private ByteArrayOutputStream getPortfolios(boolean loadFromList) throws XMLStreamException {
		XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		XMLStreamWriter sw = outputFactory.createXMLStreamWriter(result);
		
		sw.writeStartDocument();
		sw.writeStartElement("infront-trading-data");
		sw.writeDefaultNamespace("portfolios");
		sw.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		sw.writeAttribute("xsi:schemaLocation", "portfolios infront-trading-portfolios.xsd");
		
		sw.writeStartElement("Portfolios");
		sw.writeStartElement("Defaults");
		sw.writeAttribute("BaseCurrency", "EUR");
		sw.writeEndElement();
		
		List<Integer> pogList = getPogList(loadFromList);
		
		// For the list-based export an empty list yields null. The full export always returns the
		// document, even with no portfolios.
		if (!loadFromList || pogList.size() > 0) {
			for (Integer idPog : pogList) {
				sw.writeStartElement("Portfolio");
				Pog p = em.find(Pog.class, idPog);
				sw.writeAttribute("Name", p.getKrtKDD());
				sw.writeAttribute("ShortSellProfile", "NoShorting");
				sw.writeAttribute("ValidationProfile", "Standard");
				
				// With null sfVp only positions with non-zero amounts are written; no Deleted-only
				// entries appear.
				writePortfolioPositions(sw, idPog, null);
				
				sw.writeEndElement();
				
			}
			sw.writeEndElement();
		} else {
			result = null;
		}
		
		sw.writeEndElement();
		sw.writeEndDocument();
		sw.close();
		
		return result;
	}
	
	/**
	 * Copies the ids, so the result is a separate list from usrIdPogList. The full branch adds one
	 * entry per IfUsrPog row, so a portfolio linked to several users appears once per link.
	 */
	private List<Integer> getPogList(boolean loadFromList) {
		List<Integer> result = new ArrayList<Integer>();
		if (loadFromList) {
			for (Integer idPog : usrIdPogList) {
				result.add(idPog);
			}
		} else {
			List<IfUsrPog> pogList = em.createQuery("select P from IfUsrPog P").getResultList();
			for (IfUsrPog pog : pogList) {
				result.add(pog.getIdPog());
			}
		}
		return result;
	}
	
	/**
	 * The instrument writer's result is passed as startOk, so the cash writer opens
	 * PortfolioPositions only when the instrument writer did not.
	 */
	private void writePortfolioPositions(XMLStreamWriter sw, int idPog, Integer sfVp) throws XMLStreamException {
		boolean ptfOk = writeInstrumentPtfPositions(sw, idPog, sfVp, false);
		boolean gotOk = writeCashPtfPositions(sw, idPog, sfVp, ptfOk);
		
		// closes PortfolioPositions if one of the writers opened it
		if (ptfOk || gotOk) {
			sw.writeEndElement();
		}
	}
	
	/**
	 * With sfVp it selects the PtfData rows for that security at any amount. Without it, it
	 * selects rows with non-zero zaloga and non-null isin, krtKdd and vltKratica. It opens
	 * PortfolioPositions only when startOk is false.
	 */
	private boolean writeInstrumentPtfPositions(XMLStreamWriter sw, int idPog, Integer sfVp, boolean startOk) throws XMLStreamException {
		System.out.println(getClass().getSimpleName() + ".writeInstrumentPtfPositions: idPog = " + idPog);
		String query = "select P from PtfData P where P.id.idPog = :idPog"
				+ (sfVp != null ? " and P.id.sfVp = :sfVp" : " and P.zaloga <> 0 and P.id.isin is not null and P.id.krtKdd is not null and P.id.vltKratica is not null");
		Query q = em.createQuery(query).setParameter("idPog", idPog);
		if (sfVp != null) {
			q.setParameter("sfVp", sfVp);
		}
		List<PtfData> ptfDataList = q.getResultList();
		
		// With sfVp set and no rows, the security is reported as a deleted position, so the result
		// is true even for an empty list.
		boolean result = ptfDataList.size() > 0 || sfVp != null;
		if (result && !startOk) {
			sw.writeStartElement("PortfolioPositions");
		}
		
		if (ptfDataList.size() > 0) {
			writePtfPositionsFromList(sw, ptfDataList);
		} else if (sfVp != null) {
			writePtfPositionDeleted(sw, sfVp);
		}
		
		return result;
	}
	
	/**
	 * Writes a position with Volume and Invested 0 and Deleted=true. Ticker and ISIN come from
	 * SfVp, and Currency from the Vlt found by its sfVltNmn. A blank sfVltNmn or an unknown Vlt
	 * leaves Currency empty. An unknown SfVp writes nothing but a log line.
	 */
	private void writePtfPositionDeleted(XMLStreamWriter sw, Integer sfVp) throws XMLStreamException {
		SfVp vp = em.find(SfVp.class, sfVp);
		if (vp != null) {
			System.out.println(getClass().getSimpleName() + ".writePtfPositionDeleted: writing deleted position for sfVp = " + sfVp);
			sw.writeStartElement("PortfolioPosition");
			sw.writeAttribute("Type", "Instrument");
			sw.writeAttribute("Volume", "0");
			sw.writeAttribute("Invested", "0");			
			sw.writeAttribute("Deleted", "true");
			
			sw.writeStartElement("Instrument");
			sw.writeAttribute("Market", getMarketMICForInstrument(vp.getSfvp()));
			sw.writeAttribute("Ticker", Utils.emptyNull(vp.getKrtKdd()));
			Vlt vlt = null;
			if (vp.getSfVltNmn() != null && !vp.getSfVltNmn().trim().equals("")) {
				vlt = em.find(Vlt.class, vp.getSfVltNmn());
				if (vlt == null) {
					System.out.println(getClass().getSimpleName() + ".writePtfPositionDeleted: VLT not found for sfVlt = " + vp.getSfVltNmn());
				}
			} else {
				System.out.println(getClass().getSimpleName() + ".writePtfPositionDeleted: SfVltNmn empty for SfVp = " + sfVp);
			}
			String vltKrt = vlt != null ? Utils.emptyNull(vlt.getKrt()) : "";
			sw.writeAttribute("Currency", vltKrt);
			sw.writeAttribute("ISIN", Utils.emptyNull(vp.getIsin()));
			sw.writeEndElement();
			
			sw.writeEndElement();
		} else {
			System.out.println(getClass().getSimpleName() + ".writePtfPositionDeleted: SFVP not found for sfVp = " + sfVp);
		}
	}
	
	/**
	 * Deleted=true is added when zaloga after zeroNull compares equal to zero, so 0.00 counts too.
	 * This only happens in the sfVp mode, because the other query excludes zero zaloga.
	 */
	private void writePtfPositionsFromList(XMLStreamWriter sw, List<PtfData> ptfDataList) throws XMLStreamException {
		for (PtfData ptfData : ptfDataList) {
			System.out.println(getClass().getSimpleName() + ".writePtfPositionsFromList: sfVp = " + ptfData.getId().getSfVp());
			sw.writeStartElement("PortfolioPosition");
			sw.writeAttribute("Type", "Instrument");
			sw.writeAttribute("Volume", String.valueOf(Utils.zeroNull(ptfData.getZaloga())));
			sw.writeAttribute("Invested", String.valueOf(Utils.zeroNull(ptfData.getNkpVrednost())));
			if (Utils.zeroNull(ptfData.getZaloga()).compareTo(BigDecimal.ZERO) == 0) {
				sw.writeAttribute("Deleted", "true");
			}
			
			System.out.println(getClass().getSimpleName() + ".writePtfPositionsFromList: writing instrument data.");
			sw.writeStartElement("Instrument");
			sw.writeAttribute("Market", getMarketMICForInstrument(ptfData.getId().getSfVp()));
			sw.writeAttribute("Ticker", Utils.emptyNull(ptfData.getId().getKrtKdd()));
			sw.writeAttribute("Currency", Utils.emptyNull(ptfData.getId().getVltKratica()));
			sw.writeAttribute("ISIN", Utils.emptyNull(ptfData.getId().getIsin()));
			sw.writeEndElement();
			
			sw.writeEndElement();
		}
	}
	
	/**
	 * Reads Ktc rows valid now: dan on or before now, and danPrk null or after now. If the first
	 * returned row has a non-null, non-zero sfTrg, it returns that Trg's mic; otherwise it returns
	 * an empty string. The query has no ordering, so with several valid rows this code does not
	 * fix which one is used.
	 */
	private String getMarketMICForInstrument(int sfVp) {
		String result = "";
		
		String sql = "select K from Ktc K where K.sfVp = :sfVp and K.dan <= :dan and (K.danPrk is null or K.danPrk > :dan)";
		List<Ktc> ktcList = em.createQuery(sql).setParameter("sfVp", sfVp).setParameter("dan", new Date()).getResultList();
		
		if (ktcList.size() > 0 && ktcList.get(0).getSfTrg() != null && ktcList.get(0).getSfTrg() != 0) {
			Trg trg = em.find(Trg.class, ktcList.get(0).getSfTrg());			
			if (trg != null && trg.getMic() != null) {
				result = trg.getMic();
			}
		}
		
		return result;
	}
	
	/**
	 * Cash counterpart: with sfVp it filters on sfVpGot; without it, it takes rows with non-zero
	 * gotovina and a currency. Unlike the instrument writer it returns false and writes nothing
	 * when no row matches, even with sfVp set. Volume and Invested both carry gotovina.
	 */
	private boolean writeCashPtfPositions(XMLStreamWriter sw, int idPog, Integer sfVp, boolean startOk) throws XMLStreamException {
		System.out.println(getClass().getSimpleName() + ".writeCashPtfPositions: idPog = " + idPog + ", sfVp = " + (sfVp == null ? "null" : sfVp));
		String query = "select P from PtfGotInitData P where P.id.idPog = :idPog"
				+ (sfVp != null ? " and P.id.sfVpGot = :sfVpGot" : " and P.gotovina <> 0 and P.id.vltKratica is not null");
		Query q = em.createQuery(query).setParameter("idPog", idPog);
		if (sfVp != null) {
			q.setParameter("sfVpGot", sfVp);
		}
		List<PtfGotInitData> ptfDataList = q.getResultList();
		
		boolean result = ptfDataList.size() > 0;
		if (result && !startOk) {
			sw.writeStartElement("PortfolioPositions");
		}
		
		System.out.println(getClass().getSimpleName() + ".writeCashPtfPositions: gotCount = " + ptfDataList.size());
		for (PtfGotInitData ptfData : ptfDataList) {
			sw.writeStartElement("PortfolioPosition");
			sw.writeAttribute("Type", "Cash");
			sw.writeAttribute("Volume", String.valueOf(Utils.zeroNull(ptfData.getGotovina())));
			sw.writeAttribute("Invested", String.valueOf(Utils.zeroNull(ptfData.getGotovina())));
			if (Utils.zeroNull(ptfData.getGotovina()).compareTo(BigDecimal.ZERO) == 0) {
				sw.writeAttribute("Deleted", "true");
			}
			
			sw.writeStartElement("Cash");
			sw.writeAttribute("Currency", Utils.emptyNull(ptfData.getId().getVltKratica()));
			sw.writeEndElement();
			
			sw.writeEndElement();
		}
		
		return result;
	}
	
	private List<IfUsr> getUsrList() {
		return em.createQuery("select U from IfUsr U").getResultList();
	}

}
