/*
 * Maps request rows whose FIXREQUESTTYPEID is 10 to a security request. It also carries an
 * ORDERREQUESTID and a TRANSACTIONTIME, both stored in the shared FIXREQUEST table.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@DiscriminatorValue("10")
public class FixRequestCancelOrder extends FixRequestSecurity implements Serializable {

	private static final long serialVersionUID = -8032933211009006517L;
	
	private int orderRequestId;
	private Date transactionTime;

	/**
	 * This is the same ORDERREQUESTID column that FixRequestOrderStatus and FixRequestReplaceOrder
	 * map, because all subclasses share one table.
	 */
	@Column(name = "ORDERREQUESTID", precision = 22, scale = 0)
	@NotNull
	public int getOrderRequestId() {
		return orderRequestId;
	}

	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}

	/**
	 * As in FixRequest, TemporalType.DATE keeps only the date part in the mapping.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "TRANSACTIONTIME")
	@NotNull
	public Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Date transactionTime) {
		this.transactionTime = transactionTime;
	}
}
