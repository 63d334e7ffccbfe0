/*
 * Extends the inherited deletion check over the three tables that reference this record through
 * their a_filterkriterium1_id column. Each table has its own fork-join action that loads the
 * referencing rows and builds a column-specific child entry for each one. A row is recursed into
 * only when its child is accepted, and a cancelled job stops the action at the next row. The
 * superclass check on the same entry runs only after all three actions have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AFilterkriterium1Bean extends PersistentAdmileoObject implements AFilterkriterium1BeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A job that is already cancelled returns before any action is built, so neither the
		// children nor the superclass check are added.
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// The sd_beleg rows whose a_filterkriterium1_id equals this record's id are loaded
	    	// through the registered dependency.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "a_filterkriterium1_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			// The cast to SdBelegBean holds because the list was loaded for the sd_beleg
	    			// type.
	    			final DeletionCheckResultEntry child = ((SdBelegBean) dependedObject).checkDeletionForColumnAFilterkriterium1Id(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_ordnungsknoten_filterkriterium1 that reference this record.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_filterkriterium1"), getDependancy(getTypeForTable("x_ordnungsknoten_filterkriterium1"), "a_filterkriterium1_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XOrdnungsknotenFilterkriterium1Bean) dependedObject).checkDeletionForColumnAFilterkriterium1Id(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1 that
		// reference this record.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"), "a_filterkriterium1_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean) dependedObject).checkDeletionForColumnAFilterkriterium1Id(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// invokeAll waits for all three actions and rethrows an unchecked exception from any of
		// them, in which case the superclass check is not reached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
