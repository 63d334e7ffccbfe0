/*
 * Maps a row of the dsb_dashboard_page table onto a persistent object, and walks the rows that
 * refer to it when a deletion is checked. checkDeletion runs one fork-join task per referencing
 * table. Each task attaches every referencing row's result under the current entry and recurses
 * into it. The inherited check runs only after all tasks finish. The column accessors find each
 * column's position in the object's key list once per class, cache it in a static field, and read
 * or write the value through the inherited data-element methods.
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

public abstract class DsbDashboardPageBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements de.belnevex.emps.server.dataModel.beans.DsbDashboardPageBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool
		, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops here, before any dependent rows are loaded and before the
		// inherited check runs.
		if ( getAsync().isCancelled() ) {
			return;
		}
		// Holds one task for each of the four tables that have a dsb_dashboard_page_id column; the
		// tasks run in parallel at invokeAll.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The referencing dsb_action rows are fetched and checked inside the scope
				// returned by withoutAnyFlag().
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("dsb_action"),
						getDependancy( getTypeForTable("dsb_action"),
						"dsb_dashboard_page_id" ).getDependencies());
					for ( PersistentAdmileoObject dsb_action : dependedObjects) {
						// Returning here leaves only this lambda, so this task stops while the
						// other tasks run on to their own cancellation checks.
						if (getAsync().isCancelled() ) {
							return;
						}
						// The cast requires every row in the dsb_action list to be a
						// DsbActionBean; the child builds its own entry for the reference through
						// dsb_dashboard_page_id.
						final DeletionCheckResultEntry child =
							((DsbActionBean)dsb_action).checkDeletionForColumnDsbDashboardPageId(currentObjectEntry);
						// The child's dependents are walked only when addChild returns true; on
						// false the recursion stops at this row.
						if ( currentObjectEntry.addChild(child) ) {
							dsb_action.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("dsb_content_function"),
						getDependancy( getTypeForTable("dsb_content_function"),
						"dsb_dashboard_page_id" ).getDependencies());
					for ( PersistentAdmileoObject dsb_content_function : dependedObjects) {
						if (getAsync().isCancelled() ) {
							return;
						}
						final DeletionCheckResultEntry child =
							((DsbContentFunctionBean)dsb_content_function).checkDeletionForColumnDsbDashboardPageId(currentObjectEntry);
						if ( currentObjectEntry.addChild(child) ) {
							dsb_content_function.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("dsb_dashboard_container"),
						getDependancy( getTypeForTable("dsb_dashboard_container"),
						"dsb_dashboard_page_id" ).getDependencies());
					for ( PersistentAdmileoObject dsb_dashboard_container : dependedObjects) {
						if (getAsync().isCancelled() ) {
							return;
						}
						final DeletionCheckResultEntry child =
							((DsbDashboardContainerBean)dsb_dashboard_container).checkDeletionForColumnDsbDashboardPageId(currentObjectEntry);
						if ( currentObjectEntry.addChild(child) ) {
							dsb_dashboard_container.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk as the three tasks above, with the table and column names taken
					// from DsbNavigationItemBeanConstants instead of literals.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable(DsbNavigationItemBeanConstants.TABLE_NAME),
						getDependancy( getTypeForTable(DsbNavigationItemBeanConstants.TABLE_NAME),
						DsbNavigationItemBeanConstants.SPALTE_DSB_DASHBOARD_PAGE_ID ).getDependencies());
					for ( PersistentAdmileoObject dsb_navigation_item : dependedObjects) {
						if (getAsync().isCancelled() ) {
							return;
						}
						final DeletionCheckResultEntry child =
							((DsbNavigationItemBean)dsb_navigation_item).checkDeletionForColumnDsbDashboardPageId(currentObjectEntry);
						if ( currentObjectEntry.addChild(child) ) {
							dsb_navigation_item.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		// Blocks until all four tasks finish and rethrows an exception from any of them, so the
		// inherited check runs only after every dependent row has been handled.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Static, so the position is shared by every instance; Integer.MAX_VALUE marks it as not yet
	 * looked up, and whatever indexOf returns on the first call, including -1, is kept from then
	 * on.
	 */
	private static int dsbDashboardIdIndex = Integer.MAX_VALUE;
	private int getDsbDashboardIdIndex() {
		if ( dsbDashboardIdIndex == Integer.MAX_VALUE ) {
			dsbDashboardIdIndex = getObjectKeys().indexOf("dsb_dashboard_id");
		}
		return dsbDashboardIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDsbDashboardId(DeletionCheckResultEntry currentObjectEntry);
		
	/**
	 * Reads the stored id as a Long and resolves it with getObject; a null id gives null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getDsbDashboardId() {
		final int index = getDsbDashboardIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject( id ) : null;
	}
	
	/**
	 * Stores only the id of the given object, or null to clear the reference, and passes true as
	 * the third argument where the scalar setters pass false.
	 */
	protected void setDsbDashboardId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("dsb_dashboard_id", null, true);
		} else {
			setDataElement("dsb_dashboard_id", newObj.getId(), true);
		}
	}
	private static int pageindexIndex = Integer.MAX_VALUE;
	private int getPageindexIndex() {
		if ( pageindexIndex == Integer.MAX_VALUE ) {
			pageindexIndex = getObjectKeys().indexOf("pageindex");
		}
		return pageindexIndex;
	}
	
	/**
	 * Returns the boxed value as stored, so an empty column comes back as null.
	 */
	public Integer getPageindex() {
		final int index = getPageindexIndex();
		return (Integer) getDataElement(index);
	}

	public void setPageindex(final Integer pageindex) {
		setDataElement("pageindex", pageindex, false);
	}
	private static int titelIndex = Integer.MAX_VALUE;
	private int getTitelIndex() {
		if ( titelIndex == Integer.MAX_VALUE ) {
			titelIndex = getObjectKeys().indexOf("titel");
		}
		return titelIndex;
	}
	
	public String getTitel() {
		final int index = getTitelIndex();
		return (String) getDataElement(index);
	}

	public void setTitel(final String titel) {
		setDataElement("titel", titel, false);
	}
}
