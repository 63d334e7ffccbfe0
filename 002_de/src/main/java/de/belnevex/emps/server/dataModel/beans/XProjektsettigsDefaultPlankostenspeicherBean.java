package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XProjektsettigsDefaultPlankostenspeicherBean
 */
public abstract class XProjektsettigsDefaultPlankostenspeicherBean extends PersistentAdmileoObject implements XProjektsettigsDefaultPlankostenspeicherBeanConstants {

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
		// A cancelled run returns early, before the inherited check can run.
		if (getAsync().isCancelled()) {
			return;
		}
		// The list stays empty because no dependent collections are declared, so invokeAll returns
		// at once.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        // The superclass check always runs last.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * kontoelement_id Attribut
	 */
		
	private static int kontoelementIdIndex = Integer.MAX_VALUE;
	
	private int getKontoelementIdIndex() {
		// Integer.MAX_VALUE marks an unresolved index; the first call sets it for all instances.
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			// If the key is missing, -1 is cached permanently.
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the kontoelement_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getKontoelementId() {
		Long id = (Long) getDataElement(getKontoelementIdIndex()); 
		// The column holds the id, and getObject resolves the object on each call.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setKontoelementId(PersistentEMPSObject newObj) {
		// Null clears the kontoelement reference.
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true );
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true );
		}
	}

	/**
	 * Name Attribut
	 */
		
	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex() {
		// The name position is resolved once and shared by the whole class.
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
		
	/**
	 * Liefert den Wert des Feldes mit der Feldbezeichung: 'Name'
	 * @return  Feldinhalt
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		// A null column comes back as null, with no conversion.
		return (String)getDataElement( index );
	}
	
 	/**
	 * Setzt den Wert des Feldes mit der Feldbezeichung: 'Name'
	 * @param name Feldinhalt
	 */
	public void setName( String name ) {
		// The false flag is used for plain value columns like this one; the reference setters pass
		// true.
		setDataElement( SPALTE_NAME, name, false);
	}	

	/**
	 * projektelement_string Attribut
	 */
		
	private static int projektelementStringIndex = Integer.MAX_VALUE;
	
	private int getProjektelementStringIndex() {
		// A missing projektelement_string key caches -1.
		if (projektelementStringIndex == Integer.MAX_VALUE) {
			projektelementStringIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_STRING);
		}
		return projektelementStringIndex;
	}
		
	/**
	 * Liefert den Wert des Feldes mit der Feldbezeichung: 'Projektelement_String'
	 * @return  Feldinhalt
	 */
	public String getProjektelementString() {
		int index = getProjektelementStringIndex();
		// This column is plain text, and the method does not look up any object.
		return (String)getDataElement( index );
	}
	
 	/**
	 * Setzt den Wert des Feldes mit der Feldbezeichung: 'Projektelement_String'
	 * @param projektelementString Feldinhalt
	 */
	public void setProjektelementString( String projektelementString ) {
		// The value is stored exactly as given, including null.
		setDataElement( SPALTE_PROJEKTELEMENT_STRING, projektelementString, false);
	}	

	/**
	 * projektsettings_id Attribut
	 */
		
	private static int projektsettingsIdIndex = Integer.MAX_VALUE;
	
	private int getProjektsettingsIdIndex() {
		// This index is resolved lazily, like the other indexes in this class.
		if (projektsettingsIdIndex == Integer.MAX_VALUE) {
			projektsettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTSETTINGS_ID);
		}
		return projektsettingsIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektsettingsId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the projektsettings_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getProjektsettingsId() {
		Long id = (Long) getDataElement(getProjektsettingsIdIndex()); 
		// A null id returns null; otherwise the object is fetched on each call.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setProjektsettingsId(PersistentEMPSObject newObj) {
		// Null unlinks the projektsettings.
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTSETTINGS_ID, null, true );
		} else {
			setDataElement(SPALTE_PROJEKTSETTINGS_ID, newObj.getId(), true );
		}
	}
	
}
