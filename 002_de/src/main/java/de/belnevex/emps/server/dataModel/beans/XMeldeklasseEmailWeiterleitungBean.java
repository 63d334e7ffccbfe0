/*
 * Wraps a row of x_meldeklasse_email_weiterleitung. The email and meldeklasse reference columns
 * are resolved to objects from their Long ids, and kleiner_als_prioritaet is a nullable Integer.
 * checkDeletion has no dependent tables to walk, so it checks for cancellation and defers to the
 * superclass. Each getter reads through a lazily cached static slot index, while each setter
 * writes by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XMeldeklasseEmailWeiterleitungBean extends PersistentAdmileoObject implements XMeldeklasseEmailWeiterleitungBeanConstants {

	/**
	 * The list of dependent-table tasks is empty, so invokeAll returns immediately and only the
	 * inherited check does any work.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int emailIdIndex = Integer.MAX_VALUE;

	private int getEmailIdIndex() {
		if (emailIdIndex == Integer.MAX_VALUE) {
			emailIdIndex = getObjectKeys().indexOf(SPALTE_EMAIL_ID);
		}
		return emailIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEmailId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getEmailId() {
		final int index = getEmailIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setEmailId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_EMAIL_ID, null, true);
		} else {
			setDataElement(SPALTE_EMAIL_ID, newObj.getId(), true);
		}
	}

	/**
	 * Stays at Integer.MAX_VALUE until the first read. After that it holds the position from
	 * getObjectKeys, or -1 if the column is not present.
	 */
	private static int kleinerAlsPrioritaetIndex = Integer.MAX_VALUE;

	private int getKleinerAlsPrioritaetIndex() {
		if (kleinerAlsPrioritaetIndex == Integer.MAX_VALUE) {
			kleinerAlsPrioritaetIndex = getObjectKeys().indexOf(SPALTE_KLEINER_ALS_PRIORITAET);
		}
		return kleinerAlsPrioritaetIndex;
	}

	/**
	 * Returns the boxed Integer, so a row without a value yields null rather than 0.
	 */
	public Integer getKleinerAlsPrioritaet() {
		final int index = getKleinerAlsPrioritaetIndex();
		return (Integer)getDataElement(index);
	}

	public void setKleinerAlsPrioritaet(Integer kleinerAlsPrioritaet) {
		setDataElement(SPALTE_KLEINER_ALS_PRIORITAET, kleinerAlsPrioritaet, false);
	}

	private static int meldeklasseIdIndex = Integer.MAX_VALUE;

	private int getMeldeklasseIdIndex() {
		if (meldeklasseIdIndex == Integer.MAX_VALUE) {
			meldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_MELDEKLASSE_ID);
		}
		return meldeklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the id from its cached slot and returns null for a null id. Otherwise it returns
	 * getObject(id).
	 */
	protected PersistentEMPSObject getMeldeklasseId() {
		final int index = getMeldeklasseIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setMeldeklasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_MELDEKLASSE_ID, null, true);
		} else {
			setDataElement(SPALTE_MELDEKLASSE_ID, newObj.getId(), true);
		}
	}

}
