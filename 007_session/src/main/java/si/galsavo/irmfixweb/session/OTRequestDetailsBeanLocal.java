/*
 * Local view of the OTRequest details bean: id property and loaded request.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.OTRequest;

@Local
public interface OTRequestDetailsBeanLocal 
{
	Integer getRequestId();
	void setRequestId(Integer requestId);
	OTRequest getOtRequest();
}
