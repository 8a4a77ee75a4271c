/*
 * Local EJB view exposing the rate lookup for one Psl.
 */
package si.galsavo.ibifix.ibi;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.Psl;

@Local
public interface CenikBeanLocal {

	CenikData loadForPsl(Psl psl);
	
}
