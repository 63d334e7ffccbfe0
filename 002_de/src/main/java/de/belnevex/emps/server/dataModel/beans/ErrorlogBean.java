/*
 * Abstract base for one errorlog row object, giving typed access to its date, log text and
 * person_id columns. Column positions are found by name in the object key list on first use and
 * cached in static fields shared by every instance. The deletion check has no dependent tables and
 * defers to the inherited check unless the run is cancelled.
 */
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

public abstract class ErrorlogBean extends PersistentAdmileoObject implements ErrorlogBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation the inherited check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// With no actions added, invokeAll returns at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet; after the first lookup
	 * every instance reuses it.
	 */
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}

		return datumIndex;
	}

	public DateUtil getDatum() {
		int index = getDatumIndex();
		// The stored element is cast to DateUtil, so a value of any other type raises
		// ClassCastException.
		return (DateUtil) (getDataElement(index));
	}

	public void setDatum(Date datum) {
		this.setDataElement(SPALTE_DATUM, datum, false);
	}

	private static int logInhaltIndex = Integer.MAX_VALUE;
	private int getLogInhaltIndex() {
		if (logInhaltIndex == Integer.MAX_VALUE) {
			logInhaltIndex = getObjectKeys().indexOf(SPALTE_LOG_INHALT);
		}

		return logInhaltIndex;
	}

	public String getLogInhalt() {
		int index = getLogInhaltIndex();
		return (String) (getDataElement(index));
	}

	public void setLogInhalt(String logInhalt) {
		this.setDataElement(SPALTE_LOG_INHALT, logInhalt, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	/**
	 * Subclasses build the deletion entry for this row's person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) (getDataElement(index));
		// A null id gives null; otherwise the id is resolved to its object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			// The object's id is stored with the third argument true, unlike the plain value
			// setters.
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

}
