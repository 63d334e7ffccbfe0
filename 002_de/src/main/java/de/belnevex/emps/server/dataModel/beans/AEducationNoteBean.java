/*
 * Adds to the inherited deletion check the person rows linked through education_note_id, using one
 * fork-join action that finishes before the superclass check runs. It also exposes the note column
 * as a String. Reads use a column index that is looked up once by key name, and writes pass the
 * key name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AEducationNoteBean extends PersistentAdmileoObject implements AEducationNoteBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// Only persons whose education_note_id points to this record are loaded and checked.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "education_note_id").getDependencies());
	    		for (final PersistentAdmileoObject person : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnEducationNoteId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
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
	 * The static sentinel Integer.MAX_VALUE triggers a single indexOf lookup that is shared by all
	 * instances; a result of -1 is stored and never looked up again.
	 */
	private static int noteIndex = Integer.MAX_VALUE;
	private int getNoteIndex() {
		if(noteIndex == Integer.MAX_VALUE) {
			noteIndex = getObjectKeys().indexOf("note");
		}
		return noteIndex;
	}

	public String getNote() {
		final int index = getNoteIndex();
		// The cast expects the value stored at the note position to be a String or null.
		return (String) getDataElement(index);
	}

	public void setNote(final String note) {
		// The write goes by key name rather than through the cached index.
		setDataElement("note", note, false);
	}

}
