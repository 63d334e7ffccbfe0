/*
 * Checks whether this object may be deleted by finding the person rows that reference it through
 * studium_abschluss_id and adding each as a child of the caller's result entry. The search runs as
 * one fork-join action under the object store's flag handler with no flags set, recursing into
 * every accepted person, and the superclass check follows only after it has finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AStudiumAbschlussBean extends PersistentAdmileoObject implements AStudiumAbschlussBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
				{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"),"studium_abschluss_id").getDependencies());
					for (PersistentAdmileoObject person : dependedObjects) {
						// Checked per person so a cancelled job stops the loop partway instead of
						// finishing the list.
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnStudiumAbschlussId(currentObjectEntry);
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
