/*
 * Local view of the response details bean: id property, loaded response and readable message text.
 */
package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.IFResponse;

@Local
public interface InfrontResDataBeanLocal 
{
	int getIfResponseId();
	void setIfResponseId(int ifResponseId);
	
	IFResponse getIfResponse();
	String getPrettyFix();
}
