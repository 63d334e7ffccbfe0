/*
 * Maps a projekt_gemeinkosten_geschaeftsjahr row: three id columns that protected getters resolve
 * to PersistentEMPSObject instances through getObject, and a numeric value handled as a primitive
 * double. Column positions in getObjectKeys() are resolved on first use and cached in static
 * fields shared by every instance, while setters address columns by name. Subclasses must provide
 * a checkDeletionForColumn method for each reference column. The class's own checkDeletion walks
 * no dependents and only passes on to the superclass when the job is not cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektGemeinkostenGeschaeftsjahrBean extends PersistentAdmileoObject implements ProjektGemeinkostenGeschaeftsjahrBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation returns before the superclass check runs.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// The list stays empty, so invokeAll finishes immediately and control goes straight to the
		// superclass.
		List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		   
    /**
     * Integer.MAX_VALUE is the not-yet-resolved marker; the first lookup fills it for all
     * instances.
     */
    private static int aGemeinkostenIdIndex = Integer.MAX_VALUE;
    
    private int getAGemeinkostenIdIndex() {
        if (ProjektGemeinkostenGeschaeftsjahrBean.aGemeinkostenIdIndex == Integer.MAX_VALUE) {
            ProjektGemeinkostenGeschaeftsjahrBean.aGemeinkostenIdIndex = getObjectKeys().indexOf(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_A_GEMEINKOSTEN_ID); 
        }

        return ProjektGemeinkostenGeschaeftsjahrBean.aGemeinkostenIdIndex;
    }
    
	/**
	 * Subclasses build the deletion-check entry for the a_gemeinkosten_id link, to be attached as
	 * a child by the referenced object's check.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGemeinkostenId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * A null id returns null; otherwise the object is fetched through getObject.
	 */
	protected PersistentEMPSObject getAGemeinkostenId() {
        int index = getAGemeinkostenIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	/**
	 * Keeps only the id of newObj, or null to clear, with true as the last argument like the other
	 * reference setters.
	 */
	protected void setAGemeinkostenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_A_GEMEINKOSTEN_ID, null, true);
		} else {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_A_GEMEINKOSTEN_ID, newObj.getId(), true);
		} 
	}


    private static int geschaeftsjahrIdIndex = Integer.MAX_VALUE;
    
    private int getGeschaeftsjahrIdIndex() {
        if (ProjektGemeinkostenGeschaeftsjahrBean.geschaeftsjahrIdIndex == Integer.MAX_VALUE) {
            ProjektGemeinkostenGeschaeftsjahrBean.geschaeftsjahrIdIndex = getObjectKeys().indexOf(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_GESCHAEFTSJAHR_ID); 
        }

        return ProjektGemeinkostenGeschaeftsjahrBean.geschaeftsjahrIdIndex;
    }
    
	/**
	 * Same contract, for the geschaeftsjahr_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsjahrId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getGeschaeftsjahrId() {
        int index = getGeschaeftsjahrIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	protected void setGeschaeftsjahrId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_GESCHAEFTSJAHR_ID, null, true);
		} else {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_GESCHAEFTSJAHR_ID, newObj.getId(), true);
		} 
	}


    private static int projektKopfIdIndex = Integer.MAX_VALUE;
    
    private int getProjektKopfIdIndex() {
        if (ProjektGemeinkostenGeschaeftsjahrBean.projektKopfIdIndex == Integer.MAX_VALUE) {
            ProjektGemeinkostenGeschaeftsjahrBean.projektKopfIdIndex = getObjectKeys().indexOf(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_PROJEKT_KOPF_ID); 
        }

        return ProjektGemeinkostenGeschaeftsjahrBean.projektKopfIdIndex;
    }
    
	/**
	 * Same contract, for the projekt_kopf_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getProjektKopfId() {
        int index = getProjektKopfIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	protected void setProjektKopfId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_PROJEKT_KOPF_ID, null, true);
		} else {
			setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_PROJEKT_KOPF_ID, newObj.getId(), true);
		} 
	}


    private static int valueIndex = Integer.MAX_VALUE;
    
    private int getValueIndex() {
        if (ProjektGemeinkostenGeschaeftsjahrBean.valueIndex == Integer.MAX_VALUE) {
            ProjektGemeinkostenGeschaeftsjahrBean.valueIndex = getObjectKeys().indexOf(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_VALUE); 
        }

        return ProjektGemeinkostenGeschaeftsjahrBean.valueIndex;
    }

    /**
     * Unboxes the stored Double, so a null value column throws NullPointerException instead of
     * reading as 0.0.
     */
    public double getValue() {
        int index = getValueIndex();
        return (Double)getDataElement(index);  
    }

    /**
     * The double is autoboxed to Double, so this setter can never store null.
     */
    public void setValue(double value) {
        setDataElement(ProjektGemeinkostenGeschaeftsjahrBeanConstants.SPALTE_VALUE, value, false);
    }
         
}
