package si.galsavo.ibifix.fix;

import si.galsavo.irmfix.constants.OrderRejectReason;

/**
 * FIX order validation exception, contains reject reason.
 */
public class OrderValidationException extends Exception {
  private static final long serialVersionUID = -4235385449296531399L;
  /**
   * Defaults to Other when no reason is given.
   */
  private OrderRejectReason rejectReason = OrderRejectReason.Other;
  
  /**
   * The reason passed in is stored as given; a null here would replace the default.
   */
  public OrderValidationException(String message, OrderRejectReason rejectReason) {
    super(message);
    this.rejectReason = rejectReason;
  }
  
  public OrderValidationException(String message) {
    super(message);
    this.rejectReason = OrderRejectReason.Other; 
  }
  
  /**
   * Get order reject reason
   * @return order reject reason
   */
  public OrderRejectReason getOrderRejectReason() {
    return rejectReason;
  }
}
