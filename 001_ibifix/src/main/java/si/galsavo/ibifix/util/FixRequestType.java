/*
 * Maps each FIX message kind to a numeric id and its MsgType code. Unknown is the fallback for
 * both lookups.
 */
package si.galsavo.ibifix.util;

public enum FixRequestType {
	Heartbeat(			 1, 	"0"),
	TestRequest(		 2, 	"1"),
	Logon(				 3, 	"A"),
	Logoff(				 4, 	"5"),
	SessionReject(		 5, 	"3"),
	ResendRequest(		 6, 	"2"),
	SequenceReset(		 7, 	"4"),
	NewOrderSingle(		 8, 	"D"),
	ExecutionReport(	 9, 	"8"),
	CancelOrderRequest( 10, 	"F"),
	CancelOrderReject(  11, 	"9"),
	UpdateOrderRequest( 12, 	"G"),
	OrderStatusRequest( 13, 	"H"),
	/**
	 * Two-character MsgTypes such as this one are compared as whole strings.
	 */
	OrderMassStatusRequest( 14, "AF"),
	SecurityListRequest( 15, 	"x"),
	SecurityListResponse( 16, 	"y"),
	SecurityStatusRequest( 17, 	"e"),
	SecurityStatusResponse( 18, "f"),
	MarketDataRequest(	19, 	"V"),
	MarketDataSnapshotFullRefresh( 20, "W"),
	MarketDataRequestReject( 21, "Y"),
	TradeCaptureReportRequest( 22, "AD"),
	TradeCaptureReport(	23, 	"AE"),
	TradeCaptureReportRequestAck( 24, "AQ"),
	Unknown(			999, 	"(unknown)");
	
	/**
	 * InfoBean compares this numeric form with the stored request type id when it filters
	 * requests.
	 */
	private final int id;
	private final String msgType;

	private FixRequestType(int id, String msgType) {
		this.id = id;
		this.msgType = msgType;
	}
	
	public int id() {
		return id;
	}
	
	public String msgType() {
		return msgType;
	}

	/**
	 * Linear scan with exact, case-sensitive matching, so "x" and "X" differ. For example, "AE"
	 * gives TradeCaptureReport, while null or an unmatched code gives Unknown rather than an
	 * exception.
	 */
	public static FixRequestType fromMsgType(String msgType) {
		FixRequestType result = Unknown;
	    for (FixRequestType t : values()) {
	    	if (t.msgType.equals(msgType)) {
	    		return t;
	    	}
	    }
	    return result;
	}
	
	/**
	 * The same scan by id: 9 gives ExecutionReport, while 0 or 50 gives Unknown.
	 */
	public static FixRequestType fromId(int id) {
		FixRequestType result = Unknown;
	    for (FixRequestType t : values()) {
	    	if (t.id == id) {
	    		return t;
	    	}
	    }
	    return result;
	}
}
