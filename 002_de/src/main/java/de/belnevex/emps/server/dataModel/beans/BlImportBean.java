/*
 * Holds one bl_import row: references to a person and a projektelement, kept as Long ids and
 * resolved through getObject, plus a timestamp. Getters find each column's index in
 * getObjectKeys() once per class and cache it in a static field. Setters address columns by their
 * BlImportBeanConstants names. The deletion check walks no other table; it only tests for
 * cancellation and then defers to the superclass.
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

/**
 * Import-Eintrag mit Person, Projektelement und Zeitstempel
 *
 * @TABLE(name = "bl_import")
 */
public abstract class

BlImportBean extends PersistentAdmileoObject implements BlImportBeanConstants {
/** CheckDeletion Method
* @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
*/
@Override
public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
      // Returning on cancellation also skips the superclass check.
      if(getAsync().isCancelled())
              return;
      final List<RecursiveAction> iterator2 = new ArrayList<>();
      // The task list is empty, so invokeAll does no work here.
      RecursiveAction.invokeAll(iterator2);

      super.checkDeletion(forkJoinPool, currentObjectEntry);
      }
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	/**
	 * Concrete subclasses build the deletion-check entry for the person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the object comes from getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE person_id
	 * @param personId
	 */
	protected void setPersonId(PersistentEMPSObject personId) {
		if(personId == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			// Stores just the person's id as a Long; null clears the column.
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(personId.getId()), true);
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}
	/**
	 * Concrete subclasses build the deletion-check entry for the projektelement_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE projektelement_id
	 * @param projektelementId
	 */
	protected void setProjektelementId(PersistentEMPSObject projektelementId) {
		if(projektelementId == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, Long.valueOf(projektelementId.getId()), true);
		}
	}

	private static int timestampIndex = Integer.MAX_VALUE;
	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}
	public DateUtil getTimestamp() {
		int index = getTimestampIndex();
		// Casts the stored element to DateUtil, and returns null for an empty column.
		return (DateUtil) getDataElement(index);
	}
	/**
	 * @TABLE timestamp
	 * @param timestamp
	 */
	public void setTimestamp(Date timestamp) {
		// Passes the Date through as given, without the DateUtil wrapping or getOnlyDate() call
		// that the delivery date setter in BlBestellungPositionBean uses.
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}

}
