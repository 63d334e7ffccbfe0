/*
 * Checks whether a school object may be deleted by following the person rows that reference it
 * through schule_id. A single fork-join action loads them and adds each row's verdict to the
 * shared entry. It recurses into a row whose child is accepted, and the superclass check runs
 * after the action ends.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASchule
 *
 */

public abstract class ASchuleBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASchuleBeanConstants {
	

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
					// Loads the person rows whose schule_id refers to this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"),
							getDependancy(getTypeForTable("person"),
							"schule_id").getDependencies());
					for(PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person)
								.checkDeletionForColumnSchuleId(currentObjectEntry);
						// Descent happens only when addChild returns true for the child.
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
	
}
