/*
 * Builds the deletion-check tree for an angebotskalkulationsstrukturelement row and gives typed
 * access to its columns. checkDeletion starts two fork/join tasks: one walks
 * angebotskalkulationsposition rows that point at this object, and the other walks rows of this
 * same table that point at it. Each dependent produces a child result entry and is checked
 * recursively. The superclass check runs only after both tasks finish. The column accessors find a
 * column's position in getObjectKeys() once per class, read the stored value at that position, and
 * resolve reference ids to objects through getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

@SuppressWarnings("unused") public abstract class AngebotskalkulationsstrukturelementBean extends PersistentAdmileoObject implements AngebotskalkulationsstrukturelementBeanConstants {
	/**
	 * A cancelled async context returns before any task is created, so the result entry stays as
	 * it was passed in.
	 */
	@Override public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// Each dependent table gets its own RecursiveAction, so the two scans can run in parallel
		// under fork/join.
		actions.add(new RecursiveAction() { @Override protected void compute() {
			// The lookup and the recursion both run inside the scope returned by the flag
			// handler's withoutAnyFlag().
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

			// Loads every angebotskalkulationsposition row listed as a dependency through its
			// angebotskalkulationsstrukturelement_id column.
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("angebotskalkulationsposition"),
					getDependancy(getTypeForTable("angebotskalkulationsposition"), "angebotskalkulationsstrukturelement_id").getDependencies());

			for (final PersistentAdmileoObject angebotskalkulationsposition : dependedObjects) {

				// The cancel check runs again before each dependent, so a cancellation stops the
				// loop partway through the list; return leaves only the lambda, which ends this
				// task.
				if (getAsync().isCancelled()) {
					return;
				}

				final DeletionCheckResultEntry child = ((AngebotskalkulationspositionBean) angebotskalkulationsposition)
						.checkDeletionForColumnAngebotskalkulationsstrukturelementId(currentObjectEntry);
				// Recursion continues only when addChild returns true; on false, this dependent's
				// own dependents are not visited.
				if (currentObjectEntry.addChild(child)) {
					angebotskalkulationsposition.checkDeletion(forkJoinPool, child);
				}
			}
			});
		}});

		actions.add(new RecursiveAction() { @Override protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

			// The table refers to itself, so these are elements whose
			// angebotskalkulationsstrukturelement_id points at this element; recursing on them
			// walks the whole nested element tree.
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(AngebotskalkulationsstrukturelementBeanConstants.TABLE_NAME),
					getDependancy(getTypeForTable(AngebotskalkulationsstrukturelementBeanConstants.TABLE_NAME), AngebotskalkulationsstrukturelementBeanConstants.SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID).getDependencies());

			for (final PersistentAdmileoObject angebotskalkulationsstrukturelement : dependedObjects) {

				if (getAsync().isCancelled()) {
					return;
				}

				final DeletionCheckResultEntry child = ((AngebotskalkulationsstrukturelementBean) angebotskalkulationsstrukturelement)
						.checkDeletionForColumnAngebotskalkulationsstrukturelementId(currentObjectEntry);
				if (currentObjectEntry.addChild(child)) {
					angebotskalkulationsstrukturelement.checkDeletion(forkJoinPool, child);
				}
			}
			});
		}});

		// invokeAll forks both tasks and blocks until both complete, so super.checkDeletion always
		// sees the children they added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so all instances share it; Integer.MAX_VALUE means the position has not been looked
	 * up yet.
	 */
	private static int angebotskalkulationIdIndex = Integer.MAX_VALUE;

	private int getAngebotskalkulationIdIndex() {
		if (angebotskalkulationIdIndex == Integer.MAX_VALUE) {
			angebotskalkulationIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATION_ID);
		}
		return angebotskalkulationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id gives null; otherwise the Long is turned into an object through getObject.
	 */
	protected PersistentEMPSObject getAngebotskalkulationId() {
		int index = getAngebotskalkulationIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears the column; otherwise the object's id is stored, with true as the
	 * third argument, as in every id setter here, while setName passes false.
	 */
	protected void setAngebotskalkulationId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, null, true);
		} else {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, newObj.getId(), true);
		}
	}

	private static int angebotskalkulationsstrukturelementIdIndex = Integer.MAX_VALUE;

	private int getAngebotskalkulationsstrukturelementIdIndex() {
		if (angebotskalkulationsstrukturelementIdIndex == Integer.MAX_VALUE) {
			angebotskalkulationsstrukturelementIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID);
		}
		return angebotskalkulationsstrukturelementIdIndex;
	}

	/**
	 * Each subclass decides what result entry it produces when this row is reached through its
	 * angebotskalkulationsstrukturelement_id column, as the second task above does.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationsstrukturelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAngebotskalkulationsstrukturelementId() {
		int index = getAngebotskalkulationsstrukturelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAngebotskalkulationsstrukturelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Reads the name through the cached column position and casts it to String.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
}
