/*
 * Base class for a persistent x_bankholiday_state row joining a bankholiday_id reference to a
 * state_id reference. Column positions are looked up by name once and cached in static fields
 * shared by all instances. Getters read by position and resolve the stored id with getObject, and
 * setters write the referenced object's id by column name. Subclasses implement the deletion check
 * for each reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBankholidayStateBean extends PersistentAdmileoObject implements XBankholidayStateBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// A cancelled asynchronous operation ends the check here, before the superclass check
		// runs.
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

     //BANKHOLIDAY_ID
	private static int bankholidayIdIndex = Integer.MAX_VALUE;
	private int getBankholidayIdIndex(){
		// The first lookup replaces the Integer.MAX_VALUE marker with the key's position in
		// getObjectKeys; every later call reuses it.
		if(bankholidayIdIndex == Integer.MAX_VALUE){
			bankholidayIdIndex = getObjectKeys().indexOf("bankholiday_id");
		}
		return bankholidayIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBankholidayId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBankholidayId() {
		PersistentEMPSObject obj = null;
		int index = getBankholidayIdIndex();
		// Without a stored id the method returns null and getObject is not called.
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBankholidayId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("bankholiday_id", null, true);
		} else {
			setDataElement("bankholiday_id", newObj.getId(), true);
		}
	}

     //STATE_ID
	private static int stateIdIndex = Integer.MAX_VALUE;
	private int getStateIdIndex(){
		if(stateIdIndex == Integer.MAX_VALUE){
			stateIdIndex = getObjectKeys().indexOf("state_id");
		}
		return stateIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStateId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStateId() {
		PersistentEMPSObject obj = null;
		int index = getStateIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setStateId(final PersistentEMPSObject newObj) {
		// Passing null clears the column rather than dereferencing newObj.
		if (newObj == null) {
			setDataElement("state_id", null, true);
		} else {
			setDataElement("state_id", newObj.getId(), true);
		}
	}

}
