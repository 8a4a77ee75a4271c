/*
 * Serializable bean describing one security in a list: symbol, ISIN, CFI code, currency, price
 * type and minimum trade volume. The no-arg constructor keeps the field defaults: empty strings,
 * PriceType.Unknown and zero volume. Getters therefore return non-null values until a setter or
 * the full constructor is given null.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;

import si.galsavo.irmfix.constants.PriceType;

public class SecurityListItem implements Serializable {

	private static final long serialVersionUID = 24192486645669142L;
	
	private String symbol = "";
	private String isin = "";
	private String cfiCode = "";
	private String currency = "";
	private PriceType priceType = PriceType.Unknown;
	/**
	 * Scale 0, so equals against a value such as 0.00 is false while compareTo returns 0.
	 */
	private BigDecimal minTradeVol = new BigDecimal(0);
	
	public SecurityListItem() {
		
	}
	
	/**
	 * Assigns every argument as given, with no null checks, so a null argument replaces the
	 * non-null default.
	 */
	public SecurityListItem(String symbol, String isin, String cfiCode, String currency, PriceType priceType, BigDecimal minTradeVol) {
		this.symbol = symbol;
		this.isin = isin;
		this.cfiCode = cfiCode;
		this.currency = currency;
		this.priceType = priceType;
		
		// Goes through the setter, which also stores the value unchecked.
		setMinTradeVol(minTradeVol);
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public void setSymbol(String sym) {
		symbol = sym;
	}
	
	public String getIsin() {
		return isin;
	}
	
	public void setIsin(String isin) {
		this.isin = isin;
	}
	
	public String getCfiCode() {
		return cfiCode;
	}
	
	public void setCfiCode(String cfiCode) {
		this.cfiCode = cfiCode;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String cur) {
		currency = cur;
	}
	
	public void setPriceType(PriceType pt) {
		priceType = pt;
	}
	
	public PriceType getPriceType() {
		return priceType;
	}
	
	public void setMinTradeVol(BigDecimal minTVol) {
		minTradeVol = minTVol;
	}
	
	public BigDecimal getMinTradeVol() {
		return minTradeVol;
	}

}
