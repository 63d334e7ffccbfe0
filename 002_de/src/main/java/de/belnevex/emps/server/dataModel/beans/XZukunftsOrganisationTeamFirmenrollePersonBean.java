package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for table x_zukunfts_organisation_team_firmenrolle_person, which holds three references
 * stored as Long ids.
 */
public abstract class XZukunftsOrganisationTeamFirmenrollePersonBean extends PersistentAdmileoObject implements XZukunftsOrganisationTeamFirmenrollePersonBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns before any work is done.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The empty list makes invokeAll a no-op; only the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Spalte: firmenrolle_id
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		// MAX_VALUE means not looked up yet; the static result is shared by all instances, and -1
		// is cached if the key is missing.
		if(firmenrolleIdIndex == Integer.MAX_VALUE){
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte firmenrolle_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: firmenrolle_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getFirmenrolleId(){
		int index = getFirmenrolleIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: firmenrolle_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			// Only the id is stored, with flag true as for every reference column.
			setDataElement(SPALTE_FIRMENROLLE_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: person_id
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE){
			// Static cache filled on first use.
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte person_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: person_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is resolved by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: person_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setPersonId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			// Only the id is written, not the object.
			setDataElement(SPALTE_PERSON_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: zukunfts_organisation_team_id
	 */
	private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;
	private int getZukunftsOrganisationTeamIdIndex() {
		if(zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE){
			// Static cache filled on first use.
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
		// A null id yields null without calling getObject.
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
			// Stores the id as Long with flag true.
			setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
