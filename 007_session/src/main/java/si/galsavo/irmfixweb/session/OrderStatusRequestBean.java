/*
 * Sends an order status request built from an order request id, an ISIN and a side chosen from a
 * drop-down. sendRequest turns the boolean from doSendRequest into either the home page or an
 * error message with an empty outcome. The side is stored as the string value of the chosen
 * drop-down item and is turned into an OrderSide only when sending.
 */
package si.galsavo.irmfixweb.session;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.ejb.Stateful;
import javax.faces.model.SelectItem;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.faces.FacesMessages;

import si.galsavo.ibifix.fix.IbiFixBeanLocal;
import si.galsavo.irmfix.constants.OrderSide;

@Stateful
@Name("orderStatusRequest")
@Scope(ScopeType.CONVERSATION)
public class OrderStatusRequestBean implements OrderStatusRequestBeanLocal 
{

	@EJB
	private IbiFixBeanLocal ibiFixBean;
	
	@In
	private FacesMessages facesMessages;
	
	/**
	 * Holds "0" or "1" when set from getOrderSideList's items.
	 */
	private String orderSide;	
	private String isin;
	private int orderRequestId;
	private List<SelectItem> orderSideList;

	@Override
	public String sendRequest() 
	{
		if( doSendRequest() )
		{
			return "/home.xhtml";
		}
		else
		{
			facesMessages.add("Error sending request to queue.");
			
			return "";
		}
	}

	@Override
	public String getOrderSide() {
		return orderSide;
	}

	@Override
	public void setOrderSide(String orderSide) {
		this.orderSide = orderSide;
	}

	@Override
	public String getIsin() {
		return isin;
	}

	@Override
	public void setIsin(String isin) {
		this.isin = isin;
	}

	@Override
	public int getOrderRequestId() {
		return orderRequestId;
	}

	@Override
	public void setOrderRequestId(int orderRequestId) {
		this.orderRequestId = orderRequestId;
	}

	@Override
	public List<SelectItem> getOrderSideList() 
	{
		if( orderSideList == null )
		{
			orderSideList = new ArrayList<SelectItem>();
			// These item values are the ids that getOrderSideFromId maps back to a side.
			orderSideList.add(new SelectItem(Integer.valueOf(0), "Buy"));
			orderSideList.add(new SelectItem(Integer.valueOf(1), "Sell"));
		}
		
		return orderSideList;
	}
	
	private OrderSide getOrderSideFromId(String id)
	{
		// A null or non-numeric id throws here. doSendRequest catches it, so it becomes a page
		// message and a false result.
		Integer idint = Integer.parseInt(id);
		// Any other number, e.g. "5", falls through the switch and stays Buy.
		OrderSide result = OrderSide.Buy;
		
		switch (idint) {
		case 0: result = OrderSide.Buy;
				break;
				
		case 1: result = OrderSide.Sell;
				break;
		}
		
		return result;
	}

	@Remove
	@Destroy
	public void destroy() 
	{
	}
	
	private boolean doSendRequest()  
	{
		try {
			// The side is converted inside the try block so a parse failure is reported like a
			// send failure.
			return ibiFixBean.orderStatusRequestInternal("IrmFixWeb", orderRequestId, isin, getOrderSideFromId(orderSide));
		} catch ( Exception e ) {
			
			System.out.println(e.getMessage());
			
			facesMessages.add(e.getMessage());
			
			// A false return makes sendRequest add its own generic message after the exception's
			// message.
			return false;
		}
		
	}

}
