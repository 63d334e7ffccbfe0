/*
 * Base bean that adds one deletion rule: person rows that point at this object through title_id.
 * checkDeletion stops if the async job was cancelled, runs a single RecursiveAction that lists
 * those persons under withoutAnyFlag(), asks each PersonBean for a child entry for title_id and
 * recurses into that person when addChild accepts the entry, then waits via invokeAll and defers
 * to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

@SuppressWarnings("serial")
public abstract class ATitleBean extends PersistentAdmileoObject implements ATitleBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "title_id").getDependencies());
					for (PersistentAdmileoObject person : dependedObjects) {
						// Cancellation is rechecked for each person, so a long list stops early.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnTitleId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		

		
		
		RecursiveAction.invokeAll(actions);
		//weitere Regeln siehe super-Methode
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
}
