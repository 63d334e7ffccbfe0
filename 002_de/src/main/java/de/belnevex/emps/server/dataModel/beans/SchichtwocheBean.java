/*
 * Abstract persistent bean for the schichtwoche table, holding one Long column per weekday and a
 * schichtplan_id reference to another object. No table is walked for dependents, so checkDeletion
 * only checks for cancellation and then calls the superclass. Each column position is looked up in
 * getObjectKeys on first use and kept in a static field, and setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtwocheBean extends PersistentAdmileoObject implements SchichtwocheBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		// The list is empty, so invokeAll returns straight away; the call keeps the same shape as
		// the beans that do add actions.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks an unresolved position; static, so the first lookup serves every
	 * instance.
	 */
	private static int dienstagIndex = Integer.MAX_VALUE;

	private int getDienstagIndex() {
		if (dienstagIndex == Integer.MAX_VALUE) {
			dienstagIndex = getObjectKeys().indexOf(SPALTE_DIENSTAG);
		}
		return dienstagIndex;
	}

	public Long getDienstag() {
		int index = getDienstagIndex();
		// May return null when the column is empty, since the stored value is cast rather than
		// unboxed.
		return (Long) getDataElement(index);
	}

	public void setDienstag(Long dienstag) {
		setDataElement(SPALTE_DIENSTAG, dienstag, false);
	}

	private static int donnerstagIndex = Integer.MAX_VALUE;

	private int getDonnerstagIndex() {
		if (donnerstagIndex == Integer.MAX_VALUE) {
			donnerstagIndex = getObjectKeys().indexOf(SPALTE_DONNERSTAG);
		}
		return donnerstagIndex;
	}

	public Long getDonnerstag() {
		int index = getDonnerstagIndex();
		return (Long) getDataElement(index);
	}

	public void setDonnerstag(Long donnerstag) {
		setDataElement(SPALTE_DONNERSTAG, donnerstag, false);
	}

	private static int freitagIndex = Integer.MAX_VALUE;

	private int getFreitagIndex() {
		if (freitagIndex == Integer.MAX_VALUE) {
			freitagIndex = getObjectKeys().indexOf(SPALTE_FREITAG);
		}
		return freitagIndex;
	}

	public Long getFreitag() {
		int index = getFreitagIndex();
		return (Long) getDataElement(index);
	}

	public void setFreitag(Long freitag) {
		setDataElement(SPALTE_FREITAG, freitag, false);
	}

	private static int mittwochIndex = Integer.MAX_VALUE;

	private int getMittwochIndex() {
		if (mittwochIndex == Integer.MAX_VALUE) {
			mittwochIndex = getObjectKeys().indexOf(SPALTE_MITTWOCH);
		}
		return mittwochIndex;
	}

	public Long getMittwoch() {
		int index = getMittwochIndex();
		return (Long) getDataElement(index);
	}

	public void setMittwoch(Long mittwoch) {
		setDataElement(SPALTE_MITTWOCH, mittwoch, false);
	}

	private static int montagIndex = Integer.MAX_VALUE;

	private int getMontagIndex() {
		if (montagIndex == Integer.MAX_VALUE) {
			montagIndex = getObjectKeys().indexOf(SPALTE_MONTAG);
		}
		return montagIndex;
	}

	public Long getMontag() {
		int index = getMontagIndex();
		return (Long) getDataElement(index);
	}

	public void setMontag(Long montag) {
		setDataElement(SPALTE_MONTAG, montag, false);
	}

	private static int samstagIndex = Integer.MAX_VALUE;

	private int getSamstagIndex() {
		if (samstagIndex == Integer.MAX_VALUE) {
			samstagIndex = getObjectKeys().indexOf(SPALTE_SAMSTAG);
		}
		return samstagIndex;
	}

	public Long getSamstag() {
		int index = getSamstagIndex();
		return (Long) getDataElement(index);
	}

	public void setSamstag(Long samstag) {
		setDataElement(SPALTE_SAMSTAG, samstag, false);
	}

	private static int schichtplanIdIndex = Integer.MAX_VALUE;

	private int getSchichtplanIdIndex() {
		if (schichtplanIdIndex == Integer.MAX_VALUE) {
			schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
		}
		return schichtplanIdIndex;
	}

	/**
	 * Deletion hook the subclass supplies for the schichtplan_id reference, like the
	 * checkDeletionForColumn calls other beans make while walking referencing rows.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id to an object through getObject; an empty column yields null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getSchichtplanId() {
		int index = getSchichtplanIdIndex();
		Long id = (Long) getDataElement(index);
		return id == null ? null : getObject(id.longValue());
	}

	/**
	 * Stores the given object's id, or clears the column for null; the last argument is true here,
	 * unlike the weekday setters.
	 */
	protected void setSchichtplanId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCHICHTPLAN_ID, null, true);
		} else {
			// The primitive id is boxed for storage, e.g. an object with id 42 is stored as Long
			// 42.
			setDataElement(SPALTE_SCHICHTPLAN_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Same lazy, shared position cache as the other weekday columns.
	 */
	private static int sonntagIndex = Integer.MAX_VALUE;

	private int getSonntagIndex() {
		if (sonntagIndex == Integer.MAX_VALUE) {
			sonntagIndex = getObjectKeys().indexOf(SPALTE_SONNTAG);
		}
		return sonntagIndex;
	}

	public Long getSonntag() {
		int index = getSonntagIndex();
		return (Long) getDataElement(index);
	}

	public void setSonntag(Long sonntag) {
		setDataElement(SPALTE_SONNTAG, sonntag, false);
	}

}
