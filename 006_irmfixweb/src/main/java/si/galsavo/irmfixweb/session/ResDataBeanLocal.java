package si.galsavo.irmfixweb.session;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.FixResData;

/**
 * Local view for one response record and resending it.
 */
@Local
public interface ResDataBeanLocal
{

	public FixResData getFixResData();

	/**
	 * @return the resDataId
	 */
	public int getResDataId();

	/**
	 * @param resDataId the resDataId to set
	 */
	public void setResDataId(int resDataId);
	
	public String getFixRequestType();
	
	public String getPrettyFix();
	
	/**
	 * Does nothing unless a record has been loaded first.
	 */
	public void resend();
}
