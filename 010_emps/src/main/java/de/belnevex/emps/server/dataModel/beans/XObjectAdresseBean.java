/*
 * Abstract bean for one row of x_object_adresse, holding two foreign-key columns and a plain
 * object_id number in the inherited data-element store. The deletion check fetches the person rows
 * that point at this row through x_object_adresse_id and asks each PersonBean for a child entry.
 * It recurses into accepted children and then runs the base-class check. Column positions are
 * looked up once through getObjectKeys() and cached in static fields, while setters address
 * columns by name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Dieses Bean-Objekt repräsentiert einen Datensatz der Tabelle x_object_adresse
*/
public abstract class XObjectAdresseBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XObjectAdresseBeanConstants {
	
		
	

	public XObjectAdresseBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any person rows are fetched.
		if(this.getAsync().isCancelled()) {
			return;
		}
		
		java.util.List<RecursiveAction> listOfCurrentActions = new java.util.ArrayList<RecursiveAction>(); 
		

			listOfCurrentActions.add(new RecursiveAction() {
			
				@Override
				protected void compute() {
		
					// The link from table person through column x_object_adresse_id selects the
					// rows that refer to this object, and getGreedyList returns them as one list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "x_object_adresse_id").getDependencies());
		
					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject person : dependedObjects) {
						// Cancellation is checked for each row, so it can stop the loop partway;
						// children added so far remain.
						if(XObjectAdresseBean.this.getAsync().isCancelled()) {
							return;
						}
						// Every row from the person table is cast to PersonBean to get its entry
						// for the x_object_adresse_id reference.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PersonBean) person)
							.checkDeletionForColumnXObjectAdresseId(currentObjectEntry);
						// Only an entry that addChild accepts leads to a recursive check of that
						// person.
						if(currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				}
			});
		

		// invokeAll waits for the single task to finish, so the base-class check sees all child
		// entries.
		RecursiveAction.invokeAll(listOfCurrentActions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}
	
	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The static value is shared by
	 * all instances, and a missing column caches -1.
	 */
	private static int aAdresseTypIdIndex = Integer.MAX_VALUE;

	private int getAAdresseTypIdIndex() {
		if(aAdresseTypIdIndex == Integer.MAX_VALUE) {
			aAdresseTypIdIndex = getObjectKeys().indexOf(SPALTE_A_ADRESSE_TYP_ID);
		}
		return aAdresseTypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAAdresseTypId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAAdresseTypId() {
		int index = getAAdresseTypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setAAdresseTypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_A_ADRESSE_TYP_ID, null);
		}
		else {
			setDataElement(SPALTE_A_ADRESSE_TYP_ID, newObj.getId());
		}
	}	
	
	private static int adresseIdIndex = Integer.MAX_VALUE;

	private int getAdresseIdIndex() {
		if(adresseIdIndex == Integer.MAX_VALUE) {
			adresseIdIndex = getObjectKeys().indexOf(SPALTE_ADRESSE_ID);
		}
		return adresseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAdresseId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAdresseId() {
		int index = getAdresseIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setAdresseId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_ADRESSE_ID, null);
		}
		else {
			setDataElement(SPALTE_ADRESSE_ID, newObj.getId());
		}
	}	
	
	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if(objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}

	public long getObjectId() {

		int index = getObjectIdIndex();
        
		// object_id is stored as a plain number and is not resolved through getObject. The stored
		// value must be non-null, since the Long is unboxed to long.
		return (Long) getDataElement(index);
	}

 	public void setObjectId(long objectId) 
	{


		// The long is boxed to a Long when stored, which matches the cast in getObjectId.
		setDataElement(SPALTE_OBJECT_ID, objectId);
	}

}
