/*
 * Base class for rows of the ordnungsknotenwertebereich table: it exposes each column through
 * typed getters and setters and checks whether a row may be deleted. Getters read a per-object
 * data array by position, and each column's position is found once by looking up its name in
 * getObjectKeys() and caching it in a static field. Reference columns are stored as a Long id, and
 * the protected accessors turn that id into an object and back. checkDeletion scans six dependent
 * tables in parallel before handing over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Beanklasse für den Datenbankentity
* korrespondierend mit der Tabelle <code>ordnungsknotenwertebereich</code>
 */
public abstract class OrdnungsknotenwertebereichBean extends PersistentAdmileoObject implements OrdnungsknotenwertebereichBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependent table is read, so the superclass check at
		// the end is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		// Holds one action per dependent table; none of them runs until invokeAll below.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction(){
		protected void compute() {
		 // Uses getGreedyList to fetch the records of this table that the dependency on its
		 // ordnungsknotenwertebereich_id column names.
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1 : dependedObjects) {
		 // Checked for each record, so a cancellation stops this table's scan part-way; returning
		 // ends only this action, and the other actions keep running.
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 // The dependent record builds its own entry for the column that points at this object,
		 // linked to the current entry.
		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean) x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 // Only when addChild returns true does the check go on into the dependent's own
		 // dependents. Otherwise that branch stops here, which keeps the recursion bounded.
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});
		// Same scan as above, for the table x_persoenlicher_ordnungsknoten_wertebereich_gb.
		actions.add(new RecursiveAction(){
		protected void compute() {
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_gb : dependedObjects) {
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichGbBean) x_persoenlicher_ordnungsknoten_wertebereich_gb).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_gb.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});
		// Same scan, for the location table.
		actions.add(new RecursiveAction(){
		protected void compute() {
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_location : dependedObjects) {
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichLocationBean) x_persoenlicher_ordnungsknoten_wertebereich_location).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_location.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});
		// Same scan, for the projektelement table.
		actions.add(new RecursiveAction(){
		protected void compute() {
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektelement : dependedObjects) {
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichProjektelementBean) x_persoenlicher_ordnungsknoten_wertebereich_projektelement).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_projektelement.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});
		// Same scan, for the projektuntertyp table.
		actions.add(new RecursiveAction(){
		protected void compute() {
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp : dependedObjects) {
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean) x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});
		// Same scan, for the vkgruppe table, which is the sixth and last.
		actions.add(new RecursiveAction(){
		protected void compute() {
		 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
		 getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"),
		 getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"), "ordnungsknotenwertebereich_id")
		 .getDependencies());
		 for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe : dependedObjects) {
		 if (getAsync().isCancelled()) {
		 	return;
		 }

		 DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean) x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
		 if (currentObjectEntry.addChild(child)) {
			 x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.checkDeletion(forkJoinPool, child);
		 }
		}
		}
		});

		// invokeAll forks the six actions and waits until every one has finished, so all child
		// entries are in place before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		// Runs after the dependent scans, on the same entry, so the superclass check sees the
		// children added above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
	/**
	 * Integer.MAX_VALUE means the position is not looked up yet. The field is static, so one
	 * position is shared by every instance and every subclass, and the code assumes
	 * getObjectKeys() gives the same order for each. A -1 from indexOf is cached like any other
	 * value and is never looked up again.
	 */
	private static int ordnungsknotenkriteriumStrIndex = Integer.MAX_VALUE;
	private int getOrdnungsknotenkriteriumStrIndex(){
		// For example, if getObjectKeys() listed id, ordnungsknotenkriterium_str and so on, the
		// first call would store 1, and later calls would skip the list search.
		if (ordnungsknotenkriteriumStrIndex == Integer.MAX_VALUE) {
			ordnungsknotenkriteriumStrIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENKRITERIUM_STR);
	    } 
	    return ordnungsknotenkriteriumStrIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>ORDNUNGSKNOTENKRITERIUM_STR</code> (ordnungsknotenkriterium_str) zurück.
    * 
    * @return String
    */
	public String getOrdnungsknotenkriteriumStr() {
		int index = getOrdnungsknotenkriteriumStrIndex();
	    // Reads by cached position; the cast matches the String type of the column, and an unset
	    // value comes back as null.
	    return (String) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>ORDNUNGSKNOTENKRITERIUM_STR</code> (ordnungsknotenkriterium_str).
	* 
    * @param ordnungsknotenkriteriumStr String
	 */
	public void setOrdnungsknotenkriteriumStr(String ordnungsknotenkriteriumStr) {
		// Setters hand over the column name instead of the cached position, so writing does not
		// depend on the index cache.
		setDataElement(SPALTE_ORDNUNGSKNOTENKRITERIUM_STR, ordnungsknotenkriteriumStr);
	 }
	private static int projektTypStrIndex = Integer.MAX_VALUE;
	private int getProjektTypStrIndex(){
		// Same lazy, static position cache as the one above, for projekt_typ_str.
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_TYP_STR);
	    } 
	    return projektTypStrIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>PROJEKT_TYP_STR</code> (projekt_typ_str) zurück.
    * 
    * @return String
    */
	public String getProjektTypStr() {
		int index = getProjektTypStrIndex();
	    return (String) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>PROJEKT_TYP_STR</code> (projekt_typ_str).
	* 
    * @param projektTypStr String
	 */
	public void setProjektTypStr(String projektTypStr) {
		setDataElement(SPALTE_PROJEKT_TYP_STR, projektTypStr);
	 }
	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex(){
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
	    } 
	    return companyIdIndex;
	}

	/**
	 * Left to subclasses. It gives the deletion-check entry for the company_id reference and has
	 * the same form as the per-column checks that checkDeletion calls on dependent records.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

    /**
    * Gibt den Wert für die Spalte <code>COMPANY_ID</code> (company_id) zurück.
    * 
    * @return PersistentEMPSObject
    */
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		// The column holds only the referenced row's id, as a Long.
		Long id = (Long) getDataElement(index);
		// A null id returns null without a lookup; otherwise getObject resolves the id into the
		// object.
		return id != null ? getObject(id) : null;
	}

	 protected void setCompanyId(PersistentEMPSObject newObj) {
	 	// Passing null clears the reference. Otherwise only newObj.getId() is stored, so the
	 	// object itself is not kept.
	 	if (newObj == null) {
	 		setDataElement(SPALTE_COMPANY_ID, null);
	 	} else {
	 		setDataElement(SPALTE_COMPANY_ID, newObj.getId());
	 	}
	 }
	private static int projekttypVerneintIndex = Integer.MAX_VALUE;
	private int getProjekttypVerneintIndex(){
		if (projekttypVerneintIndex == Integer.MAX_VALUE) {
			projekttypVerneintIndex = getObjectKeys().indexOf(SPALTE_PROJEKTTYP_VERNEINT);
	    } 
	    return projekttypVerneintIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>PROJEKTTYP_VERNEINT</code> (projekttyp_verneint) zurück.
    * 
    * @return Boolean
    */
	public Boolean getProjekttypVerneint() {
		int index = getProjekttypVerneintIndex();
	    // Boolean column; a null value is passed through as null, not turned into false.
	    return (Boolean) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>PROJEKTTYP_VERNEINT</code> (projekttyp_verneint).
	* 
    * @param projekttypVerneint Boolean
	 */
	public void setProjekttypVerneint(Boolean projekttypVerneint) {
		setDataElement(SPALTE_PROJEKTTYP_VERNEINT, projekttypVerneint);
	 }
	private static int rechenknotenIdIndex = Integer.MAX_VALUE;
	private int getRechenknotenIdIndex(){
		if (rechenknotenIdIndex == Integer.MAX_VALUE) {
			rechenknotenIdIndex = getObjectKeys().indexOf(SPALTE_RECHENKNOTEN_ID);
	    } 
	    return rechenknotenIdIndex;
	}

	/**
	 * Subclass hook for the rechenknoten_id reference, like the company_id one.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRechenknotenId(DeletionCheckResultEntry currentObjectEntry);

    /**
    * Gibt den Wert für die Spalte <code>RECHENKNOTEN_ID</code> (rechenknoten_id) zurück.
    * 
    * @return PersistentEMPSObject
    */
	protected PersistentEMPSObject getRechenknotenId() {
		int index = getRechenknotenIdIndex();
		Long id = (Long) getDataElement(index);
		// Resolved the same way as company_id: null stays null, and any other id goes through
		// getObject.
		return id != null ? getObject(id) : null;
	}

	 protected void setRechenknotenId(PersistentEMPSObject newObj) {
	 	if (newObj == null) {
	 		setDataElement(SPALTE_RECHENKNOTEN_ID, null);
	 	} else {
	 		setDataElement(SPALTE_RECHENKNOTEN_ID, newObj.getId());
	 	}
	 }
	private static int aProjekttypIdIndex = Integer.MAX_VALUE;
	private int getAProjekttypIdIndex(){
		if (aProjekttypIdIndex == Integer.MAX_VALUE) {
			aProjekttypIdIndex = getObjectKeys().indexOf(SPALTE_A_PROJEKTTYP_ID);
	    } 
	    return aProjekttypIdIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>A_PROJEKTTYP_ID</code> (a_projekttyp_id) zurück.
    * 
    * @return Long
    */
	public Long getAProjekttypId() {
		int index = getAProjekttypIdIndex();
	    // Unlike the company, rechenknoten and person columns, a_projekttyp_id is returned as the
	    // raw Long and is not resolved into an object.
	    return (Long) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>A_PROJEKTTYP_ID</code> (a_projekttyp_id).
	* 
    * @param aProjekttypId Long
	 */
	public void setAProjekttypId(Long aProjekttypId) {
		// Stores the given Long as it is; null clears the column.
		setDataElement(SPALTE_A_PROJEKTTYP_ID, aProjekttypId);
	 }
	private static int rolleIdIndex = Integer.MAX_VALUE;
	private int getRolleIdIndex(){
		if (rolleIdIndex == Integer.MAX_VALUE) {
			rolleIdIndex = getObjectKeys().indexOf(SPALTE_ROLLE_ID);
	    } 
	    return rolleIdIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>ROLLE_ID</code> (rolle_id) zurück.
    * 
    * @return Long
    */
	public Long getRolleId() {
		int index = getRolleIdIndex();
	    // Raw Long as well; there is no resolving accessor and no deletion-check hook for this
	    // column.
	    return (Long) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>ROLLE_ID</code> (rolle_id).
	* 
    * @param rolleId Long
	 */
	public void setRolleId(Long rolleId) {
		setDataElement(SPALTE_ROLLE_ID, rolleId);
	 }
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
	    } 
	    return personIdIndex;
	}

	/**
	 * Subclass hook for the person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
    * Gibt den Wert für die Spalte <code>PERSON_ID</code> (person_id) zurück.
    * 
    * @return PersistentEMPSObject
    */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; any other id is resolved by getObject.
		return id != null ? getObject(id) : null;
	}

	 protected void setPersonId(PersistentEMPSObject newObj) {
	 	if (newObj == null) {
	 		setDataElement(SPALTE_PERSON_ID, null);
	 	} else {
	 		// Stores only the id of the given person object.
	 		setDataElement(SPALTE_PERSON_ID, newObj.getId());
	 	}
	 }
	private static int istgarantieIndex = Integer.MAX_VALUE;
	private int getIstgarantieIndex(){
		if (istgarantieIndex == Integer.MAX_VALUE) {
			istgarantieIndex = getObjectKeys().indexOf(SPALTE_ISTGARANTIE);
	    } 
	    return istgarantieIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>ISTGARANTIE</code> (istgarantie) zurück.
    * 
    * @return Boolean
    */
	public Boolean getIstgarantie() {
		int index = getIstgarantieIndex();
	    // May be null when the column is unset, so callers that unbox it must handle null.
	    return (Boolean) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>ISTGARANTIE</code> (istgarantie).
	* 
    * @param istgarantie Boolean
	 */
	public void setIstgarantie(Boolean istgarantie) {
		setDataElement(SPALTE_ISTGARANTIE, istgarantie);
	 }
	private static int wertMaxIndex = Integer.MAX_VALUE;
	private int getWertMaxIndex(){
		if (wertMaxIndex == Integer.MAX_VALUE) {
			wertMaxIndex = getObjectKeys().indexOf(SPALTE_WERT_MAX);
	    } 
	    return wertMaxIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>WERT_MAX</code> (wert_max) zurück.
    * 
    * @return Long
    */
	public Long getWertMax() {
		int index = getWertMaxIndex();
	    // Returns the stored upper bound as a Long, or null when it is unset.
	    return (Long) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>WERT_MAX</code> (wert_max).
	* 
    * @param wertMax Long
	 */
	public void setWertMax(Long wertMax) {
		// Written on its own; nothing here checks it against wert_min.
		setDataElement(SPALTE_WERT_MAX, wertMax);
	 }
	private static int wertMinIndex = Integer.MAX_VALUE;
	private int getWertMinIndex(){
		if (wertMinIndex == Integer.MAX_VALUE) {
			wertMinIndex = getObjectKeys().indexOf(SPALTE_WERT_MIN);
	    } 
	    return wertMinIndex;
	}

    /**
    * Gibt den Wert für die Spalte <code>WERT_MIN</code> (wert_min) zurück.
    * 
    * @return Long
    */
	public Long getWertMin() {
		int index = getWertMinIndex();
	    // Returns the stored lower bound as a Long, or null when it is unset.
	    return (Long) getDataElement(index);
	}

	/**
	* Setzt den Wert für die Spalte <code>WERT_MIN</code> (wert_min).
	* 
    * @param wertMin Long
	 */
	public void setWertMin(Long wertMin) {
		// Like setWertMax, this write does not keep the minimum at or below the maximum.
		setDataElement(SPALTE_WERT_MIN, wertMin);
	 }}
