/*
 * Maps numeric order reject reasons to constants. The codes run 0 through 15 without gaps, and
 * Other is set apart at 99.
 */
package si.galsavo.irmfix.constants;

public enum OrderRejectReason {
	
	BrokerExchangeOption(0), 
	UnknownSymbol(1), 
	ExchangeClosed(2),
	OrderExceedsLimit(3),
	TooLateToEnter(4),
	UnknownOrder(5),
	DuplicateOrder(6),
	DuplicateVerbCommOrder(7),
	StaleOrder(8),
	TradeAlongRequired(9),
	InvalidInvestorId(10),
	UnsupportedOrderCharacteristic(11),
	SurveillenceOption(12),
	IncorrectQuantity(13),
	IncorrectAllocQuantity(14),
	UnknownAccount(15),
	Other(99);
	
	private final int code;

	private OrderRejectReason(int code) {
		this.code = code;
	}

	public int code() {
		return code;
	}
	
	/**
	 * Scans values() linearly. Any int without its own constant, for example 16 or -1, returns
	 * Other, the same result as passing 99. A caller cannot tell an unmapped code from a genuine
	 * Other.
	 */
	public static OrderRejectReason fromInt(int val) {
		OrderRejectReason result = Other;
		for (OrderRejectReason r : values()) {
			if (r.code() == val) {
				result = r;
				break;
			}
		}
		return result;
	}
	
}
