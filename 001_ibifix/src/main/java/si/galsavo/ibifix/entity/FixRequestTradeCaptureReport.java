/*
 * Subclass entity of FixRequest whose rows carry discriminator value 22, adding a required
 * subscription request type, an order request id and a trade request type.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.validator.NotNull;

@Entity
@DiscriminatorValue("22")
public class FixRequestTradeCaptureReport extends FixRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Integer tcSubscriptionRequestType;
	private Integer tradeRequestType;
	private Integer tcOrderRequestId;

	/**
	 * Hibernate Validator rejects a null here. The property name differs from the one in
	 * FixRequestMarketData, but both map the same SUBSCRIPTIONREQUESTTYPE column name.
	 */
	@NotNull
	@Column(name = "SUBSCRIPTIONREQUESTTYPE")
	public Integer getTcSubscriptionRequestType() {
		return tcSubscriptionRequestType;
	}
	
	public void setTcSubscriptionRequestType(Integer tcSubscriptionRequestType) {
		this.tcSubscriptionRequestType = tcSubscriptionRequestType;
	}
	
	@Column(name = "ORDERREQUESTID")
	public Integer getTcOrderRequestId() {
		return tcOrderRequestId;
	}
	
	public void setTcOrderRequestId(Integer tcOrderRequestId) {
		this.tcOrderRequestId = tcOrderRequestId;
	}
	
	/**
	 * TRADEREQTYPE is mapped here but not in FixRequestMarketData.
	 */
	@Column(name = "TRADEREQTYPE")
	public Integer getTradeRequestType() {
		return tradeRequestType;
	}
	
	public void setTradeRequestType(Integer tradeRequestType) {
		this.tradeRequestType = tradeRequestType;
	}

	
}
