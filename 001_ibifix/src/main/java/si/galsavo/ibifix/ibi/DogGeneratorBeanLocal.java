/*
 * Local EJB view through which callers create and persist a Dog from a Psl.
 */
package si.galsavo.ibifix.ibi;

import javax.ejb.Local;

import si.galsavo.ibifix.entity.Psl;

@Local
public interface DogGeneratorBeanLocal {

	void genPslDog(Psl psl);
	
}
