/*
 * Runs after each insert or update of an entity it is attached to and logs the event with the
 * entity's toString text, choosing a separate event type when the entity is a Usr.
 */
package si.galsavo.irmfixweb.entity;

import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

/**
 * An entity listener to execute code for events in order to track database changes.
 */
public class IRMEntityListener {
    
	@PostPersist
    public void postPersist(Object entity) {
    	IrmDebug.log(getEvent(entity), "INSERT", new Object[] {"Entity", entity.toString()});
    }

	@PostUpdate
    public void postUpdate(Object entity) {
    	IrmDebug.log(getEvent(entity), "UPDATE", new Object[] {"Entity", entity.toString()});
    }

    /**
     * Usr instances map to PersistUsr and every other entity to PersistEntity.
     */
    private IrmDebugEvent getEvent(Object entity) {
    	if (entity instanceof Usr) {
    		return IrmDebugEvent.PersistUsr;
    	}
    	return IrmDebugEvent.PersistEntity;
    }
}
