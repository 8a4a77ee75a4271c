/*
 * Local EJB view of a bean holding an order side, an ISIN and an order request id, with side
 * choices as JSF SelectItems, sendRequest and destroy.
 */
package si.galsavo.irmfixweb.session;

import java.util.List;

import javax.ejb.Local;
import javax.faces.model.SelectItem;

@Local
public interface OrderStatusRequestBeanLocal 
{
	String sendRequest();

	String getOrderSide();

	void setOrderSide(String orderSide);

	String getIsin();

	void setIsin(String isin);

	int getOrderRequestId();

	void setOrderRequestId(int orderRequestId);

	List<SelectItem> getOrderSideList();

	void destroy();
}
