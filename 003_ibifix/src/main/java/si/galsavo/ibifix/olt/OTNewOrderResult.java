/*
 * Carries a new-order result: the base status and text plus the order id and the position and cash
 * figures OTBean fills on success. Results built from a status and message leave every figure
 * null, and OTBean builds those for failures. The figures are computed in OTBean.getNewOrderResult
 * and passed through unchanged.
 */
package si.galsavo.ibifix.olt;

import java.io.Serializable;
import java.math.BigDecimal;

public class OTNewOrderResult extends OTBaseResult implements Serializable {
    private static final long serialVersionUID = -757985392210097011L;

    private Integer orderId;
    private BigDecimal volume;
    private BigDecimal mortgageVolume;
    /**
     * On a sale this already has the order's lot subtracted.
     */
    private BigDecimal availableVolume;
    private BigDecimal moneyVolume;
    /**
     * Available money after subtracting orderMoneyCover.
     */
    private BigDecimal moneyAvailableVolume;
    private BigDecimal orderMoneyCover;
    /**
     * Currency from the Vlt row, or the raw currency key when no such row exists.
     */
    private String currency;

    public OTNewOrderResult() {
    }

    public OTNewOrderResult(OTErrorType errorType, String message) {
        super(errorType, message);
    }

    /**
     * Success form: status OK with empty text; the other figures stay null until set.
     */
    public OTNewOrderResult(int orderId) {
        super(OTErrorType.OK, "");
        this.orderId = orderId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public BigDecimal getMortgageVolume() {
        return mortgageVolume;
    }

    public void setMortgageVolume(BigDecimal mortgageVolume) {
        this.mortgageVolume = mortgageVolume;
    }

    public BigDecimal getAvailableVolume() {
        return availableVolume;
    }

    public void setAvailableVolume(BigDecimal availableVolume) {
        this.availableVolume = availableVolume;
    }

    public BigDecimal getMoneyVolume() {
        return moneyVolume;
    }

    public void setMoneyVolume(BigDecimal moneyVolume) {
        this.moneyVolume = moneyVolume;
    }

    public BigDecimal getMoneyAvailableVolume() {
        return moneyAvailableVolume;
    }

    public void setMoneyAvailableVolume(BigDecimal moneyAvailableVolume) {
        this.moneyAvailableVolume = moneyAvailableVolume;
    }

    public BigDecimal getOrderMoneyCover() {
        return orderMoneyCover;
    }

    public void setOrderMoneyCover(BigDecimal orderMoneyCover) {
        this.orderMoneyCover = orderMoneyCover;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
