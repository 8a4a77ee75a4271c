/*
 * Maps request rows with FIXREQUESTTYPEID 12. It keeps every mapping inherited from
 * FixRequestNewOrder and adds ORDERREQUESTID, the same column the cancel and order-status requests
 * use in the shared table.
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
@DiscriminatorValue("12")
public class FixRequestReplaceOrder extends FixRequestNewOrder implements Serializable {

	private static final long serialVersionUID = -5741382639542441055L;
	
	private int orderRequestId;

	@Column(name = "ORDERREQUESTID", precision = 22, scale = 0)
	@NotNull
	public int getOrderRequestId() {
		return orderRequestId;
	}

	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}
}
