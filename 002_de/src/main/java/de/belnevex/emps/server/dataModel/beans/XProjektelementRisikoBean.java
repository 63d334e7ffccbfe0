package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XProjektelementRisikoBean
 */
public abstract class XProjektelementRisikoBean extends PersistentAdmileoObject implements XProjektelementRisikoBeanConstants {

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
		// A cancelled run returns before the superclass check, so nothing further is added to this
		// entry.
		if (getAsync().isCancelled()) {
			return;
		}
		// The list stays empty because no dependent collections are declared here, so invokeAll
		// does no work.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        // The superclass check runs after the local actions, which are none here.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * projektelement_id Attribut
	 */
		
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	private int getProjektelementIdIndex() {
		// Integer.MAX_VALUE means "unresolved"; the static index is resolved once for all
		// instances of the class.
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			// A missing key stores -1, and a later data access with that index does not fall back
			// to any other column.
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
		// The column stores the id; getObject resolves it to the object on each call.
		Long id = (Long) getDataElement(getProjektelementIdIndex()); 
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		// Null removes the link to the projektelement.
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true );
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true );
		}
	}

	/**
	 * risiko_id Attribut
	 */
		
	private static int risikoIdIndex = Integer.MAX_VALUE;
	
	private int getRisikoIdIndex() {
		// This field is cached in the same way as projektelementIdIndex; the two indexes are
		// independent.
		if (risikoIdIndex == Integer.MAX_VALUE) {
			risikoIdIndex = getObjectKeys().indexOf(SPALTE_RISIKO_ID);
		}
		return risikoIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRisikoId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the risiko_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getRisikoId() {
		Long id = (Long) getDataElement(getRisikoIdIndex()); 
		// For a null id the method returns null without a lookup.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setRisikoId(PersistentEMPSObject newObj) {
		// Only the id of newObj is stored, not the object itself.
		if (newObj == null) {
			setDataElement(SPALTE_RISIKO_ID, null, true );
		} else {
			setDataElement(SPALTE_RISIKO_ID, newObj.getId(), true );
		}
	}
	
}
