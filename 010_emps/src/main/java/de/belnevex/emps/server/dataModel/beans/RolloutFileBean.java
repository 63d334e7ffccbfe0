/*
 * Gives typed access to the columns of a rollout file record kept in the PersistentAdmileoObject
 * base storage. Each getter finds its column's position in getObjectKeys() once, caches it in a
 * static field and reads that slot with getDataElement. Each setter writes with setDataElement,
 * keyed by column name. The rollout reference is stored as a Long id and turned back into an
 * object with getObject. checkDeletion checks no dependent tables itself and hands over to the
 * superclass after testing for cancellation.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;

public abstract class RolloutFileBean extends PersistentAdmileoObject implements RolloutFileBeanConstants {

    /**
     * Stops without any check once the asynchronous run is cancelled. Otherwise the action list
     * stays empty, so invokeAll returns at once and the superclass does the whole deletion check.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled())
            return;


       final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

        java.util.concurrent.RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Shared by every instance; Integer.MAX_VALUE marks "not yet looked up", since indexOf never
     * returns it. For keys [id, name, last_modified_date] the first call stores 2 and later calls
     * skip the search. A missing column stores -1, which is kept and never searched again.
     */
    private static int lastModifiedDateIndex = Integer.MAX_VALUE;
    private int getLastModifiedDateIndex() {
        if (lastModifiedDateIndex == Integer.MAX_VALUE) {
            lastModifiedDateIndex = getObjectKeys().indexOf(SPALTE_LAST_MODIFIED_DATE);
        }
        return lastModifiedDateIndex;
    }

     /**
     * getRolloutFile getLastModifiedDate
     * @return
     */

    public DateUtil getLastModifiedDate(){
        final int index = getLastModifiedDateIndex();
        return (DateUtil)getDataElement(index);

    }

    /**
     * setRolloutFile setLastModifiedDate
     * @param lastModifiedDate
     */
    public void setLastModifiedDate(final Date lastModifiedDate) {


        // The Date is stored as given, time part included, and is addressed by column name rather
        // than by the cached index.
        setDataElement(SPALTE_LAST_MODIFIED_DATE, lastModifiedDate);
    }


    /**
     * Same lazy position cache as lastModifiedDateIndex, here for rollout_id.
     */
    private static int rolloutIdIndex = Integer.MAX_VALUE;
    private int getRolloutIdIndex() {
        if (rolloutIdIndex == Integer.MAX_VALUE) {
            rolloutIdIndex = getObjectKeys().indexOf(SPALTE_ROLLOUT_ID);
        }
        return rolloutIdIndex;
    }


    
	/**
	 * Liefert den DeletionCheckResultEntry fuer die Spalte rollout_id.
	 *
	 * @param currentObjectEntry
	 */
    public abstract DeletionCheckResultEntry checkDeletionForColumnRolloutId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * The column holds only the referenced object's id. A null id yields null without a lookup;
     * any other id is resolved through getObject on each call.
     */
    protected PersistentEMPSObject getRolloutId(){
        final int index = getRolloutIdIndex();
        final Long id = (Long)getDataElement(index);
        if (id != null) {
            return getObject(id);
        } else {
            return null;
        }
    }
    
	/**
	 * @param newObj
	 */

    protected void setRolloutId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        // A null object clears the reference; otherwise only newObj.getId() is written, never the
        // object itself.
        if (newObj == null) {
            setDataElement(SPALTE_ROLLOUT_ID, null);
        }
        else {
            setDataElement(SPALTE_ROLLOUT_ID, newObj.getId());
        }
    }


    private static int dataIndex = Integer.MAX_VALUE;
    private int getDataIndex() {
        if (dataIndex == Integer.MAX_VALUE) {
            dataIndex = getObjectKeys().indexOf(SPALTE_DATA);
        }
        return dataIndex;
    }

     /**
     * getRolloutFile getData
     * @return
     */

    public byte[] getData(){
        final int index = getDataIndex();
        return (byte[])getDataElement(index);

    }

    /**
     * setRolloutFile setData
     * @param data
     */
    public void setData(final byte[] data) {


        setDataElement(SPALTE_DATA, data);
    }


    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

     /**
     * getRolloutFile getName
     * @return
     */
    @Override
    public String getName(){
        final int index = getNameIndex();
        return (String)getDataElement(index);

    }

    /**
     * setRolloutFile setName
     * @param name
     */
    public void setName(final java.lang.String name) {


        setDataElement(SPALTE_NAME, name);
    }

}
