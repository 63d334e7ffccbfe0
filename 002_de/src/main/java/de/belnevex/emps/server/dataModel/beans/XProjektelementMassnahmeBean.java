package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XProjektelementMassnahmeBean
 */
public abstract class XProjektelementMassnahmeBean extends PersistentAdmileoObject implements XProjektelementMassnahmeBeanConstants {

//********************************************************************************
//****Fields and Methods with reference to superclass**it is necessary********
//********************************************************************************
    
    
	/**
	 * Prüfung der Löschbarkeit des Objekts anhand verbundener Objekte
	 * @param forkJoinPool der für den Lösch-Check genutzte ForkJoinPool
	 * @param currentObjectEntry 
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops here, before the superclass check, so no result is recorded below
		// this object's entry.
		if (getAsync().isCancelled()) {
			return;
		}
		// This class declares no dependent collections, so the list stays empty and the invokeAll
		// call below finishes at once.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        // The inherited check always runs last, after any local actions have completed.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * massnahme_id Attribut
	 */
		
	private static int massnahmeIdIndex = Integer.MAX_VALUE;
	
	private int getMassnahmeIdIndex() {
		// Integer.MAX_VALUE marks "not yet looked up"; the position is found once and then shared
		// by every instance through the static field.
		if (massnahmeIdIndex == Integer.MAX_VALUE) {
			// If the key is not listed, indexOf stores -1, which is not the marker, so the lookup
			// is never repeated.
			massnahmeIdIndex = getObjectKeys().indexOf(SPALTE_MASSNAHME_ID);
		}
		return massnahmeIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMassnahmeId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the massnahme_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getMassnahmeId() {
		// Only the stored id is held; the referenced object is fetched through getObject on every
		// call.
		Long id = (Long) getDataElement(getMassnahmeIdIndex()); 
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setMassnahmeId(PersistentEMPSObject newObj) {
		// Null clears the reference, so the column holds null rather than a dangling id.
		if (newObj == null) {
			setDataElement(SPALTE_MASSNAHME_ID, null, true );
		} else {
			// The third argument is true for reference columns and false for the plain value
			// setters in the other beans.
			setDataElement(SPALTE_MASSNAHME_ID, newObj.getId(), true );
		}
	}

	/**
	 * projektelement_id Attribut
	 */
		
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the projektelement_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getProjektelementId() {
		// A null column yields null here, and no lookup is made.
		Long id = (Long) getDataElement(getProjektelementIdIndex()); 
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		// Passing null clears the projektelement reference.
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true );
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true );
		}
	}
	
}
