/*
 * Gives typed access to a row of x_a_tages_merkma_person that links a date, a person and an
 * atagesMerkmal record. The date is stored as DateUtil. The two links are stored as Long ids and
 * resolved through getObject on each read. Its deletion check builds no tasks and, unless
 * cancelled, only runs the inherited check.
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

public abstract class XATagesMerkmaPersonBean extends PersistentAdmileoObject
		implements XATagesMerkmaPersonBeanConstants {


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// With an empty list invokeAll returns at once, so only the inherited check below does any
		// work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static  int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex(){
		if(datumIndex == Integer.MAX_VALUE){
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}
	/**
	 * @return der Wert von Datum
	 */
	public DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt Datum
	 * @param datum
	 */
	public void setDatum(java.util.Date datum) {
		if(datum != null) {
			// Normalised through getOnlyDate as in the other date setters; the getter casts the
			// stored value back to DateUtil.
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate());
		} else {
			setDataElement(SPALTE_DATUM, null);
		}
	}

	private static  int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * Implemented by subclasses; a referenced bean's deletion check calls such a per-column method
	 * on each referencing row, as WorkingtimemodelBean does.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der Person
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// Only the id is held; a null id gives null without a lookup, otherwise getObject resolves
		// it on every call.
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
			// Stores newObj.getId() rather than the object, so each later read goes through
			// getObject again.
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}

	private static  int aTagesMerkmalIdIndex = Integer.MAX_VALUE;
	private int getATagesMerkmalIdIndex(){
		if(aTagesMerkmalIdIndex == Integer.MAX_VALUE){
			aTagesMerkmalIdIndex = getObjectKeys().indexOf(SPALTE_A_TAGES_MERKMAL_ID);
		}
		return aTagesMerkmalIdIndex;
	}
	/**
	 * Counterpart of checkDeletionForColumnPersonId for the atagesMerkmal link, supplied by the
	 * subclass.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnATagesMerkmalId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der atagesMerkmal
	 */
	protected PersistentEMPSObject getATagesMerkmalId() {
		int index = getATagesMerkmalIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt atagesMerkmal
	 * @param newObj
	 */
	protected void setATagesMerkmalId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_TAGES_MERKMAL_ID, null);
		} else {
			setDataElement(SPALTE_A_TAGES_MERKMAL_ID, newObj.getId());
		}
	}

}
