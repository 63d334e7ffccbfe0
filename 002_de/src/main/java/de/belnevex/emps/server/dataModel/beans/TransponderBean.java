/*
 * Maps a transponder row: a numeric nummer plus two references, person_id and transponder_typ_id,
 * each stored as a Long id and resolved through getObject. Column indexes are looked up once per
 * class in getObjectKeys() and cached in static fields, with Integer.MAX_VALUE as the
 * not-yet-looked-up marker. Its own deletion check adds no dependent checks. TransponderTypBean
 * instead calls checkDeletionForColumnTransponderTypId on each transponder that refers to it and
 * then recurses into that transponder's checkDeletion.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TransponderBean extends PersistentAdmileoObject implements TransponderBeanConstants {
	/**
	 * Returns early on cancellation; the action list stays empty, so only the superclass check
	 * runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(TransponderBeanConstants.SPALTE_NUMMER);
		}
		return nummerIndex;
	}

	/**
	 * Unboxes the stored Long, so a null nummer would throw a NullPointerException; the setter
	 * autoboxes the primitive back into a Long.
	 */
	public long getNummer() {
		int index = getNummerIndex();
		return (Long) getDataElement(index);
	}

	public void setNummer(long nummer) {
		setDataElement(TransponderBeanConstants.SPALTE_NUMMER, nummer, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(TransponderBeanConstants.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TransponderBeanConstants.SPALTE_PERSON_ID, null, true);
		}

		else {
			setDataElement(TransponderBeanConstants.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int transponderTypIdIndex = Integer.MAX_VALUE;

	private int getTransponderTypIdIndex() {
		if (transponderTypIdIndex == Integer.MAX_VALUE) {
			transponderTypIdIndex = getObjectKeys().indexOf(TransponderBeanConstants.SPALTE_TRANSPONDER_TYP_ID);
		}
		return transponderTypIdIndex;
	}

	/**
	 * TransponderTypBean.checkDeletion calls this with the type's entry; the returned child is
	 * added to that entry, and the check recurses into this transponder only if addChild returns
	 * true.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTransponderTypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTransponderTypId() {
		int index = getTransponderTypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTransponderTypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TransponderBeanConstants.SPALTE_TRANSPONDER_TYP_ID, null, true);
		}

		else {
			setDataElement(TransponderBeanConstants.SPALTE_TRANSPONDER_TYP_ID, newObj.getId(), true);
		}
	}
}
