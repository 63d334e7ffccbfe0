/*
 * Bean base for a header row of table bl_warenausgang_kopf, with typed accessors for its date and
 * number columns and a deletion check over the position rows that reference it. checkDeletion
 * builds one fork-join action that loads those positions, attaches a child result entry for each
 * one and recurses into each child it accepts. The inherited check runs only after that action has
 * finished. Column positions are looked up once by name in getObjectKeys and kept in static fields
 * shared by every instance of the class.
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

// Anmerkungen zur Model-Klasse
// Das EMPS-Objekt bekommt eine ID, darüber kann es referenziert werden.

public abstract class BlWarenausgangKopfBean
		extends PersistentAdmileoObject
		implements BlWarenausgangKopfBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns here, before any position is loaded and before the inherited
		// check runs.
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
						// With flag handling switched off for the whole block, this loads the
						// bl_warenausgang_position objects given by the dependency on this header
						// through the bl_warenausgang_kopf_id column.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(BlWarenausgangPositionBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(BlWarenausgangPositionBeanConstants.TABLE_NAME), BlWarenausgangPositionBeanConstants.SPALTE_BL_WARENAUSGANG_KOPF_ID).getDependencies());
						for(PersistentAdmileoObject bl_warenausgang_position: dependedObjects) {
							if(getAsync().isCancelled()) {
								return;
							}

							DeletionCheckResultEntry child = ((BlWarenausgangPositionBean) bl_warenausgang_position).checkDeletionForColumnBlWarenausgangKopfId(currentObjectEntry);
							// The position is checked further only if the entry accepts the child;
							// a refused child is not descended into.
							if(currentObjectEntry.addChild(child)) {
								bl_warenausgang_position.checkDeletion( forkJoinPool, child);
							}
						}
					});
				}
			});
		}

		// invokeAll returns only after the action completes, so the children are attached before
		// the inherited check. A cancel inside the loop ends only the loop, and the inherited
		// check below still runs.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int warenausgangsDatumIndex = Integer.MAX_VALUE;

	private int getWarenausgangsDatumIndex() {
		// Integer.MAX_VALUE means the index has not been looked up yet. A -1 from indexOf is
		// cached like any other value and is not looked up again.
		if(warenausgangsDatumIndex == Integer.MAX_VALUE) {
			warenausgangsDatumIndex = getObjectKeys().indexOf(SPALTE_WARENAUSGANGS_DATUM);
		}

		return warenausgangsDatumIndex;
	}

	public DateUtil getWarenausgangsDatum() {
		// Hole den Index für die Spalte.
		int index = getWarenausgangsDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setWarenausgangsDatum (Date warenausgangsDatum)
	{
		setDataElement(SPALTE_WARENAUSGANGS_DATUM, warenausgangsDatum, false);
	}

	private static int warenausgangsNummerIndex = Integer.MAX_VALUE;
	private int getWarenausgangsNummerIndex() {
		if(warenausgangsNummerIndex == Integer.MAX_VALUE) {
			warenausgangsNummerIndex = getObjectKeys().indexOf(SPALTE_WARENAUSGANGS_NUMMER);
		}

		return warenausgangsNummerIndex;
	}

	public String getWarenausgangsNummer() {
		// Hole den Index für die Spalte.
		int index = getWarenausgangsNummerIndex();
		return (String) getDataElement(index);
	}

	public void setWarenausgangsNummer (String warenausgangsNummer)
	{
		setDataElement(SPALTE_WARENAUSGANGS_NUMMER, warenausgangsNummer, false);
	}

}
