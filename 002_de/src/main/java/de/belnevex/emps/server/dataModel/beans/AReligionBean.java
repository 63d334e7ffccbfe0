/*
 * Checks whether a religion object may be deleted by looking at the x_person_religion rows that
 * point to it through a_religion_id. A single fork-join action loads those rows and attaches each
 * row's verdict to the shared result entry. It recurses into a row only when that row's child
 * entry is accepted, and the superclass check runs once the action has finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität AReligion
 *
 */

public abstract class AReligionBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements AReligionBeanConstants {
	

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
					// Loads the rows of x_person_religion whose a_religion_id refers to this
					// object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_religion"),
							getDependancy(getTypeForTable("x_person_religion"),
							"a_religion_id").getDependencies());
					for(PersistentAdmileoObject x_person_religion : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XPersonReligionBean) x_person_religion)
								.checkDeletionForColumnAReligionId(currentObjectEntry);
						// Recurses only when addChild returns true; otherwise this row's
						// dependents are not examined.
						if(currentObjectEntry.addChild(child)) {
							x_person_religion.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
}
