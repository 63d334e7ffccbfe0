/*
 * Checks whether an Arbeitsgruppe record can be deleted by finding the rows in three dependent
 * tables that reference it through their arbeitsgruppe_id column. checkDeletion builds one
 * RecursiveAction per dependent table, runs them together and only then calls the superclass
 * check. Each action loads the referencing rows, gets a per-column DeletionCheckResultEntry from
 * each row and attaches it to the current entry. It recurses into that row's own checkDeletion
 * only when addChild accepts the child. Cancellation from getAsync is polled on entry and before
 * each row.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Cascaded genutzte Listen:
 * ArbeitsgruppePerson (Jeweils spalte://ArbeitsgruppePerson.ArbeitsgruppeId)
 * RbmRollenzuordnung (Jeweils spalte://RbmRollenzuordnung.ArbeitsgruppeId)
 * XVorgangPerson (Jeweils spalte://XVorgangPerson.ArbeitsgruppeId)
 *
 */
public abstract class ArbeitsgruppeBean extends PersistentAdmileoObject implements ArbeitsgruppeBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before any child is added and skips the superclass check as
		// well.
		if (getAsync().isCancelled()) return;
		// The list is filled completely before invokeAll so that the three table scans run as
		// parallel fork/join tasks.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			// Asks getDependancy for the arbeitsgruppe_person rows tied to this object through
			// arbeitsgruppe_id, then loads them as a list.
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ArbeitsgruppePersonBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(ArbeitsgruppePersonBeanConstants.TABLE_NAME), ArbeitsgruppePersonBeanConstants.SPALTE_ARBEITSGRUPPE_ID).getDependencies());
			// Polling per row lets a cancel stop a long list midway; the return ends only this
			// task, not the other two.
			for (PersistentAdmileoObject arbeitsgruppe_person : dependedObjects) { if (getAsync().isCancelled()) return;
				// The cast holds only if getTypeForTable maps this table to an
				// ArbeitsgruppePersonBean type, otherwise a ClassCastException is thrown.
				DeletionCheckResultEntry child = ((ArbeitsgruppePersonBean) arbeitsgruppe_person).checkDeletionForColumnArbeitsgruppeId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) arbeitsgruppe_person.checkDeletion(forkJoinPool, child);
			}
		});}});
		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			// Same column name as ArbeitsgruppePersonBeanConstants.SPALTE_ARBEITSGRUPPE_ID, given
			// here as a literal.
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung"), getDependancy(getTypeForTable("rbm_rollenzuordnung"), "arbeitsgruppe_id").getDependencies());
			for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) { if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RbmRollenzuordnungBean) rbm_rollenzuordnung).checkDeletionForColumnArbeitsgruppeId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
			}
		});}});
		actions.add(new RecursiveAction() {@Override
		protected void compute() { getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			LazyList<? extends PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_vorgang_person"), getDependancy(getTypeForTable("x_vorgang_person"), "arbeitsgruppe_id").getDependencies());
			for (PersistentAdmileoObject x_vorgang_person : dependedObjects) { if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XVorgangPersonBean) x_vorgang_person).checkDeletionForColumnArbeitsgruppeId(currentObjectEntry);
				// Kinder nur testen wenn noch nicht gelöscht werden kann/soll
				if (currentObjectEntry.addChild(child)) x_vorgang_person.checkDeletion(forkJoinPool, child);
			}
		});}});

		// Blocks until all three tasks finish and rethrows an exception from any task that failed.
		RecursiveAction.invokeAll(actions);

		// Runs last, so every child entry from the three tables is already attached when the
		// superclass check sees the entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
