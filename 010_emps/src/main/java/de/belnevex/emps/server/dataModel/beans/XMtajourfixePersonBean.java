/*
 * Abstract bean for one row of table x_mtajourfixe_person, holding two boolean columns and two
 * foreign-key columns that are read and written through the inherited data-element store. Each
 * getter finds its column position once by looking the column name up in getObjectKeys() and
 * caches it in a static field. Each setter passes the column name straight to setDataElement.
 * Foreign-key getters turn the stored Long id into an object via getObject, and the setters store
 * the given object's id or null. checkDeletion visits no dependent tables here, so it checks for
 * cancellation and then defers to the base class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Dieses Bean-Objekt repräsentiert einen Datensatz der Tabelle x_mtajourfixe_person
*/
public abstract class XMtajourfixePersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMtajourfixePersonBeanConstants {
	
		
	

	public XMtajourfixePersonBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns at once, so neither this class nor the base class adds anything
		// to currentObjectEntry.
		if(this.getAsync().isCancelled()) {
			return;
		}
		
		java.util.List<RecursiveAction> listOfCurrentActions = new java.util.ArrayList<RecursiveAction>(); 
		

	
		
		// The list is empty, so invokeAll has no task to run and only the base-class check
		// follows.
		RecursiveAction.invokeAll(listOfCurrentActions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}
	
	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. The cached value is static, so all
	 * instances share it and rely on getObjectKeys() having the same column order. If the column
	 * name is absent, indexOf yields -1, and that value is cached too.
	 */
	private static int isForNextJourfixeIndex = Integer.MAX_VALUE;

	private int getIsForNextJourfixeIndex() {
		if(isForNextJourfixeIndex == Integer.MAX_VALUE) {
			isForNextJourfixeIndex = getObjectKeys().indexOf(SPALTE_IS_FOR_NEXT_JOURFIXE);
		}
		return isForNextJourfixeIndex;
	}

	public boolean getIsForNextJourfixe() {

		int index = getIsForNextJourfixeIndex();
        
		// The stored value must be non-null, because the Boolean is unboxed to the boolean return
		// type.
		return (Boolean) getDataElement(index);
	}

 	public void setIsForNextJourfixe(boolean isForNextJourfixe) 
	{


		setDataElement(SPALTE_IS_FOR_NEXT_JOURFIXE, isForNextJourfixe);
	}


	private static int isAnwesendIndex = Integer.MAX_VALUE;

	private int getIsAnwesendIndex() {
		if(isAnwesendIndex == Integer.MAX_VALUE) {
			isAnwesendIndex = getObjectKeys().indexOf(SPALTE_IS_ANWESEND);
		}
		return isAnwesendIndex;
	}

	public boolean getIsAnwesend() {

		int index = getIsAnwesendIndex();
        
		return (Boolean) getDataElement(index);
	}

 	public void setIsAnwesend(boolean isAnwesend) 
	{


		setDataElement(SPALTE_IS_ANWESEND, isAnwesend);
	}


	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Left to subclasses. The method of the same shape on XMtatextfeldXZeitmarkejourfixeBean is
	 * called by a parent's deletion check with the parent's entry; this one has the same signature
	 * for the person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null without a lookup. Otherwise the Long is unboxed and resolved; for
		// example, a stored 42 becomes getObject(42).
		return id != null ? getObject((long) id) : null;
	}

	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Passing null clears the reference. Otherwise only the object's id is stored, so a later
		// getPersonId resolves it again through getObject.
		if(newObj ==  null) {
			setDataElement(SPALTE_PERSON_ID, null);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}	
	
	private static int mtaJourfixeIdIndex = Integer.MAX_VALUE;

	private int getMtaJourfixeIdIndex() {
		if(mtaJourfixeIdIndex == Integer.MAX_VALUE) {
			mtaJourfixeIdIndex = getObjectKeys().indexOf(SPALTE_MTA_JOURFIXE_ID);
		}
		return mtaJourfixeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getMtaJourfixeId() {
		int index = getMtaJourfixeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setMtaJourfixeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_MTA_JOURFIXE_ID, null);
		}
		else {
			setDataElement(SPALTE_MTA_JOURFIXE_ID, newObj.getId());
		}
	}	
	
}
