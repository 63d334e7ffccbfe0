/*
 * Base class for a persistent x_bericht_zuordnung_rbm_rolle row linking a bericht_zuordnung_id
 * reference with an rbm_rolle_id reference. Each column's index in getObjectKeys is found on first
 * use and cached in a static field shared by all instances. Getters read the stored Long id at
 * that index and resolve it with getObject. Setters store the given object's id, or null, by
 * column name. Subclasses decide the deletion check for each column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBerichtZuordnungRbmRolleBean extends PersistentAdmileoObject implements XBerichtZuordnungRbmRolleBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// Cancellation of the asynchronous operation ends the method before the inherited check.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		/* PARALLEL PROCESSING END */
 		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

   /* ***************************************************************************
    * MODIFIKATOREN
    ****************************************************************************/

     //BERICHT_ZUORDNUNG_ID
	private static int berichtZuordnungIdIndex = Integer.MAX_VALUE;
	private int getBerichtZuordnungIdIndex(){
		// The lookup by name runs only while the field still holds Integer.MAX_VALUE.
		if(berichtZuordnungIdIndex == Integer.MAX_VALUE){
			berichtZuordnungIdIndex = getObjectKeys().indexOf("bericht_zuordnung_id");
		}
		return berichtZuordnungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtZuordnungId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBerichtZuordnungId() {
		PersistentEMPSObject obj = null;
		int index = getBerichtZuordnungIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBerichtZuordnungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("bericht_zuordnung_id", null, true);
		} else {
			// Only the id of newObj is stored; getBerichtZuordnungId later resolves it again
			// through getObject.
			setDataElement("bericht_zuordnung_id", newObj.getId(), true);
		}
	}

     //RBM_ROLLE_ID
	private static int rbmRolleIdIndex = Integer.MAX_VALUE;
	private int getRbmRolleIdIndex(){
		if(rbmRolleIdIndex == Integer.MAX_VALUE){
			rbmRolleIdIndex = getObjectKeys().indexOf("rbm_rolle_id");
		}
		return rbmRolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getRbmRolleId() {
		PersistentEMPSObject obj = null;
		int index = getRbmRolleIdIndex();
		// The cast expects a Long or null in this column; null yields a null result.
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setRbmRolleId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// A null argument clears the reference instead of calling getId.
			setDataElement("rbm_rolle_id", null, true);
		} else {
			setDataElement("rbm_rolle_id", newObj.getId(), true);
		}
	}

}
