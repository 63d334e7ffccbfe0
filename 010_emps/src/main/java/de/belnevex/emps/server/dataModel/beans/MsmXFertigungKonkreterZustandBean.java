/*
 * Base class for the msm_x_fertigung_konkreter_zustand row object, which holds a comment, a
 * duration and three foreign-key columns. No table is checked as depending on it, so its deletion
 * check adds no children: unless cancelled, it only hands over to the inherited check. Column
 * positions are looked up by name on first use and cached in static fields that every instance
 * shares. The getters read by that position, and the setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class 	MsmXFertigungKonkreterZustandBean	 	extends PersistentAdmileoObject
		implements MsmXFertigungKonkreterZustandBeanConstants {

	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)  {	

		   if (getAsync().isCancelled()) {
			   return;
		   }
	   	java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

	   	// With no tasks in the list, invokeAll returns at once and control goes straight to the
	   	// inherited check.
	   	java.util.concurrent.RecursiveAction.invokeAll(actions);

	   	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Shared by all instances, so the first call on any instance fixes the position for the whole
	 * class.
	 */
	private static int msmAZustandIdIndex = Integer.MAX_VALUE;

	private int getMsmAZustandIdIndex() {
		if (msmAZustandIdIndex == Integer.MAX_VALUE) {
			msmAZustandIdIndex = getObjectKeys().indexOf(SPALTE_MSM_A_ZUSTAND_ID);
		}
		return msmAZustandIdIndex;
	}
	
	/**
	 * Subclasses supply the deletion-check entry for this object through its msm_a_zustand_id
	 * reference, starting from the entry passed in.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmAZustandId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * A null id gives null; otherwise the referenced object comes from getObject.
	 */
	protected PersistentEMPSObject getMsmAZustandId()	{
		int index = getMsmAZustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setMsmAZustandId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_A_ZUSTAND_ID, null);
        } else {
            setDataElement(SPALTE_MSM_A_ZUSTAND_ID, newObj.getId());
        }
    }
	
	private static int kommentarIndex = Integer.MAX_VALUE;

	private int getKommentarIndex() {
		if (kommentarIndex == Integer.MAX_VALUE) {
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}
	
	public String getKommentar() {
		int index = getKommentarIndex();
		return (String) getDataElement(index);
	}
	
	public void setKommentar(String kommentar) {
        setDataElement(SPALTE_KOMMENTAR, kommentar);
    }
	
	private static int dauerIndex = Integer.MAX_VALUE;

	private int getDauerIndex() {
		if (dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}
	
	/**
	 * The cast unboxes a Double: a null stored value throws NullPointerException, and any other
	 * stored type throws ClassCastException.
	 */
	public double getDauer() {
		int index = getDauerIndex();
		return (double) getDataElement(index);
	}
	
	/**
	 * The primitive is boxed to a Double when stored, which is the type getDauer's cast expects.
	 */
	public void setDauer(double dauer) {
        setDataElement(SPALTE_DAUER, dauer);
    }
	
	private static int msmKonkreterZustandIdIndex = Integer.MAX_VALUE;
	
	private int getMsmKonkreterZustandIdIndex() {
		if (msmKonkreterZustandIdIndex == Integer.MAX_VALUE) {
			msmKonkreterZustandIdIndex = getObjectKeys().indexOf(SPALTE_MSM_KONKRETER_ZUSTAND_ID);
		}
		return msmKonkreterZustandIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmKonkreterZustandId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves msm_konkreter_zustand_id through getObject; a null id returns null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getMsmKonkreterZustandId()	{
		int index = getMsmKonkreterZustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setMsmKonkreterZustandId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_KONKRETER_ZUSTAND_ID, null);
        } else {
            setDataElement(SPALTE_MSM_KONKRETER_ZUSTAND_ID, newObj.getId());
        }
    }
	
	private static int msmFertigungIdIndex = Integer.MAX_VALUE;
	
	private int getMsmFertigungIdIndex() {
		if (msmFertigungIdIndex == Integer.MAX_VALUE) {
			msmFertigungIdIndex = getObjectKeys().indexOf(SPALTE_MSM_FERTIGUNG_ID);
		}
		return msmFertigungIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmFertigungId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves msm_fertigung_id in the same way; a null id returns null.
	 */
	protected PersistentEMPSObject getMsmFertigungId()	{
		int index = getMsmFertigungIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores only the id of newObj, or null to clear the reference.
	 */
	protected void setMsmFertigungId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_FERTIGUNG_ID, null);
        } else {
            setDataElement(SPALTE_MSM_FERTIGUNG_ID, newObj.getId());
        }
    }
}
