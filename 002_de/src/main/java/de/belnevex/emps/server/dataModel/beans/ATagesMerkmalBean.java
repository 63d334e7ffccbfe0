/*
 * Checks whether this object may be deleted by finding the x_a_tages_merkma_person rows that point
 * at it through a_tages_merkmal_id and adding each, via XATagesMerkmaPersonBean, as a child of the
 * caller's result entry. Accepted children are checked recursively, and once the single fork-join
 * action has finished the superclass check runs on the same entry.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ATagesMerkmalBean extends PersistentAdmileoObject implements ATagesMerkmalBeanConstants {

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
					// getGreedyList is given the type for the x_a_tages_merkma_person table and
					// the dependencies registered for its a_tages_merkmal_id column, and returns
					// the rows walked below.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_a_tages_merkma_person"), getDependancy(getTypeForTable("x_a_tages_merkma_person"),"a_tages_merkmal_id").getDependencies());
					for (PersistentAdmileoObject x_a_tages_merkma_person : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((XATagesMerkmaPersonBean)x_a_tages_merkma_person).checkDeletionForColumnATagesMerkmalId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_a_tages_merkma_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

}
