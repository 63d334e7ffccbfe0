/*
 * Deletion check for paam_workflow rows. Two parallel ForkJoin tasks collect the paam_aufgabenart
 * and paam_workflow_zustand rows whose paam_workflow_id refers to this workflow. Each task asks a
 * row for a child entry through its column check and recurses into that row when the entry is
 * accepted. After both tasks finish, the check continues in the superclass. The class declares no
 * column accessors of its own.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamWorkflowBean extends PersistentAdmileoObject implements PaamWorkflowBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run stops here, before the dependents are scanned and before the
		// superclass check.
		if (this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		// Both tasks add to the same currentObjectEntry concurrently, and each checks for
		// cancellation again before every row.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenart"), getDependancy(getTypeForTable("paam_aufgabenart"), "paam_workflow_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabenart : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabenartBean) paam_aufgabenart).checkDeletionForColumnPaamWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenart.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_workflow_zustand"), getDependancy(getTypeForTable("paam_workflow_zustand"), "paam_workflow_id").getDependencies());
					for (PersistentAdmileoObject paam_workflow_zustand : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamWorkflowZustandBean) paam_workflow_zustand).checkDeletionForColumnPaamWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_workflow_zustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Waits for both tasks to finish, so the superclass check always runs after all dependents
		// have been recorded.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		
}
