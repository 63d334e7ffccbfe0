/*
 * Holds one row of favoriten_apzuordnung_team, whose apzuordnung_team_id and person_id columns
 * store Long ids. The getters turn those ids into objects through getObject, and the setters write
 * back the given object's getId. Deletion checking adds no child actions and defers to the
 * superclass, while each reference column declares an abstract per-column check for subclasses.
 * Column positions are found by name on first use and cached in static fields shared by all
 * instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FavoritenApzuordnungTeamBean extends PersistentAdmileoObject implements FavoritenApzuordnungTeamBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before the superclass check, so nothing is added to the entry.
		if(getAsync().isCancelled()) return;

		// No child actions are added, so invokeAll returns at once and only the superclass check
		// does work.
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
 	/**
 	 * Integer.MAX_VALUE means not yet looked up; a missing column makes indexOf return -1, which
 	 * is cached and never retried.
 	 */
 	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;

	private int getApzuordnungTeamIdIndex() {
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE) {
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);
		}
		return apzuordnungTeamIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getApzuordnungTeamId() {
		int index = getApzuordnungTeamIdIndex();

		// A null id means no reference and returns null without a lookup.
		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setPersonId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
			}

		
	}
 
 }
