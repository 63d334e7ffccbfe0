/*
 * Maps a row of the x_firma_person table to a persistent object with references to a company and a
 * person, plus a nullable Boolean flag. Each column's position in the key list is found once and
 * cached in a static field. Getters read by that position, and setters write by column name.
 * Reference getters resolve the stored Long id through getObject. Deletion checking stops on
 * cancellation and otherwise defers to the parent class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XFirmaPersonBean extends PersistentAdmileoObject implements XFirmaPersonBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// On cancellation the parent's deletion check is skipped entirely.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet; because the field is static,
	 * one lookup serves all instances.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE; 
	private int getCompanyIdIndex(){
		if(companyIdIndex == Integer.MAX_VALUE)
		{
			// If the key is missing, indexOf gives -1, which differs from the sentinel and so
			// stays cached.
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}
	/** Methode implementieren um Spalte "company_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte companyId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:company_id
	 */
	protected PersistentEMPSObject getCompanyId() {		
		int i = getCompanyIdIndex();		
// A null id means no linked record, so null is returned without calling getObject.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:company_id
*/
	protected void setCompanyId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("company_id",null,true);
		}else{		
			// Only the id is stored, and getCompanyId turns it back into an object.
			setDataElement("company_id",newObj.getId(),true);
		}		
			
	}

	private static int isBesitzerIndex = Integer.MAX_VALUE; 
	private int getIsBesitzerIndex(){
		if(isBesitzerIndex == Integer.MAX_VALUE)
		{
			isBesitzerIndex = getObjectKeys().indexOf("is_besitzer");
		}
		return isBesitzerIndex;
	}

	/**
	 * The boxed Boolean is returned as stored, so a null column reaches callers as null.
	 */
	public Boolean getIsBesitzer() {
		int i= getIsBesitzerIndex();		
Boolean value =(Boolean)getDataElement(i);		
		return value;
	}

		public void setIsBesitzer(final Boolean newObj) {	
		
setDataElement("is_besitzer",newObj,false);
	}

	private static int personIdIndex = Integer.MAX_VALUE; 
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	/** Methode implementieren um Spalte "person_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte personId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:person_id
	 */
	protected PersistentEMPSObject getPersonId() {		
		int i = getPersonIdIndex();		
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:person_id
*/
	protected void setPersonId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("person_id",null,true);
		}else{		
			setDataElement("person_id",newObj.getId(),true);
		}		
			
	}
	}
