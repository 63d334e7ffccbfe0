/*
 * Abstract persistent record for the dsb_dashboard table with one reference column, person_id,
 * which is stored as a Long id, resolved to an object on read, and located once through a
 * statically cached index. Deletion checking collects the dsb_dashboard_page rows that reference
 * this dashboard through dsb_dashboard_id and checks each one recursively inside a fork-join
 * action. Only after that action completes does it run the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DsbDashboardBean extends PersistentAdmileoObject implements DsbDashboardBeanConstants {



	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		/* check getAsync().isCancelled() after all long-running parts (e.g. database access), before and after all recursive calls and in infinity loops */
		if (getAsync().isCancelled())
			return;
		
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The dependent pages are loaded inside the flag handler's withoutAnyFlag scope, with
		// cancellation tested before each page. Each page is cast to DsbDashboardPageBean and
		// supplies its entry for the dsb_dashboard_id column. The page is recursed into only when
		// addChild accepts that entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dsb_dashboard_page"), getDependancy(getTypeForTable("dsb_dashboard_page"), "dsb_dashboard_id").getDependencies());
					
					for (PersistentAdmileoObject depObj : dependedObjects) {
						if (getAsync().isCancelled())
							return;
						DeletionCheckResultEntry depEntry = ((DsbDashboardPageBean)depObj).checkDeletionForColumnDsbDashboardId(currentObjectEntry);
						if (currentObjectEntry.addChild(depEntry)) {
							depObj.checkDeletion(forkJoinPool, depEntry);
						}
					}
				});
			}
		});
		
		// invokeAll waits for the action to finish, so every dependent page has been examined, or
		// the run cancelled, before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int personIdIndex = (Integer.MAX_VALUE);
	private int getPersonIdIndex() {
		if (personIdIndex == (Integer.MAX_VALUE)) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
	
}
