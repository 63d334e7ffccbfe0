/*
 * Represents one projekt_knoten_status row as a persistent object: it exposes four boolean columns
 * and one date column, and it extends the deletion check to rows in other tables that point at it.
 * checkDeletion builds one fork/join task for each referencing table. Each task loads that table's
 * rows, adds each one as a child entry and recurses into it, and the superclass check runs after
 * all tasks finish. Getters read by a column position that is looked up once and cached in a
 * static field. Setters write by column name.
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

public abstract class ProjektKnotenStatusBean extends PersistentAdmileoObject
		implements ProjektKnotenStatusBeanConstants
{
	/**
	 * Returns at once if the async job is already cancelled. Otherwise it runs the four tasks, and
	 * invokeAll blocks until all of them return, so the superclass check runs only after every
	 * child entry has been added.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Each load and its loop run through the runner that the flag handler's
				// withoutAnyFlag() returns, not directly.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Eagerly loads the apzuordnung_person rows that the dependency on their
					// projekt_knoten_status_id column reports for this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"),	getDependancy(getTypeForTable("apzuordnung_person"), "projekt_knoten_status_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_person : dependedObjects)
					{
						// Cancellation is checked before each row. The return leaves only this
						// lambda, ending this task's loop, while the other tasks check for
						// themselves.
						if (getAsync().isCancelled())
						{
							return;
						}
						// The referencing row builds its own entry for the column. The cast
						// requires every loaded row to be an ApzuordnungPersonBean.
						DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
						// The row's own dependents are visited only when addChild returns true.
						// When it returns false, that branch stops here.
						if (currentObjectEntry.addChild(child))
						{
							// The nested check gets the same pool and the child entry, so what it
							// finds lands beneath the child.
							apzuordnung_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same steps as the task above, for apzuordnung_team rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"),	getDependancy(getTypeForTable("apzuordnung_team"), "projekt_knoten_status_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_team : dependedObjects)
					{
						if (getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							apzuordnung_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same steps, for arbeitspaket rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"),	getDependancy(getTypeForTable("arbeitspaket"), "projekt_knoten_status_id").getDependencies());
					for (PersistentAdmileoObject arbeitspaket : dependedObjects)
					{
						if (getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							arbeitspaket.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same steps, for projektelement rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"),	getDependancy(getTypeForTable("projektelement"), "projekt_knoten_status_id").getDependencies());
					for (PersistentAdmileoObject projektelement : dependedObjects)
					{
						if (getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnProjektKnotenStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// The tasks share currentObjectEntry, so addChild may be called from several pool threads
		// at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The first call stores the
	 * position from getObjectKeys(), and every instance reuses it afterwards. If the key is
	 * missing, -1 is stored and is never looked up again.
	 */
	private static int isKostenVerletztIndex = Integer.MAX_VALUE;
	private int getIsKostenVerletztIndex()
	{
		if(isKostenVerletztIndex == Integer.MAX_VALUE) {
			isKostenVerletztIndex = getObjectKeys().indexOf("is_kosten_verletzt");
		}

		return isKostenVerletztIndex;
	}
	public boolean getIsKostenVerletzt()
	{
		int index = getIsKostenVerletztIndex();
		// The stored Boolean is unboxed, so a null value in this column throws
		// NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setIsKostenVerletzt(boolean isKostenVerletzt)
	{
		// Writes by column name, not by the cached index, so setters do not depend on the cache.
		setDataElement("is_kosten_verletzt", Boolean.valueOf(isKostenVerletzt), false);
	}

	/**
	 * Same lazy position cache, for is_plan_termin_verletzt.
	 */
	private static int isPlanTerminVerletztIndex = Integer.MAX_VALUE;
	private int getIsPlanTerminVerletztIndex()
	{
		if(isPlanTerminVerletztIndex == Integer.MAX_VALUE) {
			isPlanTerminVerletztIndex = getObjectKeys().indexOf("is_plan_termin_verletzt");
		}

		return isPlanTerminVerletztIndex;
	}
	public boolean getIsPlanTerminVerletzt()
	{
		int index = getIsPlanTerminVerletztIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsPlanTerminVerletzt(boolean isPlanTerminVerletzt)
	{
		setDataElement("is_plan_termin_verletzt", Boolean.valueOf(isPlanTerminVerletzt), false);
	}

	/**
	 * Same lazy position cache, for is_plan_verletzt.
	 */
	private static int isPlanVerletztIndex = Integer.MAX_VALUE;
	private int getIsPlanVerletztIndex()
	{
		if(isPlanVerletztIndex == Integer.MAX_VALUE) {
			isPlanVerletztIndex = getObjectKeys().indexOf("is_plan_verletzt");
		}

		return isPlanVerletztIndex;
	}
	public boolean getIsPlanVerletzt()
	{
		int index = getIsPlanVerletztIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsPlanVerletzt(boolean isPlanVerletzt)
	{
		setDataElement("is_plan_verletzt", Boolean.valueOf(isPlanVerletzt), false);
	}

	/**
	 * Same lazy position cache, for is_termin_verletzt.
	 */
	private static int isTerminVerletztIndex = Integer.MAX_VALUE;
	private int getIsTerminVerletztIndex()
	{
		if(isTerminVerletztIndex == Integer.MAX_VALUE) {
			isTerminVerletztIndex = getObjectKeys().indexOf("is_termin_verletzt");
		}

		return isTerminVerletztIndex;
	}
	public boolean getIsTerminVerletzt()
	{
		int index = getIsTerminVerletztIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsTerminVerletzt(boolean isTerminVerletzt)
	{
		setDataElement("is_termin_verletzt", Boolean.valueOf(isTerminVerletzt), false);
	}

	/**
	 * Same lazy position cache, for plan_termin_ueberschreitung.
	 */
	private static int planTerminUeberschreitungIndex = Integer.MAX_VALUE;
	private int getPlanTerminUeberschreitungIndex()
	{
		if(planTerminUeberschreitungIndex == Integer.MAX_VALUE) {
			planTerminUeberschreitungIndex = getObjectKeys().indexOf("plan_termin_ueberschreitung");
		}

		return planTerminUeberschreitungIndex;
	}
	public DateUtil getPlanTerminUeberschreitung()
	{
		int index = getPlanTerminUeberschreitungIndex();
		// Returns null when the setter has cleared the column, since a null passes the cast.
		return (DateUtil) getDataElement(index);
	}
	public void setPlanTerminUeberschreitung(Date planTerminUeberschreitung)
	{
		// A non-null Date is wrapped in DateUtil and passed through getOnlyDate() before it is
		// stored. Null clears the column.
		if(planTerminUeberschreitung != null) {
			setDataElement("plan_termin_ueberschreitung", new DateUtil(planTerminUeberschreitung).getOnlyDate(), false);
		}
		else {
			setDataElement("plan_termin_ueberschreitung", null, false);
		}
	}
}
