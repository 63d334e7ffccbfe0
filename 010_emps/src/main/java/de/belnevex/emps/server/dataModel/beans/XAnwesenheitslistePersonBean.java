/*
 * Gives typed access to a row of x_anwesenheitsliste_person that links one person to one
 * Anwesenheitsliste. Both links are stored as Long ids and resolved to objects through getObject
 * when read. Setting null clears a link. Its deletion check builds no tasks and, unless cancelled,
 * only runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XAnwesenheitslistePersonBean extends PersistentAdmileoObject
		implements XAnwesenheitslistePersonBeanConstants {


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// An empty list makes invokeAll return immediately; only the inherited check below runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static  int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * Implemented by subclasses; the referenced person's deletion check calls it for each row of
	 * this table.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der Person
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// No lookup happens for a null id; otherwise the object is fetched through getObject on
		// every call.
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt Person
	 * @param newObj
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			// Keeps only newObj.getId(), so the link survives as an id and is resolved again on
			// read.
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}

	private static  int anwesenheitslisteIdIndex = Integer.MAX_VALUE;
	private int getAnwesenheitslisteIdIndex(){
		if(anwesenheitslisteIdIndex == Integer.MAX_VALUE){
			anwesenheitslisteIdIndex = getObjectKeys().indexOf(SPALTE_ANWESENHEITSLISTE_ID);
		}
		return anwesenheitslisteIdIndex;
	}
	/**
	 * Same per-column contract as checkDeletionForColumnPersonId, for the Anwesenheitsliste link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAnwesenheitslisteId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der Anwesenheitsliste
	 */
	protected PersistentEMPSObject getAnwesenheitslisteId() {
		int index = getAnwesenheitslisteIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt Anwesenheitsliste
	 * @param newObj
	 */
	protected void setAnwesenheitslisteId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ANWESENHEITSLISTE_ID, null);
		} else {
			// Writes by column name; the index cache is used only for reading.
			setDataElement(SPALTE_ANWESENHEITSLISTE_ID, newObj.getId());
		}
	}

}
