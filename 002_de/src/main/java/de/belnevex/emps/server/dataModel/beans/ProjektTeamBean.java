/*
 * Gives typed access to the columns of a projekt_team row: each column's position among the object
 * keys is looked up once and cached, getters read the data element at that position, and setters
 * write by column name. The two id columns are read as a Long and resolved to a persistent object
 * through getObject, and written from the object's getId. Per-column deletion checks for those
 * columns are left abstract for subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektTeamBean extends PersistentAdmileoObject  implements ProjektTeamBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool pool_,
			final DeletionCheckResultEntry currentObjectResultEntry_) {
		// A cancelled async operation skips the whole check, including the superclass part.
		if (getAsync().isCancelled()) { return; }

		final List<RecursiveAction> subTasks = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(subTasks);
		super.checkDeletion(pool_, currentObjectResultEntry_);
	}


	// Spalte AKTIV
	private static int aktivIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; because the field is static, the
	 * first lookup on any instance is reused by all instances, which relies on every instance
	 * having the same key order.
	 */
	private int getAktivIndex() {
		if (aktivIndex == Integer.MAX_VALUE) {
			aktivIndex = getObjectKeys().indexOf(SPALTE_AKTIV);
		}
		return aktivIndex;
	}

		public Boolean getAktiv() {
			int index = getAktivIndex();
			return (Boolean) getDataElement(index);
		}

		public void setAktiv(Boolean aktiv) {
			setDataElement(SPALTE_AKTIV, aktiv, false);
		}

	// Spalte PERSON_ID
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectResultEntry_);

		/**
		 * Returns null when the column is null and otherwise the object for that id; the cast
		 * expects the column to hold a Long.
		 */
		protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId()  {
			int index = getPersonIdIndex();
			Long id = (Long) getDataElement(index);
			return (id != null ? getObject(id): null);
		}

		/**
		 * A null argument clears the column; otherwise only the object's id is stored, not the
		 * object itself.
		 */
		protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
			if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null, true);
			} else {
				setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
			}
		}

	// Spalte PROJEKT_KOPF_ID
	private static int projektKopfIdIndex = Integer.MAX_VALUE;
	private int getProjektKopfIdIndex() {
		if (projektKopfIdIndex == Integer.MAX_VALUE) {
			projektKopfIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_KOPF_ID);
		}
		return projektKopfIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectResultEntry_);

		protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektKopfId()  {
			int index = getProjektKopfIdIndex();
			Long id = (Long) getDataElement(index);
			return (id != null ? getObject(id): null);
		}

		protected void setProjektKopfId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
			if (newObj == null) {
				setDataElement(SPALTE_PROJEKT_KOPF_ID, null, true);
			} else {
				setDataElement(SPALTE_PROJEKT_KOPF_ID, newObj.getId(), true);
			}
		}

	// Spalte ROLLE
	private static int rolleIndex = Integer.MAX_VALUE;
	private int getRolleIndex() {
		if (rolleIndex == Integer.MAX_VALUE) {
			rolleIndex = getObjectKeys().indexOf(SPALTE_ROLLE);
		}
		return rolleIndex;
	}

		public String getRolle() {
			int index = getRolleIndex();
			return (String) getDataElement(index);
		}

		public void setRolle(String rolle) {
			setDataElement(SPALTE_ROLLE, rolle, false);
		}

}
