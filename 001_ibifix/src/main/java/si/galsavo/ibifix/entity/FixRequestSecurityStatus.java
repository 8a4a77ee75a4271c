/*
 * Maps request rows with FIXREQUESTTYPEID 17 to a security request that also stores a
 * SUBSCRIPTIONREQUESTTYPE number.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("17")
public class FixRequestSecurityStatus extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = -6017176617937393608L;
	
	private int SubscriptionRequestType;

	/**
	 * Under property access the column is bound to this getter's name, so the capitalised field
	 * name has no effect on the mapping. The setter writes that same field.
	 */
	@Column(name = "SUBSCRIPTIONREQUESTTYPE", precision = 22, scale = 0)
	@NotNull
	public int getSubscriptionRequestType() {
		return SubscriptionRequestType;
	}

	public void setSubscriptionRequestType(int subscriptionRequestType) {
		SubscriptionRequestType = subscriptionRequestType;
	}
	
}
