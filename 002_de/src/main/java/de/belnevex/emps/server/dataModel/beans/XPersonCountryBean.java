/*
 * Abstract bean for a row with two reference columns. Getters resolve the stored Long id to an
 * object through a column index that is cached statically after its first lookup. Setters store an
 * object's id, or null, by column name. The deletion check defers to the superclass unless the
 * async job is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonCountryBean
		extends
		PersistentAdmileoObject
		implements
		XPersonCountryBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is checked before any work, so a cancelled job leaves the superclass check
		// unrun.
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the first instance to look it up fixes the index for the whole class.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex() {
		if ((aCountryIdIndex == Integer.MAX_VALUE)) {
			aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
		}

		return aCountryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACountryId() {
		int indexOFKey = getACountryIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			// Example: a stored id of 42 is passed to getObject; a null cell returns null without
			// a lookup.
			return id!=null?(getObject(id)):null;
	}

	protected void setACountryId(PersistentEMPSObject aCountryId) {
		if (aCountryId == null) setDataElement(SPALTE_A_COUNTRY_ID, null, true);
		else setDataElement(SPALTE_A_COUNTRY_ID, aCountryId.getId(), true);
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
		// Null clears the reference instead of failing on getId().
		if (personId == null) setDataElement(SPALTE_PERSON_ID, null, true);
		else setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
	}

	
}
