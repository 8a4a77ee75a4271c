/*
 * Declares the local EJB operations for validating orders: a whole order, with flags choosing
 * which checks run; a discretionary replacement against an original order id; and an order type
 * with its time in force. Failures are signalled by OrderValidationException. It also exposes
 * getIdPogBrz and isProdaja.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.fix.OrderValidationException;
import si.galsavo.ibifix.util.OrderValidationInfo;

@Local
public interface OrderValidatorLocal {
	public OrderValidationInfo validateOrder(Nrc nrc, Pog pog, SfVp sfVp, int idNrcGrp, boolean validateMaturity, boolean validatePrices, boolean purgeDobOdk) throws OrderValidationException;
	public Integer getIdPogBrz();
	public void validateDiscretionaryReplacement(int originalOrderId, boolean isDiscretionary, BigDecimal priceDelta) throws OrderValidationException;
	public void validateOrdTypeAndTimeInForce(String ordType, String timeInForce) throws OrderValidationException;
	public boolean isProdaja(String tip);
}
