/*
 * Base bean for a scrum_statusuebergang row: a date, a comment and four references, in person_id,
 * scrum_aufgabe_id, scrum_status_id and scrum_userstory_id. References are kept as Long ids and
 * resolved through getObject on read, giving null when the id is null. Each column's position is
 * looked up on first use and cached in a static field shared by all instances. Subclasses supply a
 * checkDeletionForColumn method per reference, and ScrumStatusBean calls the scrum_status_id one
 * when checking a status. Its own checkDeletion adds no dependants before the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ScrumStatusuebergangBean
extends PersistentAdmileoObject
implements ScrumStatusuebergangBeanConstants{


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// Returns without calling the inherited check when the async task is cancelled.
		if(getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		// With no actions queued, invokeAll has nothing to wait for and control passes straight to
		// super.checkDeletion.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE means not looked up yet; if the keys were id, datum, kommentar, the first
	 * call would store 1 and later calls would skip indexOf.
	 */
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex(){
		if(datumIndex == Integer.MAX_VALUE){
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	public DateUtil getDatum(){
		final int index = getDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setDatum(Date datum){
		setDataElement(SPALTE_DATUM, datum, false);
	}


	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex(){
		if(kommentarIndex == Integer.MAX_VALUE){
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}

	public String getKommentar(){
		final int index = getKommentarIndex();
		return (String)getDataElement(index);
	}

	public void setKommentar(String kommentar){
		// Plain value columns pass false as the third argument; the reference setters below pass
		// true.
		setDataElement(SPALTE_KOMMENTAR, kommentar, false);
	}


	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id into an object; a null id skips the lookup and gives null.
	 */
	protected PersistentEMPSObject getPersonId(){
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}


	private static int scrumAufgabeIdIndex = Integer.MAX_VALUE;
	private int getScrumAufgabeIdIndex(){
		if(scrumAufgabeIdIndex == Integer.MAX_VALUE){
			scrumAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_SCRUM_AUFGABE_ID);
		}
		return scrumAufgabeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumAufgabeId(){
		final int index = getScrumAufgabeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumAufgabeId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_SCRUM_AUFGABE_ID, null, true);
		}else{
			setDataElement(SPALTE_SCRUM_AUFGABE_ID, newObj.getId(), true);
		}
	}


	private static int scrumStatusIdIndex = Integer.MAX_VALUE;
	private int getScrumStatusIdIndex(){
		if(scrumStatusIdIndex == Integer.MAX_VALUE){
			scrumStatusIdIndex = getObjectKeys().indexOf(SPALTE_SCRUM_STATUS_ID);
		}
		return scrumStatusIdIndex;
	}

	/**
	 * Called by ScrumStatusBean on every transition that points at a status under deletion check;
	 * the entry it returns is recursed into only if the status entry accepts it as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumStatusId(){
		final int index = getScrumStatusIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Passing null clears the reference; otherwise only newObj.getId() is stored, so the object is
	 * looked up through getObject again on each read.
	 */
	protected void setScrumStatusId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_SCRUM_STATUS_ID, null, true);
		}else{
			setDataElement(SPALTE_SCRUM_STATUS_ID, newObj.getId(), true);
		}
	}


	private static int scrumUserstoryIdIndex = Integer.MAX_VALUE;
	private int getScrumUserstoryIdIndex(){
		if(scrumUserstoryIdIndex == Integer.MAX_VALUE){
			scrumUserstoryIdIndex = getObjectKeys().indexOf(SPALTE_SCRUM_USERSTORY_ID);
		}
		return scrumUserstoryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumUserstoryId(){
		final int index = getScrumUserstoryIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumUserstoryId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_SCRUM_USERSTORY_ID, null, true);
		}else{
			setDataElement(SPALTE_SCRUM_USERSTORY_ID, newObj.getId(), true);
		}
	}

}
