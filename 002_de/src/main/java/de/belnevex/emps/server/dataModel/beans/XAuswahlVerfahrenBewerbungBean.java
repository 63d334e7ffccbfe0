package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 *  Gibt an, welches Auswahlverfahren mit welcher Bewerbung verbunden ist
 */
public abstract class XAuswahlVerfahrenBewerbungBean extends PersistentAdmileoObject implements XAuswahlVerfahrenBewerbungBeanConstants {

	/**
	 * Returns at once when the asynchronous run is cancelled, skipping the superclass check too.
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
	private static int auswahlVerfahrenIdIndex = Integer.MAX_VALUE;

	/**
	 * Looked up once per class and cached statically; Integer.MAX_VALUE means "not yet looked up".
	 */
	private int getAuswahlVerfahrenIdIndex() {
		if (auswahlVerfahrenIdIndex == Integer.MAX_VALUE) {
			auswahlVerfahrenIdIndex = getObjectKeys().indexOf(SPALTE_AUSWAHL_VERFAHREN_ID);
		}
		return auswahlVerfahrenIdIndex;
	}

	/**
	 * Implemented by the subclass to report whether the referenced selection procedure blocks
	 * deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAuswahlVerfahrenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>auswahl_verfahren_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>auswahl_verfahren_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getAuswahlVerfahrenId() {
		int index = getAuswahlVerfahrenIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the procedure object is resolved by id.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>auswahl_verfahren_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>auswahl_verfahren_id</code> verbunden werden soll
	 */
	protected void setAuswahlVerfahrenId(PersistentEMPSObject newObj) {
		// Null clears the link to the selection procedure.
		if(newObj == null) {
			setDataElement(SPALTE_AUSWAHL_VERFAHREN_ID, null, true);
		} else {
			setDataElement(SPALTE_AUSWAHL_VERFAHREN_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int bewerbungIdIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the bewerbung_id column.
	 */
	private int getBewerbungIdIndex() {
		if (bewerbungIdIndex == Integer.MAX_VALUE) {
			bewerbungIdIndex = getObjectKeys().indexOf(SPALTE_BEWERBUNG_ID);
		}
		return bewerbungIdIndex;
	}

	/**
	 * Implemented by the subclass for the bewerbung_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBewerbungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>bewerbung_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>bewerbung_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getBewerbungId() {
		int index = getBewerbungIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; a stored id is resolved to the application object.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>bewerbung_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>bewerbung_id</code> verbunden werden soll
	 */
	protected void setBewerbungId(PersistentEMPSObject newObj) {
		// Null clears the link to the application; otherwise only its id is stored.
		if(newObj == null) {
			setDataElement(SPALTE_BEWERBUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_BEWERBUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
