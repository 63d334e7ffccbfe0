/*
 * Maps a row of sollzeit_tage, which holds seven boolean columns, one per weekday, and a
 * schichtplan id. Each column's position in getObjectKeys() is found on first use and cached in a
 * static field shared by all instances. The code therefore relies on the key order being the same
 * for every instance. Weekday getters unbox the stored Boolean, and setters box it and write by
 * column name. The schichtplan column stores a Long id that getObject resolves.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SollzeitTageBean extends PersistentAdmileoObject implements SollzeitTageBeanConstants{

	/**
	 * Returns early when the async task is cancelled; otherwise it invokes the action list, to
	 * which nothing is added here, and then continues with the inherited deletion check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()){ 
			return;
		} 		
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Starts at Integer.MAX_VALUE as a not-yet-searched marker; the first getDienstagIndex call
	 * replaces it with the real index, or with -1 if the key is absent, and every later instance
	 * reuses that value.
	 */
	private static int dienstagIndex = Integer.MAX_VALUE;

	private int getDienstagIndex() {
		if (dienstagIndex == Integer.MAX_VALUE) {
			dienstagIndex = getObjectKeys().indexOf(SPALTE_DIENSTAG);
		}
		return dienstagIndex;
	}

	/**
	 * Unboxing means a null in the column throws NullPointerException instead of returning false;
	 * the other weekday getters behave the same way.
	 */
	public boolean getDienstag() {
		int index = getDienstagIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Boolean.valueOf boxes the flag, and false goes as the last argument, as for every weekday
	 * column, while the schichtplan id setter passes true.
	 */
	public void setDienstag(boolean dienstag) {
		setDataElement(SPALTE_DIENSTAG, Boolean.valueOf(dienstag), false);
	}

	private static int donnerstagIndex = Integer.MAX_VALUE;

	private int getDonnerstagIndex() {
		if (donnerstagIndex == Integer.MAX_VALUE) {
			donnerstagIndex = getObjectKeys().indexOf(SPALTE_DONNERSTAG);
		}
		return donnerstagIndex;
	}

	public boolean getDonnerstag() {
		int index = getDonnerstagIndex();
		return (Boolean)getDataElement(index);
	}

	public void setDonnerstag(boolean donnerstag) {
		setDataElement(SPALTE_DONNERSTAG, Boolean.valueOf(donnerstag), false);
	}

	private static int freitagIndex = Integer.MAX_VALUE;

	private int getFreitagIndex() {
		if (freitagIndex == Integer.MAX_VALUE) {
			freitagIndex = getObjectKeys().indexOf(SPALTE_FREITAG);
		}
		return freitagIndex;
	}

	public boolean getFreitag() {
		int index = getFreitagIndex();
		return (Boolean)getDataElement(index);
	}

	public void setFreitag(boolean freitag) {
		setDataElement(SPALTE_FREITAG, Boolean.valueOf(freitag), false);
	}

	private static int mittwochIndex = Integer.MAX_VALUE;

	private int getMittwochIndex() {
		if (mittwochIndex == Integer.MAX_VALUE) {
			mittwochIndex = getObjectKeys().indexOf(SPALTE_MITTWOCH);
		}
		return mittwochIndex;
	}

	public boolean getMittwoch() {
		int index = getMittwochIndex();
		return (Boolean)getDataElement(index);
	}

	public void setMittwoch(boolean mittwoch) {
		setDataElement(SPALTE_MITTWOCH, Boolean.valueOf(mittwoch), false);
	}

	private static int montagIndex = Integer.MAX_VALUE;

	private int getMontagIndex() {
		if (montagIndex == Integer.MAX_VALUE) {
			montagIndex = getObjectKeys().indexOf(SPALTE_MONTAG);
		}
		return montagIndex;
	}

	public boolean getMontag() {
		int index = getMontagIndex();
		return (Boolean)getDataElement(index);
	}

	public void setMontag(boolean montag) {
		setDataElement(SPALTE_MONTAG, Boolean.valueOf(montag), false);
	}

	private static int samstagIndex = Integer.MAX_VALUE;

	private int getSamstagIndex() {
		if (samstagIndex == Integer.MAX_VALUE) {
			samstagIndex = getObjectKeys().indexOf(SPALTE_SAMSTAG);
		}
		return samstagIndex;
	}

	public boolean getSamstag() {
		int index = getSamstagIndex();
		return (Boolean)getDataElement(index);
	}

	public void setSamstag(boolean samstag) {
		setDataElement(SPALTE_SAMSTAG, Boolean.valueOf(samstag), false);
	}

	private static int schichtplanIdIndex = Integer.MAX_VALUE;

	private int getSchichtplanIdIndex() {
		if (schichtplanIdIndex == Integer.MAX_VALUE) {
			schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
		}
		return schichtplanIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentObjectEntry);
 
	/**
	 * A null id gives null, and any other id is resolved, so a stored 5L returns getObject(5).
	 */
	protected PersistentEMPSObject getSchichtplanId() {
		int index = getSchichtplanIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Null clears the column; otherwise the object's getId() is stored as a Long.
	 */
	protected void setSchichtplanId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCHICHTPLAN_ID, null, true);
		} else {
			setDataElement(SPALTE_SCHICHTPLAN_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int sonntagIndex = Integer.MAX_VALUE;

	private int getSonntagIndex() {
		if (sonntagIndex == Integer.MAX_VALUE) {
			sonntagIndex = getObjectKeys().indexOf(SPALTE_SONNTAG);
		}
		return sonntagIndex;
	}

	public boolean getSonntag() {
		int index = getSonntagIndex();
		return (Boolean)getDataElement(index);
	}

	public void setSonntag(boolean sonntag) {
		setDataElement(SPALTE_SONNTAG, Boolean.valueOf(sonntag), false);
	}

}
