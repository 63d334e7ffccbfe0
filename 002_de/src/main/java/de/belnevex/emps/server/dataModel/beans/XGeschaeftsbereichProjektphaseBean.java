/*
 * Maps a row of the x_geschaeftsbereich_projektphase table, which links one a_geschaeftsbereich_id
 * record to one a_projektphase_id record. Each column's index in getObjectKeys() is resolved on
 * first use and cached in a static field shared by all instances. Getters fetch the Long id at
 * that index and resolve it through getObject. Setters store only the target's id under the column
 * name. checkDeletion returns early on cancellation and otherwise hands over to the parent check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XGeschaeftsbereichProjektphaseBean extends PersistentAdmileoObject implements XGeschaeftsbereichProjektphaseBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Cancellation is checked before any work, so a cancelled run never reaches
		// super.checkDeletion.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The sentinel Integer.MAX_VALUE triggers the lookup; any real index, including -1 for a
	 * missing key, is then kept.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE; 
	private int getAGeschaeftsbereichIdIndex(){
		if(aGeschaeftsbereichIdIndex == Integer.MAX_VALUE)
		{
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf("a_geschaeftsbereich_id");
		}
		return aGeschaeftsbereichIdIndex;
	}
	/** Methode implementieren um Spalte "a_geschaeftsbereich_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte aGeschaeftsbereichId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:a_geschaeftsbereich_id
	 */
	protected PersistentEMPSObject getAGeschaeftsbereichId() {		
		int i = getAGeschaeftsbereichIdIndex();		
// The stored value is cast to Long; a null stays null and is never passed to getObject.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_geschaeftsbereich_id
*/
	protected void setAGeschaeftsbereichId(final PersistentEMPSObject newObj) {	
		
// Passing null clears the reference; otherwise only newObj.getId() is written.
if(newObj == null){		
			setDataElement("a_geschaeftsbereich_id",null,true);
		}else{		
			setDataElement("a_geschaeftsbereich_id",newObj.getId(),true);
		}		
			
	}

	private static int aProjektphaseIdIndex = Integer.MAX_VALUE; 
	private int getAProjektphaseIdIndex(){
		if(aProjektphaseIdIndex == Integer.MAX_VALUE)
		{
			aProjektphaseIdIndex = getObjectKeys().indexOf("a_projektphase_id");
		}
		return aProjektphaseIdIndex;
	}
	/** Methode implementieren um Spalte "a_projektphase_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte aProjektphaseId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:a_projektphase_id
	 */
	protected PersistentEMPSObject getAProjektphaseId() {		
		// Same read path as getAGeschaeftsbereichId, but using the a_projektphase_id index.
		int i = getAProjektphaseIdIndex();		
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_projektphase_id
*/
	protected void setAProjektphaseId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("a_projektphase_id",null,true);
		}else{		
			setDataElement("a_projektphase_id",newObj.getId(),true);
		}		
			
	}
	}
