/*
 * Builds the deletion check for a query root-cause record by scanning two dependent tables in
 * parallel fork-join actions: project_query and x_geschaeftsbereich_root_cause_query_type, both
 * through their a_project_query_root_cause_id column. Each referencing row gets a child result
 * entry from its own column check and is checked recursively when addChild accepts it. The
 * inherited check runs once both scans finish. A cancelled async state stops the walk before it
 * starts or between rows. The class has no column accessors of its own.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjectQueryRootCauseBean extends PersistentAdmileoObject implements AProjectQueryRootCauseBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// The early exit leaves the entry with no children when the run is already cancelled.
		if(this.getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "a_project_query_root_cause_id").getDependencies());

					for(PersistentAdmileoObject project_query : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnAProjectQueryRootCauseId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Dependents are found through the dependency registered on the link table for
					// the root-cause column, and all of them are loaded up front.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_geschaeftsbereich_root_cause_query_type"), getDependancy(getTypeForTable("x_geschaeftsbereich_root_cause_query_type"), "a_project_query_root_cause_id").getDependencies());

					for(PersistentAdmileoObject x_geschaeftsbereich_root_cause_query_type : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((XGeschaeftsbereichRootCauseQueryTypeBean) x_geschaeftsbereich_root_cause_query_type).checkDeletionForColumnAProjectQueryRootCauseId(currentObjectEntry);
						// A rejected child is not recursed into, so its dependents add no entries.
						if (currentObjectEntry.addChild(child)) {
							x_geschaeftsbereich_root_cause_query_type.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until both actions have run.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




}
