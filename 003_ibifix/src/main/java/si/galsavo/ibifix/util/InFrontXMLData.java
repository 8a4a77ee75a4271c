/*
 * Holds one XML export: byte buffers for users, portfolios and currency, the target path, and two
 * integer id lists. The buffers and path are set and read through plain accessors.
 */
package si.galsavo.ibifix.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InFrontXMLData {
	private ByteArrayOutputStream users;
	private ByteArrayOutputStream portfolios;
	private ByteArrayOutputStream currency;
	private String xmlPath;
	/**
	 * Both lists are created with the object and have no setters; callers add ids through the
	 * getters, which return the stored lists themselves.
	 */
	private List<Integer> ptfSprIdList = new ArrayList<Integer>();
	private List<Integer> usrSprIdList = new ArrayList<Integer>();
	
	public ByteArrayOutputStream getUsers() {
		return users;
	}
	public void setUsers(ByteArrayOutputStream users) {
		this.users = users;
	}
	public ByteArrayOutputStream getPortfolios() {
		return portfolios;
	}
	public void setPortfolios(ByteArrayOutputStream portforlios) {
		this.portfolios = portforlios;
	}
	public String getXmlPath() {
		return xmlPath;
	}
	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}
	public ByteArrayOutputStream getCurrency() {
		return currency;
	}
	public void setCurrency(ByteArrayOutputStream currency) {
		this.currency = currency;
	}
	public List<Integer> getPtfSprIdList() {
		return ptfSprIdList;
	}
	public List<Integer> getUsrSprIdList() {
		return usrSprIdList;
	}
}
