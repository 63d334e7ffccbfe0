/*
 * Checks deletion of this object by walking person rows that reference it through
 * studium_dauer_id, and gives typed access to its dauer column. The getter finds the column's
 * position once, keeps it in a static field shared by all instances, then reads by index; the
 * setter writes by column name instead.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AStudiumDauerBean extends PersistentAdmileoObject implements AStudiumDauerBeanConstants {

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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"),"studium_dauer_id").getDependencies());
					for (PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) return;
						// PersonBean shapes the child entry for this column; addChild then decides
						// whether the person's own references are examined.
						DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnStudiumDauerId(currentObjectEntry);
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

	private static int dauerIndex = Integer.MAX_VALUE;

	private int getDauerIndex() {
		if(dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	public java.lang.Integer getDauer() {
		int index = getDauerIndex();
		// Unlike a primitive cast, the Integer cast passes a null column value through to the
		// caller.
		return (java.lang.Integer) getDataElement(index);
	}


	public void setDauer(java.lang.Integer dauer) {
		setDataElement(SPALTE_DAUER, dauer, false);
	}

}
