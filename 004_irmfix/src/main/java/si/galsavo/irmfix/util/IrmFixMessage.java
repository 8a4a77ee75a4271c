/*
 * Serializable envelope that carries one message through the program with its routing data: the
 * kind of message, its raw text, a numeric request id, client and FIX identifiers, sending time
 * and whether it is a request. Typed payloads sit each in its own field and stay null unless
 * attached. Execution report, security status and list, cancel reject, trade capture report,
 * market data snapshot and reject, trade capture ack and the order messages are attached through
 * setters. The session event and the base messages come only from the constructors. Callers read
 * the getter that matches messageType.
 */
package si.galsavo.irmfix.util;

import java.io.Serializable;
import java.util.Date;

import si.galsavo.irmfix.constants.IrmFixMessageType;
import si.galsavo.irmfix.fixmsg.BaseMessage;
import si.galsavo.irmfix.fixmsg.NewOrderSingle;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixSessionEvent;

public class IrmFixMessage implements Serializable {
	private static final long serialVersionUID = -7953866889381673592L;
	/**
	 * toString calls toString() and code() on this field, so an instance with a null type throws
	 * NullPointerException when printed.
	 */
	private IrmFixMessageType messageType;
	/**
	 * The session-event constructor sets none of these, so such instances keep message "",
	 * requestId 0, clientId "", fixId "" and null sendingTime and fixOrderId.
	 */
	private String message = "";
	private int requestId = 0;
	private String clientId = "";
	private Date sendingTime = null;
	private String fixMsgType = "";
	private String fixOrderId = null;
	private String fixId = "";
	private boolean isRequest = false;
	/**
	 * Neither constructor touches this field, so it reads Unknown until setFixMessageResponseType
	 * is called.
	 */
	private FixMessageResponseType fixMessageResponseType = FixMessageResponseType.Unknown;
	/**
	 * No initialiser and no constructor argument: userId and accountNo stay null and msgSeqNum
	 * stays 0 until their setters run.
	 */
	private String userId;
	private int msgSeqNum;
	private String accountNo;

	/**
	 * Typed payloads stay null until their setters are called; the class does not tie them to
	 * messageType.
	 */
	private ExecutionReportMessage execReport = null;
	private SecurityStatusMessage securityStatus = null;
	private SecurityListMessage securityList = null;
	private OrderCancelRejectMessage orderCancelReject = null;
	private TradeCaptureReportMessage tradeCaptureReportMessage = null;
	private MarketDataSnapshotFullRefreshMessage marketDataSnapshotFullRefreshMessage = null;
	private MarketDataRequestReject marketDataRequestReject;
	private TradeCaptureRequestAck tradeCaptureRequestAck;
	/**
	 * Set only by the two-argument constructor and never changed afterwards, so it is null in
	 * every instance built with the long constructor.
	 */
	private FixSessionEvent sessionEvent = null;

	/**
	 * OrderReplaceMessage extends OrderCancelMessage, so a replace would also fit in
	 * orderCancelMessage; the two are separate fields and callers pick which one to fill.
	 */
	private NewOrderSingle newOrderSingle = null;
	private OrderCancelMessage orderCancelMessage = null;
	private OrderReplaceMessage orderReplaceMessage = null;
	/**
	 * baseMessage and baseNewOrderSingle come only from the long constructor and have getters but
	 * no setters.
	 */
	private BaseMessage baseMessage = null;
	private NewOrderSingle baseNewOrderSingle = null;

	/**
	 * fixOrderId and fixId are stored as given, null included; fixMsgType stays "" and every typed
	 * payload stays null.
	 */
	public IrmFixMessage(IrmFixMessageType messageType, String message, int requestId, String fixOrderId, String fixId, Date sendingTime, String clientId, 
			boolean isRequest, BaseMessage baseMessage, NewOrderSingle baseNewOrderSingle) {
		this.messageType = messageType;
		this.message = message;
		this.requestId = requestId;
		this.sendingTime = sendingTime;
		this.clientId = clientId;
		this.isRequest = isRequest;
		this.fixOrderId = fixOrderId;
		this.fixId = fixId;
		this.baseMessage = baseMessage;
		this.baseNewOrderSingle = baseNewOrderSingle;
	}

	public IrmFixMessage(IrmFixMessageType messageType, FixSessionEvent sessionEvent) {
		this.messageType = messageType;
		this.sessionEvent = sessionEvent;
	}

	public String getMessage() {
		return message;
	}

	public IrmFixMessageType getMessageType() {
		return messageType;
	}

	@Override
	public String toString() {
		// Example: a type whose toString is X and whose code() returns 8, with message "abc",
		// gives "X(8): abc"; for a session-event instance the text after the colon is empty.
		return messageType.toString() + "(" + messageType.code() + ")" + ": " + message;
	}

	public ExecutionReportMessage getExecReport() {
		return execReport;
	}

	public void setExecReport(ExecutionReportMessage execReport) {
		this.execReport = execReport;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setSendingTime(Date sendingTime) {
		this.sendingTime = sendingTime;
	}

	public Date getSendingTime() {
		return sendingTime;
	}

	public String getClientId() {
		return clientId;
	}

	public void setSecurityStatus(SecurityStatusMessage securityStatus) {
		this.securityStatus = securityStatus;
	}

	public SecurityStatusMessage getSecurityStatus() {
		return securityStatus;
	}

	public void setSecurityList(SecurityListMessage securityList) {
		this.securityList = securityList;
	}

	public SecurityListMessage getSecurityList() {
		return securityList;
	}

	public void setOrderCancelReject(OrderCancelRejectMessage orderCancelRejectMessage) {
		this.orderCancelReject = orderCancelRejectMessage;
	}

	public OrderCancelRejectMessage getOrderCancelReject() {
		return orderCancelReject;
	}

	public String getFixMsgType() {
		return fixMsgType;
	}

	public void setFixMsgType(String fixMsgType) {
		this.fixMsgType = fixMsgType;
	}

	/**
	 * Named getIsRequest, so bean-style tools see a property called isRequest rather than request.
	 */
	public boolean getIsRequest() {
		return isRequest;
	}

	public TradeCaptureReportMessage getTradeCaptureReport() {
		return tradeCaptureReportMessage;
	}

	public void setTradeCaptureReport(TradeCaptureReportMessage tradeCaptureReportMessage) {
		this.tradeCaptureReportMessage = tradeCaptureReportMessage;
	}

	public FixSessionEvent getFixSessionEvent() {
		return sessionEvent;
	}

	public FixMessageResponseType getFixMessageResponseType() {
		return fixMessageResponseType;
	}

	public void setFixMessageResponseType(FixMessageResponseType fixMessageResponseType) {
		this.fixMessageResponseType = fixMessageResponseType;
	}

	public String getFixId() {
		return fixId;
	}

	public String getFixOrderId() {
		return fixOrderId;
	}

	public NewOrderSingle getNewOrderSingle() {
		return newOrderSingle;
	}

	public void setNewOrderSingle(NewOrderSingle newOrderSingle) {
		this.newOrderSingle = newOrderSingle;
	}

	public OrderCancelMessage getOrderCancelMessage() {
		return orderCancelMessage;
	}

	public void setOrderCancelMessage(OrderCancelMessage orderCancelMessage) {
		this.orderCancelMessage = orderCancelMessage;
	}

	public OrderReplaceMessage getOrderReplaceMessage() {
		return orderReplaceMessage;
	}

	public void setOrderReplaceMessage(OrderReplaceMessage orderReplaceMessage) {
		this.orderReplaceMessage = orderReplaceMessage;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMsgSeqNum() {
		return msgSeqNum;
	}

	public void setMsgSeqNum(int msgSeqNum) {
		this.msgSeqNum = msgSeqNum;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public BaseMessage getBaseMessage() {
		return baseMessage;
	}

	public NewOrderSingle getBaseNewOrderSingle() {
		return baseNewOrderSingle;
	}

	public MarketDataSnapshotFullRefreshMessage getMarketDataSnapshotFullRefreshMessage() {
		return marketDataSnapshotFullRefreshMessage;
	}

	public void setMarketDataSnapshotFullRefreshMessage(MarketDataSnapshotFullRefreshMessage message) {
		this.marketDataSnapshotFullRefreshMessage = message;
	}

	public MarketDataRequestReject getMarketDataRequestReject() {
		return marketDataRequestReject;
	}

	/**
	 * The setter name ends in Message while the getter's does not, so bean-style introspection
	 * treats them as two different properties.
	 */
	public void setMarketDataRequestRejectMessage(MarketDataRequestReject marketDataRequestReject) {
		this.marketDataRequestReject = marketDataRequestReject;
	}

	public TradeCaptureRequestAck getTradeCaptureRequestAck() {
		return tradeCaptureRequestAck;
	}

	public void setTradeCaptureRequestAck(TradeCaptureRequestAck tradeCaptureRequestAck) {
		this.tradeCaptureRequestAck = tradeCaptureRequestAck;
	}

}
