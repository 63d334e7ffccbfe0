/*
 * Maps a row of the x_geschaeftsbereich_query_product table, pairing an a_geschaeftsbereich_id
 * reference with an a_project_query_product_id reference. Both column positions are resolved
 * lazily from getObjectKeys() and cached in static fields, so every instance of the class shares
 * them. Reading a reference takes the Long id at the cached position and resolves it via
 * getObject. Writing stores the object's id by column name with the flag true. Deletion checking
 * aborts on cancellation and otherwise runs the parent check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XGeschaeftsbereichQueryProductBean extends PersistentAdmileoObject implements XGeschaeftsbereichQueryProductBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// If the async job is already cancelled, neither the action batch nor the parent check
		// runs.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the unresolved marker; the first call to the getter below replaces it.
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
// For example, a stored 42L yields getObject(42), and a stored null yields null.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_geschaeftsbereich_id
*/
	protected void setAGeschaeftsbereichId(final PersistentEMPSObject newObj) {	
		
// A null argument clears the column, and getId() is not called on it.
if(newObj == null){		
			setDataElement("a_geschaeftsbereich_id",null,true);
		}else{		
			setDataElement("a_geschaeftsbereich_id",newObj.getId(),true);
		}		
			
	}

	private static int aProjectQueryProductIdIndex = Integer.MAX_VALUE; 
	private int getAProjectQueryProductIdIndex(){
		if(aProjectQueryProductIdIndex == Integer.MAX_VALUE)
		{
			aProjectQueryProductIdIndex = getObjectKeys().indexOf("a_project_query_product_id");
		}
		return aProjectQueryProductIdIndex;
	}
	/** Methode implementieren um Spalte "a_project_query_product_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte aProjectQueryProductId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:a_project_query_product_id
	 */
	protected PersistentEMPSObject getAProjectQueryProductId() {		
		// Resolves the query product reference the same way, via its own cached index.
		int i = getAProjectQueryProductIdIndex();		
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:a_project_query_product_id
*/
	protected void setAProjectQueryProductId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("a_project_query_product_id",null,true);
		}else{		
			setDataElement("a_project_query_product_id",newObj.getId(),true);
		}		
			
	}
	}
