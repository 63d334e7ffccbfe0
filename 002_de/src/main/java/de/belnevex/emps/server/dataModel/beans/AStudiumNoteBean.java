/*
 * Checks deletion of this object by walking person rows that reference it through studium_note_id,
 * and reads and writes its note text. getNote looks up the column position in the object's keys on
 * first use and caches it in a static field for later calls; setNote writes by the column name
 * from AStudiumNoteBeanConstants.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AStudiumNoteBean extends PersistentAdmileoObject implements AStudiumNoteBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Returning before any task is built means a cancelled job adds no children and skips the
		// superclass check.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
				{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"),"studium_note_id").getDependencies());
					for (PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnStudiumNoteId(currentObjectEntry);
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

	private static int noteIndex = Integer.MAX_VALUE;

	private int getNoteIndex() {
		// The MAX_VALUE sentinel is the only value that triggers a new lookup.
		if(noteIndex == Integer.MAX_VALUE) {
			noteIndex = getObjectKeys().indexOf(SPALTE_NOTE);
		}
		return noteIndex;
	}

	public java.lang.String getNote() {
		int index = getNoteIndex();
		return (java.lang.String) getDataElement(index);
	}


	public void setNote(java.lang.String note) {
		setDataElement(SPALTE_NOTE, note, false);
	}

}
