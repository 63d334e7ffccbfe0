/*
 * Base for msm_werkzeugmaschine rows: it gives typed access to the row's columns and a deletion
 * check that walks every table whose rows point at the machine. checkDeletion builds six fork-join
 * tasks, one per referencing table. Each task loads the dependent rows, asks each row for a result
 * entry, attaches the entry under the current one and recurses into that row. Getters read by a
 * column position cached in a static field, and setters write by column name. Reference columns
 * are stored as Long ids resolved to PersistentEMPSObject, and their per-column deletion checks
 * are left to subclasses.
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

public abstract class MsmWerkzeugmaschineBean extends PersistentAdmileoObject implements MsmWerkzeugmaschineBeanConstants {
	/**
	 * The order is: cancellation check, then all dependent tables in parallel, then the inherited
	 * check once every task has returned.
	 */
	@Override
    @SuppressWarnings("unchecked")
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // If the async job is already cancelled, neither the dependents nor the inherited check
        // are visited.
        if (getAsync().isCancelled())
            return;

        // One task per referencing table. invokeAll forks them, so tasks can run at the same time
        // and add children to currentObjectEntry concurrently. The forkJoinPool argument is only
        // passed on to the recursive calls.
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // getDependancy takes the dependent table's type and the column that holds
                    // this machine's id, and getGreedyList loads the matching rows. Here the table
                    // is maschinen_zeit and the column is maschinen_id.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "maschinen_id").getDependencies());

                    for (PersistentAdmileoObject maschinen_zeit : dependedObjects) {
                        // Cancellation is checked before each row, so a long list stops part-way.
                        // The return only leaves this task's lambda; the other tasks check
                        // cancellation on their own.
                        if (getAsync().isCancelled())
                            return;

                        // The dependent row builds the entry for its own maschinen_id column,
                        // relative to the entry of the machine being checked.
                        DeletionCheckResultEntry child = ((MaschinenZeitBean) maschinen_zeit).checkDeletionForColumnMaschinenId(currentObjectEntry);
                        // The row's own dependents are visited only when addChild returns true.
                        // When it returns false, that branch is neither attached nor descended
                        // into.
                        if(currentObjectEntry.addChild(child)) {
                            maschinen_zeit.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // For msm_fertigung the link column is msm_werkzeugmaschine_id, and the cast
                    // to MsmFertigungBean selects that table's column check.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_fertigung"), getDependancy(getTypeForTable("msm_fertigung"), "msm_werkzeugmaschine_id").getDependencies());

                    for (PersistentAdmileoObject msm_fertigung : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((MsmFertigungBean) msm_fertigung).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_fertigung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // msm_maschinenstatus is found through the same msm_werkzeugmaschine_id column
                    // name, given as a literal.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "msm_werkzeugmaschine_id").getDependencies());

                    for (PersistentAdmileoObject msm_maschinenstatus : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((MsmMaschinenstatusBean) msm_maschinenstatus).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_maschinenstatus.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // This task takes the table and column names from
                    // MsmServiceTerminBeanConstants instead of literals.
                    // SPALTE_MSM_WERKZEUGMASCHINE_ID has the same value,
                    // "msm_werkzeugmaschine_id", as the literal the other tasks use.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(MsmServiceTerminBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(MsmServiceTerminBeanConstants.TABLE_NAME), de.belnevex.emps.server.dataModel.beans.MsmServiceTerminBeanConstants.SPALTE_MSM_WERKZEUGMASCHINE_ID).getDependencies());

                    for (PersistentAdmileoObject msm_service_termin : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((MsmServiceTerminBean) msm_service_termin).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_service_termin.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Project elements point at a machine through ressource_maschine_id, not
                    // msm_werkzeugmaschine_id, so this task calls
                    // checkDeletionForColumnRessourceMaschineId.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(MsmWerkzeugProjektelementBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(MsmWerkzeugProjektelementBeanConstants.TABLE_NAME), de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBeanConstants.SPALTE_RESSOURCE_MASCHINE_ID).getDependencies());

                    for (PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnRessourceMaschineId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // msm_x_object_fertigungsverfahren rows are the last referencing table; the
                    // cast must match the table named here or a ClassCastException ends the task.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"), "msm_werkzeugmaschine_id").getDependencies());

                    for (PersistentAdmileoObject msm_x_object_fertigungsverfahren : dependedObjects) {
                        if (getAsync().isCancelled())
                            return;

                        DeletionCheckResultEntry child = ((MsmXObjectFertigungsverfahrenBean) msm_x_object_fertigungsverfahren).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
                        }
                    }
                });

            }
        });

        // Blocks until all six tasks have finished, and rethrows an exception if any task failed.
        // Only after that does the inherited check run.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Static cache shared by every instance, with Integer.MAX_VALUE meaning not yet looked up. For
     * example, if getObjectKeys lists barcode third, the first call stores 2 and later calls skip
     * the indexOf search.
     */
    private static int barcodeIndex = Integer.MAX_VALUE;

    private int getBarcodeIndex() {
        if(barcodeIndex == Integer.MAX_VALUE) {
            barcodeIndex = getObjectKeys().indexOf(SPALTE_BARCODE);
        }
        return barcodeIndex;
    }

    /**
     * Reads the value at the cached position and casts it to Integer; a null in the column is
     * returned as null.
     */
    public Integer getBarcode() {
        int index = getBarcodeIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * Writes by column name, not by the cached index. The false argument is what every plain value
     * setter passes, while the reference setters pass true.
     */
    public void setBarcode(Integer barcode) {
        setDataElement(SPALTE_BARCODE, barcode, false);
    }

    private static int barcodeBildIndex = Integer.MAX_VALUE;

    private int getBarcodeBildIndex() {
        if(barcodeBildIndex == Integer.MAX_VALUE) {
            barcodeBildIndex = getObjectKeys().indexOf(SPALTE_BARCODE_BILD);
        }
        return barcodeBildIndex;
    }

    public byte[] getBarcodeBild() {
        int index = getBarcodeBildIndex();
        return (byte[]) getDataElement(index);
    }

    public void setBarcodeBild(byte[] barcodeBild) {
        setDataElement(SPALTE_BARCODE_BILD, barcodeBild, false);
    }

    private static int bildIndex = Integer.MAX_VALUE;

    private int getBildIndex() {
        if(bildIndex == Integer.MAX_VALUE) {
            bildIndex = getObjectKeys().indexOf(SPALTE_BILD);
        }
        return bildIndex;
    }

    /**
     * bild and barcode_bild are separate byte[] columns, each with its own cached index.
     */
    public byte[] getBild() {
        int index = getBildIndex();
        return (byte[]) getDataElement(index);
    }

    public void setBild(byte[] bild) {
        setDataElement(SPALTE_BILD, bild, false);
    }

    private static int herstellerIndex = Integer.MAX_VALUE;

    private int getHerstellerIndex() {
        if(herstellerIndex == Integer.MAX_VALUE) {
            herstellerIndex = getObjectKeys().indexOf(SPALTE_HERSTELLER);
        }
        return herstellerIndex;
    }

    public String getHersteller() {
        int index = getHerstellerIndex();
        return (String) getDataElement(index);
    }

    public void setHersteller(String hersteller) {
        setDataElement(SPALTE_HERSTELLER, hersteller, false);
    }

    /**
     * Cached position of the machine-group reference column, resolved in the same way as the
     * barcode index.
     */
    private static int msmMaschinengruppeIdIndex = Integer.MAX_VALUE;

    private int getMsmMaschinengruppeIdIndex() {
        if(msmMaschinengruppeIdIndex == Integer.MAX_VALUE) {
            msmMaschinengruppeIdIndex = getObjectKeys().indexOf(SPALTE_MSM_MASCHINENGRUPPE_ID);
        }
        return msmMaschinengruppeIdIndex;
    }



    /**
     * Subclasses build the entry for this machine when the object referenced by
     * msm_maschinengruppe_id is checked for deletion.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns the generic PersistentEMPSObject resolved from the stored Long id. A null id returns
     * null without calling getObject.
     */
    protected PersistentEMPSObject getMsmMaschinengruppeId() {
        int index = getMsmMaschinengruppeIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only newObj.getId(); null clears the column.
     */
    protected void setMsmMaschinengruppeId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, null, true);
        } else {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, newObj.getId(), true);
        }
    }

    private static int serviceCompanyIdIndex = Integer.MAX_VALUE;

    private int getServiceCompanyIdIndex() {
        if(serviceCompanyIdIndex == Integer.MAX_VALUE) {
            serviceCompanyIdIndex = getObjectKeys().indexOf(SPALTE_SERVICE_COMPANY_ID);
        }
        return serviceCompanyIdIndex;
    }



    /**
     * Subclass hook for the service_company_id reference, in the same role as the machine-group
     * check.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnServiceCompanyId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getServiceCompanyId() {
        int index = getServiceCompanyIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setServiceCompanyId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_SERVICE_COMPANY_ID, null, true);
        } else {
            setDataElement(SPALTE_SERVICE_COMPANY_ID, newObj.getId(), true);
        }
    }

    private static int servicePersonIdIndex = Integer.MAX_VALUE;

    private int getServicePersonIdIndex() {
        if(servicePersonIdIndex == Integer.MAX_VALUE) {
            servicePersonIdIndex = getObjectKeys().indexOf(SPALTE_SERVICE_PERSON_ID);
        }
        return servicePersonIdIndex;
    }



    /**
     * Subclass hook for the service_person_id reference, in the same role as the other reference
     * checks.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnServicePersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getServicePersonId() {
        int index = getServicePersonIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setServicePersonId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_SERVICE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_SERVICE_PERSON_ID, newObj.getId(), true);
        }
    }

    /**
     * Last plain String column. Like every other index cache here, it stores -1 if the column name
     * is missing from getObjectKeys.
     */
    private static int typIndex = Integer.MAX_VALUE;

    private int getTypIndex() {
        if(typIndex == Integer.MAX_VALUE) {
            typIndex = getObjectKeys().indexOf(SPALTE_TYP);
        }
        return typIndex;
    }

    public String getTyp() {
        int index = getTypIndex();
        return (String) getDataElement(index);
    }

    public void setTyp(String typ) {
        setDataElement(SPALTE_TYP, typ, false);
    }
}
