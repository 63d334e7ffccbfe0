package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base for a row linking a formula to a formula parameter through the two foreign key columns
 * formel_id and formelparameter_id.
 */
public abstract class FormelparameterFuerFormelBean extends PersistentAdmileoObject implements FormelparameterFuerFormelBeanConstants {

	/**
	 * No table references this one, so the action list stays empty and only the inherited check
	 * runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		/* Starte alle AsyncTasks in einem Task */
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Cached column position shared by all instances; Integer.MAX_VALUE means not yet looked up,
	 * and a missing column caches -1.
	 */
	private static int formelIdIndex = Integer.MAX_VALUE;

	private int getFormelIdIndex() {
		if(formelIdIndex == Integer.MAX_VALUE) {
			formelIdIndex = getObjectKeys().indexOf(SPALTE_FORMEL_ID);
		}
		return formelIdIndex;
	}

	/**
	 * Diese Methode erzeugt ein {@link DeletionCheckResultEntry} für die Spalte FORMEL_ID, 
	 * das den abhängenden Objekten und verknüpften Abhängigkeitsbäumen entspricht.
	 *
	 * @param currentObjectEntry Das {@link DeletionCheckResultEntry} des lösch-geprüften Objekts
	 * @return Das {@link DeletionCheckResultEntry} für die Spalte FORMEL_ID
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFormelId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter für formelId
	 */
	protected PersistentEMPSObject getFormelId() {
		int index = getFormelIdIndex();
        // The stored value is an id; a null id returns null rather than resolving an object.
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
	}

	/**
	 * Setter für formelId
	 */
	protected void setFormelId(PersistentEMPSObject newObj) {
		// Passing null clears the link; true marks the column as a foreign key.
		if(newObj == null) {
			setDataElement(SPALTE_FORMEL_ID, null, true);
		} else {
			setDataElement(SPALTE_FORMEL_ID, newObj.getId(), true);
		}
	}

	private static int formelparameterIdIndex = Integer.MAX_VALUE;

	private int getFormelparameterIdIndex() {
		if(formelparameterIdIndex == Integer.MAX_VALUE) {
			formelparameterIdIndex = getObjectKeys().indexOf(SPALTE_FORMELPARAMETER_ID);
		}
		return formelparameterIdIndex;
	}

	/**
	 * Diese Methode erzeugt ein {@link DeletionCheckResultEntry} für die Spalte FORMELPARAMETER_ID, 
	 * das den abhängenden Objekten und verknüpften Abhängigkeitsbäumen entspricht.
	 *
	 * @param currentObjectEntry Das {@link DeletionCheckResultEntry} des lösch-geprüften Objekts
	 * @return Das {@link DeletionCheckResultEntry} für die Spalte FORMELPARAMETER_ID
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFormelparameterId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter für formelparameterId
	 */
	protected PersistentEMPSObject getFormelparameterId() {
		int index = getFormelparameterIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
	}

	/**
	 * Setter für formelparameterId
	 */
	protected void setFormelparameterId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_FORMELPARAMETER_ID, null, true);
		} else {
			setDataElement(SPALTE_FORMELPARAMETER_ID, newObj.getId(), true);
		}
	}

}
