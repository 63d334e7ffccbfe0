/*
 * Maps a schichtmodell row (anzahl_tage, name, wochenstart) onto typed accessors whose column
 * indices are found lazily and cached statically. Its deletion check covers three dependent tables
 * that reference it by schichtmodell_id: schicht, schichtmodell_woche and
 * x_schichtplan_vorlage_schichtmodell. One RecursiveAction per table loads those rows and asks
 * each row for its schichtmodell_id entry. It adds that entry under the current one and recurses
 * into accepted children. invokeAll lets the three walks run in parallel, and the superclass check
 * follows only after all of them have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtmodellBean extends PersistentAdmileoObject
	implements SchichtmodellBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}

		// Each action below covers one referencing table; another referencing table would need its
		// own action here, or its rows would never be reported.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add (new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("schicht"), getDependancy(getTypeForTable("schicht"), "schichtmodell_id").getDependencies());
					for (final PersistentAdmileoObject schicht : dependedObjects) {
						// The cancellation check sits inside the loop, so a cancelled check stops
						// each walk after the current row instead of finishing the table.
						if (getAsync().isCancelled()){
							return;
						}

						final DeletionCheckResultEntry child = ((SchichtBean) schicht).checkDeletionForColumnSchichtmodellId(currentObjectEntry);

						// addChild decides whether the child is walked further; if it refuses,
						// that row's own dependents are not visited.
						if (currentObjectEntry.addChild(child) ) {
							schicht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add (new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk as above, but over schichtmodell_woche rows, cast to
					// SchichtmodellWocheBean for their schichtmodell_id entry.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("schichtmodell_woche"), getDependancy(getTypeForTable("schichtmodell_woche"), "schichtmodell_id").getDependencies());
					for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}

						final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche).checkDeletionForColumnSchichtmodellId(currentObjectEntry);

						if (currentObjectEntry.addChild(child) ) {
							schichtmodell_woche.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add (new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk again for x_schichtplan_vorlage_schichtmodell rows, whose bean
					// supplies the entry for its schichtmodell_id column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_schichtplan_vorlage_schichtmodell"), getDependancy(getTypeForTable("x_schichtplan_vorlage_schichtmodell"), "schichtmodell_id").getDependencies());
					for (final PersistentAdmileoObject x_schichtplan_vorlage_schichtmodell : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}

						final DeletionCheckResultEntry child = ((XSchichtplanVorlageSchichtmodellBean) x_schichtplan_vorlage_schichtmodell).checkDeletionForColumnSchichtmodellId(currentObjectEntry);

						if (currentObjectEntry.addChild(child) ) {
							x_schichtplan_vorlage_schichtmodell.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// All three actions add to the same currentObjectEntry, so its addChild calls can come
		// from different threads at the same time.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	/**
	 * As in the other beans, Integer.MAX_VALUE means the index has not been looked up yet, and a
	 * missing key caches -1.
	 */
	private static int anzahlTageIndex = Integer.MAX_VALUE;

	private int getAnzahlTageIndex() {
		if (anzahlTageIndex == Integer.MAX_VALUE) {
			anzahlTageIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_TAGE);
		}

		return anzahlTageIndex;
	}

	public Integer getAnzahlTage() {
		int index = getAnzahlTageIndex();

		return (Integer) getDataElement(index);
	}

	public void setAnzahlTage(Integer anzahlTage) {
		setDataElement(SPALTE_ANZAHL_TAGE, anzahlTage, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();

		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int wochenstartIndex = Integer.MAX_VALUE;

	private int getWochenstartIndex() {
		if (wochenstartIndex == Integer.MAX_VALUE) {
			wochenstartIndex = getObjectKeys().indexOf(SPALTE_WOCHENSTART);
		}

		return wochenstartIndex;
	}

	public Integer getWochenstart() {
		int index = getWochenstartIndex();

		return (Integer) getDataElement(index);
	}

	public void setWochenstart(Integer wochenstart) {
		setDataElement(SPALTE_WOCHENSTART, wochenstart, false);
	}

}
