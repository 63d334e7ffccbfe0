/*
 * Maps a row of angebotskalkulationsposition_person onto typed accessors in the same way as the
 * position bean: reads go through a static position per column, found once through getObjectKeys,
 * and writes go by column name. The reference columns to the position and to a person hold Long
 * ids that are resolved with getObject. Its deletion check adds no dependent tables of its own and
 * defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse ist eine abstrakte Bean für die Tabelle
 * angebotskalkulationsposition_person.
 * 
 */
public abstract class AngebotskalkulationspositionPersonBean extends PersistentAdmileoObject implements AngebotskalkulationspositionPersonBeanConstants {

	/**
	 * The position bean's checkDeletion reaches this method recursively for each child entry that
	 * addChild accepts.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns without calling the superclass check.
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty, so invokeAll returns at once and only the inherited check does
		// any work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Like its counterparts in the position bean, this field is private and static, so each class
	 * keeps its own cache even for a shared column name such as dauer.
	 */
	private static int angebotskalkulationspositionIdIndex = Integer.MAX_VALUE;
	private int getAngebotskalkulationspositionIdIndex()
	{
		if (angebotskalkulationspositionIdIndex == Integer.MAX_VALUE) {
			angebotskalkulationspositionIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATIONSPOSITION_ID);
		}
		return angebotskalkulationspositionIdIndex;
	}

	/**
	 * The position bean calls this while it scans its dependent rows, passing the position's entry
	 * as parent. The returned entry is the one that gets added as a child.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationspositionId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAngebotskalkulationspositionId()
	{
		int index = getAngebotskalkulationspositionIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id means the row refers to no position, so the method returns null instead of
		// doing a lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setAngebotskalkulationspositionId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSPOSITION_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSPOSITION_ID, newObj.getId(), true);
		}
	}

	private static int dauerIndex = Integer.MAX_VALUE;
	private int getDauerIndex()
	{
		if (dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	public java.lang.Integer getDauer()
	{
		int index = getDauerIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setDauer(java.lang.Integer dauer)
	{
		setDataElement(SPALTE_DAUER, dauer, false);
	}

	private static int herstellkostenIndex = Integer.MAX_VALUE;
	private int getHerstellkostenIndex()
	{
		if (herstellkostenIndex == Integer.MAX_VALUE) {
			herstellkostenIndex = getObjectKeys().indexOf(SPALTE_HERSTELLKOSTEN);
		}
		return herstellkostenIndex;
	}

	public java.lang.Double getHerstellkosten()
	{
		int index = getHerstellkostenIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setHerstellkosten(java.lang.Double herstellkosten)
	{
		setDataElement(SPALTE_HERSTELLKOSTEN, herstellkosten, false);
	}

	private static int mengeIndex = Integer.MAX_VALUE;
	private int getMengeIndex()
	{
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return mengeIndex;
	}

	public java.lang.Double getMenge()
	{
		int index = getMengeIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setMenge(java.lang.Double menge)
	{
		setDataElement(SPALTE_MENGE, menge, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Passing null clears person_id. Otherwise only the person's id is stored, with true as the
	 * third argument, as in every reference setter here.
	 */
	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

}
