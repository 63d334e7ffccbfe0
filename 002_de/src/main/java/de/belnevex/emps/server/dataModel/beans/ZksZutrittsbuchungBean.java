package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Class
 * 
 * This is the database table: zks_zutrittsbuchung
 * <p>
 * Description of the table: Hier werden Zutrittsbuchungen
 * gespeichert. <br>
 */

public abstract class ZksZutrittsbuchungBean extends PersistentAdmileoObject implements ZksZutrittsbuchungBeanConstants {

	/**
	 * Concrete subclasses supply the per-column deletion checks declared abstract below.
	 */
	public ZksZutrittsbuchungBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous deletion check is cancelled, neither this level nor the superclass
		// adds any result entry.
		if (getAsync().isCancelled()) {
			return;
		}

		// No column checks are queued here, so invokeAll runs an empty list and returns at once
		// before the superclass check.
		final List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; it is static, so it is resolved
	 * once for all instances of this class.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		// A missing column gives -1 from indexOf, which is kept and not looked up again.
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Deletion check for column person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter.
	 * <p>
	 * Description of the field: Eine bestimmte Personen ID, wenn eine
	 * bestimmte Person den Zutritt zu einem bestimmten Zutrittspunkt oder
	 * Zutrittspunktgruppe bucht.
	 *
	 * @return person_id This is the admileoweb field <code>person_id</code>.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		// The column stores the referenced person's id as a Long; a null id yields null without a
		// lookup.
		Long id = (Long) getDataElement(index);
		if (id != null) {
			return getObject(id);
		}
		return null;
	}

	/**
	 * Setter.
	 * <p>
	 * Description of the field: Eine bestimmte Personen ID, wenn eine
	 * bestimmte Person den Zutritt zu einem bestimmten Zutrittspunkt oder
	 * Zutrittspunktgruppe bucht.
	 *
	 * @param newObj
	 *            This is the admileoweb field <code>person_id</code>.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only the id of the given object is stored.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	/**
	 * Same lazily resolved, class-wide position cache, here for zeitpunkt.
	 */
	private static int zeitpunktIndex = Integer.MAX_VALUE;

	private int getZeitpunktIndex() {
		if (zeitpunktIndex == Integer.MAX_VALUE) {
			zeitpunktIndex = getObjectKeys().indexOf(SPALTE_ZEITPUNKT);
		}
		return zeitpunktIndex;
	}

	/**
	 * Getter.
	 * <p>
	 * Description of the field: Der Zeitpunkt wann die Buchung erfolgt
	 * ist
	 *
	 * @return zeitpunkt This is the admileoweb field <code>zeitpunkt</code>.
	 */
	public DateUtil getZeitpunkt() {
		int index = getZeitpunktIndex();
		// The getter casts to DateUtil while the setter accepts any Date, so a stored value read
		// back here must be a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setter.
	 * <p>
	 * Description of the field: Der Zeitpunkt wann die Buchung erfolgt
	 * ist
	 *
	 * @param zeitpunkt
	 *            This is the admileoweb field <code>zeitpunkt</code>.
	 */
	public void setZeitpunkt(Date zeitpunkt) {
		// The final false is passed for value columns, while the reference setters pass true.
		setDataElement(SPALTE_ZEITPUNKT, zeitpunkt, false);
	}

	/**
	 * Same lazily resolved, class-wide position cache, here for zks_zutrittspunkt_id.
	 */
	private static int zksZutrittspunktIdIndex = Integer.MAX_VALUE;

	private int getZksZutrittspunktIdIndex() {
		if (zksZutrittspunktIdIndex == Integer.MAX_VALUE) {
			zksZutrittspunktIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSPUNKT_ID);
		}
		return zksZutrittspunktIdIndex;
	}

	/**
	 * Deletion check for column zks_zutrittspunkt_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittspunktId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter.
	 * <p>
	 * Description of the field: Eine bestimmte Zutrittspunkt ID, wenn
	 * eine bestimmte Person den Zutritt zu diesem Zutrittspunkt bucht.
	 *
	 * @return zks_zutrittspunkt_id This is the admileoweb field
	 *         <code>zks_zutrittspunkt_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittspunktId() {
		int index = getZksZutrittspunktIdIndex();
		// The column stores the referenced Zutrittspunkt's id as a Long; a null id yields null
		// without a lookup.
		Long id = (Long) getDataElement(index);
		if (id != null) {
			return getObject(id);
		}
		return null;
	}

	/**
	 * Setter.
	 * <p>
	 * Description of the field: Eine bestimmte Zutrittspunkt ID, wenn
	 * eine bestimmte Person den Zutritt zu diesem Zutrittspunkt bucht.
	 *
	 * @param newObj
	 *            This is the admileoweb field <code>zks_zutrittspunkt_id</code>.
	 */
	protected void setZksZutrittspunktId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only the id of the given object is stored.
		if (newObj == null) {
			setDataElement(SPALTE_ZKS_ZUTRITTSPUNKT_ID, null, true);
		} else {
			setDataElement(SPALTE_ZKS_ZUTRITTSPUNKT_ID, newObj.getId(), true);
		}
	}

}
