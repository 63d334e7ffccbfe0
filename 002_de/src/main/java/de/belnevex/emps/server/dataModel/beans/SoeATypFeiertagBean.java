/*
 * Typed access to the name column of one soe_a_typ_feiertag row, plus a deletion check that walks
 * soe_feiertag rows referencing it through soe_a_typ_feiertag_id before handing over to the parent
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

public abstract class SoeATypFeiertagBean extends PersistentAdmileoObject implements SoeATypFeiertagBeanConstants  {

	/**
	 * An already cancelled job returns before anything runs, including super.checkDeletion;
	 * otherwise invokeAll waits for the scan action to finish first.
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
								final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_feiertag") , getDependancy(getTypeForTable("soe_feiertag") ,"soe_a_typ_feiertag_id").getDependencies());								 	
								for(PersistentAdmileoObject soe_feiertag : dependedObjects) {
									if (getAsync().isCancelled()) { return; }
									// Each soe_feiertag row must be a SoeFeiertagBean; only
									// children that addChild accepts get their own checkDeletion.
									final DeletionCheckResultEntry child = ((SoeFeiertagBean)soe_feiertag).checkDeletionForColumnSoeATypFeiertagId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {
										soe_feiertag.checkDeletion(pool , child);
									}
								}
								
							}
						);
					}
			});
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(pool , currentObjectEntry);
	}
	/**
	 * Static cache of the name column position, looked up on first use and shared by all
	 * instances.
	 */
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
