/*
 * Decides whether this object may be deleted by collecting every company row that references it
 * through a_steuerart_id as a child of the caller's result entry, recursing into each accepted
 * one, then handing over to the superclass check; it also reads and writes referenz_nummer through
 * a column index cached per class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ASteuerartBean extends PersistentAdmileoObject implements ASteuerartBeanConstants {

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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"),"a_steuerart_id").getDependencies());
					for (PersistentAdmileoObject company : dependedObjects) {
						if (getAsync().isCancelled()) return;
						// Only an accepted child is walked further, becoming the parent entry for
						// that company's own dependents.
						DeletionCheckResultEntry child = ((CompanyBean)company).checkDeletionForColumnASteuerartId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only once the walk has ended, so the superclass check runs after it.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int referenzNummerIndex = Integer.MAX_VALUE;

	private int getReferenzNummerIndex() {
		// Integer.MAX_VALUE means not yet looked up; the static field lets every instance reuse
		// the position found first.
		if(referenzNummerIndex == Integer.MAX_VALUE) {
			referenzNummerIndex = getObjectKeys().indexOf(SPALTE_REFERENZ_NUMMER);
		}
		return referenzNummerIndex;
	}

	public long getReferenzNummer() {
		int index = getReferenzNummerIndex();
		// The primitive cast needs a non-null Long stored in the column.
		return (long) getDataElement(index);
	}


	public void setReferenzNummer(long referenzNummer) {
		setDataElement(SPALTE_REFERENZ_NUMMER, referenzNummer, false);
	}

}
