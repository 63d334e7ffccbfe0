/*
 * Runs this bean's deletion check against its single referencing table, liefer_und_leistungsart,
 * matched through liefer_und_leistungsarten_typ_id. Each referencing row yields a child entry
 * under currentObjectEntry. Children that addChild accepts are checked recursively, and the
 * superclass check runs after the single action finishes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ALieferUndLeistungsartenTypBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.ALieferUndLeistungsartenTypBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungsart"), getDependancy(getTypeForTable("liefer_und_leistungsart"), "liefer_und_leistungsarten_typ_id").getDependencies());

					for(final PersistentAdmileoObject liefer_und_leistungsart : dependedObjects) {
						// Re-checked per row, so cancellation stops the loop before the next child
						// is built.
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((LieferUndLeistungsartBean)liefer_und_leistungsart).checkDeletionForColumnLieferUndLeistungsartenTypId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							liefer_und_leistungsart.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Even with only one action, invokeAll blocks until it is done before the superclass check
		// runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

}
