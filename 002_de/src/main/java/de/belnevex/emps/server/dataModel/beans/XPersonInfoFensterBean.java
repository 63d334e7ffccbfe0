/*
 * Abstract bean for a row with two reference columns and one Boolean flag column. Column indexes
 * are found once per class via getObjectKeys and kept in static fields. Reference getters resolve
 * the stored Long id to an object, while the flag is read and written as a plain value. The
 * deletion check halts on cancellation and otherwise runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonInfoFensterBean
		extends
		PersistentAdmileoObject
		implements
		XPersonInfoFensterBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns without running the superclass check when the async job is cancelled.
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int infoFensterIdIndex = Integer.MAX_VALUE;
	private int getInfoFensterIdIndex() {
		// Only the first call searches getObjectKeys; later calls return the cached index.
		if ((infoFensterIdIndex == Integer.MAX_VALUE)) {
			infoFensterIdIndex = getObjectKeys().indexOf(SPALTE_INFO_FENSTER_ID);
		}

		return infoFensterIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnInfoFensterId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getInfoFensterId() {
		int indexOFKey = getInfoFensterIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			return id!=null?(getObject(id)):null;
	}

	protected void setInfoFensterId(PersistentEMPSObject infoFensterId) {
		if (infoFensterId == null) setDataElement(SPALTE_INFO_FENSTER_ID, null, true);
		else setDataElement(SPALTE_INFO_FENSTER_ID, infoFensterId.getId(), true);
	}

	private static int isQuittiertIndex = Integer.MAX_VALUE;
	private int getIsQuittiertIndex() {
		if ((isQuittiertIndex == Integer.MAX_VALUE)) {
			isQuittiertIndex = getObjectKeys().indexOf(SPALTE_IS_QUITTIERT);
		}

		return isQuittiertIndex;
	}

	public Boolean getIsQuittiert() {
		int indexOFKey = getIsQuittiertIndex();
		// No default is applied: the value is returned exactly as getDataElement gives it, cast to
		// Boolean.
		return (Boolean)getDataElement(indexOFKey);
	}

	public void setIsQuittiert(Boolean isQuittiert) {
		// Plain value, so it is written with false as the third argument, unlike the reference
		// setters, which pass true.
		setDataElement(SPALTE_IS_QUITTIERT, isQuittiert, false);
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
			// A null id returns null without calling getObject.
			return id!=null?(getObject(id)):null;
	}

	protected void setPersonId(PersistentEMPSObject personId) {
		if (personId == null) setDataElement(SPALTE_PERSON_ID, null, true);
		else setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
	}

	
}
