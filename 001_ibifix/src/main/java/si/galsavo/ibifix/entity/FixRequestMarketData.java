/*
 * Subclass entity of FixRequest whose rows carry discriminator value 19, adding a required
 * subscription request type and an order request id that may be null.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.validator.NotNull;

@Entity
@DiscriminatorValue("19")
public class FixRequestMarketData extends FixRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Integer mdSubscriptionRequestType;
	private Integer mdOrderRequestId;

	@NotNull
	@Column(name = "SUBSCRIPTIONREQUESTTYPE")
	public Integer getMdSubscriptionRequestType() {
		return mdSubscriptionRequestType;
	}
	
	public void setMdSubscriptionRequestType(Integer mdSubscriptionRequestType) {
		this.mdSubscriptionRequestType = mdSubscriptionRequestType;
	}
	
	@Column(name = "ORDERREQUESTID")
	public Integer getMdOrderRequestId() {
		return mdOrderRequestId;
	}
	
	public void setMdOrderRequestId(Integer mdOrderRequestId) {
		this.mdOrderRequestId = mdOrderRequestId;
	}

	
}
