/*
 * Holds the note column of a school grade object and checks whether it may be deleted. One
 * fork-join action loads the person rows that reference it through schul_note_id. It asks each row
 * for its column-specific verdict, adds that verdict to the shared entry and, when the verdict is
 * accepted, recurses into the row. The superclass check follows once the action completes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASchulNote
 *
 */

public abstract class ASchulNoteBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASchulNoteBeanConstants {
	

		@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		if (this.getAsync().isCancelled()) {
			return;
		}
		java.util.List<java.util.concurrent.RecursiveAction> actions
				= new java.util.ArrayList<java.util.concurrent.RecursiveAction>();

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the person rows whose schul_note_id refers to this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"),
							getDependancy(getTypeForTable("person"),
							"schul_note_id").getDependencies());
					for(PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person)
								.checkDeletionForColumnSchulNoteId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
		/**
		 * Stays at Integer.MAX_VALUE until the first getNote call stores the column position,
		 * which is then shared by all instances.
		 */
		private static int noteIndex = java.lang.Integer.MAX_VALUE;

	private int getNoteIndex() {

		if(noteIndex == Integer.MAX_VALUE) {
			noteIndex = getObjectKeys().indexOf(SPALTE_NOTE);
		}
		return noteIndex;
	}

	/**
	 * Reads by cached position; setNote below writes by column name.
	 */
	public java.lang.String getNote() {
		final int index = getNoteIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setNote( final java.lang.String note) {
		setDataElement(SPALTE_NOTE, note, false);
	}
	
}
