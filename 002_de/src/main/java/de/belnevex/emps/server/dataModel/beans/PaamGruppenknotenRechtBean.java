/*
 * Maps a row of paam_gruppenknoten_recht onto three reference columns, firmenrolle_id,
 * paam_gruppenknoten_id and person_id, each stored as a Long id. Getters read by cached column
 * position and resolve the id through getObject. Setters write by column name and store only the
 * referenced object's id. checkDeletion collects no dependent tasks, so it is just the
 * cancellation test followed by the base-class check. Subclasses supply the three abstract
 * checkDeletionForColumn methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamGruppenknotenRechtBean extends PersistentAdmileoObject implements PaamGruppenknotenRechtBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before the base-class check runs.
		if (this.getAsync().isCancelled()) {
			return;
		}

		// Alle untergeordneten ForkJoinTasks sammeln
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Führen Sie alle ForkJoinTasks aus und warten Sie, bis sie abgeschlossen sind
		RecursiveAction.invokeAll(actions);

		// Reached immediately, since invokeAll is given an empty list.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by all instances, with Integer.MAX_VALUE as the unresolved marker. A key absent from
	 * getObjectKeys() is cached as -1 from indexOf.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrolleIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'firmenrolle_id' zu analysieren.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(final DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getFirmenrolleId() {
		final int index = getFirmenrolleIdIndex();
		final Long id = (Long) getDataElement(index);
		// A stored 15 returns getObject(15), and an empty column returns null without a lookup.
		return id != null ? getObject(id) : null;
	}

	
	protected void setFirmenrolleId(final PersistentEMPSObject newObj) {
		// Null clears the column. True is passed as the third argument, as in every reference
		// setter in these beans.
		if (newObj == null) {
			setDataElement("firmenrolle_id", null, true);
		}
		else {
			setDataElement("firmenrolle_id", newObj.getId(), true);
		}
	}
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id");
		}
		return paamGruppenknotenIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'paam_gruppenknoten_id' zu analysieren.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPaamGruppenknotenId() {
		final int index = getPaamGruppenknotenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	
	protected void setPaamGruppenknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_gruppenknoten_id", null, true);
		}
		else {
			setDataElement("paam_gruppenknoten_id", newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'person_id' zu analysieren.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	
	/**
	 * Stores newObj.getId() rather than the object, so the getter resolves it again through
	 * getObject on each call.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}
}
