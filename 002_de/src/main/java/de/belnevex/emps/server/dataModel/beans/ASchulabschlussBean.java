/*
 * Checks whether a school-leaving object may be deleted by examining the person rows that
 * reference it through schulabschluss_id. One fork-join action loads them and adds a child entry
 * for each one. It recurses into a row only when addChild accepts that row's child, and the
 * superclass check runs afterwards.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASchulabschluss
 *
 */

public abstract class ASchulabschlussBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASchulabschlussBeanConstants {
	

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
					// Loads the person rows whose schulabschluss_id points here.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"),
							getDependancy(getTypeForTable("person"),
							"schulabschluss_id").getDependencies());
					for(PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person)
								.checkDeletionForColumnSchulabschlussId(currentObjectEntry);
						// A false result from addChild leaves that person's own dependents
						// unchecked.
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
