/*
 * Abstract persistent base for rows of the a_waehrung table. checkDeletion builds a tree of
 * deletion-check entries by walking nine referencing tables in parallel, and typed accessors read
 * and write the beschreibung, kuerzel, kurs, name and symbol columns. Each getter looks up its
 * column's position in getObjectKeys() once, caches it in a static field and then reads by
 * position through getDataElement, while setters write by column name through setDataElement. The
 * deletion check starts one RecursiveAction per referencing table, waits for all of them and only
 * then calls the superclass check, and a cancelled async state ends the walk early.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AWaehrungBean extends PersistentAdmileoObject implements AWaehrungBeanConstants {

	/**
	 * Adds a child entry under currentObjectEntry for every row in another table that references
	 * this object, recursing into each accepted child. The forkJoinPool argument is only handed
	 * down unchanged to those recursive calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here also skips super.checkDeletion, so a cancelled check leaves this entry
		// without the superclass's contribution.
		if (getAsync().isCancelled()) {
			return;
		}

		// Holds one task per referencing table and foreign-key column. Each task is independent,
		// so they can run concurrently under invokeAll.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The lookup and the per-row checks run inside the flag handler's withoutAnyFlag()
				// scope, as they do in every task below.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy(type, column).getDependencies() supplies the referencing row
					// ids, and getGreedyList turns them into the a_country objects to visit.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_country"),
							getDependancy(getTypeForTable("a_country"), "waehrung_id").getDependencies());

					for (PersistentAdmileoObject a_country : dependedObjects) {
						// This return leaves only the lambda, ending this table's loop. The other
						// tasks notice the cancellation at their own checks.
						if (getAsync().isCancelled()) {
							return;
						}

						// The cast has to match the table name. Each bean exposes one check method
						// per foreign-key column, and that method builds the child entry from the
						// parent entry.
						final DeletionCheckResultEntry child = ((ACountryBean) a_country).checkDeletionForColumnWaehrungId(currentObjectEntry);
						// Recursion happens only when addChild returns true. For example, if three
						// countries reference this row and addChild accepts two of them, then only
						// those two get their own checkDeletion walk.
						if (currentObjectEntry.addChild(child)) {
							a_country.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// In bewerbung the referencing column is named waehrungs_id, not waehrung_id.
					// The column string must match the dependency registered for that table.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"),
							getDependancy(getTypeForTable("bewerbung"), "waehrungs_id").getDependencies());

					for (PersistentAdmileoObject bewerbung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((BewerbungBean) bewerbung).checkDeletionForColumnWaehrungsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bewerbung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_kopf"),
							getDependancy(getTypeForTable("bl_bestellung_kopf"), "a_waehrung_id").getDependencies());

					for (PersistentAdmileoObject bl_bestellung_kopf : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((BlBestellungKopfBean) bl_bestellung_kopf).checkDeletionForColumnAWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bl_bestellung_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("budget"),
							getDependancy(getTypeForTable("budget"), "a_waehrung_id").getDependencies());

					for (PersistentAdmileoObject budget : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((BudgetBean) budget).checkDeletionForColumnAWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							budget.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"),
							getDependancy(getTypeForTable("cost_booking"), "a_waehrung_id").getDependencies());

					for (PersistentAdmileoObject cost_booking : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnAWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten"),
							getDependancy(getTypeForTable("plankosten"), "a_waehrung_id").getDependencies());

					for (PersistentAdmileoObject plankosten : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((PlankostenBean) plankosten).checkDeletionForColumnAWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							plankosten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_kopf"),
							getDependancy(getTypeForTable("projekt_kopf"), "waehrung_id").getDependencies());

					for (PersistentAdmileoObject projekt_kopf : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjektKopfBean) projekt_kopf).checkDeletionForColumnWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"),
							getDependancy(getTypeForTable("sd_beleg"), "a_waehrung_id").getDependencies());

					for (PersistentAdmileoObject sd_beleg : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((SdBelegBean) sd_beleg).checkDeletionForColumnAWaehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							sd_beleg.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// In stundensatz the column is a_waehrung, with no _id suffix, and the
					// matching bean method is checkDeletionForColumnAWaehrung.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundensatz"),
							getDependancy(getTypeForTable("stundensatz"), "a_waehrung").getDependencies());

					for (PersistentAdmileoObject stundensatz : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((StundensatzBean) stundensatz).checkDeletionForColumnAWaehrung(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stundensatz.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks every task in the list and returns only after all of them are done. An
		// exception thrown in any task is rethrown here.
		RecursiveAction.invokeAll(actions);

	// Runs only after every referencing table has been visited, so the superclass sees this entry
	// with all its accepted children attached.
	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

/**
 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
 * position found for the first instance is reused for every later instance of this class.
 */
private static int beschreibungIndex = Integer.MAX_VALUE;

private int getBeschreibungIndex() {
	if (beschreibungIndex == Integer.MAX_VALUE) {
		// If "beschreibung" is missing from the keys, indexOf yields -1. That -1 is cached and
		// never looked up again, since it is no longer the sentinel.
		beschreibungIndex = getObjectKeys().indexOf("beschreibung");
	}
	return beschreibungIndex;
}

	@Override
	public String getBeschreibung() {
	final int index = getBeschreibungIndex();
	// Reads the value by position. For example, if "beschreibung" sits at position 2 of
	// getObjectKeys(), every call after the first goes straight to getDataElement(2).
	return (String) getDataElement(index);
}

	public void setBeschreibung(String beschreibung) {
	// Setters address the column by name, not by the cached position. All plain value setters here
	// pass false as the third argument.
	setDataElement("beschreibung", beschreibung, false);
}

private static int kuerzelIndex = Integer.MAX_VALUE;

private int getKuerzelIndex() {
	if (kuerzelIndex == Integer.MAX_VALUE) {
		kuerzelIndex = getObjectKeys().indexOf("kuerzel");
	}
	return kuerzelIndex;
}

	public String getKuerzel() {
	final int index = getKuerzelIndex();
	return (String) getDataElement(index);
}

	public void setKuerzel(String kuerzel) {
	setDataElement("kuerzel", kuerzel, false);
}

private static int kursIndex = Integer.MAX_VALUE;

private int getKursIndex() {
	if (kursIndex == Integer.MAX_VALUE) {
		kursIndex = getObjectKeys().indexOf("kurs");
	}
	return kursIndex;
}

	public Double getKurs() {
	final int index = getKursIndex();
	// The cast to the boxed Double lets a null value come back as null instead of failing.
	return (Double) getDataElement(index);
}

	public void setKurs(Double kurs) {
	setDataElement("kurs", kurs, false);
}

private static int nameIndex = Integer.MAX_VALUE;

private int getNameIndex() {
	if (nameIndex == Integer.MAX_VALUE) {
		nameIndex = getObjectKeys().indexOf("name");
	}
	return nameIndex;
}

	@Override
	public String getName() {
	final int index = getNameIndex();
	return (String) getDataElement(index);
}

	public void setName(String name) {
	setDataElement("name", name, false);
}

private static int symbolIndex = Integer.MAX_VALUE;

private int getSymbolIndex() {
	if (symbolIndex == Integer.MAX_VALUE) {
		symbolIndex = getObjectKeys().indexOf("symbol");
	}
	return symbolIndex;
}

	public String getSymbol() {
	final int index = getSymbolIndex();
	return (String) getDataElement(index);
}

	public void setSymbol(String symbol) {
	setDataElement("symbol", symbol, false);
}

}
