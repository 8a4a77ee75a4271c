/*
 * Serializable value object describing a new order. It holds the instrument (symbol and ISIN),
 * side, order type, quantities and prices as BigDecimal, currency, time in force with expiry date
 * and free text. It also holds a trading restriction, group and liquidity flags, order capacity, a
 * numeric order id and the ids of the client, executing trader and investment decision maker.
 * Beyond plain get/set there is a short constructor and toString. The three id getters turn null
 * into an empty string, so neither callers nor toString receive null for them.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import si.galsavo.irmfix.constants.OrderCapacity;
import si.galsavo.irmfix.constants.OrderSide;
import si.galsavo.irmfix.constants.OrderType;
import si.galsavo.irmfix.constants.TimeInForce;
import si.galsavo.irmfix.constants.TradingRestriction;

public class NewOrderMessage implements Serializable {

    private static final long serialVersionUID = 8814075527914452110L;
    private OrderSide side;
    private Date transactionTime;
    private OrderType orderType;
    private String symbol;
    private String isin;
    private BigDecimal quantity;
    /**
     * minQuantity, maxFloor, stopPx and price have no constructor argument and stay null unless
     * their setters run, as do timeInForce, expireDate and text.
     */
    private BigDecimal minQuantity;
    private BigDecimal maxFloor;
    private BigDecimal stopPx;
    private BigDecimal price;
    private String currency;
    private TimeInForce timeInForce;
    private Date expireDate;
    private String text;
    private TradingRestriction tradingRestriction;
    private boolean isGroupOrder;
    /**
     * This field shares its name with its enum type; in type positions the name still means the
     * enum, but inside this class an expression such as OrderCapacity.X would resolve to the
     * field, because Java prefers a variable over a type when a simple name is ambiguous.
     */
    private OrderCapacity OrderCapacity;
    private String clientId;
    private String executingTraderId;
    private String investmentDecisionMakerId;
    private boolean liquidity;

    /**
     * A plain int, so an instance from the no-argument constructor reports order id 0 until
     * setOrderId is called.
     */
    private int orderId;

    /**
     * Leaves every field at its default: null references, false flags and order id 0; callers fill
     * it through setters.
     */
    public NewOrderMessage() {
    }

    /**
     * Symbol is not among the arguments, so toString prints "symbol: null" unless setSymbol is
     * also called.
     */
    public NewOrderMessage(int orderId, String isin, OrderSide side, OrderType orderType, BigDecimal quantity, String currency, Date transactionTime) {
        this.orderId = orderId;
        this.isin = isin;
        this.side = side;
        this.orderType = orderType;
        this.quantity = quantity;
        this.currency = currency;
        this.transactionTime = transactionTime;
    }

    @Override
    public String toString() {
        // Reads through the getters, so unset ids print as empty text while symbol and quantity
        // print as null; order 7 with nothing else set gives "NewOrderMessage order id: 7 symbol:
        // null quantity: null clientId =  executingTraderId = ..." with two spaces after each
        // equals sign.
        return "NewOrderMessage" + " order id: " + getOrderId() + " symbol: " + getSymbol() + " quantity: " + getQuantity()
                + " clientId = " + getClientId() + " executingTraderId = " + getExecutingTraderId() + " investmentDecisionMakerId = " + getInvestmentDecisionMakerId()
                + " liquidity = " + isLiquidity();
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public OrderSide getSide() {
        return side;
    }

    public void setSide(OrderSide side) {
        this.side = side;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public TimeInForce getTimeInForce() {
        return timeInForce;
    }

    public void setTimeInForce(TimeInForce timeInForce) {
        this.timeInForce = timeInForce;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Date transactionTime) {
        this.transactionTime = transactionTime;
    }

    public BigDecimal getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(BigDecimal minQuantity) {
        this.minQuantity = minQuantity;
    }

    public BigDecimal getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(BigDecimal maxFloor) {
        this.maxFloor = maxFloor;
    }

    public BigDecimal getStopPx() {
        return stopPx;
    }

    public void setStopPx(BigDecimal stopPx) {
        this.stopPx = stopPx;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public TradingRestriction getTradingRestriction() {
        return tradingRestriction;
    }

    public void setTradingRestriction(TradingRestriction tradingRestriction) {
        this.tradingRestriction = tradingRestriction;
    }

    /**
     * Named getIsGroupOrder, so bean-style tools see a property called isGroupOrder rather than
     * groupOrder.
     */
    public boolean getIsGroupOrder() {
        return isGroupOrder;
    }

    public void setIsGroupOrder(boolean isGroupOrder) {
        this.isGroupOrder = isGroupOrder;
    }

    public OrderCapacity getOrderCapacity() {
        return OrderCapacity;
    }

    public void setOrderCapacity(OrderCapacity orderCapacity) {
        this.OrderCapacity = orderCapacity;
    }

    public String getClientId() {
        // Maps null to "" on read only; setClientId(null) is accepted and the field itself stays
        // null.
        return clientId == null ? "" : clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getExecutingTraderId() {
        // Same null-to-empty rule as getClientId.
        return executingTraderId == null ? "" : executingTraderId;
    }

    public void setExecutingTraderId(String executingTraderId) {
        this.executingTraderId = executingTraderId;
    }

    public String getInvestmentDecisionMakerId() {
        // Same null-to-empty rule as getClientId.
        return investmentDecisionMakerId == null ? "" : investmentDecisionMakerId;
    }

    public void setInvestmentDecisionMakerId(String investmentDecisionMakerId) {
        this.investmentDecisionMakerId = investmentDecisionMakerId;
    }

    public boolean isLiquidity() {
        return liquidity;
    }

    public void setLiquidity(boolean liquidity) {
        this.liquidity = liquidity;
    }

}
