/*
 * Maps one schicht_pause row onto typed accessors: von and bis as TimeUtil, dauer as Integer, and
 * schicht_id as a Long key that getSchichtId resolves to a loaded object. Getters read through a
 * column index that is looked up once from getObjectKeys and then cached in a static field.
 * Setters write by column name through setDataElement. The deletion check has the same shape as in
 * the sibling beans, but it registers no dependent tables.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtPauseBean extends PersistentAdmileoObject
	implements SchichtPauseBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}

		// No actions are added, so invokeAll returns at once and the check passes straight to the
		// superclass.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The first getBis call stores
	 * the real position, and because the field is static, every instance reuses it. If the key is
	 * missing, indexOf yields -1, and that value is cached too.
	 */
	private static int bisIndex = Integer.MAX_VALUE;

	private int getBisIndex() {
		if (bisIndex == Integer.MAX_VALUE) {
			bisIndex = getObjectKeys().indexOf(SPALTE_BIS);
		}

		return bisIndex;
	}

	public TimeUtil getBis() {
		int index = getBisIndex();

		return (TimeUtil) getDataElement(index);
	}

	public void setBis(TimeUtil bis) {
		setDataElement(SPALTE_BIS, bis, false);
	}

	private static int dauerIndex = Integer.MAX_VALUE;

	private int getDauerIndex() {
		if (dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}

		return dauerIndex;
	}

	public Integer getDauer() {
		int index = getDauerIndex();

		return (Integer) getDataElement(index);
	}

	public void setDauer(Integer dauer) {
		setDataElement(SPALTE_DAUER, dauer, false);
	}

	private static int schichtIdIndex = Integer.MAX_VALUE;

	private int getSchichtIdIndex() {
		if (schichtIdIndex == Integer.MAX_VALUE) {
			schichtIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_ID);
		}

		return schichtIdIndex;
	}

	/**
	 * Declared for callers that walk dependents over the schicht_id column, as the other beans'
	 * checkDeletion methods do with their own columns; each subclass decides which entry it
	 * returns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtId(DeletionCheckResultEntry currentObjectEntry);


	protected PersistentEMPSObject getSchichtId() {
		int index = getSchichtIdIndex();
		// A null id gives null without a lookup; otherwise getObject resolves the stored id to its
		// object.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSchichtId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_SCHICHT_ID, null, true);
		else
			setDataElement(SPALTE_SCHICHT_ID, newObj.getId(), true);
	}

	private static int vonIndex = Integer.MAX_VALUE;

	private int getVonIndex() {
		if (vonIndex == Integer.MAX_VALUE) {
			vonIndex = getObjectKeys().indexOf(SPALTE_VON);
		}

		return vonIndex;
	}

	public TimeUtil getVon() {
		int index = getVonIndex();

		return (TimeUtil) getDataElement(index);
	}

	public void setVon(TimeUtil von) {
		setDataElement(SPALTE_VON, von, false);
	}

}
