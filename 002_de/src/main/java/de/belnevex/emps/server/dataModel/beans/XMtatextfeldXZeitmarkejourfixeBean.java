/*
 * Gives typed access to one row of the x_mtatextfeld_x_zeitmarkejourfixe table, which holds a text
 * value and two columns storing ids of other objects. Each accessor finds its column's position in
 * getObjectKeys once and caches it in a static field shared by all instances. Getters read the
 * value at that position with getDataElement, while setters write by column name. The id getters
 * turn the stored Long into an object through getObject, and subclasses must supply the per-column
 * deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XMtatextfeldXZeitmarkejourfixeBean
		extends
			PersistentAdmileoObject
		implements
			XMtatextfeldXZeitmarkejourfixeBeanConstants {
		
	/**
	 * Durchsucht alle Kindobjekte auf deren Kinder und prüft dessen Abhängigkeiten.
	 *
	 * @category Prüfung
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

		// Cancellation is tested before any work, so a cancelled check runs neither child tasks
		// nor the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// No child tasks are added for this table, so this returns at once and control moves
		// straight to the inherited check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

			
	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. If the column is absent, indexOf gives
	 * -1, which is cached and never retried.
	 */
	private static int inhaltIndex = Integer.MAX_VALUE;

	private int getInhaltIndex() {
		if(inhaltIndex == Integer.MAX_VALUE) {
			inhaltIndex = getObjectKeys().indexOf(SPALTE_INHALT);
		}
		return inhaltIndex;
	}
	
	public String getInhalt() {
		int index = getInhaltIndex();
		// The cast assumes the stored value is a String or null, and null is returned as is.
		return (String)getDataElement(index);
	}

	
	public void setInhalt(String inhalt) {
		// Plain value columns pass false as the last argument, while the id columns below pass
		// true.
		setDataElement(SPALTE_INHALT, inhalt, false);
	}
						
	private static int mtaTextfeldIdIndex = Integer.MAX_VALUE;

	private int getMtaTextfeldIdIndex() {
		if(mtaTextfeldIdIndex == Integer.MAX_VALUE) {
			mtaTextfeldIdIndex = getObjectKeys().indexOf(SPALTE_MTA_TEXTFELD_ID);
		}
		return mtaTextfeldIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the mta_textfeld_id column, given
	 * the parent entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMtaTextfeldId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getMtaTextfeldId() {
		final int index = getMtaTextfeldIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject. For example, a stored 42L is resolved
		// through getObject(42).
		return id != null ? getObject(id) : null;
	}

	protected void setMtaTextfeldId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference stores null in the column instead of an id.
			setDataElement(SPALTE_MTA_TEXTFELD_ID, null, true);
		} else {
			setDataElement(SPALTE_MTA_TEXTFELD_ID, newObj.getId(), true);
		}
	}
						
	private static int xMtajourfixeZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getXMtajourfixeZeitmarkeIdIndex() {
		if(xMtajourfixeZeitmarkeIdIndex == Integer.MAX_VALUE) {
			xMtajourfixeZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID);
		}
		return xMtajourfixeZeitmarkeIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the x_mtajourfixe_zeitmarke_id
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXMtajourfixeZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getXMtajourfixeZeitmarkeId() {
		final int index = getXMtajourfixeZeitmarkeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setXMtajourfixeZeitmarkeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID, null, true);
		} else {
			setDataElement(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID, newObj.getId(), true);
		}
	}
						
}
