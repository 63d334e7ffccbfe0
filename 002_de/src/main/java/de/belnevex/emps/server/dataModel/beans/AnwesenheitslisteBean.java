/*
 * Builds the deletion-check tree for an anwesenheitsliste row and gives typed access to its
 * columns. checkDeletion scans one dependent table, x_anwesenheitsliste_person, in a single
 * fork/join task. For each row whose anwesenheitsliste_id points at this list, it adds a child
 * result entry and recurses. It then hands over to the superclass check. The accessors cache each
 * column's position in getObjectKeys() per class; person_id is read as a Long id and resolved to
 * an object.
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

@SuppressWarnings("unused") public abstract class AnwesenheitslisteBean extends PersistentAdmileoObject implements AnwesenheitslisteBeanConstants {
	@Override public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async context returns before any work, leaving the passed entry unchanged.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() { @Override protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

			// Loads the link rows listed as dependencies through their anwesenheitsliste_id
			// column, inside the flag handler's withoutAnyFlag() scope.
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_anwesenheitsliste_person"),
					getDependancy(getTypeForTable("x_anwesenheitsliste_person"), "anwesenheitsliste_id").getDependencies());

			for (final PersistentAdmileoObject x_anwesenheitsliste_person : dependedObjects) {

				// Checked once per link row, so a cancellation ends the scan partway; return
				// leaves only the lambda.
				if (getAsync().isCancelled()) {
					return;
				}

				final DeletionCheckResultEntry child = ((XAnwesenheitslistePersonBean) x_anwesenheitsliste_person)
						.checkDeletionForColumnAnwesenheitslisteId(currentObjectEntry);
				// Recurses only when addChild accepts the child; on false, that link row's own
				// dependents are skipped.
				if (currentObjectEntry.addChild(child)) {
					x_anwesenheitsliste_person.checkDeletion(forkJoinPool, child);
				}
			}
			});
		}});

		// Even with one task, invokeAll waits for it to finish before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by all instances; Integer.MAX_VALUE means the position has not been looked up yet.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when no id is stored; otherwise resolves the Long through getObject.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears person_id; otherwise the object's id is stored, with true as the
	 * third argument, while the text setters pass false.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
