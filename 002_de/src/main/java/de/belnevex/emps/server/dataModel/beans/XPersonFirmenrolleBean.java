/*
 * Abstract bean for a row holding two reference columns. Static fields cache each column's
 * position in getObjectKeys after the first lookup. Getters read the Long id there and resolve it
 * through getObject, and setters write an object's id or null by column name. The deletion check
 * stops on cancellation and otherwise passes to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonFirmenrolleBean
		extends
		PersistentAdmileoObject
		implements
		XPersonFirmenrolleBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checked first, so that a cancelled job skips the superclass deletion check.
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		// Looked up once per class; a key absent from getObjectKeys gives -1, which is kept like
		// any other index.
		if ((firmenrolleIdIndex == Integer.MAX_VALUE)) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}

		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFirmenrolleId() {
		int indexOFKey = getFirmenrolleIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			// The stored value must be a Long id or the cast fails; a null value yields null.
			return id!=null?(getObject(id)):null;
	}

	protected void setFirmenrolleId(PersistentEMPSObject firmenrolleId) {
		if (firmenrolleId == null) setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		else setDataElement(SPALTE_FIRMENROLLE_ID, firmenrolleId.getId(), true);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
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
		// A null person clears the column; otherwise its id is written.
		if (personId == null) setDataElement(SPALTE_PERSON_ID, null, true);
		else setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
	}

	
}
