/*
 * Maps one row of x_kontaktperson_zusatzfelder_wert: one String value and two foreign-key columns.
 * Each getter reads from the inherited data-element store by a position looked up once from
 * getObjectKeys and cached in a static field shared by all instances. Setters write by column
 * name. The foreign-key getters turn the stored Long id into an object with getObject, and
 * checkDeletion returns on cancellation and otherwise passes control to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XKontaktpersonZusatzfelderWertBean extends PersistentAdmileoObject implements XKontaktpersonZusatzfelderWertBeanConstants {

	// --------------------------------------------------------------------------------------------
	// d) overriden methods from class PersistentEMPSOBject

	@Override
	public void checkDeletion (ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run skips both the local step and the superclass check.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The action list is empty here, so invokeAll returns at once and the superclass check
		// does the work.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// --------------------------------------------------------------------------------------------
	// e) getters and setters for simple attributes (strings, ints, floats, etc.)
	// --------------------------------------------------------------------------------------------

	private static int wertIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the position as unknown. The first call stores the key's index from
	 * getObjectKeys in the static field, and every later call reuses it.
	 */
	private int getWertIndex() {
		if (wertIndex == Integer.MAX_VALUE)
			wertIndex = getObjectKeys().indexOf(SPALTE_WERT);

		return wertIndex;
	}

	/**
	 * Reads by the cached position and casts to String, so a null element is returned as null.
	 */
	public String getWert() {
		int index = getWertIndex();

		return (String) getDataElement(index);
	}

	public void setWert(String wert) {
		setDataElement(SPALTE_WERT, wert);
	}

	// --------------------------------------------------------------------------------------------
	// f) getters and setters returning java objects for foreign-key columns
	// --------------------------------------------------------------------------------------------

	private static int kontaktZusatzfelderIdIndex = Integer.MAX_VALUE;

	private int getKontaktZusatzfelderIdIndex() {
		if (kontaktZusatzfelderIdIndex == Integer.MAX_VALUE)
			kontaktZusatzfelderIdIndex = getObjectKeys().indexOf(SPALTE_KONTAKT_ZUSATZFELDER_ID);

		return kontaktZusatzfelderIdIndex;
	}

	/**
	 * the abstract method checks up the table referenced by the foreign key
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id gives null. Any other id is unboxed and resolved, e.g. id 3 gives
	 * getObject(3).
	 */
	protected PersistentEMPSObject getKontaktZusatzfelderId() {
		int index = getKontaktZusatzfelderIdIndex();
		Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	/**
	 * Null clears the column; otherwise only newObj.getId() is stored.
	 */
	protected void setKontaktZusatzfelderId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_KONTAKT_ZUSATZFELDER_ID, null);
		else
			setDataElement(SPALTE_KONTAKT_ZUSATZFELDER_ID, newObj.getId());
	}

	private static int kontaktPersonIdIndex = Integer.MAX_VALUE;

	private int getKontaktPersonIdIndex() {
		if (kontaktPersonIdIndex == Integer.MAX_VALUE)
			kontaktPersonIdIndex = getObjectKeys().indexOf(SPALTE_KONTAKT_PERSON_ID);

		return kontaktPersonIdIndex;
	}

	/**
	 * the abstract method checks up the table referenced by the foreign key
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontaktPersonId() {
		int index = getKontaktPersonIdIndex();
		Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setKontaktPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_KONTAKT_PERSON_ID, null);
		else
			setDataElement(SPALTE_KONTAKT_PERSON_ID, newObj.getId());
	}
}
