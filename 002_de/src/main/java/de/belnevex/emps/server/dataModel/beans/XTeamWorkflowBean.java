package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XTeamWorkflowBean extends PersistentAdmileoObject implements XTeamWorkflowBeanConstants {

	/**
	 * Nothing refers to this table, so the action list stays empty and the check reduces to the
	 * cancel test plus the inherited checks.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// Invoking an empty list is a no-op; the call keeps the same shape as beans that do have
		// dependants.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Lazily cached static column index; Integer.MAX_VALUE means not yet resolved, and the value
	 * is shared by all instances.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_TEAM_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_TEAM_ID}
	 */
	protected PersistentEMPSObject getTeamId() {
		// A null team_id gives null without a lookup.
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_TEAM_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_TEAM_ID}
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		// The true flag passed with id columns differs from the false flag used for plain value
		// columns elsewhere in this package.
		if(newObj == null) {
			setDataElement("team_id", null, true);
		}
		else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}


	private static int workflowIdIndex = Integer.MAX_VALUE;

	private int getWorkflowIdIndex() {
		if (workflowIdIndex == Integer.MAX_VALUE) {
			workflowIdIndex = getObjectKeys().indexOf("workflow_id");
		}
		return workflowIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_WORKFLOW_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_WORKFLOW_ID}
	 */
	protected PersistentEMPSObject getWorkflowId() {
		// A null workflow_id gives null.
		int index = getWorkflowIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_WORKFLOW_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_WORKFLOW_ID}
	 */
	protected void setWorkflowId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("workflow_id", null, true);
		}
		else {
			setDataElement("workflow_id", newObj.getId(), true);
		}
	}

}
