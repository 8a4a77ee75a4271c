/*
 * Maps request rows with FIXREQUESTTYPEID 13 to a security request that adds an ORDERREQUESTID and
 * a one-character ORDERSIDE, both in the shared FIXREQUEST table.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("13")
public class FixRequestOrderStatus extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = 9172016590473976353L;
	
	private int orderRequestId;
	private String orderSide;

	@Column(name = "ORDERREQUESTID", precision = 22, scale = 0)
	@NotNull
	public int getOrderRequestId() {
		return orderRequestId;
	}

	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}

	@Column(name = "ORDERSIDE", length = 1)
	@Type(type = "TrimmedChar")
	@NotNull
	public String getOrderSide() {
		return orderSide;
	}

	public void setOrderSide(String orderSide) {
		this.orderSide = orderSide;
	}

}
