/*
 * Base for a scrum_epic row: column accessors, two object-reference columns and a deletion check
 * over rows pointing at this epic. checkDeletion scans nested epics and user stories whose
 * scrum_epic_id references this epic, in two fork-join actions. Each dependent builds its entry,
 * and the check recurses only into entries that addChild accepts. Because nested epics run this
 * same method, the walk descends level by level, and the inherited check runs once both actions
 * finish. ScrumBacklogBean.checkDeletion reaches epics through
 * checkDeletionForColumnScrumBacklogId.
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

public abstract class ScrumEpicBean extends PersistentAdmileoObject implements ScrumEpicBeanConstants {
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any scan, and the inherited check is skipped too.
		if(getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The scanned table is scrum_epic itself, so this finds epics nested under
					// this one through scrum_epic_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ScrumEpicBeanConstants.TABLE_NAME), 
							getDependancy(getTypeForTable(ScrumEpicBeanConstants.TABLE_NAME), SPALTE_SCRUM_EPIC_ID).getDependencies());
	
					for(PersistentAdmileoObject scrum_epic : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						// Each nested epic builds its entry under this epic's entry; an accepted
						// entry leads to the recursive call, which repeats this whole method one
						// level down.
						DeletionCheckResultEntry child = ((ScrumEpicBean)scrum_epic).checkDeletionForColumnScrumEpicId(currentObjectEntry);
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
					// User stories are matched on the same column, scrum_epic_id, taken from this
					// class's constants.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_userstory"), 
							getDependancy(getTypeForTable("scrum_userstory"), SPALTE_SCRUM_EPIC_ID).getDependencies());
	
					for(PersistentAdmileoObject scrum_userstory : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						// The cast requires every row loaded from scrum_userstory to be a
						// ScrumUserstoryBean.
						DeletionCheckResultEntry child = ((ScrumUserstoryBean)scrum_userstory).checkDeletionForColumnScrumEpicId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							scrum_userstory.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}		
		});	
		
		// Both scans must be complete before super.checkDeletion runs on this epic's entry.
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
	 * Index für Spalte scrum_backlog_id
	 */
	private static int scrumBacklogIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte scrum_backlog_id
	 */
	private int getScrumBacklogIdIndex() {
		// The position is cached in a static field, so it is shared across all epic instances once
		// found.
		if (scrumBacklogIdIndex == java.lang.Integer.MAX_VALUE) {

			scrumBacklogIdIndex = getObjectKeys().indexOf("scrum_backlog_id");
		}
		return scrumBacklogIdIndex;
	}

	/**
	 * ScrumBacklogBean.checkDeletion calls this for each epic referencing the backlog under check;
	 * the backlog entry then receives the result via addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumBacklogId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumBacklogId() {
		int index = getScrumBacklogIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumBacklogId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("scrum_backlog_id", null, true);
		}
		else {
			setDataElement("scrum_backlog_id", newObj.getId(), true);
		}
	}

	/**
	 * Index für Spalte scrum_epic_id
	 */
	private static int scrumEpicIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte scrum_epic_id
	 */
	private int getScrumEpicIdIndex() {
		if (scrumEpicIdIndex == java.lang.Integer.MAX_VALUE) {

			scrumEpicIdIndex = getObjectKeys().indexOf("scrum_epic_id");
		}
		return scrumEpicIdIndex;
	}

	/**
	 * This class's own checkDeletion calls this on each nested epic, passing the parent epic's
	 * entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumEpicId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumEpicId() {
		int index = getScrumEpicIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumEpicId(PersistentEMPSObject newObj) {
		// Null clears the reference column; otherwise the object's id is written with flag true.
		if(newObj == null) {
			setDataElement("scrum_epic_id", null, true);
		}
		else {
			setDataElement("scrum_epic_id", newObj.getId(), true);
		}
	}
}
