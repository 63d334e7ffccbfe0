/*
 * Backs a BU-code record whose columns are read by a cached position in getObjectKeys() and
 * written by column name. It also walks the records that refer to it when a deletion check runs.
 * checkDeletion starts one fork/join task per referring table: projektelement via bu_code_id and
 * x_ordnungsknoten_bucode via bucode_id. Each task adds child entries to the shared result entry
 * and recurses into them, and only after both finish is the entry handed to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABuCodeBean extends PersistentAdmileoObject implements ABuCodeBeanConstants {

	/**
	 * Both dependency scans run in parallel and write into the same currentObjectEntry. The
	 * superclass check runs last, once invokeAll has returned.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
			
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads every projektelement whose bu_code_id column points at this code,
					// using the dependency registered for that table and column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "bu_code_id").getDependencies());
					for (final PersistentAdmileoObject projektelement : dependedObjects) {
						// Cancellation ends only this task's loop, and entries already added stay
						// in the tree; the other task checks the flag on its own.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnBuCodeId(currentObjectEntry);
						// The dependent is examined further only when addChild returns true, so
						// the walk descends just through entries the result tree takes on.
						if (currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_bucode"), getDependancy(getTypeForTable("x_ordnungsknoten_bucode"), "bucode_id").getDependencies());
					for (final PersistentAdmileoObject x_ordnungsknoten_bucode : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XOrdnungsknotenBucodeBean) x_ordnungsknoten_bucode).checkDeletionForColumnBucodeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_ordnungsknoten_bucode.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks the tasks and blocks until all are done, so super.checkDeletion sees
		// every child entry.
		RecursiveAction.invokeAll(actions);	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int beschreibungIndex = Integer.MAX_VALUE;
	/**
	 * The cache is static, so one position serves every instance, and MAX_VALUE marks it as not
	 * yet looked up. For example, if beschreibung sits at position 3, the first call stores 3 and
	 * later calls skip indexOf. A missing key gives -1, which is stored as well.
	 */
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	/**
	 * Same caching as beschreibungIndex, keyed on is_gueltig.
	 */
	private static int isGueltigIndex = Integer.MAX_VALUE;
	private int getIsGueltigIndex() {
		if(isGueltigIndex == Integer.MAX_VALUE) {
			isGueltigIndex = getObjectKeys().indexOf("is_gueltig");
		}
		return isGueltigIndex;
	}

	/**
	 * @return Liefert zurück, ob der BU-Code gültig ist.
	 */
	public boolean getIsGueltig() {
		int index = getIsGueltigIndex();
		// The cast unboxes, so a null stored value throws NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setIsGueltig(final boolean isGueltig) {
		setDataElement("is_gueltig", isGueltig, false);
	}

	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex() {
		if(tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf("token");
		}
		return tokenIndex;
	}
	public String getToken() {
		int index = getTokenIndex();
		return (String) getDataElement(index);
	}

	public void setToken(final String token) {
		setDataElement("token", token, false);
	}

}
