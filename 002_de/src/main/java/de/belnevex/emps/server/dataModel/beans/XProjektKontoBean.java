/*
 * Base for x_projekt_konto rows that, before deletion, checks the cost_booking and plankosten rows
 * that point at them through an x_projekt_konto_id column. checkDeletion builds one
 * RecursiveAction for each of these two tables, runs both with invokeAll, and then calls the
 * superclass check. Each action loads the referencing rows and asks each one for its entry for
 * that column. It attaches the entry under the current one and recurses into the row only if the
 * entry was added. Three foreign-key columns have getters and setters, with cached indexes, that
 * turn stored ids into objects and back.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XProjektKontoBean extends PersistentAdmileoObject implements XProjektKontoBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled operation skips both dependent walks and the superclass check.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookups and recursion run inside the flag handler's withoutAnyFlag() block.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the cost_booking rows listed by that table's dependency on its
					// x_projekt_konto_id column; the row type is resolved from the table name.
					for(final PersistentAdmileoObject cost_booking: XProjektKontoBean.this.<PersistentAdmileoObject>getGreedyList(
							getTypeForTable("cost_booking"),
							getDependancy(getTypeForTable("cost_booking"), "x_projekt_konto_id").getDependencies())) {
						// Checked for every row, so a cancellation stops the walk part-way instead
						// of visiting the rest.
						if(getAsync().isCancelled()) {
							return;
						}

						// Each referencing row builds its own entry for the column that points
						// here; the cast needs every loaded row to be a CostBookingBean.
						final DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnXProjektKontoId(currentObjectEntry);

						// The walk goes into the child's own dependents only when addChild returns
						// true.
						if(currentObjectEntry.addChild(child)) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for(final PersistentAdmileoObject plankosten: XProjektKontoBean.this.<PersistentAdmileoObject>getGreedyList(
							getTypeForTable("plankosten"),
							getDependancy(getTypeForTable("plankosten"), "x_projekt_konto_id").getDependencies())) {
						if(getAsync().isCancelled()) {
							return;
						}

						// Same pattern as the cost_booking action; here every loaded row must be a
						// PlankostenBean.
						final DeletionCheckResultEntry child = ((PlankostenBean) plankosten).checkDeletionForColumnXProjektKontoId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							plankosten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only when both actions are done. The two walks may run at the same
		// time and both add children to currentObjectEntry.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after both dependent walks have finished.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * MAX_VALUE marks the index as not yet looked up; the static field shares the first computed
	 * index across all instances.
	 */
	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if(kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = this.getObjectKeys().indexOf("kontoelement_id");
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();

		// The stored value must be a Long or null; null yields null without calling getObject.
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setKontoelementId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("kontoelement_id", null, true);
		}else {
			this.setDataElement("kontoelement_id", newObj.getId(), true);
		}
	}

	private static int projektVorgangIdIndex = Integer.MAX_VALUE;

	private int getProjektVorgangIdIndex() {
		if(projektVorgangIdIndex == Integer.MAX_VALUE) {
			projektVorgangIdIndex = this.getObjectKeys().indexOf("projekt_vorgang_id");
		}
		return projektVorgangIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektVorgangId() {
		final int index = getProjektVorgangIdIndex();

		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setProjektVorgangId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("projekt_vorgang_id", null, true);
		}else {
			this.setDataElement("projekt_vorgang_id", newObj.getId(), true);
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = this.getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();

		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setProjektelementId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("projektelement_id", null, true);
		}else {
			this.setDataElement("projektelement_id", newObj.getId(), true);
		}
	}

}
