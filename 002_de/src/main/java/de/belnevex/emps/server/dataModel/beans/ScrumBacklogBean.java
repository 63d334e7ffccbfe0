/*
 * Base for a scrum_backlog row: column accessors plus a deletion check over rows that point at
 * this backlog. checkDeletion scans epics and user stories referencing it through
 * scrum_backlog_id, in two fork-join actions. Each dependent builds its own entry, and the check
 * recurses into it when that entry is accepted. The inherited check runs only after both scans
 * finish. projekt_vorgang_id is exposed as an object reference: the getter resolves the stored id,
 * and the setter stores the object's id.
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

public abstract class ScrumBacklogBean extends PersistentAdmileoObject implements ScrumBacklogBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		// Each action scans one dependent table; collecting them first lets invokeAll fork both
		// scans together.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ScrumEpicBeanConstants.TABLE_NAME),
							getDependancy(getTypeForTable(ScrumEpicBeanConstants.TABLE_NAME), ScrumEpicBeanConstants.SPALTE_SCRUM_BACKLOG_ID).getDependencies());

					for (PersistentAdmileoObject scrum_epic : dependedObjects) {
						// Cancellation is rechecked for every epic; returning ends only this
						// action's loop, while the other action stops at its own check.
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ScrumEpicBean)scrum_epic).checkDeletionForColumnScrumBacklogId(currentObjectEntry);
						// Recursion into an epic happens only when addChild reports true, so a
						// false result leaves that epic's own dependents unvisited.
						if(currentObjectEntry.addChild(child)) {
							scrum_epic.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This is the same walk for user stories, with table and column given as
					// literals instead of constants.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_userstory"),
							getDependancy(getTypeForTable("scrum_userstory"), "scrum_backlog_id").getDependencies());

					for (PersistentAdmileoObject scrum_userstory : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ScrumUserstoryBean)scrum_userstory).checkDeletionForColumnScrumBacklogId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							scrum_userstory.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only when both actions have finished, so the inherited check below
		// runs after every dependent entry has been offered.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index für Spalte beschreibung
	 */
	private static int beschreibungIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte beschreibung
	 */
	private int getBeschreibungIndex() {
		// MAX_VALUE marks a position not yet looked up. The field is static, so the first lookup
		// is reused by every instance, which relies on all instances sharing one key order.
		if (beschreibungIndex == java.lang.Integer.MAX_VALUE) {

			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Liefert den Wert der Spalte beschreibung
	 */
	@Override
public java.lang.String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte beschreibung
	 */
	public void setBeschreibung(java.lang.String beschreibung) {

		// Writes go by column name, not by the cached position; plain columns pass false, where
		// the reference setter below passes true.
		setDataElement("beschreibung", beschreibung, false);
	}

	/**
	 * Index für Spalte name
	 */
	private static int nameIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte name
	 */
	private int getNameIndex() {
		if (nameIndex == java.lang.Integer.MAX_VALUE) {

			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Liefert den Wert der Spalte name
	 */
	@Override
public java.lang.String getName() {
		int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte name
	 */
	public void setName(java.lang.String name) {

		setDataElement("name", name, false);
	}

	/**
	 * Index für Spalte projekt_vorgang_id
	 */
	private static int projektVorgangIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte projekt_vorgang_id
	 */
	private int getProjektVorgangIdIndex() {
		if (projektVorgangIdIndex == java.lang.Integer.MAX_VALUE) {

			projektVorgangIdIndex = getObjectKeys().indexOf("projekt_vorgang_id");
		}
		return projektVorgangIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektVorgangId() {
		int index = getProjektVorgangIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		// A null stored id yields null without a call to getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setProjektVorgangId(PersistentEMPSObject newObj) {
		// Passing null clears the column; otherwise only the object's id is stored, not the
		// object.
		if(newObj == null) {
			setDataElement("projekt_vorgang_id", null, true);
		}
		else {
			setDataElement("projekt_vorgang_id", newObj.getId(), true);
		}
	}
}
