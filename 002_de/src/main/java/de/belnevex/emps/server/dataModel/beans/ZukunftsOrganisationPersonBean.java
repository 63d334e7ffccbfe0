/*
 * Gives typed access to one zukunfts_organisation_person row, whose four reference columns hold
 * ids of activity, cost centre, person and team objects. Each column position is found once via
 * getObjectKeys().indexOf and kept in a static field for all instances. Getters read the Long at
 * that position and resolve it with getObject, and setters store newObj.getId() or null by column
 * name. checkDeletion scans no dependent tables and hands on to the inherited check after the
 * cancellation test, while the per-column deletion entries are left abstract for subclasses.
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
 * Objekt für die Tabelle [zukunfts_organisation_person] 
 */
public abstract class ZukunftsOrganisationPersonBean  extends PersistentAdmileoObject implements ZukunftsOrganisationPersonBeanConstants {

	/**
	 * Returning early on cancellation also skips super.checkDeletion, so a cancelled check leaves
	 * currentObjectEntry without its inherited part.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;		
		List<RecursiveAction> actions = new ArrayList<>();		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool,  currentObjectEntry);
	}

	
	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up marker, and -1 from a missing column is cached
	 * like any other index.
	 */
	private static int activityIdIndex = Integer.MAX_VALUE;
	private int getActivityIdIndex() {
		if(activityIdIndex == Integer.MAX_VALUE)
			activityIdIndex = getObjectKeys().indexOf(SPALTE_ACTIVITY_ID);
		return activityIdIndex;
	}
	/**
	 * Subclasses create the entry for this row when the deletion of the referenced activity object
	 * is checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getActivityId() {
		int index = getActivityIdIndex();
		Long id = (Long) getDataElement(index);
		// A null slot stays null, and a stored id such as 7 becomes getObject(7).
		return id != null ? getObject(id.longValue()) : null;
	}
	
	/**
	 * Passing null clears the reference; every reference setter in this class passes true as the
	 * third argument.
	 */
	protected void setActivityId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_ACTIVITY_ID, null, true);
		else
			setDataElement(SPALTE_ACTIVITY_ID, newObj.getId(), true);
	}
	
	
	private static int costcentreIdIndex = Integer.MAX_VALUE;
	private int getCostcentreIdIndex() {
		if(costcentreIdIndex == Integer.MAX_VALUE)
			costcentreIdIndex = getObjectKeys().indexOf(SPALTE_COSTCENTRE_ID);
		return costcentreIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getCostcentreId() {
		int index = getCostcentreIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setCostcentreId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_COSTCENTRE_ID, null, true);
		else
			setDataElement(SPALTE_COSTCENTRE_ID, newObj.getId(), true);
	}
	
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		return personIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setPersonId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PERSON_ID, null, true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
	}
	
	
	private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;
	private int getZukunftsOrganisationTeamIdIndex() {
		if(zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE)
			zukunftsOrganisationTeamIdIndex = getObjectKeys().indexOf(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID);
		return zukunftsOrganisationTeamIdIndex;
	}
	/**
	 * Hook for the team reference, built the same way as the three above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getZukunftsOrganisationTeamId() {
		int index = getZukunftsOrganisationTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setZukunftsOrganisationTeamId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, null, true);
		else
			setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, newObj.getId(), true);
	}
	
	
}
