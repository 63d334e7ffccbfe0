package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XSchichtGruppePersonBean
 */
public abstract class XSchichtGruppePersonBean extends PersistentAdmileoObject implements XSchichtGruppePersonBeanConstants {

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
		// Cancellation is tested only here, on entry.
		if (getAsync().isCancelled()) {
			return;
		}
		// The action list is empty because there are no dependent collections, so invokeAll does
		// nothing.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        // The superclass check always runs after the local actions.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * Person_id Attribut
	 */
		
	private static int personIdIndex = Integer.MAX_VALUE;
	
	private int getPersonIdIndex() {
		// The static index is filled on first use; Integer.MAX_VALUE is the "unresolved" marker.
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the person_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getPersonId() {
		Long id = (Long) getDataElement(getPersonIdIndex()); 
		// A null id gives null; otherwise getObject resolves the person.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		// Null clears the person reference.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true );
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true );
		}
	}

	/**
	 * Schicht_gruppe_id Attribut
	 */
		
	private static int schichtGruppeIdIndex = Integer.MAX_VALUE;
	
	private int getSchichtGruppeIdIndex() {
		// A missing schicht_gruppe_id key is cached as -1.
		if (schichtGruppeIdIndex == Integer.MAX_VALUE) {
			schichtGruppeIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_GRUPPE_ID);
		}
		return schichtGruppeIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtGruppeId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the schicht_gruppe_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getSchichtGruppeId() {
		Long id = (Long) getDataElement(getSchichtGruppeIdIndex()); 
		// The object is fetched by id on each call and is never held in a field.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setSchichtGruppeId(PersistentEMPSObject newObj) {
		// Null unlinks the schicht gruppe.
		if (newObj == null) {
			setDataElement(SPALTE_SCHICHT_GRUPPE_ID, null, true );
		} else {
			setDataElement(SPALTE_SCHICHT_GRUPPE_ID, newObj.getId(), true );
		}
	}
	
}
