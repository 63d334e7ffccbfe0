/*
 * Maps one row of rbm_x_rollenzuordnungs_gruppe_team, which holds two object references in the
 * columns rbm_rollenzuordnungs_gruppe_id and team_id. Each getter finds its column's position in
 * getObjectKeys once, reads the stored Long id there and resolves it with getObject; each setter
 * writes only the referenced object's id, by column name. Subclasses supply the per-column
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

public abstract class RbmXRollenzuordnungsGruppeTeamBean extends PersistentAdmileoObject implements RbmXRollenzuordnungsGruppeTeamBeanConstants {
	
	/**
	 * Returns when the async operation is cancelled; the action list gets no entries here, so
	 * invokeAll returns at once and the inherited check does the work.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		if(getAsync().isCancelled()) {
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so one position serves every instance; Integer.MAX_VALUE marks that the lookup has
	 * not run yet, and the first getter call replaces it.
	 */
	private static int rbmRollenzuordnungsGruppeIdIndex = Integer.MAX_VALUE;
	private int getRbmRollenzuordnungsGruppeIdIndex() {
		if(rbmRollenzuordnungsGruppeIdIndex == Integer.MAX_VALUE) {
			rbmRollenzuordnungsGruppeIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID);
		}
		return rbmRollenzuordnungsGruppeIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(DeletionCheckResultEntry deletionCheckResultEntry);
	/**
	 * A null stored id yields null; otherwise an id of, say, 42 returns whatever getObject(42)
	 * finds.
	 */
	protected PersistentEMPSObject getRbmRollenzuordnungsGruppeId() {
		int index = getRbmRollenzuordnungsGruppeIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * Null clears the column, otherwise only newObj.getId() is stored, which the getter above
	 * resolves back into an object.
	 */
	protected void setRbmRollenzuordnungsGruppeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, newObj.getId(), true);
		}
	}
	
			

	private static int teamIdIndex = Integer.MAX_VALUE;
	private int getTeamIdIndex() {
		if(teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
		}
		return teamIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry deletionCheckResultEntry);
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEAM_ID, null, true);
		} else {
			setDataElement(SPALTE_TEAM_ID, newObj.getId(), true);
		}
	}
	
			
}
