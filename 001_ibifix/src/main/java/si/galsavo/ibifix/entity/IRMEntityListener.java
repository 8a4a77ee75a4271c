/*
 * Turns JPA post-insert and post-update callbacks into IrmDebug log entries. It picks an
 * IrmDebugEvent from the entity's class and passes along the operation name and the entity's
 * toString text. It acts only on entities for which it is registered as an entity listener.
 */
package si.galsavo.ibifix.entity;

import javax.persistence.PostPersist;
import javax.persistence.PostUpdate;

import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

public class IRMEntityListener {

	@PostPersist
    public void postPersist(Object entity) {
		IrmDebug.log(getEvent(entity), "INSERT", "Entity", entity.toString());
    }

	@PostUpdate
    public void postUpdate(Object entity) {
        IrmDebug.log(getEvent(entity), "UPDATE", "Entity", entity.toString());
    }
	
	/**
	 * The checks run top to bottom and the first instanceof match wins, so a
	 * FixRequestCancelOrder, for example, reports PersistFixRequest. A class that matches none of
	 * the checks gets PersistEntity.
	 */
	private IrmDebugEvent getEvent(Object entity) {
		if (entity instanceof Dog) {
			return IrmDebugEvent.PersistDog;
		} else if (entity instanceof FixRequest) {
			return IrmDebugEvent.PersistFixRequest;
		} else if (entity instanceof FixResData) {
			return IrmDebugEvent.PersistFixResData;
		} else if (entity instanceof FixResponse) {
			return IrmDebugEvent.PersistFixResponse;
		} else if (entity instanceof FixSecList) {
			return IrmDebugEvent.PersistFixSecList;
		} else if (entity instanceof NetNrcBase) {
			return IrmDebugEvent.PersistNetNrc;
		} else if (entity instanceof NrcBase) {
			return IrmDebugEvent.PersistNrc;
		} else if (entity instanceof NrcGrp) {
			return IrmDebugEvent.PersistNrcGrp;
		} else if (entity instanceof PosliBase) {
			return IrmDebugEvent.PersistPosli;
		} else if (entity instanceof Psl) {
			return IrmDebugEvent.PersistPsl;
		} else if (entity instanceof SfVpInterest) {
			return IrmDebugEvent.PersistSfvpInterest;
		} else if (entity instanceof TecajOmejitve) {
			return IrmDebugEvent.PersistTecajOmejitve;
		}
		return IrmDebugEvent.PersistEntity;
	}
}
