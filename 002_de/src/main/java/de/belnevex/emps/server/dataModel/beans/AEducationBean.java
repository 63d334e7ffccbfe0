/*
 * Adds to the inherited deletion check the person rows whose education_id references this record.
 * They are found and checked in a single fork-join action before the superclass check runs on the
 * same entry. Each person's column-specific result becomes a child entry, and a person is recursed
 * into only when that child is accepted.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AEducationBean extends PersistentAdmileoObject implements AEducationBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A job cancelled before this point leaves the entry untouched and also skips the
		// superclass check.
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "education_id").getDependencies());
	    		for (final PersistentAdmileoObject person : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnEducationId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				person.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// With only one action in the list, invokeAll runs it and waits, so all person checks are
		// finished before the superclass check starts.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
