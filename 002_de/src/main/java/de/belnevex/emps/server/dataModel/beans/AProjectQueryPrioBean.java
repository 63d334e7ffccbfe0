/*
 * Runs the deletion check for a query-priority record. Each project_query row whose
 * a_project_query_prio_id column points here gets a child result entry and, if that entry is
 * accepted, its own recursive check; the inherited check runs afterwards. The single dependent
 * scan runs as one fork-join action and stops when the async state is cancelled. The order_num
 * column is read through a position cached per class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjectQueryPrioBean extends PersistentAdmileoObject implements AProjectQueryPrioBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "a_project_query_prio_id").getDependencies());

					for(PersistentAdmileoObject project_query : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnAProjectQueryPrioId(currentObjectEntry);
						// A false result from addChild skips the recursion, so that row's
						// dependents are not checked.
						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Waits for the scan to finish before super.checkDeletion sees this entry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Shared by all instances, with Integer.MAX_VALUE marking it unset; a -1 from indexOf is
	 * cached too.
	 */
	private static int orderNumIndex = Integer.MAX_VALUE;
	private int getOrderNumIndex() {
		if (orderNumIndex == Integer.MAX_VALUE) {
			orderNumIndex = this.getObjectKeys().indexOf("order_num");
		}
		return orderNumIndex;
	}

	public int getOrderNum( ) {
		return (int) getDataElement(getOrderNumIndex());
	}

	public void setOrderNum(int newValue) {
		setDataElement("order_num", newValue, false);
	}


}
