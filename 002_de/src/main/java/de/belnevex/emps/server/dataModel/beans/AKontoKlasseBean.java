/*
 * Base bean for a_konto_klasse rows that does two jobs: it walks dependent rows during a deletion
 * check, and it gives typed access to three stored columns. checkDeletion starts one
 * RecursiveAction for each of five referencing table and column pairs. Each action adds a child
 * entry under the shared currentObjectEntry and recurses into that dependent. The superclass check
 * runs only after all five actions finish. Getters read by a column position cached in a static
 * field, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AKontoKlasseBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AKontoKlasseBeanConstants
{
	/**
	 * Builds a tree of DeletionCheckResultEntry objects below currentObjectEntry, one child per
	 * row that references this object, and recurses depth-first into each added child. A cancelled
	 * async state stops the walk before any list is loaded.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}

		// The actions run in parallel, so currentObjectEntry.addChild is called from several
		// threads at once.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads, inside the flag handler's withoutAnyFlag() scope, the
				// kosten_verteilungs_konfig_kontoklasse rows reached through this object's
				// a_konto_klasse_id dependency.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), getDependancy(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), "a_konto_klasse_id").getDependencies());

					for(final PersistentAdmileoObject kosten_verteilungs_konfig_kontoklasse : dependedObjects) {
						// Cancellation is re-checked for each row; returning ends only this
						// action's loop, and the other actions stop at their own checks.
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((KostenVerteilungsKonfigKontoklasseBean)kosten_verteilungs_konfig_kontoklasse).checkDeletionForColumnAKontoKlasseId(currentObjectEntry);

						// Recursion happens only when addChild returns true. For example, with
						// three referencing rows there are three addChild calls, and only the
						// accepted entries are walked further.
						if(currentObjectEntry.addChild(child)) {
							kosten_verteilungs_konfig_kontoklasse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_position"), getDependancy(getTypeForTable("kosten_verteilungs_position"), "a_konto_klasse_id").getDependencies());

					for(final PersistentAdmileoObject kosten_verteilungs_position : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((KostenVerteilungsPositionBean)kosten_verteilungs_position).checkDeletionForColumnAKontoKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							kosten_verteilungs_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_kv_daten_kontoklasse"), getDependancy(getTypeForTable("statusbericht_kv_daten_kontoklasse"), "a_konto_klasse_id").getDependencies());

					for(final PersistentAdmileoObject statusbericht_kv_daten_kontoklasse : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((StatusberichtKvDatenKontoklasseBean)statusbericht_kv_daten_kontoklasse).checkDeletionForColumnAKontoKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							statusbericht_kv_daten_kontoklasse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Unlike the other four actions, this one matches
					// statusbericht_kv_teilposition through position_konto_klasse_id and asks for
					// that column's entry.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_kv_teilposition"), getDependancy(getTypeForTable("statusbericht_kv_teilposition"), "position_konto_klasse_id").getDependencies());

					for(final PersistentAdmileoObject statusbericht_kv_teilposition : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((StatusberichtKvTeilpositionBean)statusbericht_kv_teilposition).checkDeletionForColumnPositionKontoKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							statusbericht_kv_teilposition.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_konto_element_a_konto_klasse"), getDependancy(getTypeForTable("x_konto_element_a_konto_klasse"), "a_konto_klasse_id").getDependencies());

					for(final PersistentAdmileoObject x_konto_element_a_konto_klasse : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XKontoElementAKontoKlasseBean)x_konto_element_a_konto_klasse).checkDeletionForColumnAKontoKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							x_konto_element_a_konto_klasse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after all five actions complete, so the superclass check below
		// sees every child already attached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so one position of farbe_als_int in getObjectKeys() serves every instance;
	 * Integer.MAX_VALUE marks it as not yet looked up.
	 */
	private static int farbeAlsIntIndex = Integer.MAX_VALUE;

	/**
	 * Looks the position up on first use and reuses it afterwards, which assumes every instance
	 * lists its keys in the same order.
	 */
	private int getFarbeAlsIntIndex() {
		if(farbeAlsIntIndex == Integer.MAX_VALUE) {
			farbeAlsIntIndex = getObjectKeys().indexOf(SPALTE_FARBE_ALS_INT);
		}

		return farbeAlsIntIndex;
	}

	public int getFarbeAlsInt() {
		final int index = getFarbeAlsIntIndex();
		// The cast unboxes the stored value, so a null in this column throws NullPointerException
		// instead of giving 0.
		return (int)getDataElement(index);
	}

	public void setFarbeAlsInt(int farbeAlsInt) {
		// Writes by column name, not by the cached position; the effect of the false argument is
		// left to setDataElement.
		setDataElement(SPALTE_FARBE_ALS_INT, farbeAlsInt, false);
	}

	private static int isEigeneDienstleistungenIndex = Integer.MAX_VALUE;

	private int getIsEigeneDienstleistungenIndex() {
		if(isEigeneDienstleistungenIndex == Integer.MAX_VALUE) {
			isEigeneDienstleistungenIndex = getObjectKeys().indexOf(SPALTE_IS_EIGENE_DIENSTLEISTUNGEN);
		}

		return isEigeneDienstleistungenIndex;
	}

	public boolean getIsEigeneDienstleistungen() {
		final int index = getIsEigeneDienstleistungenIndex();
		// Unboxes to boolean, so a stored null throws NullPointerException here as well.
		return (boolean)getDataElement(index);
	}

	public void setIsEigeneDienstleistungen(boolean isEigeneDienstleistungen) {
		setDataElement(SPALTE_IS_EIGENE_DIENSTLEISTUNGEN, isEigeneDienstleistungen, false);
	}

	private static int sortOrderIndex = Integer.MAX_VALUE;

	private int getSortOrderIndex() {
		if(sortOrderIndex == Integer.MAX_VALUE) {
			sortOrderIndex = getObjectKeys().indexOf(SPALTE_SORT_ORDER);
		}

		return sortOrderIndex;
	}

	public int getSortOrder() {
		final int index = getSortOrderIndex();
		return (int)getDataElement(index);
	}

	public void setSortOrder(int sortOrder) {
		setDataElement(SPALTE_SORT_ORDER, sortOrder, false);
	}

}
