/*
 * Checks, before deletion, every projekt_gemeinkosten_geschaeftsjahr object that refers to this
 * one through a_gemeinkosten_id, and gives access to the name column. The dependency scan runs as
 * a single fork/join action, and the superclass check runs after it. The name is read through a
 * column index that is looked up once per class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AGemeinkostenBean extends PersistentAdmileoObject implements AGemeinkostenBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run adds no child entries and also skips the superclass check below.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"), getDependancy(getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"), "a_gemeinkosten_id").getDependencies());
					for (PersistentAdmileoObject projekt_gemeinkosten_geschaeftsjahr : dependedObjects) {

						// Returning here ends only this lambda, so invokeAll still returns and
						// super.checkDeletion still runs.
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjektGemeinkostenGeschaeftsjahrBean) projekt_gemeinkosten_geschaeftsjahr).checkDeletionForColumnAGemeinkostenId(currentObjectEntry);
						// Only a child that addChild accepts has its own dependents scanned, so a
						// false result stops the descent along that branch.
						if (currentObjectEntry.addChild(child)) {
							projekt_gemeinkosten_geschaeftsjahr.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * This field is static, so all instances share the cached position. Integer.MAX_VALUE means it
	 * has not been looked up yet, and any indexOf result, including -1, is kept from then on.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex==Integer.MAX_VALUE) {
			nameIndex =  getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = this.getNameIndex();
		return (String) getDataElement(index);

	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}
}
