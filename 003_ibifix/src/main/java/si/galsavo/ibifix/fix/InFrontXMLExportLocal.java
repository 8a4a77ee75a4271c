/*
 * Local EJB view of the export: one full export of users, portfolios and currency rates, and two
 * exports of pending portfolio or user changes.
 */
package si.galsavo.ibifix.fix;

import javax.ejb.Local;
import javax.xml.stream.XMLStreamException;

import si.galsavo.ibifix.util.InFrontXMLData;

@Local
public interface InFrontXMLExportLocal {
	InFrontXMLData getUsersAndPortfolios() throws XMLStreamException;
	InFrontXMLData getChangedPortfolios() throws XMLStreamException;
	InFrontXMLData getChangedUsers() throws XMLStreamException;
}
