package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 *  In dieser Tabelle werden die Zuordnungen zwischen Arbeitspaket-Regeln
 * und Personen geführt.
 */
public abstract class XArbeitspaketAnlegenRegelPersonBean extends PersistentAdmileoObject implements XArbeitspaketAnlegenRegelPersonBeanConstants {

	/**
	 * Returns at once when the asynchronous run is cancelled, so the superclass deletion check is
	 * skipped too.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after the collected actions have been invoked.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int arbeitspaketAnlegenRegelIdIndex = Integer.MAX_VALUE;

	/**
	 * Looked up once per class and cached statically; Integer.MAX_VALUE means "not yet looked up".
	 */
	private int getArbeitspaketAnlegenRegelIdIndex() {
		if (arbeitspaketAnlegenRegelIdIndex == Integer.MAX_VALUE) {
			arbeitspaketAnlegenRegelIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ANLEGEN_REGEL_ID);
		}
		return arbeitspaketAnlegenRegelIdIndex;
	}

	/**
	 * Implemented by the subclass to report whether the referenced rule blocks deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>arbeitspaket_anlegen_regel_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>arbeitspaket_anlegen_regel_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getArbeitspaketAnlegenRegelId() {
		int index = getArbeitspaketAnlegenRegelIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null without a lookup; otherwise the rule object is resolved by id.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>arbeitspaket_anlegen_regel_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>arbeitspaket_anlegen_regel_id</code> verbunden werden soll
	 */
	protected void setArbeitspaketAnlegenRegelId(PersistentEMPSObject newObj) {
		// Null clears the link to the rule.
		if(newObj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ANLEGEN_REGEL_ID, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ANLEGEN_REGEL_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the person_id column.
	 */
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Implemented by the subclass for the person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>person_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>person_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; a stored id is resolved to the person object.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>person_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>person_id</code> verbunden werden soll
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		// Null clears the link to the person; otherwise only the person's id is stored.
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
