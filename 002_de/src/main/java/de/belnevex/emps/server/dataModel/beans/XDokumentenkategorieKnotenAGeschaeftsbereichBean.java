/*
 * Gives typed access to a persistent object's two reference columns for the
 * x_dokumentenkategorie_knoten_a_geschaeftsbereich table. Each column's position in
 * getObjectKeys() is resolved on first use and stored in a static int shared by all instances.
 * Getters read the Long id at that position and resolve it with getObject, and setters write the
 * referenced object's id by column name. Subclasses provide a deletion check for each reference
 * column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XDokumentenkategorieKnotenAGeschaeftsbereichBean extends PersistentAdmileoObject implements XDokumentenkategorieKnotenAGeschaeftsbereichBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Stops before the inherited deletion check if the async operation was cancelled.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Holds Integer.MAX_VALUE until the first lookup replaces it with the real position, or with
	 * -1 if the key is absent.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getAGeschaeftsbereichIdIndex() {
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_A_GESCHAEFTSBEREICH_ID);
		}
		return aGeschaeftsbereichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAGeschaeftsbereichId() {
		final int index = getAGeschaeftsbereichIdIndex();
		final Long id = (Long) getDataElement(index);
		// The element is cast to Long, so the stored id must be a Long or null; null maps to a
		// null result.
		return id != null ? getObject(id) : null;
	}

	protected void setAGeschaeftsbereichId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, null, true);
		} else {
			// Only the id of the given object is stored, not the object itself.
			setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, newObj.getId(), true);
		}
	}

	private static int dokumentenkategorieKnotenIdIndex = Integer.MAX_VALUE;

	private int getDokumentenkategorieKnotenIdIndex() {
		if (dokumentenkategorieKnotenIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieKnotenIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID);
		}
		return dokumentenkategorieKnotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieKnotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenkategorieKnotenId() {
		final int index = getDokumentenkategorieKnotenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenkategorieKnotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID, newObj.getId(), true);
		}
	}


}
