/*
 * Typed access to the name column of one soe_a_typ_standort row, plus a deletion check over the
 * soe_x_standort_typ_standort rows linked through soe_a_typ_standort_id, run before the parent
 * class's check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SoeATypStandortBean extends PersistentAdmileoObject implements SoeATypStandortBeanConstants  {

	/**
	 * Returns without any check once the job is cancelled; otherwise invokeAll runs the single
	 * scan action to completion and super.checkDeletion follows.
	 */
	public void checkDeletion(ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
			if (getAsync().isCancelled()) { return; }
			List<RecursiveAction> actions = new ArrayList<>();
			//Dependencies
			actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(
							() ->{							 
								final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_standort_typ_standort") , getDependancy(getTypeForTable("soe_x_standort_typ_standort") ,"soe_a_typ_standort_id").getDependencies());								 	
								for(PersistentAdmileoObject soe_x_standort_typ_standort : dependedObjects) {
									// A cancel noticed here skips the remaining linked rows but
									// not super.checkDeletion.
									if (getAsync().isCancelled()) { return; }
									// Each linked row must be a SoeXStandortTypStandortBean; it
									// builds the entry for its soe_a_typ_standort_id column, and
									// recursion continues only if addChild accepts it.
									final DeletionCheckResultEntry child = ((SoeXStandortTypStandortBean)soe_x_standort_typ_standort).checkDeletionForColumnSoeATypStandortId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {
										soe_x_standort_typ_standort.checkDeletion(pool , child);
									}
								}
								
							}
						);
					}
			});
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(pool , currentObjectEntry);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE ) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
}
