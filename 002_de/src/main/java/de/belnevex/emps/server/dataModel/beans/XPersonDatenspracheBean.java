/*
 * Abstract bean for a row with two reference columns. Each column's index into getObjectKeys is
 * looked up once and cached in a static field. Getters turn the stored Long id into an object via
 * getObject, and setters store the given object's id or null. The deletion check returns early on
 * cancellation and otherwise calls the superclass version.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonDatenspracheBean
		extends
		PersistentAdmileoObject
		implements
		XPersonDatenspracheBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job ends the check here, before the superclass runs.
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		// Integer.MAX_VALUE marks an index not yet looked up; later calls skip the lookup and
		// return the cached value.
		if ((personIdIndex == Integer.MAX_VALUE)) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int indexOFKey = getPersonIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			return id!=null?(getObject(id)):null;
	}

	protected void setPersonId(PersistentEMPSObject personId) {
		if (personId == null) setDataElement(SPALTE_PERSON_ID, null, true);
		else setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
	}

	private static int sprachenIdIndex = Integer.MAX_VALUE;
	private int getSprachenIdIndex() {
		if ((sprachenIdIndex == Integer.MAX_VALUE)) {
			sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
		}

		return sprachenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSprachenId() {
		int indexOFKey = getSprachenIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			// Returns null when the column is null; otherwise returns whatever getObject gives for
			// that id.
			return id!=null?(getObject(id)):null;
	}

	protected void setSprachenId(PersistentEMPSObject sprachenId) {
		// Passing null stores null; any other object contributes only its id.
		if (sprachenId == null) setDataElement(SPALTE_SPRACHEN_ID, null, true);
		else setDataElement(SPALTE_SPRACHEN_ID, sprachenId.getId(), true);
	}

	
}
