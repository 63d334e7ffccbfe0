package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for table x_zukunfts_organisation_team_costcentre, which holds two references stored as
 * Long ids.
 */
public abstract class XZukunftsOrganisationTeamCostcentreBean extends PersistentAdmileoObject implements XZukunftsOrganisationTeamCostcentreBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Once the asynchronous task is cancelled, no deletion checks run.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The list stays empty; the superclass check does the actual work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Spalte: costcentre_id
	 */
	private static int costcentreIdIndex = Integer.MAX_VALUE;
	private int getCostcentreIdIndex() {
		// The MAX_VALUE sentinel means a single lookup shared by all instances; a -1 result is
		// kept as well.
		if(costcentreIdIndex == Integer.MAX_VALUE){
			costcentreIdIndex = getObjectKeys().indexOf(SPALTE_COSTCENTRE_ID);
		}
		return costcentreIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte costcentre_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: costcentre_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getCostcentreId(){
		int index = getCostcentreIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: costcentre_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setCostcentreId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_COSTCENTRE_ID, null, true);
		} else {
			// Stores the id as Long with flag true.
			setDataElement(SPALTE_COSTCENTRE_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: zukunfts_organisation_team_id
	 */
	private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;
	private int getZukunftsOrganisationTeamIdIndex() {
		if(zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE){
			// Cached once per class.
			zukunftsOrganisationTeamIdIndex = getObjectKeys().indexOf(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID);
		}
		return zukunftsOrganisationTeamIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zukunfts_organisation_team_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zukunfts_organisation_team_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZukunftsOrganisationTeamId(){
		int index = getZukunftsOrganisationTeamIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is resolved by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zukunfts_organisation_team_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZukunftsOrganisationTeamId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, null, true);
		} else {
			setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
