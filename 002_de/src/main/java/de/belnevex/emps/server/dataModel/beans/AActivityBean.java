/*
 * Gives each a_activity row object a deletion check that walks the tables whose rows refer to an
 * activity, plus typed access to its description and name columns. checkDeletion builds fourteen
 * fork/join actions, one for each referencing table and column. Each action lists the referencing
 * rows and asks each row's bean for a child result entry. It attaches that entry to the current
 * one and, when it is accepted, recurses into the row's own check with the same pool. The
 * superclass check runs on the same entry only after all actions finish.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Takes TABLE_NAME and the SPALTE_ column names from AActivityBeanConstants. The accessors below
 * look these names up among the object's keys.
 */
public abstract class AActivityBean extends PersistentAdmileoObject implements AActivityBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancellation signalled before the start skips everything, including the superclass
		// check at the end. Later cancellation checks inside the actions only stop that action's
		// loop.
		if(getAsync().isCancelled()) {
			return;
		}
		// Holds one action per referencing table and column, so the lookups run in parallel once
		// invokeAll forks them. Nothing runs while the list is only being filled.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
			// Covers rows of apzuordnung_person that point here through a_activity_id. The flag
			// handler wrapper is entered inside compute, so it applies on whichever pool thread
			// runs the action, not on the caller's thread.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// getGreedyList turns the dependencies that getDependancy reports for this
					// table type and column into the list walked below. An empty list leaves this
					// action with nothing to add.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("apzuordnung_person"),
							getDependancy(
									getTypeForTable("apzuordnung_person"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						// Checked for each row, so a cancel stops this table's loop at the next
						// row. The return leaves only the lambda, and the other actions keep
						// running until they check too.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast holds only if every listed object is an ApzuordnungPersonBean;
						// anything else throws ClassCastException. The bean's column-specific
						// method builds the child entry for this link from the current entry.
						DeletionCheckResultEntry createChild = ((ApzuordnungPersonBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						// Recursion happens only when addChild returns true; on false, this row's
						// own dependents are not visited from here. All fourteen actions add to
						// the same currentObjectEntry from different threads.
						if(currentObjectEntry.addChild(createChild)) {
							// The dependent row's own checkDeletion runs here on the worker
							// thread, before the loop moves on to the next row.
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// Same pattern for apzuordnung_team rows linked through a_activity_id, checked by
			// ApzuordnungTeamBean.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("apzuordnung_team"),
							getDependancy(
									getTypeForTable("apzuordnung_team"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((ApzuordnungTeamBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// leistungsart_selektionsvorschrift refers to an activity through two columns, so it
			// gets two actions. This one handles standard_leistungsart_id and the next handles
			// ziel_leistungsart_id, each with its own bean method.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("leistungsart_selektionsvorschrift"),
							getDependancy(
									getTypeForTable("leistungsart_selektionsvorschrift"),
									"standard_leistungsart_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((LeistungsartSelektionsvorschriftBean)dependedObject).checkDeletionForColumnStandardLeistungsartId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// This is the second link from leistungsart_selektionsvorschrift. A row that uses this
			// activity in both columns can show up in both actions and then yields one child entry
			// per column.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("leistungsart_selektionsvorschrift"),
							getDependancy(
									getTypeForTable("leistungsart_selektionsvorschrift"),
									"ziel_leistungsart_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((LeistungsartSelektionsvorschriftBean)dependedObject).checkDeletionForColumnZielLeistungsartId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// liefer_und_leistungsart rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("liefer_und_leistungsart"),
							getDependancy(
									getTypeForTable("liefer_und_leistungsart"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((LieferUndLeistungsartBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// storno_buchung rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("storno_buchung"),
							getDependancy(
									getTypeForTable("storno_buchung"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((StornoBuchungBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// stundenbuchung rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("stundenbuchung"),
							getDependancy(
									getTypeForTable("stundenbuchung"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((StundenbuchungBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// stundensatz uses the column activity_id instead of a_activity_id, and its bean
			// method is named to match. The column string and the method call must change
			// together.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("stundensatz"),
							getDependancy(
									getTypeForTable("stundensatz"),
									"activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((StundensatzBean)dependedObject).checkDeletionForColumnActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// virtuelles_arbeitspaket rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("virtuelles_arbeitspaket"),
							getDependancy(
									getTypeForTable("virtuelles_arbeitspaket"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((VirtuellesArbeitspaketBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// workcontract also refers through activity_id and uses the matching
			// checkDeletionForColumnActivityId.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("workcontract"),
							getDependancy(
									getTypeForTable("workcontract"),
									"activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((WorkcontractBean)dependedObject).checkDeletionForColumnActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// x_cost_booking_person rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_cost_booking_person"),
							getDependancy(
									getTypeForTable("x_cost_booking_person"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((XCostBookingPersonBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// x_leistungsart_kontoelement rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_leistungsart_kontoelement"),
							getDependancy(
									getTypeForTable("x_leistungsart_kontoelement"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((XLeistungsartKontoelementBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// x_leistungsart_kostenstelle rows linked through a_activity_id.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_leistungsart_kostenstelle"),
							getDependancy(
									getTypeForTable("x_leistungsart_kostenstelle"),
									"a_activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((XLeistungsartKostenstelleBean)dependedObject).checkDeletionForColumnAActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
			// Last of the fourteen actions: zukunfts_organisation_person, linked through
			// activity_id. A new referencing table needs another block of this shape before
			// invokeAll.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("zukunfts_organisation_person"),
							getDependancy(
									getTypeForTable("zukunfts_organisation_person"),
									"activity_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry createChild = ((ZukunftsOrganisationPersonBean)dependedObject).checkDeletionForColumnActivityId(currentObjectEntry);
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
		// Warte bis alle Futures fertig sind
		RecursiveAction.invokeAll(actions);
		// Runs only after invokeAll has returned, so the superclass part sees the entry with every
		// child from this class attached. It is reached even when cancellation struck during the
		// actions.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of the description column among the object keys; Integer.MAX_VALUE means it
	 * has not been looked up yet. Because the field is static, one value serves every instance,
	 * which assumes all instances share the same key order.
	 */
	private static int description_INDEX = Integer.MAX_VALUE;

	private int getDescriptionIndex() {
		// The lookup happens on first use only. With keys [id, description, name], the first call
		// stores 1 and later calls return it without searching again.
		if(description_INDEX==Integer.MAX_VALUE) {
			description_INDEX = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
		}
		return description_INDEX;
	}

	public String getDescription() {
		final int index = getDescriptionIndex();
		// Reads by position and casts to String, so a stored value of any other type throws
		// ClassCastException.
		return (String) getDataElement(index);
	}

	public void setDescription(final String description) {
		// Writes by column name rather than by the cached index, so the setter works even if the
		// index lookup has not run yet.
		setDataElement(SPALTE_DESCRIPTION, description, false);
	}

	/**
	 * Same sentinel cache as description_INDEX, here for the name column.
	 */
	private static int name_INDEX = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(name_INDEX==Integer.MAX_VALUE) {
			name_INDEX = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return name_INDEX;
	}

	public @Override String getName() {
		final int index = getNameIndex();
		// With keys [id, description, name], this reads position 2.
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
