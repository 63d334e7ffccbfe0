/*
 * Abstract bean for one row with two reference columns. Each getter reads the Long id stored at a
 * column index and resolves it to an object. That index is looked up once per class. Each setter
 * stores a referenced object's id, or null. The deletion check returns early when the async job is
 * cancelled and otherwise defers to the superclass. Subclasses supply the per-column checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean
		extends
		PersistentAdmileoObject
		implements
		XPersoenlicherOrdnungsknotenWertebereichVkgruppeBeanConstants {




	/**
	 * When the async job is already cancelled, the method returns before the superclass check
	 * runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}


		List<RecursiveAction> recursiveActions = new ArrayList<>();


		RecursiveAction.invokeAll(recursiveActions);








		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by all instances of the class; Integer.MAX_VALUE means the index has not been looked
	 * up yet.
	 */
	private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
	private int getOrdnungsknotenwertebereichIdIndex() {
		if ((ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)) {
			ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
		}

		return ordnungsknotenwertebereichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
		int indexOFKey = getOrdnungsknotenwertebereichIdIndex();
		// The column holds the referenced row's id as a Long, which getObject turns into the
		// object; a null id stays null.
		Long id = (Long)getDataElement(indexOFKey);
			return id!=null?(getObject(id)):null;
	}

	protected void setOrdnungsknotenwertebereichId(PersistentEMPSObject ordnungsknotenwertebereichId) {
		// A null argument clears the reference; otherwise only the object's id is stored.
		if (ordnungsknotenwertebereichId == null) setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, null, true);
		else setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, ordnungsknotenwertebereichId.getId(), true);
	}

	private static int vkgruppeIdIndex = Integer.MAX_VALUE;
	private int getVkgruppeIdIndex() {
		if ((vkgruppeIdIndex == Integer.MAX_VALUE)) {
			vkgruppeIdIndex = getObjectKeys().indexOf(SPALTE_VKGRUPPE_ID);
		}

		return vkgruppeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVkgruppeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVkgruppeId() {
		int indexOFKey = getVkgruppeIdIndex();
		Long id = (Long)getDataElement(indexOFKey);
			return id!=null?(getObject(id)):null;
	}

	protected void setVkgruppeId(PersistentEMPSObject vkgruppeId) {
		if (vkgruppeId == null) setDataElement(SPALTE_VKGRUPPE_ID, null, true);
		else setDataElement(SPALTE_VKGRUPPE_ID, vkgruppeId.getId(), true);
	}

	
}
