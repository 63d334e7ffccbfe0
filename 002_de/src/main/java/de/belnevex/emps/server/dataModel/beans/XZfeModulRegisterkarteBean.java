package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for table x_zfe_modul_registerkarte, which holds two references stored as Long ids.
 */
public abstract class XZfeModulRegisterkarteBean extends PersistentAdmileoObject implements XZfeModulRegisterkarteBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns without any checking once the asynchronous task is cancelled.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The empty list makes invokeAll a no-op before the superclass check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Spalte: zfe_modul_id
	 */
	private static int zfeModulIdIndex = Integer.MAX_VALUE;
	private int getZfeModulIdIndex() {
		// The MAX_VALUE sentinel triggers a single lookup shared by all instances; a -1 result is
		// cached too.
		if(zfeModulIdIndex == Integer.MAX_VALUE){
			zfeModulIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_MODUL_ID);
		}
		return zfeModulIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zfe_modul_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZfeModulId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zfe_modul_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZfeModulId(){
		int index = getZfeModulIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zfe_modul_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZfeModulId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZFE_MODUL_ID, null, true);
		} else {
			// Stores the object's id, not the object, with flag true.
			setDataElement(SPALTE_ZFE_MODUL_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: zfe_registerkarte_id
	 */
	private static int zfeRegisterkarteIdIndex = Integer.MAX_VALUE;
	private int getZfeRegisterkarteIdIndex() {
		if(zfeRegisterkarteIdIndex == Integer.MAX_VALUE){
			// Cached once per class, like the index above.
			zfeRegisterkarteIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_REGISTERKARTE_ID);
		}
		return zfeRegisterkarteIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zfe_registerkarte_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZfeRegisterkarteId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zfe_registerkarte_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZfeRegisterkarteId(){
		int index = getZfeRegisterkarteIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is resolved by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zfe_registerkarte_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZfeRegisterkarteId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID, null, true);
		} else {
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
