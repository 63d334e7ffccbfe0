/*
 * Runs the deletion check for a scrum_userstoryhistory object. Before calling the superclass, it
 * finds every scrum_userstory whose scrum_userstoryhistory_id refers to this object. It adds each
 * story's column check result as a child of the current entry and recurses into the stories whose
 * child was accepted.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Hier werden alle alten Versionen des Userstory sichtbar sein
 */
public abstract class ScrumUserstoryhistoryBean extends PersistentAdmileoObject implements ScrumUserstoryhistoryBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
			return;
		}
        
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Even with a single dependent table, the work runs as a RecursiveAction
					// through invokeAll, in the same shape ScrumUserstoryBean uses for its three
					// tables.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_userstory"),
							getDependancy(getTypeForTable("scrum_userstory"), "scrum_userstoryhistory_id").getDependencies());
	
					for (final PersistentAdmileoObject scrum_userstory : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
	
						// The cast expects getTypeForTable("scrum_userstory") to yield
						// ScrumUserstoryBean instances. The story's abstract column check supplies
						// the child entry.
						final DeletionCheckResultEntry child = ((ScrumUserstoryBean) scrum_userstory).checkDeletionForColumnScrumUserstoryhistoryId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
                            scrum_userstory.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Waits for the task. An exception from it is rethrown here and skips super.checkDeletion.
		RecursiveAction.invokeAll(actions);
        
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
}
