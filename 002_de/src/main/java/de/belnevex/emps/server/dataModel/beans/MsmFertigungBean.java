/*
 * Provides column access and a cascading deletion check for rows of the msm_fertigung table, and
 * leaves the per-column deletion checks to subclasses. checkDeletion starts one fork/join task for
 * each dependent table. Each task loads the rows whose foreign key points here, asks each row for
 * its column-specific check entry, attaches that entry under the current one and recurses into the
 * row. Each column accessor finds its column position once in getObjectKeys() and caches it in a
 * static field that every instance shares. Reads go by that position and writes go by column name,
 * and foreign-key columns store ids that are turned back into objects on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmFertigungBean extends PersistentAdmileoObject implements MsmFertigungBeanConstants {

    /**
     * Builds the tree of deletion-check entries below currentObjectEntry. The two dependent tables
     * are walked in parallel, and pool is only handed on to the recursive calls. The tasks
     * themselves are started by invokeAll.
     */
    @Override
    public void checkDeletion(ForkJoinPool pool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        // Cancellation is checked here only before any task is queued. If cancelling happens
        // later, it ends the task loops, but super.checkDeletion is still reached.
        if (getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // The lookup and the loop run as a block handed to the object store's flag handler
                // through withoutAnyFlag.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Loads the fertigungs_zeit rows found through the dependency registered for
                    // their fertigung_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "fertigung_id").getDependencies());
                    for (PersistentAdmileoObject fertigungs_zeit : dependedObjects) {
                        // This return leaves only the lambda, so the other task keeps looping
                        // until it reaches its own check.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The dependent row builds its own entry for the fertigung_id link and
                        // receives this row's entry as its parent.
                        final DeletionCheckResultEntry child = ((FertigungsZeitBean) fertigungs_zeit).checkDeletionForColumnFertigungId(currentObjectEntry);
                        // The recursion descends only when addChild returns true. A false result
                        // means that row's own dependents are not visited from here.
                        if (currentObjectEntry.addChild(child)) {
                            fertigungs_zeit.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Same walk for msm_x_fertigung_konkreter_zustand rows, which link here
                    // through their msm_fertigung_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_fertigung_konkreter_zustand"), getDependancy(getTypeForTable("msm_x_fertigung_konkreter_zustand"), "msm_fertigung_id").getDependencies());
                    for (PersistentAdmileoObject msm_x_fertigung_konkreter_zustand : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MsmXFertigungKonkreterZustandBean) msm_x_fertigung_konkreter_zustand).checkDeletionForColumnMsmFertigungId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            msm_x_fertigung_konkreter_zustand.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        // invokeAll returns only after both tasks have completed, so super.checkDeletion runs
        // after every dependent entry has been attached.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(pool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
     * first lookup by any instance fixes the value for all of them. If the column is missing,
     * indexOf yields -1, and -1 stays cached.
     */
    private static int barcodeIndex = Integer.MAX_VALUE;
    private int getBarcodeIndex() {
        if (barcodeIndex == Integer.MAX_VALUE) {
            barcodeIndex = getObjectKeys().indexOf(SPALTE_BARCODE);
        }
        return barcodeIndex;
    }

    /**
     * Reads by the cached position and casts the value to Integer, so a null column value comes
     * back as null.
     */
    public  java.lang.Integer getBarcode() {
        final int index = getBarcodeIndex();
        return (java.lang.Integer) getDataElement(index);
    }

    /**
     * Writes by column name, not by position. The third argument is false for plain value columns
     * and true for the foreign-key columns below.
     */
    public void setBarcode(java.lang.Integer barcode) {
        setDataElement(SPALTE_BARCODE, barcode, false);
    }


    private static int beginnIndex = Integer.MAX_VALUE;
    private int getBeginnIndex() {
        if (beginnIndex == Integer.MAX_VALUE) {
            beginnIndex = getObjectKeys().indexOf(SPALTE_BEGINN);
        }
        return beginnIndex;
    }

    /**
     * The stored value is cast to DateUtil on read, while setBeginn accepts a java.util.Date.
     */
    public  de.belnevex.base.util.DateUtil getBeginn() {
        final int index = getBeginnIndex();
        return (de.belnevex.base.util.DateUtil) getDataElement(index);
    }

    public void setBeginn(java.util.Date beginn) {
        setDataElement(SPALTE_BEGINN, beginn, false);
    }


    private static int msmPlanungseinheitIdIndex = Integer.MAX_VALUE;
    private int getMsmPlanungseinheitIdIndex() {
        if (msmPlanungseinheitIdIndex == Integer.MAX_VALUE) {
            msmPlanungseinheitIdIndex = getObjectKeys().indexOf(SPALTE_MSM_PLANUNGSEINHEIT_ID);
        }
        return msmPlanungseinheitIdIndex;
    }

    /**
     * Subclasses supply this check for the msm_planungseinheit_id link. In the pattern
     * checkDeletion uses on dependent beans, the returned entry goes to the parent's addChild, and
     * if it is accepted, this row's checkDeletion runs with it.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmPlanungseinheitId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentCheckResult);

    /**
     * A null id returns null with no lookup. Otherwise the stored Long goes to getObject, so a
     * stored 42 yields getObject(42).
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmPlanungseinheitId() {
        final int index = getMsmPlanungseinheitIdIndex();
        final Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    /**
     * A null object clears the column. Otherwise only the object's id is stored, and the getter
     * looks the object up again on every read.
     */
    protected void setMsmPlanungseinheitId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_PLANUNGSEINHEIT_ID, null, true);
        } else {
            setDataElement(SPALTE_MSM_PLANUNGSEINHEIT_ID, newObj.getId(), true);
        }
    }


    private static int msmWerkzeugmaschineIdIndex = Integer.MAX_VALUE;
    private int getMsmWerkzeugmaschineIdIndex() {
        if (msmWerkzeugmaschineIdIndex == Integer.MAX_VALUE) {
            msmWerkzeugmaschineIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUGMASCHINE_ID);
        }
        return msmWerkzeugmaschineIdIndex;
    }

    /**
     * Same per-column contract as the planungseinheit check, for the msm_werkzeugmaschine_id link.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentCheckResult);

    /**
     * Returns null for a null id, otherwise the object getObject finds for it.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmWerkzeugmaschineId() {
        final int index = getMsmWerkzeugmaschineIdIndex();
        final Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    protected void setMsmWerkzeugmaschineId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, null, true);
        } else {
            setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, newObj.getId(), true);
        }
    }


    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

    /**
     * Same per-column contract, for the person_id link.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentCheckResult);

    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();
        final Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    /**
     * Stores only the id, or null, with the foreign-key flag true.
     */
    protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }


    private static int typIndex = Integer.MAX_VALUE;
    private int getTypIndex() {
        if (typIndex == Integer.MAX_VALUE) {
            typIndex = getObjectKeys().indexOf(SPALTE_TYP);
        }
        return typIndex;
    }

    /**
     * Returned uncast as Object, though setTyp takes a String.
     */
    public  Object getTyp() {
        final int index = getTypIndex();
        return  getDataElement(index);
    }

    public void setTyp(String typ) {
        setDataElement(SPALTE_TYP, typ, false);
    }



}
