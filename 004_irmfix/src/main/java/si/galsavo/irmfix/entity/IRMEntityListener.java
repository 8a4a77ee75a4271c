/*
 * JPA callback listener that logs each inserted or updated entity through IrmDebug, using an event
 * picked by the entity's class and the entity's toString text.
 */
package si.galsavo.irmfix.entity;

import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

public class IRMEntityListener {
	
	@PostPersist
	public void postPersist(Object obj){
		IrmDebugEvent evt = this.getEvent(obj);
		IrmDebug.log(evt, "INSERT", "Entity", obj.toString());
	}
	
	@PostUpdate
	public void postUpdate(Object obj){
		IrmDebugEvent evt = this.getEvent(obj);
		IrmDebug.log(evt, "UPDATE", "Entity", obj.toString());
	}
	
	/**
	 * Types are checked in this order, so the first match wins; any unlisted class maps to
	 * PersistEntity.
	 */
	private IrmDebugEvent getEvent(Object obj){
		if (obj instanceof FixEventSub){
			return IrmDebugEvent.PersistFixEventSub;
		}else if (obj instanceof FixLog){
			return IrmDebugEvent.PersistFixLog;
		}else if (obj instanceof FixReq){
			return IrmDebugEvent.PersistFixReq;
		}else if (obj instanceof FixSession){
			return IrmDebugEvent.PersistFixSession;
		}else{
			return IrmDebugEvent.PersistEntity;
		}
	}

}
