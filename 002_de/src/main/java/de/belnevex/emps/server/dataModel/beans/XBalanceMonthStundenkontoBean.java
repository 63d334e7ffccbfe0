package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 *  Diese Tabelle enthält Buchungen auf Stundenkonten zu einem Monat.
 */
public abstract class XBalanceMonthStundenkontoBean extends PersistentAdmileoObject implements XBalanceMonthStundenkontoBeanConstants {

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
	private static int balanceMonthIdIndex = Integer.MAX_VALUE;

	/**
	 * Looked up once per class and cached statically; Integer.MAX_VALUE means "not yet looked up".
	 */
	private int getBalanceMonthIdIndex() {
		if (balanceMonthIdIndex == Integer.MAX_VALUE) {
			balanceMonthIdIndex = getObjectKeys().indexOf(SPALTE_BALANCE_MONTH_ID);
		}
		return balanceMonthIdIndex;
	}

	/**
	 * Implemented by the subclass to report whether the referenced balance month blocks deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBalanceMonthId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>balance_month_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>balance_month_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getBalanceMonthId() {
		int index = getBalanceMonthIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the balance month is resolved by id.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>balance_month_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>balance_month_id</code> verbunden werden soll
	 */
	protected void setBalanceMonthId(PersistentEMPSObject newObj) {
		// Null clears the link to the balance month.
		if(newObj == null) {
			setDataElement(SPALTE_BALANCE_MONTH_ID, null, true);
		} else {
			setDataElement(SPALTE_BALANCE_MONTH_ID, Long.valueOf(newObj.getId()), true);
		}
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
	 *
	 * @return Wert der Spalte <code>minuten</code>
	 */
	public Integer getMinuten() {
		int index = getMinutenIndex();
		// Returns Integer, so a null column value is passed to the caller as null rather than
		// throwing, unlike the day bean.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setzt den Wert in der Spalte <code>minuten</code>.
	 *
	 * @param minuten
	 * neuer Wert für Spalte <code>minuten</code>
	 */
	public void setMinuten(Integer minuten) {
		// Null is stored as given, which clears the minutes value.
		setDataElement(SPALTE_MINUTEN, minuten, false);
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
