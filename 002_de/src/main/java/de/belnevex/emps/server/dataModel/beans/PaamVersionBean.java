/*
 * Base bean for paam_version rows. It checks which dependent rows would be affected if a version
 * were deleted, and it reads and writes the version's columns by their position in the object's
 * data elements. The deletion check scans, in parallel ForkJoin tasks, the paam_aufgabe and
 * paam_baumelement rows that point at this version, then hands over to the superclass. Each
 * column's position is looked up once and cached in a static field that every instance shares.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamVersionBean extends PersistentAdmileoObject implements PaamVersionBeanConstants {
	
	/**
	 * For each of four foreign-key columns that refer to this version, it loads the rows holding
	 * this version's id and asks each row for an entry through its column-specific check. It
	 * recurses into a row only when addChild accepts that entry. A cancelled async run returns
	 * before any of this and also skips the superclass check.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		// There is one task per referencing column, and all of them share currentObjectEntry, so
		// addChild can be called from several pool threads at once.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			protected void compute() {
				// The lookup and the loop both run inside the flag handler's withoutAnyFlag()
				// context.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "behoben_in_paam_version_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabe : dependedObjects) {
						// Cancellation is checked again for each row, so a long list stops partway
						// through instead of running to its end.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnBehobenInPaamVersionId(currentObjectEntry);
						// The recursion passes on the same pool and the new child entry, so deeper
						// dependents are attached beneath this child rather than beneath the root.
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "festgestellt_in_paam_version_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnFestgestelltInPaamVersionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The two paam_baumelement tasks differ only in their column,
		// angelegt_fuer_paam_version_id or paam_version_id, and in the matching check method.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "angelegt_fuer_paam_version_id").getDependencies());
					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnAngelegtFuerPaamVersionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_version_id").getDependencies());
					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamVersionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the tasks and waits for all of them, so super.checkDeletion runs only
		// after every referencing column has been scanned.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		
		
	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
	 * static, one cached position serves all instances, which relies on every instance having the
	 * same key order.
	 */
	private static int freigabedatumIndex = Integer.MAX_VALUE;

	private int getFreigabedatumIndex() {
		if (freigabedatumIndex == Integer.MAX_VALUE) {
			// The position is computed only on the first call, and later calls reuse the stored
			// value.
			freigabedatumIndex = getObjectKeys().indexOf(SPALTE_FREIGABEDATUM);
		}
		return freigabedatumIndex;
	}
	
	/** Getter */
	public DateUtil getFreigabedatum() {
		final int index = getFreigabedatumIndex();
		// The element is cast to DateUtil, so the stored value must be a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}

	/** Setter */
	public void setFreigabedatum(final Date freigabedatum_) {
		if (freigabedatum_ != null) {
			// Stores whatever DateUtil.getOnlyDate returns for the given Date, and a null argument
			// clears the column. The last argument is false here, as for the other plain-value
			// columns, but true for the id column.
			setDataElement(SPALTE_FREIGABEDATUM, new DateUtil(freigabedatum_).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_FREIGABEDATUM, null, false);
		}
	}
	private static int isGeloeschtIndex = Integer.MAX_VALUE;

	private int getIsGeloeschtIndex() {
		if (isGeloeschtIndex == Integer.MAX_VALUE) {
			isGeloeschtIndex = getObjectKeys().indexOf(SPALTE_IS_GELOESCHT);
		}
		return isGeloeschtIndex;
	}
	
	/** Getter */
	public boolean getIsGeloescht() {
		final int index = getIsGeloeschtIndex();
		// The cast unboxes to boolean, so the stored element must be non-null; a null element
		// throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

	/** Setter */
	public void setIsGeloescht(final boolean isGeloescht_) {
		setDataElement(SPALTE_IS_GELOESCHT, Boolean.valueOf(isGeloescht_), false);
	}
	private static int paamElementIdIndex = Integer.MAX_VALUE;

	private int getPaamElementIdIndex() {
		if (paamElementIdIndex == Integer.MAX_VALUE) {
			paamElementIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_ELEMENT_ID);
		}
		return paamElementIdIndex;
	}
	
	/**
	 * Left to subclasses. It takes the parent entry and returns a child entry, like the per-column
	 * checks this file calls on referencing beans.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry entry);
	
	/** Getter */
	protected PersistentEMPSObject getPaamElementId() {
		final int index = getPaamElementIdIndex();
		// The column holds the referenced object's id as a Long. A null id returns null without a
		// lookup through getObject.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/** Setter */
	protected void setPaamElementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Only newObj's id is stored, not the object itself, and null clears the reference.
			setDataElement(SPALTE_PAAM_ELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_ELEMENT_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
