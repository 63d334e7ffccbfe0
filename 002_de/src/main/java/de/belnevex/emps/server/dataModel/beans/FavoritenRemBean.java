/*
 * Holds one row of favoriten_rem with two id references, favoriten_id and person_id, plus an int
 * sort_criteria value. Reference getters read a Long id and resolve it through getObject,
 * returning null for a null id, and reference setters store only getId of the given object.
 * Deletion checking adds no child actions and defers to the superclass. Each column index is
 * looked up by name once and cached in a static field shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FavoritenRemBean extends PersistentAdmileoObject implements FavoritenRemBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Stops before the superclass check when the asynchronous run is cancelled.
		if(getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
 	/**
 	 * Example: if getObjectKeys() were [favoriten_id, id, person_id, sort_criteria], the first
 	 * call caches 0 and later calls on any instance skip the lookup.
 	 */
 	private static int favoritenIdIndex = Integer.MAX_VALUE;

	private int getFavoritenIdIndex() {
		if (favoritenIdIndex == Integer.MAX_VALUE) {
			favoritenIdIndex = getObjectKeys().indexOf(SPALTE_FAVORITEN_ID);
		}
		return favoritenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnFavoritenId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getFavoritenId() {
		int index = getFavoritenIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setFavoritenId(PersistentEMPSObject newObj) {

			// A null object clears the column; otherwise only its id is stored.
			if (newObj == null) {
				setDataElement(SPALTE_FAVORITEN_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_FAVORITEN_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setPersonId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int sortCriteriaIndex = Integer.MAX_VALUE;

	private int getSortCriteriaIndex() {

		if (sortCriteriaIndex == Integer.MAX_VALUE) {
			sortCriteriaIndex = getObjectKeys().indexOf(SPALTE_SORT_CRITERIA);
		}

		return sortCriteriaIndex;
	}

	

	public int getSortCriteria() {
		int index = getSortCriteriaIndex();

		// The column must hold a non-null Integer; unboxing null into the int return throws
		// NullPointerException.
		return (Integer) getDataElement(index);

	}
	public void setSortCriteria(int sortCriteria) {

		// The int is autoboxed, and false is passed here where the reference setters pass true.
		setDataElement(SPALTE_SORT_CRITERIA, sortCriteria, false);

	}

 }
