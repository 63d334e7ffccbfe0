/*
 * Maps a snapshot record's columns onto typed getters and setters on top of the
 * PersistentAdmileoObject storage. Getters find their column's position once through
 * getObjectKeys(), cache it in a static field and read it with getDataElement; setters write by
 * column name. The two period dates are cut to their date part before storing, while the creation
 * date is stored unchanged. The person reference is kept as a Long id and resolved through
 * getObject. The deletion check adds no dependent-table checks of its own and passes straight to
 * the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;

public abstract class RsmSnapshotBean extends PersistentAdmileoObject implements RsmSnapshotBeanConstants {

    /**
     * Returns early when cancelled. With no dependent tables the action list is empty, so
     * invokeAll does nothing and the superclass performs the check.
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
     * Static, so the position found by one instance serves all of them; Integer.MAX_VALUE means
     * not looked up yet. With keys [id, team_id, ...] the first call caches 1. An absent column
     * caches -1 and is not searched again.
     */
    private static int teamIdIndex = Integer.MAX_VALUE;
    private int getTeamIdIndex() {
        if (teamIdIndex == Integer.MAX_VALUE) {
            teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
        }
        return teamIdIndex;
    }

     /**
     * getRsmSnapshot getTeamId
     * @return
     */

    public long getTeamId(){
        final int index = getTeamIdIndex();
        // The stored Long is unboxed to long, so the column must hold a value: a null element
        // makes this line throw NullPointerException.
        return (Long)getDataElement(index);

    }

    /**
     * setRsmSnapshot setTeamId
     * @param teamId
     */
    public void setTeamId(final long teamId) {


        // The primitive is boxed to a Long, the type getTeamId casts back to.
        setDataElement(SPALTE_TEAM_ID, teamId);
    }


    /**
     * Same lazy position cache as teamIdIndex, for snapshot_name.
     */
    private static int snapshotNameIndex = Integer.MAX_VALUE;
    private int getSnapshotNameIndex() {
        if (snapshotNameIndex == Integer.MAX_VALUE) {
            snapshotNameIndex = getObjectKeys().indexOf(SPALTE_SNAPSHOT_NAME);
        }
        return snapshotNameIndex;
    }

     /**
     * getRsmSnapshot getSnapshotName
     * @return
     */

    public String getSnapshotName(){
        final int index = getSnapshotNameIndex();
        return (String)getDataElement(index);

    }

    /**
     * setRsmSnapshot setSnapshotName
     * @param snapshotName
     */
    public void setSnapshotName(final java.lang.String snapshotName) {


        setDataElement(SPALTE_SNAPSHOT_NAME, snapshotName);
    }


    private static int teamNameIndex = Integer.MAX_VALUE;
    private int getTeamNameIndex() {
        if (teamNameIndex == Integer.MAX_VALUE) {
            teamNameIndex = getObjectKeys().indexOf(SPALTE_TEAM_NAME);
        }
        return teamNameIndex;
    }

     /**
     * getRsmSnapshot getTeamName
     * @return
     */

    public String getTeamName(){
        final int index = getTeamNameIndex();
        return (String)getDataElement(index);

    }

    /**
     * setRsmSnapshot setTeamName
     * @param teamName
     */
    public void setTeamName(final java.lang.String teamName) {


        setDataElement(SPALTE_TEAM_NAME, teamName);
    }


    private static int zeitraumEndeIndex = Integer.MAX_VALUE;
    private int getZeitraumEndeIndex() {
        if (zeitraumEndeIndex == Integer.MAX_VALUE) {
            zeitraumEndeIndex = getObjectKeys().indexOf(SPALTE_ZEITRAUM_ENDE);
        }
        return zeitraumEndeIndex;
    }

     /**
     * getRsmSnapshot getZeitraumEnde
     * @return
     */

    public DateUtil getZeitraumEnde(){
        final int index = getZeitraumEndeIndex();
        return (DateUtil)getDataElement(index);

    }

    /**
     * setRsmSnapshot setZeitraumEnde
     * @param zeitraumEnde
     */
    public void setZeitraumEnde(final Date zeitraumEnde) {

        // only the date part is stored
        if (zeitraumEnde != null) {
            // What is written is the getOnlyDate() result of a DateUtil wrapped around the
            // argument, not the argument itself. A null argument skips the wrapping and clears the
            // column.
            setDataElement(SPALTE_ZEITRAUM_ENDE, new DateUtil(zeitraumEnde).getOnlyDate());
        }
        else {
            setDataElement(SPALTE_ZEITRAUM_ENDE, null);
        }
    }


    private static int zeitraumStartIndex = Integer.MAX_VALUE;
    private int getZeitraumStartIndex() {
        if (zeitraumStartIndex == Integer.MAX_VALUE) {
            zeitraumStartIndex = getObjectKeys().indexOf(SPALTE_ZEITRAUM_START);
        }
        return zeitraumStartIndex;
    }

     /**
     * getRsmSnapshot getZeitraumStart
     * @return
     */

    public DateUtil getZeitraumStart(){
        final int index = getZeitraumStartIndex();
        return (DateUtil)getDataElement(index);

    }

    /**
     * setRsmSnapshot setZeitraumStart
     * @param zeitraumStart
     */
    public void setZeitraumStart(final Date zeitraumStart) {

        // only the date part is stored
        if (zeitraumStart != null) {
            // Treated like the period end: wrapped in DateUtil and reduced with getOnlyDate(), or
            // cleared on null.
            setDataElement(SPALTE_ZEITRAUM_START, new DateUtil(zeitraumStart).getOnlyDate());
        }
        else {
            setDataElement(SPALTE_ZEITRAUM_START, null);
        }
    }


    private static int datumErstelltIndex = Integer.MAX_VALUE;
    private int getDatumErstelltIndex() {
        if (datumErstelltIndex == Integer.MAX_VALUE) {
            datumErstelltIndex = getObjectKeys().indexOf(SPALTE_DATUM_ERSTELLT);
        }
        return datumErstelltIndex;
    }

     /**
     * getRsmSnapshot getDatumErstellt
     * @return
     */

    public DateUtil getDatumErstellt(){
        final int index = getDatumErstelltIndex();
        return (DateUtil)getDataElement(index);

    }

    /**
     * setRsmSnapshot setDatumErstellt
     * @param datumErstellt
     */
    public void setDatumErstellt(final Date datumErstellt) {


        // Unlike the two period dates, the creation date is written as given, time part included.
        setDataElement(SPALTE_DATUM_ERSTELLT, datumErstellt);
    }


    private static int dataIndex = Integer.MAX_VALUE;
    private int getDataIndex() {
        if (dataIndex == Integer.MAX_VALUE) {
            dataIndex = getObjectKeys().indexOf(SPALTE_DATA);
        }
        return dataIndex;
    }

     /**
     * getRsmSnapshot getData
     * @return
     */

    public byte[] getData(){
        final int index = getDataIndex();
        // A null column yields null, since the array cast lets null through.
        return (byte[])getDataElement(index);

    }

    /**
     * setRsmSnapshot setData
     * @param data
     */
    public void setData(final byte[] data) {


        setDataElement(SPALTE_DATA, data);
    }


    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }


    
	/**
	 * Liefert den DeletionCheckResultEntry fuer die Spalte person_id.
	 *
	 * @param currentObjectEntry
	 */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the person reference: a null id gives null, and any other id is looked up with
     * getObject.
     */
    protected PersistentEMPSObject getPersonId(){
        final int index = getPersonIdIndex();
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

    protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        // Stores newObj.getId() rather than the object, or null to clear the reference.
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null);
        }
        else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId());
        }
    }

}
