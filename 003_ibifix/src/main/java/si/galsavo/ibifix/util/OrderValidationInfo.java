/*
 * Serializable snapshot of the figures used to validate an order: available volume and money,
 * currency code and order value.
 */
package si.galsavo.ibifix.util;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderValidationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private BigDecimal availableVolume;
	private BigDecimal availableMoney;
	private String sfVlt;
	private BigDecimal orderValue;
	
	/**
	 * The arguments overwrite the defaults set first, so nulls can be stored; the getters apply
	 * the defaults at read time instead.
	 */
	public OrderValidationInfo(BigDecimal availableVolume, BigDecimal availableMoney, String sfVlt, BigDecimal orderValue) {
		this.availableVolume = BigDecimal.ZERO;
		this.availableMoney = BigDecimal.ZERO;
		this.sfVlt = Const.SFVLT_EUR;
		this.orderValue = BigDecimal.ZERO;
		this.availableMoney = availableMoney;
		this.availableVolume = availableVolume;
		this.sfVlt = sfVlt;
		this.orderValue = orderValue;
	}
	
	public BigDecimal getAvailableVolume() {
		return (availableVolume != null ? availableVolume : BigDecimal.ZERO);
	}
	
	public BigDecimal getAvailableMoney() {
		return (availableMoney != null ? availableMoney : BigDecimal.ZERO);
	}
	
	public String getSfVlt() {
		// Null, empty or blank codes fall back to SFVLT_EUR, so "  " returns "E".
		return (sfVlt != null && !sfVlt.trim().equals("") ? sfVlt : Const.SFVLT_EUR);
	}
	
	public BigDecimal getOrderValue() {
		return (orderValue != null ? orderValue : BigDecimal.ZERO);
	}
}
