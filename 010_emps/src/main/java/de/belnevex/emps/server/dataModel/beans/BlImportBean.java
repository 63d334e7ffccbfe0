/*
 * Maps rows of bl_import onto typed getters and setters: a timestamp column and two reference
 * columns holding Long ids. Column positions are cached per class in static fields that start at
 * Integer.MAX_VALUE. Reads go through the cached position and writes go by column name. The
 * deletion check scans no dependent tables of its own and passes straight on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
**
 * Beans der Tabelle bl_import
 *
*/
public abstract class BlImportBean extends PersistentAdmileoObject implements BlImportBeanConstants {
    /**
     * The action list stays empty, so invokeAll returns at once. The only effects are the
     * cancellation check and the superclass call.
     */
    @Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
    //
    // Spalte Timestamp
    //

    private static int timestampIndex=Integer.MAX_VALUE;

    private int getTimestampIndex() {
        if (timestampIndex==Integer.MAX_VALUE) {
            timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
        }
        return timestampIndex;
    }

    /**
     * Returns null when no timestamp is stored.
     */
    public DateUtil getTimestamp() {
        int index = getTimestampIndex();
        return (DateUtil)getDataElement(index);
    }

    /**
     * Stores the Date exactly as passed, without the DateUtil wrapping that
     * setBestaetigtesLieferdatum applies; null is stored as null.
     */
    public void setTimestamp(java.util.Date timestamp) {
        setDataElement(SPALTE_TIMESTAMP, timestamp);
    }

    //
    // Spalte Person_id
    //

    private static int personIdIndex=Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (personIdIndex==Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

    /**
     * Subclasses supply the entry this row yields through its person_id column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id gives null; otherwise getObject resolves it, so a stored 7 yields getObject(7).
     */
    protected PersistentEMPSObject getPersonId() {
        int index = getPersonIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    /**
     * Only the id of newObj is stored; null clears the column.
     */
    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_PERSON_ID,null);
        }else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId());
        }
    }

    //
    // Spalte Projektelement_id
    //

    private static int projektelementIdIndex=Integer.MAX_VALUE;

    private int getProjektelementIdIndex() {
        if (projektelementIdIndex==Integer.MAX_VALUE) {
            projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
        }
        return projektelementIdIndex;
    }

    /**
     * Subclasses supply the entry this row yields through its projektelement_id column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getProjektelementId() {
        int index = getProjektelementIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    protected void setProjektelementId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_PROJEKTELEMENT_ID,null);
        }else {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
        }
    }
}
