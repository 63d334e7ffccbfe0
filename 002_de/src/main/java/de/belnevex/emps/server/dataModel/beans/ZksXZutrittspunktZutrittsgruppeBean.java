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
 * Base bean for table zks_x_zutrittspunkt_zutrittsgruppe, a link row joining a Zutrittspunkt and a
 * Zutrittsgruppe with the time it was added.
 */
public abstract class ZksXZutrittspunktZutrittsgruppeBean
		extends PersistentAdmileoObject implements ZksXZutrittspunktZutrittsgruppeBeanConstants {

	public ZksXZutrittspunktZutrittsgruppeBean() {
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
	 * Description of the field: Zeitstempel wann dieser Zutrittspunkt
	 * der Zutrittsgruppe hinzugefuegt wurde.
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
	 * Description of the field: Zeitstempel wann dieser Zutrittspunkt
	 * der Zutrittsgruppe hinzugefuegt wurde.
	 *
	 * @param hinzugefuegtAm
	 *            This is the admileoweb field <code>hinzugefuegt_am</code>.
	 */
	public void setHinzugefuegtAm(Date hinzugefuegtAm) {
		// The final false is passed for value columns, while the reference setters pass true.
		setDataElement(SPALTE_HINZUGEFUEGT_AM, hinzugefuegtAm, false);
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
	 * Description of the field: Eine Zutrittsgruppe, die mit einem
	 * Zutrittspunkt verknuepft ist.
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
	 * Description of the field: Eine Zutrittsgruppe, die mit einem
	 * Zutrittspunkt verknuepft ist.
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
	 * Description of the field: ID eines Zutrittspunktes.
	 *
	 * @return zks_zutrittspunkt_id This is the admileoweb field
	 *         <code>zks_zutrittspunkt_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittspunktId() {
		int index = getZksZutrittspunktIdIndex();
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
	 * Description of the field: ID eines Zutrittspunktes.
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
