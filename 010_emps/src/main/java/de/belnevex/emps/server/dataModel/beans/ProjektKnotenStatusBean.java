/*
 * Adds a deletion check and typed column access to a persistent status object. checkDeletion
 * starts one fork-join task for each table whose rows point at this object through
 * projekt_knoten_status_id. Each task hangs a child DeletionCheckResultEntry under the current
 * entry for every such row and recurses into it. Only after all tasks finish does the inherited
 * check run. Getters read a column by a position cached in a static field shared by every
 * instance, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektKnotenStatusBean extends PersistentAdmileoObject implements
		ProjektKnotenStatusBeanConstants {

	/**
	 * The four tasks share currentObjectEntry and add children to it from their own threads. The
	 * inherited check then runs on the same entry.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run skips both the dependant scan and the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every apzuordnung_person row whose projekt_knoten_status_id references
				// this object.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						ProjektKnotenStatusBean.this.getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "projekt_knoten_status_id").getDependencies());
				for(PersistentAdmileoObject dependedObject : dependedObjects) {
					// Cancellation is polled once per row and ends only this task. The other tasks
					// stop at their own next poll.
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((ApzuordnungPersonBean) dependedObject).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
					// The child entry is always built, but the check descends into that row's own
					// dependants only when addChild accepts it. A refused entry therefore cuts the
					// tree at this level.
					if (currentObjectEntry.addChild(child)) {
						dependedObject.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						ProjektKnotenStatusBean.this.getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "projekt_knoten_status_id").getDependencies());
				for(PersistentAdmileoObject dependedObject : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((ApzuordnungTeamBean) dependedObject).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						dependedObject.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						ProjektKnotenStatusBean.this.getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "projekt_knoten_status_id").getDependencies());
				for(PersistentAdmileoObject dependedObject : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((ArbeitspaketBean) dependedObject).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						dependedObject.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// This follows the same pattern as the tasks above, except that the table and
				// column come from ProjektelementBeanConstants rather than literals.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						ProjektKnotenStatusBean.this.getTypeForTable(ProjektelementBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(ProjektelementBeanConstants.TABLE_NAME), ProjektelementBeanConstants.SPALTE_PROJEKT_KNOTEN_STATUS_ID).getDependencies());
				for(PersistentAdmileoObject dependedObject : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((ProjektelementBean) dependedObject).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						dependedObject.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the tasks and returns only after each has completed, rethrowing any
		// exception a task raised. As a result, the tree is complete before the inherited check
		// runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * first call fixes the position for all instances, which relies on every instance having the
	 * same key order.
	 */
	private static int planTerminUeberschreitungIndex = Integer.MAX_VALUE;

	private int getPlanTerminUeberschreitungIndex() {
		if (planTerminUeberschreitungIndex == Integer.MAX_VALUE) {
			// A missing column gives -1 from indexOf. Since -1 differs from the sentinel, it is
			// cached and passed on to getDataElement.
			planTerminUeberschreitungIndex = getObjectKeys().indexOf(SPALTE_PLAN_TERMIN_UEBERSCHREITUNG);
		}
		return planTerminUeberschreitungIndex;
	}

	public DateUtil getPlanTerminUeberschreitung() {
		int index = getPlanTerminUeberschreitungIndex();
		// The stored element must be a DateUtil or null; any other type makes this cast throw
		// ClassCastException.
		return (DateUtil) getDataElement(index);
	}

	public void setPlanTerminUeberschreitung(final Date planTerminUeberschreitung) {
		if(planTerminUeberschreitung != null) {
			// A non-null date is stored as getOnlyDate of a DateUtil wrapping it, while null
			// clears the column.
			setDataElement(SPALTE_PLAN_TERMIN_UEBERSCHREITUNG, new DateUtil(planTerminUeberschreitung).getOnlyDate());
		}else {
			setDataElement(SPALTE_PLAN_TERMIN_UEBERSCHREITUNG, null);
		}
	}

	private static int isPlanTerminVerletztIndex = Integer.MAX_VALUE;

	private int getIsPlanTerminVerletztIndex() {
		if (isPlanTerminVerletztIndex == Integer.MAX_VALUE) {
			isPlanTerminVerletztIndex = getObjectKeys().indexOf(SPALTE_IS_PLAN_TERMIN_VERLETZT);
		}
		return isPlanTerminVerletztIndex;
	}

	public boolean getIsPlanTerminVerletzt() {
		int index = getIsPlanTerminVerletztIndex();
		// Unboxing turns a null column value into a NullPointerException. The other flag getters
		// below behave the same way.
		return (Boolean) getDataElement(index);
	}

	public void setIsPlanTerminVerletzt(final boolean isPlanTerminVerletzt) {
		setDataElement(SPALTE_IS_PLAN_TERMIN_VERLETZT, isPlanTerminVerletzt);
	}

	private static int isKostenVerletztIndex = Integer.MAX_VALUE;

	private int getIsKostenVerletztIndex() {
		if (isKostenVerletztIndex == Integer.MAX_VALUE) {
			isKostenVerletztIndex = getObjectKeys().indexOf(SPALTE_IS_KOSTEN_VERLETZT);
		}
		return isKostenVerletztIndex;
	}

	public boolean getIsKostenVerletzt() {
		int index = getIsKostenVerletztIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsKostenVerletzt(final boolean isKostenVerletzt) {
		setDataElement(SPALTE_IS_KOSTEN_VERLETZT, isKostenVerletzt);
	}

	private static int isTerminVerletztIndex = Integer.MAX_VALUE;

	private int getIsTerminVerletztIndex() {
		if (isTerminVerletztIndex == Integer.MAX_VALUE) {
			isTerminVerletztIndex = getObjectKeys().indexOf(SPALTE_IS_TERMIN_VERLETZT);
		}
		return isTerminVerletztIndex;
	}

	public boolean getIsTerminVerletzt() {
		int index = getIsTerminVerletztIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsTerminVerletzt(final boolean isTerminVerletzt) {
		setDataElement(SPALTE_IS_TERMIN_VERLETZT, isTerminVerletzt);
	}

	private static int isPlanVerletztIndex = Integer.MAX_VALUE;

	private int getIsPlanVerletztIndex() {
		if (isPlanVerletztIndex == Integer.MAX_VALUE) {
			isPlanVerletztIndex = getObjectKeys().indexOf(SPALTE_IS_PLAN_VERLETZT);
		}
		return isPlanVerletztIndex;
	}

	public boolean getIsPlanVerletzt() {
		int index = getIsPlanVerletztIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsPlanVerletzt(final boolean isPlanVerletzt) {
		setDataElement(SPALTE_IS_PLAN_VERLETZT, isPlanVerletzt);
	}

}
