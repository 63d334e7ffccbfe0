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
 * Base bean for table zks_x_zutrittsgruppe_zutrittszeitplan_person, a link row joining a person, a
 * Zutrittsgruppe and a Zutrittszeitplan with the time it was added.
 */
public abstract class ZksXZutrittsgruppeZutrittszeitplanPersonBean
		extends PersistentAdmileoObject implements ZksXZutrittsgruppeZutrittszeitplanPersonBeanConstants {

	public ZksXZutrittsgruppeZutrittszeitplanPersonBean() {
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
	private static int hinzugefuegtAmIndex = Integer.MAX_VALUE;

	private int getHinzugefuegtAmIndex() {
		// A missing column gives -1 from indexOf, which is kept and not looked up again.
		if (hinzugefuegtAmIndex == Integer.MAX_VALUE) {
			hinzugefuegtAmIndex = getObjectKeys().indexOf(SPALTE_HINZUGEFUEGT_AM);
		}
		return hinzugefuegtAmIndex;
	}

	/**
	 * Getter.
	 * <p>
	 * Description of the field: Zeitstempel, wann die Person der Zutrittsgruppe
	 * zugefügt wurde.
	 *
	 * @return hinzugefuegt_am This is the admileoweb field
	 *         <code>hinzugefuegt_am</code>.
	 */
	public DateUtil getHinzugefuegtAm() {
		int index = getHinzugefuegtAmIndex();
		// The getter casts to DateUtil while the setter accepts any Date, so a stored value read
		// back here must be a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setter.
	 * <p>
	 * Description of the field: Zeitstempel, wann die Person der Zutrittsgruppe
	 * zugefügt wurde.
	 *
	 * @param hinzugefuegtAm
	 *            This is the admileoweb field <code>hinzugefuegt_am</code>.
	 */
	public void setHinzugefuegtAm(Date hinzugefuegtAm) {
		// The final false is passed for value columns, while the reference setters pass true.
		setDataElement(SPALTE_HINZUGEFUEGT_AM, hinzugefuegtAm, false);
	}

	/**
	 * Same lazily resolved, class-wide position cache, here for person_id.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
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
	 * Description of the field: Die Person, die mit einererm Zutrittsinterval in
	 * verknuepft ist
	 *
	 * @return person_id This is the admileoweb field <code>person_id</code>.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		// The column stores the referenced object's id as a Long; a null id yields null without a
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
	 * Description of the field: Die Person, die mit einererm Zutrittsinterval in
	 * verknuepft ist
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
	 * Same lazily resolved, class-wide position cache, here for zks_zutrittsgruppe_id.
	 */
	private static int zksZutrittsgruppeIdIndex = Integer.MAX_VALUE;

	private int getZksZutrittsgruppeIdIndex() {
		if (zksZutrittsgruppeIdIndex == Integer.MAX_VALUE) {
			zksZutrittsgruppeIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSGRUPPE_ID);
		}
		return zksZutrittsgruppeIdIndex;
	}

	/**
	 * Deletion check for column zks_zutrittsgruppe_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittsgruppeId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter.
	 * <p>
	 * Description of the field: ID der Zutrittsgruppe, die der Person zugeordnet
	 * ist.
	 *
	 * @return zks_zutrittsgruppe_id This is the admileoweb field
	 *         <code>zks_zutrittsgruppe_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittsgruppeId() {
		int index = getZksZutrittsgruppeIdIndex();
		// The column stores the referenced object's id as a Long; a null id yields null without a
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
	 * Description of the field: ID der Zutrittsgruppe, die der Person zugeordnet
	 * ist.
	 *
	 * @param newObj
	 *            This is the admileoweb field <code>zks_zutrittsgruppe_id</code>.
	 */
	protected void setZksZutrittsgruppeId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only the id of the given object is stored.
		if (newObj == null) {
			setDataElement(SPALTE_ZKS_ZUTRITTSGRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_ZKS_ZUTRITTSGRUPPE_ID, newObj.getId(), true);
		}
	}

	/**
	 * Same lazily resolved, class-wide position cache, here for zks_zutrittszeitplan_id.
	 */
	private static int zksZutrittszeitplanIdIndex = Integer.MAX_VALUE;

	private int getZksZutrittszeitplanIdIndex() {
		if (zksZutrittszeitplanIdIndex == Integer.MAX_VALUE) {
			zksZutrittszeitplanIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID);
		}
		return zksZutrittszeitplanIdIndex;
	}

	/**
	 * Deletion check for column zks_zutrittszeitplan_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter.
	 * <p>
	 * Description of the field: ID des Zutrittszeitplans, der der Person
	 * zugeordnet ist.
	 *
	 * @return zks_zutrittszeitplan_id This is the admileoweb field
	 *         <code>zks_zutrittszeitplan_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittszeitplanId() {
		int index = getZksZutrittszeitplanIdIndex();
		// The column stores the referenced object's id as a Long; a null id yields null without a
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
	 * Description of the field: ID des Zutrittszeitplans, der der Person
	 * zugeordnet ist.
	 *
	 * @param newObj
	 *            This is the admileoweb field <code>zks_zutrittszeitplan_id</code>.
	 */
	protected void setZksZutrittszeitplanId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only the id of the given object is stored.
		if (newObj == null) {
			setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, null, true);
		} else {
			setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, newObj.getId(), true);
		}
	}

}
