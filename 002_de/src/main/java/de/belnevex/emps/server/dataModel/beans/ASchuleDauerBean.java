/*
 * Holds the dauer column of a school-duration object and checks whether it may be deleted. One
 * fork-join action loads the person rows that reference it through schule_dauer_id and adds each
 * row's verdict to the shared entry, recursing into accepted rows. The superclass check runs after
 * that. dauer is read through a position cached in a static field and written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASchuleDauer
 *
 */

public abstract class ASchuleDauerBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASchuleDauerBeanConstants {
	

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
					// Loads the person rows whose schule_dauer_id points here.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"),
							getDependancy(getTypeForTable("person"),
							"schule_dauer_id").getDependencies());
					for(PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person)
								.checkDeletionForColumnSchuleDauerId(currentObjectEntry);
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
	
		private static int dauerIndex = java.lang.Integer.MAX_VALUE;

	private int getDauerIndex() {

		if(dauerIndex == Integer.MAX_VALUE) {
			// Looks the column up by the literal "dauer"; setDauer must use the same string, or
			// reads and writes go to different columns.
			dauerIndex = getObjectKeys().indexOf("dauer");
		}
		return dauerIndex;
	}

	public java.lang.Integer getDauer() {
		final int index = getDauerIndex();
		return (java.lang.Integer)getDataElement(index);
	}

	public void setDauer( final java.lang.Integer dauer) {
		// Writes by name; the cached index is not used here.
		setDataElement("dauer", dauer, false);
	}
	
}
