/*
 * Adds to the inherited deletion check the person rows whose a_fuehrerschein_id references this
 * record. They are checked in a single fork-join action that finishes before the superclass check.
 * Each person's result becomes a child entry, and the person is recursed into only when that child
 * is accepted.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AFuehrerscheinBean extends PersistentAdmileoObject implements AFuehrerscheinBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// Only persons linked through the a_fuehrerschein_id column are loaded and checked
	    	// here.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "a_fuehrerschein_id").getDependencies());
	    		for (final PersistentAdmileoObject person : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnAFuehrerscheinId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				person.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// The single action completes, or rethrows its exception, before the superclass check
		// runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
