/*
 * Abstract bean for one row of x_mtatextfeld_x_zeitmarkejourfixe, holding two foreign-key columns
 * and the text column inhalt. XMtajourfixeZeitmarkeBean reaches rows of this type during its
 * deletion check and calls checkDeletionForColumnXMtajourfixeZeitmarkeId on them. It then runs
 * their own checkDeletion, which has no dependents and so goes straight to the base class after a
 * cancellation check. Column positions are found once through getObjectKeys() and cached in static
 * fields, while setters address columns by name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Dieses Bean-Objekt repräsentiert einen Datensatz der Tabelle x_mtatextfeld_x_zeitmarkejourfixe
*/
public abstract class XMtatextfeldXZeitmarkejourfixeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMtatextfeldXZeitmarkejourfixeBeanConstants {
	
		
	

	public XMtatextfeldXZeitmarkejourfixeBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the run was cancelled, the method returns without running the base-class check.
		if(this.getAsync().isCancelled()) {
			return;
		}
		
		java.util.List<RecursiveAction> listOfCurrentActions = new java.util.ArrayList<RecursiveAction>(); 
		

	
		
		RecursiveAction.invokeAll(listOfCurrentActions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}
	
	/**
	 * Integer.MAX_VALUE marks an index that has not been looked up. Once set, the static value is
	 * shared by all instances, and -1 is cached if the column is absent.
	 */
	private static int xMtajourfixeZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getXMtajourfixeZeitmarkeIdIndex() {
		if(xMtajourfixeZeitmarkeIdIndex == Integer.MAX_VALUE) {
			xMtajourfixeZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID);
		}
		return xMtajourfixeZeitmarkeIdIndex;
	}

	/**
	 * XMtajourfixeZeitmarkeBean.checkDeletion calls this with the entry of its own row. The
	 * returned entry is added as a child and, if accepted, is passed to this row's checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXMtajourfixeZeitmarkeId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getXMtajourfixeZeitmarkeId() {
		int index = getXMtajourfixeZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null; any other id is resolved through getObject.
		return id != null ? getObject((long) id) : null;
	}

	protected void setXMtajourfixeZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID, null);
		}
		else {
			setDataElement(SPALTE_X_MTAJOURFIXE_ZEITMARKE_ID, newObj.getId());
		}
	}	
	
	private static int mtaTextfeldIdIndex = Integer.MAX_VALUE;

	private int getMtaTextfeldIdIndex() {
		if(mtaTextfeldIdIndex == Integer.MAX_VALUE) {
			mtaTextfeldIdIndex = getObjectKeys().indexOf(SPALTE_MTA_TEXTFELD_ID);
		}
		return mtaTextfeldIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMtaTextfeldId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getMtaTextfeldId() {
		int index = getMtaTextfeldIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setMtaTextfeldId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_MTA_TEXTFELD_ID, null);
		}
		else {
			setDataElement(SPALTE_MTA_TEXTFELD_ID, newObj.getId());
		}
	}	
	
	private static int inhaltIndex = Integer.MAX_VALUE;

	private int getInhaltIndex() {
		if(inhaltIndex == Integer.MAX_VALUE) {
			inhaltIndex = getObjectKeys().indexOf(SPALTE_INHALT);
		}
		return inhaltIndex;
	}

	public java.lang.String getInhalt() {

		int index = getInhaltIndex();
        
		// The cast lets a null value through and returns it unchanged.
		return (String) getDataElement(index);
	}

 	public void setInhalt(String inhalt) 
	{


		setDataElement(SPALTE_INHALT, inhalt);
	}

}
