/*
 * Bean base for a header row of table bl_wareneingang_kopf, with accessors for its date and number
 * columns and a deletion check over the positions that reference it. checkDeletion runs one
 * fork-join action with flag handling off. That action loads the bl_wareneingang_position objects
 * that depend on the header through bl_wareneingang_kopf_id, adds a child result entry per
 * position and recurses into each accepted one. The inherited check is called once the action
 * completes. Column positions are looked up once in getObjectKeys and cached in static fields
 * shared by all instances.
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

public abstract class BlWareneingangKopfBean
		extends PersistentAdmileoObject
		implements BlWareneingangKopfBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return ;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		{
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {

					// Alle FlagHandling abschalten
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(BlWareneingangPositionBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(BlWareneingangPositionBeanConstants.TABLE_NAME), BlWareneingangPositionBeanConstants.SPALTE_BL_WARENEINGANG_KOPF_ID).getDependencies());
						for(PersistentAdmileoObject bl_wareneingang_position: dependedObjects) {
							// The check runs before each position, so a cancel stops the loop
							// early. The inherited check below still runs afterwards.
							if(getAsync().isCancelled()) {
								return;
							}

							DeletionCheckResultEntry child = ((BlWareneingangPositionBean) bl_wareneingang_position).checkDeletionForColumnBlWareneingangKopfId(currentObjectEntry);
							// addChild decides whether this position is examined further; a
							// refused child is not descended into.
							if(currentObjectEntry.addChild(child)) {
								bl_wareneingang_position.checkDeletion( forkJoinPool, child);
							}
						}
					});
				}
			});
		}

		// Blocks until the action has finished, so all children are attached before the inherited
		// check runs.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int wareneingangsDatumIndex = Integer.MAX_VALUE;

	private int getWareneingangsDatumIndex() {
		if(wareneingangsDatumIndex == Integer.MAX_VALUE) {
			wareneingangsDatumIndex = getObjectKeys().indexOf(SPALTE_WARENEINGANGS_DATUM);
		}

		return wareneingangsDatumIndex;
	}

	public DateUtil getWareneingangsDatum() {
		// Hole den Index für die Spalte.
		int index = getWareneingangsDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setWareneingangsDatum (Date wareneingangsDatum)
	{
		// The date passes through DateUtil.getOnlyDate before it is stored, and null is stored as
		// null. The getter casts whatever is stored to DateUtil.
		if(wareneingangsDatum != null) {
			setDataElement(SPALTE_WARENEINGANGS_DATUM, new DateUtil(wareneingangsDatum).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_WARENEINGANGS_DATUM, null, false);
		}
	}

	private static int wareneingangsNummerIndex = Integer.MAX_VALUE;

	private int getWareneingangsNummerIndex() {
		// Only Integer.MAX_VALUE triggers a lookup; a -1 from indexOf is kept like any other
		// index.
		if(wareneingangsNummerIndex == Integer.MAX_VALUE) {
			wareneingangsNummerIndex = getObjectKeys().indexOf(SPALTE_WARENEINGANGS_NUMMER);
		}

		return wareneingangsNummerIndex;
	}

	public String getWareneingangsNummer() {
		// Hole den Index für die Spalte.
		int index = getWareneingangsNummerIndex();
		return (String) getDataElement(index);
	}

	public void setWareneingangsNummer (String wareneingangsNummer)
	{
		setDataElement(SPALTE_WARENEINGANGS_NUMMER, wareneingangsNummer, false);
	}

}
