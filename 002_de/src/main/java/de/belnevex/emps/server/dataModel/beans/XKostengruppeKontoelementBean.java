/*
 * Abstract persistent row for the x_kostengruppe_kontoelement table that holds two object
 * references, each stored as a Long id column and resolved back to an object on read.
 * checkDeletion builds a deletion-check tree. It runs two fork-join actions in parallel, one per
 * dependent table (kostenaenderung and plankostenspeicher). Each action loads the rows registered
 * as depending on this one through their x_kostengruppe_kontoelement_id column, asks each row for
 * its entry, attaches the entry under currentObjectEntry, and recurses into it. The base class
 * check runs only after both actions finish. Column positions are looked up once and cached in
 * static fields shared by every instance.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XKostengruppeKontoelementBean extends PersistentAdmileoObject implements XKostengruppeKontoelementBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, so no children are added and the base check is
		// skipped.
		if (getAsync().isCancelled()) {
			return;
		}

		// Each action covers one dependent table, so the tables are scanned concurrently rather
		// than one after another.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "x_kostengruppe_kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject kostenaenderung : dependedObjects) {
						// Cancellation is rechecked per row; this return leaves only this lambda,
						// so the other action stops only at its own next check.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnXKostengruppeKontoelementId(currentObjectEntry);
						// Recursion happens only when addChild accepts the entry, so the
						// dependants of a rejected entry are never visited.
						if (currentObjectEntry.addChild(child)) {
							kostenaenderung.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankostenspeicher"), getDependancy(getTypeForTable("plankostenspeicher"), "x_kostengruppe_kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject plankostenspeicher : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PlankostenspeicherBean)plankostenspeicher).checkDeletionForColumnXKostengruppeKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							plankostenspeicher.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		// invokeAll blocks until every action has completed and rethrows an exception thrown by
		// any of them.
		RecursiveAction.invokeAll(actions);

		// The base check runs last, after all dependent rows have been attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet resolved". The first call stores the position from
	 * getObjectKeys, for example 1, and later calls reuse it. A missing key caches -1, which is
	 * never re-resolved.
	 */
	private static int aKostengruppeIdIndex = Integer.MAX_VALUE;
	private int getAKostengruppeIdIndex() {
		if (aKostengruppeIdIndex == Integer.MAX_VALUE) {
			aKostengruppeIdIndex = getObjectKeys().indexOf(SPALTE_A_KOSTENGRUPPE_ID);
		}
		return aKostengruppeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAKostengruppeId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAKostengruppeId() {
		final int index = getAKostengruppeIdIndex();

		// A null id returns null without a lookup; otherwise getObject resolves the id to its
		// object.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAKostengruppeId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			// Reference columns pass true as the third argument, while plain value columns in
			// these beans pass false.
			setDataElement(SPALTE_A_KOSTENGRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_A_KOSTENGRUPPE_ID, newObj.getId(), true);
		}
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;
	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();

		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setKontoelementId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

}
