/*
 * Maps a favoriten_apzuordnung_person row, made of two reference columns, onto protected
 * accessors. Each column has a static index that is filled lazily from getObjectKeys(). Its getter
 * reads a Long id through getDataElement and resolves it with getObject, and its setter writes
 * back only getId() through setDataElement. checkDeletion returns early when the async task is
 * cancelled and otherwise delegates to the superclass, while the per-column deletion checks are
 * abstract.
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
 *  Dieser Bean beinhaltet alle zu dem Objekt gehörigen Daten (Spalten) aus der Datenbank.
 *  Methoden zur eigenen Benutzung sollten in die abgeleitete Klasse ausgelagert werden.
 */
public abstract class FavoritenApzuordnungPersonBean
extends PersistentAdmileoObject
implements FavoritenApzuordnungPersonBeanConstants
{
	/**
	 * If getAsync() reports cancellation, the method returns before the superclass check runs.
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	if(getAsync().isCancelled())
    		return;

    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

    	super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


	/**
	 * Static and shared by every instance; Integer.MAX_VALUE means the index of
	 * apzuordnung_person_id has not been looked up yet.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex(){
		if(apzuordnungPersonIdIndex == Integer.MAX_VALUE){
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);
		}
		return apzuordnungPersonIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the apzuordnung_person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der ApzuordnungPersonId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getApzuordnungPersonId(){
		int index = getApzuordnungPersonIdIndex();
		// A null id skips getObject and returns null.
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das ApzuordnungPerson Objekt
	 */
	protected void setApzuordnungPersonId(PersistentEMPSObject  newObj){
		// Null clears the link; otherwise only the id of newObj is stored, with true as the third
		// argument.
		if (newObj == null)
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null,true);
		else
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for person_id, filled the same way.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der PersonId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das Person Objekt
	 */
	protected void setPersonId(PersistentEMPSObject  newObj){
		if (newObj == null)
			setDataElement(SPALTE_PERSON_ID, null,true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(),true);
	}

}
