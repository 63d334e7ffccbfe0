/*
 * Gives typed access to one x_ordnungsknoten_filterkriterium1 row made of two columns holding ids
 * of other objects. Positions in getObjectKeys are cached in static fields on first use, with
 * Integer.MAX_VALUE marking a position not yet looked up. The id getters resolve through getObject
 * and return null for a null id, and the setters store the given object's id or null. The deletion
 * check registers no child tasks and passes on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenFilterkriterium1Bean
		extends
			PersistentAdmileoObject
		implements
			XOrdnungsknotenFilterkriterium1BeanConstants {
		
	/**
	 * Durchsucht alle Kindobjekte auf deren Kinder und prüft dessen Abhängigkeiten.
	 *
	 * @category Prüfung
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// There is nothing to run, so invokeAll returns immediately.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

			
	private static int aFilterkriterium1IdIndex = Integer.MAX_VALUE;

	private int getAFilterkriterium1IdIndex() {
		if(aFilterkriterium1IdIndex == Integer.MAX_VALUE) {
			// If the column is not among the keys, indexOf gives -1, which is kept as the cached
			// value.
			aFilterkriterium1IdIndex = getObjectKeys().indexOf(SPALTE_A_FILTERKRITERIUM1_ID);
		}
		return aFilterkriterium1IdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the a_filterkriterium1_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getAFilterkriterium1Id() {
		final int index = getAFilterkriterium1IdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAFilterkriterium1Id(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, null, true);
		} else {
			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, newObj.getId(), true);
		}
	}
						
	/**
	 * This field is separate from the same-named field in the bucode bean, because each class
	 * caches its own position.
	 */
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if(ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}
		return ordnungsknotenIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getOrdnungsknotenId() {
		final int index = getOrdnungsknotenIdIndex();
		final Long id = (Long)getDataElement(index);
		// For example, a stored 7L comes back as getObject(7), and null gives null.
		return id != null ? getObject(id) : null;
	}

	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}
						
}
