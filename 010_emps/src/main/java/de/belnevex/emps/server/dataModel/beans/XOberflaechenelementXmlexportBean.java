/*
 * Abstract bean for one row of x_oberflaechenelement_xmlexport, holding a boolean flag and two
 * foreign-key columns in the inherited data-element store. Getters find each column's position
 * once through getObjectKeys() and reuse it from a static field, while setters pass the column
 * name to setDataElement. Foreign-key getters map the stored Long id to an object through
 * getObject, and the setters store an object's id or null. The deletion check visits no dependent
 * tables and hands over to the base class unless the run is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Dieses Bean-Objekt repräsentiert einen Datensatz der Tabelle x_oberflaechenelement_xmlexport
*/
public abstract class XOberflaechenelementXmlexportBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XOberflaechenelementXmlexportBeanConstants {
	
		
	

	public XOberflaechenelementXmlexportBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation ends the check before the base class is reached.
		if(this.getAsync().isCancelled()) {
			return;
		}
		
		java.util.List<RecursiveAction> listOfCurrentActions = new java.util.ArrayList<RecursiveAction>(); 
		

	
		
		// With an empty list, invokeAll has nothing to run.
		RecursiveAction.invokeAll(listOfCurrentActions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}
	
	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The static index is shared by
	 * all instances and caches -1 when the column is missing.
	 */
	private static int isVorkonfigurationIndex = Integer.MAX_VALUE;

	private int getIsVorkonfigurationIndex() {
		if(isVorkonfigurationIndex == Integer.MAX_VALUE) {
			isVorkonfigurationIndex = getObjectKeys().indexOf(SPALTE_IS_VORKONFIGURATION);
		}
		return isVorkonfigurationIndex;
	}

	public boolean getIsVorkonfiguration() {

		int index = getIsVorkonfigurationIndex();
        
		// The stored value must be non-null, because the Boolean is unboxed.
		return (Boolean) getDataElement(index);
	}

 	public void setIsVorkonfiguration(boolean isVorkonfiguration) 
	{


		setDataElement(SPALTE_IS_VORKONFIGURATION, isVorkonfiguration);
	}


	private static int xmlExporteIdIndex = Integer.MAX_VALUE;

	private int getXmlExporteIdIndex() {
		if(xmlExporteIdIndex == Integer.MAX_VALUE) {
			xmlExporteIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTE_ID);
		}
		return xmlExporteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getXmlExporteId() {
		int index = getXmlExporteIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id returns null. Otherwise getObject resolves the id; for example, a stored 7
		// becomes getObject(7).
		return id != null ? getObject((long) id) : null;
	}

	protected void setXmlExporteId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_XML_EXPORTE_ID, null);
		}
		else {
			setDataElement(SPALTE_XML_EXPORTE_ID, newObj.getId());
		}
	}	
	
	private static int oberflaechenelementIdIndex = Integer.MAX_VALUE;

	private int getOberflaechenelementIdIndex() {
		if(oberflaechenelementIdIndex == Integer.MAX_VALUE) {
			oberflaechenelementIdIndex = getObjectKeys().indexOf(SPALTE_OBERFLAECHENELEMENT_ID);
		}
		return oberflaechenelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getOberflaechenelementId() {
		int index = getOberflaechenelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setOberflaechenelementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, null);
		}
		else {
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, newObj.getId());
		}
	}	
	
}
