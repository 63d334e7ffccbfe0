package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 *  Diese Tabelle enthält Buchungen auf Stundenkonten zu einem Tag.
 */
public abstract class XBalanceDayStundenkontoBean extends PersistentAdmileoObject implements XBalanceDayStundenkontoBeanConstants {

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
	private static int balanceDayIdIndex = Integer.MAX_VALUE;

	/**
	 * Looked up once per class and cached statically; Integer.MAX_VALUE means "not yet looked up".
	 */
	private int getBalanceDayIdIndex() {
		if (balanceDayIdIndex == Integer.MAX_VALUE) {
			balanceDayIdIndex = getObjectKeys().indexOf(SPALTE_BALANCE_DAY_ID);
		}
		return balanceDayIdIndex;
	}

	/**
	 * Implemented by the subclass to report whether the referenced balance day blocks deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBalanceDayId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>balance_day_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>balance_day_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getBalanceDayId() {
		int index = getBalanceDayIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the balance day is resolved by id.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>balance_day_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>balance_day_id</code> verbunden werden soll
	 */
	protected void setBalanceDayId(PersistentEMPSObject newObj) {
		// Null clears the link to the balance day.
		if(newObj == null) {
			setDataElement(SPALTE_BALANCE_DAY_ID, null, true);
		} else {
			setDataElement(SPALTE_BALANCE_DAY_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int isMonatskorrekturIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the is_monatskorrektur column.
	 */
	private int getIsMonatskorrekturIndex() {
		if (isMonatskorrekturIndex == Integer.MAX_VALUE) {
			isMonatskorrekturIndex = getObjectKeys().indexOf(SPALTE_IS_MONATSKORREKTUR);
		}
		return isMonatskorrekturIndex;
	}

	/**
	 * Gibt den Wert der Spalte <code>is_monatskorrektur</code> zurück.
	 * @return Wert der Spalte <code>is_monatskorrektur</code>
	 */
	public boolean getIsMonatskorrektur() {
		int index = getIsMonatskorrekturIndex();
		// The return type is primitive, so a null column value makes the unboxing throw
		// NullPointerException instead of returning false.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setzt den Wert in der Spalte <code>is_monatskorrektur</code>.
	 * @param isMonatskorrektur
	 * neuer Wert für Spalte <code>is_monatskorrektur</code>
	 */
	public void setIsMonatskorrektur(boolean isMonatskorrektur) {
		// Plain value column, so false is passed as the third argument, unlike the foreign key
		// setters.
		setDataElement(SPALTE_IS_MONATSKORREKTUR, Boolean.valueOf(isMonatskorrektur), false);
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int kommentarIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the kommentar column.
	 */
	private int getKommentarIndex() {
		if (kommentarIndex == Integer.MAX_VALUE) {
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}

	/**
	 * Gibt den Wert der Spalte <code>kommentar</code> zurück.
	 *
	 * @return Wert der Spalte <code>kommentar</code>
	 */
	public String getKommentar() {
		int index = getKommentarIndex();
		// May return null when no comment is stored.
		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert in der Spalte <code>kommentar</code>.
	 *
	 * @param kommentar
	 * neuer Wert für Spalte <code>kommentar</code>
	 */
	public void setKommentar(String kommentar) {
		// Null is stored as given; no trimming or length check happens here.
		setDataElement(SPALTE_KOMMENTAR, kommentar, false);
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int minutenIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the minuten column.
	 */
	private int getMinutenIndex() {
		if (minutenIndex == Integer.MAX_VALUE) {
			minutenIndex = getObjectKeys().indexOf(SPALTE_MINUTEN);
		}
		return minutenIndex;
	}

	/**
	 * Gibt den Wert der Spalte <code>minuten</code> zurück.
	 * @return Wert der Spalte <code>minuten</code>
	 */
	public int getMinuten() {
		int index = getMinutenIndex();
		// The column value is unboxed to int, so a null value throws NullPointerException; the
		// month bean returns Integer and passes null through instead.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setzt den Wert in der Spalte <code>minuten</code>.
	 * @param minuten
	 * neuer Wert für Spalte <code>minuten</code>
	 */
	public void setMinuten(int minuten) {
		// The int is boxed before storing, so this setter can never write null into the column.
		setDataElement(SPALTE_MINUTEN, Integer.valueOf(minuten), false);
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int stundenkontoIdIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the stundenkonto_id column.
	 */
	private int getStundenkontoIdIndex() {
		if (stundenkontoIdIndex == Integer.MAX_VALUE) {
			stundenkontoIdIndex = getObjectKeys().indexOf(SPALTE_STUNDENKONTO_ID);
		}
		return stundenkontoIdIndex;
	}

	/**
	 * Implemented by the subclass for the stundenkonto_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStundenkontoId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>stundenkonto_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>stundenkonto_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getStundenkontoId() {
		int index = getStundenkontoIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; a stored id is resolved to the hour account object.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>stundenkonto_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>stundenkonto_id</code> verbunden werden soll
	 */
	protected void setStundenkontoId(PersistentEMPSObject newObj) {
		// Null clears the link to the hour account; otherwise only its id is stored.
		if(newObj == null) {
			setDataElement(SPALTE_STUNDENKONTO_ID, null, true);
		} else {
			setDataElement(SPALTE_STUNDENKONTO_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
