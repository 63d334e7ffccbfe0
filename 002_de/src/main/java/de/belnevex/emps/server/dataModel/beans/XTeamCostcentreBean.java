/*
 * Base bean for rows of the x_team_costcentre table that join a team to a costcentre. The
 * costcentre_id and team_id columns each get a static position cache filled from getObjectKeys()
 * on first access. A getter resolves the stored Long id with getObject and returns null for a null
 * id. A setter stores the given object's id, or null. Subclasses implement the column-specific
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

public abstract class XTeamCostcentreBean extends PersistentAdmileoObject
		implements XTeamCostcentreBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async operation ends the check at once. invokeAll waits for all listed
		// actions before the superclass check.
		if (getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Static, so it is computed once for the class. Integer.MAX_VALUE means it has not been looked
	 * up yet.
	 */
	private static int costcentreIdIndex = Integer.MAX_VALUE;

	private int getCostcentreIdIndex() {
		if (costcentreIdIndex == Integer.MAX_VALUE) {
			costcentreIdIndex = getObjectKeys().indexOf("costcentre_id");
		}
		return costcentreIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCostcentreId() {
		int index = getCostcentreIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setCostcentreId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// A null argument clears the column instead of dereferencing newObj.
			setDataElement("costcentre_id", null, true);
		} else {
			setDataElement("costcentre_id", newObj.getId(), true);
		}
	}

	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("team_id", null, true);
		} else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}

}
