/*
 * Abstract persistent bean for the wiedervorlage_erinnerungstermin_history table, with two date
 * columns and two reference columns. Getters cache each column's position in a static field on
 * first use, and setters write by column name. person_id and wiedervorlage_id hold Long ids that
 * getObject resolves. checkDeletion schedules no dependent tables, so after the cancellation check
 * it only defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WiedervorlageErinnerungsterminHistoryBean extends PersistentAdmileoObject implements
		de.belnevex.emps.server.dataModel.beans.WiedervorlageErinnerungsterminHistoryBeanConstants {

	/* ======================= Cascading Deletion: ======================= */

	public void checkDeletion(final ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the operation is cancelled, this returns without calling the superclass check.
		if(this.getAsync().isCancelled()) return;

		{
		// The list stays empty, so invokeAll returns at once and only super.checkDeletion does any
		// work.
		final java.util.List<RecursiveAction> actions = new java.util.ArrayList<RecursiveAction>();


		RecursiveAction.invokeAll(actions);
		}

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/* ======================= Spalte 'aenderungstermin': ======================= */

	private static int aenderungsterminIndex = Integer.MAX_VALUE;

	/**
	 * The position is computed once on the first call and then shared by all instances through the
	 * static field.
	 */
	private int getAenderungsterminIndex() {
		if(aenderungsterminIndex == Integer.MAX_VALUE) {
			aenderungsterminIndex = getObjectKeys().indexOf("aenderungstermin");
		}
		return aenderungsterminIndex;
	}

	public DateUtil getAenderungstermin() {
		final int index = getAenderungsterminIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setAenderungstermin(Date aenderungstermin) {
		setDataElement("aenderungstermin", aenderungstermin, false);
	}

	/* ======================= Spalte 'erinnerungstermin': ======================= */

	private static int erinnerungsterminIndex = Integer.MAX_VALUE;

	private int getErinnerungsterminIndex() {
		if(erinnerungsterminIndex == Integer.MAX_VALUE) {
			erinnerungsterminIndex = getObjectKeys().indexOf("erinnerungstermin");
		}
		return erinnerungsterminIndex;
	}

	/**
	 * Returns the stored element cast to DateUtil, or null.
	 */
	public DateUtil getErinnerungstermin() {
		final int index = getErinnerungsterminIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setErinnerungstermin(Date erinnerungstermin) {
		setDataElement("erinnerungstermin", erinnerungstermin, false);
	}

	/* ======================= Spalte 'person_id': ======================= */

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/**
	 * A subclass supplies the check for the person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	/* ======================= Spalte 'wiedervorlage_id': ======================= */

	private static int wiedervorlageIdIndex = Integer.MAX_VALUE;

	private int getWiedervorlageIdIndex() {
		if(wiedervorlageIdIndex == Integer.MAX_VALUE) {
			wiedervorlageIdIndex = getObjectKeys().indexOf("wiedervorlage_id");
		}
		return wiedervorlageIdIndex;
	}

	/**
	 * WiedervorlageBean.checkDeletion calls this on each history row that references it, and adds
	 * the returned entry as a child of its own entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWiedervorlageId() {
		final int index = getWiedervorlageIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null; otherwise getObject looks up the referenced object.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id, or null, and passes true as the third argument, as the other reference
	 * setters do.
	 */
	protected void setWiedervorlageId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("wiedervorlage_id", null, true);
		} else {
			setDataElement("wiedervorlage_id", newObj.getId(), true);
		}
	}
}
