/*
 * Provides access to the msm_maschinengruppe_id column and a cascading deletion check for
 * machine-group rows. The check walks two dependent sets in parallel. One is the rows of this same
 * table whose msm_maschinengruppe_id points here, so nested groups are checked level by level. The
 * other is the msm_werkzeugmaschine rows linked by a column of the same name. Each dependent's
 * check entry is attached under the current entry and recursed into when it is accepted, and the
 * base-class check runs after both walks end.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmMaschinengruppeBean extends PersistentAdmileoObject implements MsmMaschinengruppeBeanConstants {

    /**
     * Recursing into a sub-group calls this same method on it, which again starts two tasks. The
     * descent stops where a group has no dependents, where addChild rejects an entry, or where the
     * work is cancelled.
     */
    @Override
    public void checkDeletion(ForkJoinPool pool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Uses TABLE_NAME because these dependents come from this bean's own table.
                    // Each dependent answers through its own
                    // checkDeletionForColumnMsmMaschinengruppeId.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(MsmMaschinengruppeBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(MsmMaschinengruppeBeanConstants.TABLE_NAME), "msm_maschinengruppe_id").getDependencies());
                    for (PersistentAdmileoObject msm_maschinengruppe : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MsmMaschinengruppeBean) msm_maschinengruppe).checkDeletionForColumnMsmMaschinengruppeId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            msm_maschinengruppe.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Loads the machines that link to this group through their
                    // msm_maschinengruppe_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeugmaschine"), getDependancy(getTypeForTable("msm_werkzeugmaschine"), "msm_maschinengruppe_id").getDependencies());
                    for (PersistentAdmileoObject msm_werkzeugmaschine : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MsmWerkzeugmaschineBean) msm_werkzeugmaschine).checkDeletionForColumnMsmMaschinengruppeId(currentObjectEntry);
                        // Only accepted entries lead into the machine's own checkDeletion.
                        if (currentObjectEntry.addChild(child)) {
                            msm_werkzeugmaschine.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        // Waits for both walks to finish. The base-class check follows only after that.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(pool, currentObjectEntry);
    }

    /**
     * MAX_VALUE means the position is not yet looked up. Once found, the position is shared by all
     * instances, and a missing column caches -1.
     */
    private static int msmMaschinengruppeIdIndex = Integer.MAX_VALUE;
    private int getMsmMaschinengruppeIdIndex() {
        if (msmMaschinengruppeIdIndex == Integer.MAX_VALUE) {
            msmMaschinengruppeIdIndex = getObjectKeys().indexOf(SPALTE_MSM_MASCHINENGRUPPE_ID);
        }
        return msmMaschinengruppeIdIndex;
    }

    /**
     * checkDeletion above calls this on each sub-group and passes this group's entry as the
     * parent. The returned entry becomes the sub-group's node in the check tree.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentCheckResult);

    /**
     * Returns null when no parent group id is stored, otherwise the object getObject finds for the
     * id.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmMaschinengruppeId() {
        final int index = getMsmMaschinengruppeIdIndex();
        final Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    /**
     * A null object clears the link. Otherwise only its id is written, with the foreign-key flag
     * true.
     */
    protected void setMsmMaschinengruppeId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, null, true);
        } else {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, newObj.getId(), true);
        }
    }



}
