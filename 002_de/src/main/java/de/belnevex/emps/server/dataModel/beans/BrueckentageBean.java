/*
 * Maps a row holding a date, a description, a name and a location_id reference onto a persistent
 * object. Each column is read and written by a position that is looked up once in getObjectKeys
 * and cached in a static field. The date goes through DateUtil.getOnlyDate before it is stored.
 * location_id holds only the referenced id, which getObject resolves back. checkDeletion has no
 * dependent tables to walk and goes straight to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* 
* @see de.belnevex.emps.server.dataModel.beans.BrueckentageBeanConstants
*
*/
public abstract class BrueckentageBean extends PersistentAdmileoObject implements BrueckentageBeanConstants {

	/**
	 * No dependent table is walked for this type, so the task list stays empty. invokeAll on it
	 * returns at once, and only the superclass check does any work.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// As in the other beans, cancellation returns before the superclass check.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> ras = new ArrayList<RecursiveAction>();
		
		RecursiveAction.invokeAll(ras);

		
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
  	}

	private static int datumIndex = java.lang.Integer.MAX_VALUE;
	private int getDatumIndex() {
		if (datumIndex == java.lang.Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf("datum");
		}
		return datumIndex;
	}
	/**
	 * Das Datum des Brückentages 
	 *	Darf null sein
	 *	
	 */
	public DateUtil getDatum() {
		int index = getDatumIndex();
		return 	(DateUtil)getDataElement(index);
	}
	/**
	 * Das Datum des Brückentages 
	 *	Darf null sein
	 *	
	 */
	public void setDatum(java.util.Date datum) {
		if (datum != null) {
			// Wrapped in a new DateUtil and stored as getOnlyDate's result; null clears the column
			// without wrapping.
			setDataElement("datum", new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement("datum", null, false);
		}
	}
	

	private static int descriptionIndex = java.lang.Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if (descriptionIndex == java.lang.Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}
	/**
	 * Eine nähere Information oder ein Grund warum dieser Tag übersprungen werden kann. 
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getDescription() {
		int index = getDescriptionIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 * Eine nähere Information oder ein Grund warum dieser Tag übersprungen werden kann. 
	 *	Darf null sein
	 *	
	 */
	public void setDescription(java.lang.String description) {
		setDataElement("description", description, false);
	}
	

	/**
	 * Static cached position of location_id, shared by all instances.
	 */
	private static int locationIdIndex = java.lang.Integer.MAX_VALUE;
	private int getLocationIdIndex() {
		if (locationIdIndex == java.lang.Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}
	/**
	 * Subclasses decide what deleting the referenced location means for this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = 	(java.lang.Long)getDataElement(index);
		// A null id returns null without a getObject call.
		return id != null ? getObject(id) : null;
	}
	protected void setLocationId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Passes true like the other reference setters, where value setters pass false.
			setDataElement("location_id", null, true);
		} else {
			setDataElement("location_id", newObj.getId(), true);
		}
	}

	private static int nameIndex = java.lang.Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == java.lang.Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 *	Darf null sein
	 *	
	 */
	@Override
	public String getName() {
		// Overrides the inherited getName with the value of the name column.
		int index = getNameIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public void setName(java.lang.String name) {
		setDataElement("name", name, false);
	}
	

}
