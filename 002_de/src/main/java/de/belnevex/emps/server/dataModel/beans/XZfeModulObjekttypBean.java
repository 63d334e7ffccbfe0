package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for table x_zfe_modul_objekttyp, which holds two references stored as Long ids.
 */
public abstract class XZfeModulObjekttypBean extends PersistentAdmileoObject implements XZfeModulObjekttypBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check skips this class and its superclass.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The list is empty, so only super.checkDeletion does any checking.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Spalte: zfe_modul_id
	 */
	private static int zfeModulIdIndex = Integer.MAX_VALUE;
	private int getZfeModulIdIndex() {
		// MAX_VALUE means not looked up yet; the static result is shared across instances, and an
		// index of -1 for a missing column is kept.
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
		// A null id gives null without calling getObject.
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
			// Only the id is written, with flag true as for every reference column.
			setDataElement(SPALTE_ZFE_MODUL_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: zfe_objekttyp_id
	 */
	private static int zfeObjekttypIdIndex = Integer.MAX_VALUE;
	private int getZfeObjekttypIdIndex() {
		if(zfeObjekttypIdIndex == Integer.MAX_VALUE){
			// Computed once per class and then cached.
			zfeObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_OBJEKTTYP_ID);
		}
		return zfeObjekttypIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zfe_objekttyp_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zfe_objekttyp_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZfeObjekttypId(){
		int index = getZfeObjekttypIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is resolved by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zfe_objekttyp_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZfeObjekttypId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, null, true);
		} else {
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
