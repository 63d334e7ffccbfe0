package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XProjektideeBewertungBean
 */
public abstract class XProjektideeBewertungBean extends PersistentAdmileoObject implements XProjektideeBewertungBeanConstants {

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
		// Cancellation is checked once, on entry; a cancelled run skips the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		// No dependent collections are declared here, so the action list is always empty.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * Bewertung Attribut
	 */
		
	private static int bewertungIndex = Integer.MAX_VALUE;
	
	private int getBewertungIndex() {
		// The first call fills the shared static index; Integer.MAX_VALUE is never a real
		// position.
		if (bewertungIndex == Integer.MAX_VALUE) {
			bewertungIndex = getObjectKeys().indexOf(SPALTE_BEWERTUNG);
		}
		return bewertungIndex;
	}
		
	/**
	 * Liefert den Wert des Feldes mit der Feldbezeichung: 'Bewertung'
	 * @return  Feldinhalt
	 */
	public double getBewertung() {
		int index = getBewertungIndex();
		// The stored Double is unboxed to double, so a null bewertung throws NullPointerException
		// instead of returning 0.
		return (Double)getDataElement( index );
	}
	
 	/**
	 * Setzt den Wert des Feldes mit der Feldbezeichung: 'Bewertung'
	 * @param bewertung Feldinhalt
	 */
	public void setBewertung( double bewertung ) {
		// The double is boxed to Double, the type that getBewertung casts back to.
		setDataElement( SPALTE_BEWERTUNG, bewertung, false);
	}	

	/**
	 * Person_id Attribut
	 */
		
	private static int personIdIndex = Integer.MAX_VALUE;
	
	private int getPersonIdIndex() {
		// This index is resolved lazily, in the same way as bewertungIndex.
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
		// Unlike getBewertung, a null person_id gives null rather than an exception.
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
	 * Projektelement_id Attribut
	 */
		
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	private int getProjektelementIdIndex() {
		// A key that is absent is cached as -1.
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
		Long id = (Long) getDataElement(getProjektelementIdIndex()); 
		// When the id is null, the method returns null and makes no lookup.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		// Null unlinks the projektelement.
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true );
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true );
		}
	}
	
}
