/*
 * Stores one row of x_pep_person_team that pairs a person id with a team id. Columns are read by
 * position, which is found once through getObjectKeys() and kept in static fields. They are
 * written by column name, with the id of the given object or null.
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
 * Base for rows of table x_pep_person_team, assigning a person to a team in staff deployment planning (PEP).
 */
public abstract class XPepPersonTeamBean
		extends
			PersistentAdmileoObject
		implements
			XPepPersonTeamBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation ends the check early, before the inherited check gets a chance to run.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// No table references this link row, so only the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The field is static and set lazily, so the first instance to read the person column fixes
	 * the position for all later ones.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		// The column value must be a Long: an id like 7 becomes getObject(7), and an empty column
		// gives null.
		final Long id = (Long) getDataElement(getPersonIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTeamId() {
		final Long id = (Long) getDataElement(getTeamIdIndex());
		return id != null ? getObject(id) : null;
	}

	/**
	 * Passing null clears the team column; otherwise only the object's id is kept, not the object
	 * itself.
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_TEAM_ID, null, true);
		} else {
			setDataElement(SPALTE_TEAM_ID, newObj.getId(), true);
		}
	}
}
