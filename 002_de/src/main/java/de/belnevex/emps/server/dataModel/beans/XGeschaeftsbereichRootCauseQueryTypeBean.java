/*
 * Maps a row of the x_geschaeftsbereich_root_cause_query_type table, which joins three referenced
 * records: a_geschaeftsbereich_id, a_project_query_root_cause_id and a_project_query_type_id. For
 * each column, a static field caches its position in getObjectKeys(); the field is filled on first
 * access and then shared by all instances. Getters read the Long id at that position and turn it
 * into an object with getObject, returning null for an empty column. Setters write the target's
 * id, or null, under the column name. checkDeletion honours cancellation first and then delegates
 * to the parent class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XGeschaeftsbereichRootCauseQueryTypeBean extends PersistentAdmileoObject implements XGeschaeftsbereichRootCauseQueryTypeBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// The early return on cancellation leaves currentObjectEntry untouched by this class and
		// skips the parent check.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);

		// Delegation to the parent happens last and receives the same pool and entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks an index not yet resolved, and the check in the getter below
	 * compares against it.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE; 
	private int getAGeschaeftsbereichIdIndex(){
		if(aGeschaeftsbereichIdIndex == Integer.MAX_VALUE)
		{
			// indexOf returns -1 for an absent key, and that value is cached as well, since only
			// the sentinel triggers a lookup.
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
// The cast expects the column to hold a Long id; null means no linked record.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_geschaeftsbereich_id
*/
	protected void setAGeschaeftsbereichId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("a_geschaeftsbereich_id",null,true);
		}else{		
			// The true flag is passed for every reference column in this class.
			setDataElement("a_geschaeftsbereich_id",newObj.getId(),true);
		}		
			
	}

	private static int aProjectQueryRootCauseIdIndex = Integer.MAX_VALUE; 
	private int getAProjectQueryRootCauseIdIndex(){
		if(aProjectQueryRootCauseIdIndex == Integer.MAX_VALUE)
		{
			aProjectQueryRootCauseIdIndex = getObjectKeys().indexOf("a_project_query_root_cause_id");
		}
		return aProjectQueryRootCauseIdIndex;
	}
	/** Methode implementieren um Spalte "a_project_query_root_cause_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryRootCauseId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte aProjectQueryRootCauseId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:a_project_query_root_cause_id
	 */
	protected PersistentEMPSObject getAProjectQueryRootCauseId() {		
		int i = getAProjectQueryRootCauseIdIndex();		
Long l = (Long)getDataElement(i);			
// A stored id of 7 becomes getObject(7), while null short-circuits to null.
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_project_query_root_cause_id
*/
	protected void setAProjectQueryRootCauseId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("a_project_query_root_cause_id",null,true);
		}else{		
			setDataElement("a_project_query_root_cause_id",newObj.getId(),true);
		}		
			
	}

	private static int aProjectQueryTypeIdIndex = Integer.MAX_VALUE; 
	private int getAProjectQueryTypeIdIndex(){
		if(aProjectQueryTypeIdIndex == Integer.MAX_VALUE)
		{
			// Each reference column has its own static index, so lookups for one column do not
			// affect the others.
			aProjectQueryTypeIdIndex = getObjectKeys().indexOf("a_project_query_type_id");
		}
		return aProjectQueryTypeIdIndex;
	}
	/** Methode implementieren um Spalte "a_project_query_type_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryTypeId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte aProjectQueryTypeId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:a_project_query_type_id
	 */
	protected PersistentEMPSObject getAProjectQueryTypeId() {		
		int i = getAProjectQueryTypeIdIndex();		
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_project_query_type_id
*/
	protected void setAProjectQueryTypeId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("a_project_query_type_id",null,true);
		}else{		
			setDataElement("a_project_query_type_id",newObj.getId(),true);
		}		
			
	}
	}
