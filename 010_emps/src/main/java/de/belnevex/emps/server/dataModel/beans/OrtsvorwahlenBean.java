package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Beanklasse für den Datenbankentity
* korrespondierend mit der Tabelle <code>ortsvorwahlen</code>
 */
public abstract class OrtsvorwahlenBean extends PersistentAdmileoObject implements OrtsvorwahlenBeanConstants {

	/**
	 * No table depends on this one, so only the inherited deletion check applies.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns without running the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		// invokeAll on an empty list returns immediately. It keeps the same structure as beans
		// that do have dependents.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
	/**
	 * Column position cache shared by all instances. Integer.MAX_VALUE marks a position not yet
	 * looked up. A missing column caches -1.
	 */
	private static int ortIndex = Integer.MAX_VALUE;
	private int getOrtIndex(){
		if (ortIndex == Integer.MAX_VALUE) {
			ortIndex = getObjectKeys().indexOf(SPALTE_ORT);
	    } 
	    return ortIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>ORT</code> (ort) zurück.
    * 
    * @return String
    */
	public String getOrt() {
		int index = getOrtIndex();
	    return (String) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>ORT</code> (ort).
	* 
    * @param ort String
	 */
	public void setOrt(String ort) {
		setDataElement(SPALTE_ORT, ort);
	 }
	private static int ortsvorwahlIndex = Integer.MAX_VALUE;
	private int getOrtsvorwahlIndex(){
		if (ortsvorwahlIndex == Integer.MAX_VALUE) {
			ortsvorwahlIndex = getObjectKeys().indexOf(SPALTE_ORTSVORWAHL);
	    } 
	    return ortsvorwahlIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>ORTSVORWAHL</code> (ortsvorwahl) zurück.
    * 
    * @return String
    */
	public String getOrtsvorwahl() {
		int index = getOrtsvorwahlIndex();
	    return (String) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>ORTSVORWAHL</code> (ortsvorwahl).
	* 
    * @param ortsvorwahl String
	 */
	public void setOrtsvorwahl(String ortsvorwahl) {
		setDataElement(SPALTE_ORTSVORWAHL, ortsvorwahl);
	 }
	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex(){
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
	    } 
	    return aCountryIdIndex;
	}

	/**
	 * Implemented by subclasses for the a_country_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

    /**
    * Gibt den Wert für die Spalte <code>A_COUNTRY_ID</code> (a_country_id) zurück.
    * 
    * @return PersistentEMPSObject
    */
	protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null. Otherwise the referenced object is resolved on each call.
		return id != null ? getObject(id) : null;
	}

	 protected void setACountryId(PersistentEMPSObject newObj) {
	 	// Null clears the reference. Otherwise only the id of the object is stored.
	 	if (newObj == null) {
	 		setDataElement(SPALTE_A_COUNTRY_ID, null);
	 	} else {
	 		setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId());
	 	}
	 }}
