package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract base for rows of table x_druckvorlage_druckvorlage. Each column's position in the row
 * data is found once by name and then cached for all instances.
 */
public abstract class XDruckvorlageDruckvorlageBean extends PersistentAdmileoObject implements XDruckvorlageDruckvorlageBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled async check stops here, before the superclass check runs, so nothing further
		// is added to currentObjectEntry.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		// No column actions are queued in this class, so invokeAll returns at once with nothing
		// forked.
		RecursiveAction.invokeAll(actions);

		// The inherited deletion check runs only after the local actions have finished.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so the first lookup's
	 * result is shared by every instance of the class.
	 */
	private static int druckvorlageIdIndex = Integer.MAX_VALUE; 
	private int getDruckvorlageIdIndex(){
		// indexOf yields -1 when the key is absent. That value is cached as well, so no second
		// lookup is tried.
		if(druckvorlageIdIndex == Integer.MAX_VALUE)
		{
			druckvorlageIdIndex = getObjectKeys().indexOf("druckvorlage_id");
		}
		return druckvorlageIdIndex;
	}
	/** Methode implementieren um Spalte "druckvorlage_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte druckvorlageId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:druckvorlage_id
	 */
	protected PersistentEMPSObject getDruckvorlageId() {		
		// The cached position is used for reads, while the setter addresses the column by its
		// name.
		int i = getDruckvorlageIdIndex();		
// The column stores the referenced row's id as a Long. A null id means there is no reference.
Long l = (Long)getDataElement(i);			
// A null id returns null without calling getObject.
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:druckvorlage_id
*/
	protected void setDruckvorlageId(final PersistentEMPSObject newObj) {	
		
// Clearing the reference writes null. Otherwise only the referenced object's id is stored, not the
// object.
if(newObj == null){		
			// The third argument is true for reference columns and false for plain values like
			// is_erste_seite.
			setDataElement("druckvorlage_id",null,true);
		}else{		
			setDataElement("druckvorlage_id",newObj.getId(),true);
		}		
			
	}

	private static int isErsteSeiteIndex = Integer.MAX_VALUE; 
	private int getIsErsteSeiteIndex(){
		// Same lazy lookup as druckvorlage_id, with Integer.MAX_VALUE as the sentinel.
		if(isErsteSeiteIndex == Integer.MAX_VALUE)
		{
			isErsteSeiteIndex = getObjectKeys().indexOf("is_erste_seite");
		}
		return isErsteSeiteIndex;
	}
	/**Diese Vorlage ist die erste Seite dieser Druckvorlage
Datentyp:  BOOLEAN Nicht Null
Feldname innerhalb der Datenbanktabelle:is_erste_seite
	 */
	public boolean getIsErsteSeite() {
		int i= getIsErsteSeiteIndex();		
// Unboxing into the primitive return needs a non-null value. The column is declared NOT NULL.
Boolean value =(Boolean)getDataElement(i);		
		return value;
	}

		/**
Datentyp:  BOOLEAN Nicht Null
Feldname innerhalb der Datenbanktabelle:is_erste_seite
*/
	public void setIsErsteSeite(final boolean newObj) {	
		
// The primitive is autoboxed to Boolean, so this setter never writes null.
setDataElement("is_erste_seite",newObj,false);
	}

	/**
	 * Cached position of mastervorlage_id, shared across instances like the other indexes.
	 */
	private static int mastervorlageIdIndex = Integer.MAX_VALUE; 
	private int getMastervorlageIdIndex(){
		if(mastervorlageIdIndex == Integer.MAX_VALUE)
		{
			mastervorlageIdIndex = getObjectKeys().indexOf("mastervorlage_id");
		}
		return mastervorlageIdIndex;
	}
	/** Methode implementieren um Spalte "mastervorlage_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMastervorlageId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte mastervorlageId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:mastervorlage_id
	 */
	protected PersistentEMPSObject getMastervorlageId() {		
		int i = getMastervorlageIdIndex();		
// A null id returns null, the same as for druckvorlage_id.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:mastervorlage_id
*/
	protected void setMastervorlageId(final PersistentEMPSObject newObj) {	
		
// A null object clears the column. A non-null one stores its id.
if(newObj == null){		
			setDataElement("mastervorlage_id",null,true);
		}else{		
			setDataElement("mastervorlage_id",newObj.getId(),true);
		}		
			
	}
	}
