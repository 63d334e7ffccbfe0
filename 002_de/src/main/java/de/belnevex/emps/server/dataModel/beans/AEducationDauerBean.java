/*
 * Gives this record type a deletion check over the person rows linked through education_dauer_id,
 * using one fork-join action before the superclass check. It also offers typed access to its dauer
 * column as an Integer. The column position is looked up once by key name and then reused for
 * every read, while writes go by key name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AEducationDauerBean extends PersistentAdmileoObject implements AEducationDauerBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// The persons are found through the dependency registered on the person table's
	    	// education_dauer_id column.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "education_dauer_id").getDependencies());
	    		for (final PersistentAdmileoObject person : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnEducationDauerId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				person.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. Because the field is static,
	 * the first lookup serves every instance of this class, and a -1 from indexOf is kept just the
	 * same.
	 */
	private static int dauerIndex = Integer.MAX_VALUE;
	private int getDauerIndex() {
		if(dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf("dauer");
		}
		return dauerIndex;
	}

	public Integer getDauer() {
		final int index = getDauerIndex();
		// The cast expects the value stored at the dauer position to be an Integer or null.
		return (Integer) getDataElement(index);
	}

	public void setDauer(final Integer dauer) {
		// Writes address the column by key name and do not use the cached index.
		setDataElement("dauer", dauer, false);
	}

}
