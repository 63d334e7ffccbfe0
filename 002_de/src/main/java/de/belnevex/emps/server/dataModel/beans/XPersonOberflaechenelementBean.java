/*
 * Maps one row of the x_person_oberflaechenelement table onto a persistent object: columns are
 * read by position and written by column name. Each column has a static index cache. On first use
 * it is filled by looking the column name up in getObjectKeys(), so later reads skip the search.
 * The plain columns id, is_visible and position come back as primitives. The reference columns
 * oberflaechenelement_id and person_id hold a Long key that the getters turn back into an object
 * through getObject. Concrete subclasses supply a deletion check for each reference column, and
 * checkDeletion stops early on a cancelled async operation before passing on to the parent check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonOberflaechenelementBean
		extends PersistentAdmileoObject
		implements XPersonOberflaechenelementBeanConstants {

	
	/**
	 * If the object's async handle already reports cancellation, the method returns before calling
	 * super, so the parent deletion check is skipped entirely.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
	
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**************************************************
	 *
	 * 'id' Spalte
	 *
	 ***************************************************/
	private static int idIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the cache as not yet filled. The first call stores the result of
	 * indexOf, which can never be MAX_VALUE (a missing column gives -1), so the search is not
	 * repeated. The field is static, so every instance shares the one index taken from the first
	 * instance's key order.
	 */
	private int getIdIndex() {
		if (idIndex == Integer.MAX_VALUE) {
			idIndex = getObjectKeys().indexOf(SPALTE_ID);
		}
		return idIndex;
	}
	
	@Override
	public long getId() { 
		int index = getIdIndex();
		// Reads by cached position and unboxes the Long, so a null stored value throws
		// NullPointerException here.
		return (Long)getDataElement(index);
    } 
	
	public void setId(long id) {
		// Writes by column name rather than by index; the plain-value setters in this class pass
		// false as the third argument, and the reference setters pass true.
		setDataElement(SPALTE_ID, id, false);
	} 
	

	/**************************************************
	 *
	 * 'is_visible' Spalte
	 *
	 ***************************************************/
	private static int isVisibleIndex = Integer.MAX_VALUE;

	private int getIsVisibleIndex() {
		if (isVisibleIndex == Integer.MAX_VALUE) {
			isVisibleIndex = getObjectKeys().indexOf(SPALTE_IS_VISIBLE);
		}
		return isVisibleIndex;
	}
		
	public boolean getIsVisible() { 
		int index = getIsVisibleIndex();
		// Same unboxing rule as getId: a null is_visible value throws NullPointerException.
		return (Boolean)getDataElement(index);
    }
	
	public void setIsVisible(boolean isVisible) {
		setDataElement(SPALTE_IS_VISIBLE, isVisible, false);
	}
	

	/**************************************************
	 *
	 * 'oberflaechenelement_id' Spalte
	 *
	 ***************************************************/
	private static int oberflaechenelementIdIndex = Integer.MAX_VALUE;

	private int getOberflaechenelementIdIndex() {
		if (oberflaechenelementIdIndex == Integer.MAX_VALUE) {
			oberflaechenelementIdIndex = getObjectKeys().indexOf(SPALTE_OBERFLAECHENELEMENT_ID);
		}
		return oberflaechenelementIdIndex;
	}
	
	/**
	 * Subclasses implement the deletion check for the oberflaechenelement_id reference and return
	 * the resulting entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getOberflaechenelementId() { 
		int index = getOberflaechenelementIdIndex();
		Long id = (Long) getDataElement(index);
		// The column holds only the referenced object's id. A null id gives a null result;
		// otherwise getObject resolves it, e.g. a stored 42 becomes getObject(42).
		return id != null ? getObject(id) : null;
    } 
	
	protected void setOberflaechenelementId(PersistentEMPSObject newObj) {
		// Null clears the reference; otherwise only newObj.getId() is stored, which the getter
		// resolves again through getObject.
		if (newObj == null) {
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, newObj.getId(), true);
		}
	}
	

	/**************************************************
	 *
	 * 'person_id' Spalte
	 *
	 ***************************************************/
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	/**
	 * Subclasses implement the deletion check for the person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getPersonId() { 
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    } 
	
	/**
	 * Null clears person_id; otherwise only the object's id is written.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	

	/**************************************************
	 *
	 * 'position' Spalte
	 *
	 ***************************************************/
	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}
		
	public long getPosition() { 
		int index = getPositionIndex();
		// Unboxes the stored Long, so an empty position column throws NullPointerException.
		return (Long)getDataElement(index);
    }
	
	public void setPosition(long position) {
		setDataElement(SPALTE_POSITION, position, false);
	} 
	
}
