/*
 * Abstract persistent bean for the protokollierung table, with two date columns and two person
 * reference columns. Reads use a slot index that is cached once per class from getObjectKeys(),
 * and writes go through setDataElement by column name. Reference columns store only a Long id and
 * resolve it with getObject on read. No dependent table is walked, so checkDeletion only checks
 * for cancellation before it delegates to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProtokollierungBean extends PersistentAdmileoObject implements ProtokollierungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
		{
			return;
		}
		// The action list is never filled, so invokeAll returns at once and only the cancellation
		// check and the superclass check take effect.
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; once set, it is shared by every
	 * instance and never recomputed, even when it is -1.
	 */
	private static int ausschaltdatumIndex = Integer.MAX_VALUE;
	private int getAusschaltdatumIndex() {
		if ( ausschaltdatumIndex == Integer.MAX_VALUE ) {
			ausschaltdatumIndex = getObjectKeys().indexOf( SPALTE_AUSSCHALTDATUM );
		}
		return ausschaltdatumIndex;
	}
	public de.belnevex.base.util.DateUtil getAusschaltdatum() {
		final int index = this.getAusschaltdatumIndex();
		// The cast to DateUtil throws ClassCastException if the setter's java.util.Date or any
		// other type is stored in this slot.
		return (de.belnevex.base.util.DateUtil)this.getDataElement( index );
	}



	public void setAusschaltdatum(java.util.Date ausschaltdatum) {
		setDataElement( SPALTE_AUSSCHALTDATUM, ausschaltdatum, false );
	}


	private static int einschaltdatumIndex = Integer.MAX_VALUE;
	private int getEinschaltdatumIndex() {
		if ( einschaltdatumIndex == Integer.MAX_VALUE ) {
			einschaltdatumIndex = getObjectKeys().indexOf( SPALTE_EINSCHALTDATUM );
		}
		return einschaltdatumIndex;
	}
	public de.belnevex.base.util.DateUtil getEinschaltdatum() {
		final int index = this.getEinschaltdatumIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement( index );
	}



	public void setEinschaltdatum(java.util.Date einschaltdatum) {
		setDataElement( SPALTE_EINSCHALTDATUM, einschaltdatum, false );
	}


	private static int einschaltpersonIdIndex = Integer.MAX_VALUE;
	private int getEinschaltpersonIdIndex() {
		if ( einschaltpersonIdIndex == Integer.MAX_VALUE ) {
			einschaltpersonIdIndex = getObjectKeys().indexOf( SPALTE_EINSCHALTPERSON_ID );
		}
		return einschaltpersonIdIndex;
	}
	/**
	 * Abstract hook for the einschaltperson_id column; as in the checkDeletion methods of the
	 * other beans, a referenced object's check passes its entry here and adds the result as a
	 * child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEinschaltpersonId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getEinschaltpersonId() {
		final int index = getEinschaltpersonIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		// A null id returns null without calling getObject.
		return id != null ? this.getObject( id ) : null;
	}


	protected void setEinschaltpersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Both branches pass true, as reference setters do, while plain value setters pass false.
		if(newObj ==null){
			this.setDataElement(SPALTE_EINSCHALTPERSON_ID, null, true);
		} else {
			this.setDataElement(SPALTE_EINSCHALTPERSON_ID, newObj.getId(), true);
		}

	}


	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if ( personIdIndex == Integer.MAX_VALUE ) {
			personIdIndex = getObjectKeys().indexOf( SPALTE_PERSON_ID );
		}
		return personIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		return id != null ? this.getObject( id ) : null;
	}


	protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==null){
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}

	}

}
