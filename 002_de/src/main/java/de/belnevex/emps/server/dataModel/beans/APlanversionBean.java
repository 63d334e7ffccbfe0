/*
 * Builds the deletion check for a plan-version record. For each of two dependent tables it loads
 * the rows whose a_planversion_id column points here, adds a child result entry for each row and
 * recurses into it. After that it runs the inherited check. The two tables are scanned in parallel
 * fork-join actions, and a cancelled async state stops the work at the start and between rows. The
 * nummer column is read through a position cached once per class and is written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class APlanversionBean extends PersistentAdmileoObject implements APlanversionBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is checked before any work, so a cancelled run adds no entries.
		if(this.getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Dependents come from the dependency registered on the a_geschaeftsbereich
					// type for the a_planversion_id column, and the greedy list loads all of them
					// before the loop.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_geschaeftsbereich"), getDependancy(getTypeForTable("a_geschaeftsbereich"), "a_planversion_id").getDependencies());

					for(PersistentAdmileoObject a_geschaeftsbereich : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						// The dependent bean builds the entry for this specific column, and the
						// cast needs every listed object to be an AGeschaeftsbereichBean.
						DeletionCheckResultEntry child = ((AGeschaeftsbereichBean) a_geschaeftsbereich).checkDeletionForColumnAPlanversionId(currentObjectEntry);
						// Recursion happens only when addChild returns true, so a rejected child's
						// own dependents are never visited.
						if (currentObjectEntry.addChild(child)) {
							a_geschaeftsbereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten"), getDependancy(getTypeForTable("plankosten"), "a_planversion_id").getDependencies());

					for(PersistentAdmileoObject plankosten : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PlankostenBean) plankosten).checkDeletionForColumnAPlanversionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							plankosten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks both actions and waits for them, so every child entry exists before the
		// inherited check runs on this entry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * The field is static, so every instance of the class shares the position, and
	 * Integer.MAX_VALUE means it has not been looked up yet. For example, with "nummer" at
	 * position 3 of getObjectKeys(), the first call stores 3 and later calls skip the search. If
	 * the column is missing, the -1 from indexOf is cached the same way.
	 */
	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = this.getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	public int getNummer( ) {
		// Unboxing to int requires a non-null stored value.
		return (int) getDataElement(getNummerIndex());
	}

	public void setNummer(int newValue) {
		setDataElement("nummer", newValue, false);
	}


}
