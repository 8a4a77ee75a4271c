/*
 * Local EJB contract for the two per-day upload operations.
 */
package si.galsavo.ibifix.fix;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface BorzaUploadBeanLocal {

	void uploadClients(Date dan);

	void uploadResponsibleAgents(Date dan);

}
