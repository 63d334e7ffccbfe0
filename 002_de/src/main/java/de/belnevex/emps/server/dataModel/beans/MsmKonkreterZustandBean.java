/*
 * Provides column access and a cascading deletion check for msm_konkreter_zustand rows, and leaves
 * the check for the msm_a_zustand_id link to subclasses. checkDeletion has one dependent table,
 * msm_x_fertigung_konkreter_zustand. It checks the rows that point here through
 * msm_konkreter_zustand_id, attaches their entries under the current one and recurses into them
 * before the base-class check runs. Column positions are looked up once and cached in static
 * fields, and foreign-key ids are turned back into objects on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmKonkreterZustandBean extends PersistentAdmileoObject implements MsmKonkreterZustandBeanConstants {

    /**
     * There is only one task in the list, but invokeAll still waits for it to finish. This means
     * super.checkDeletion runs after the whole subtree has been built, or after cancellation has
     * cut the loop short.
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

                    // Finds msm_x_fertigung_konkreter_zustand rows through the dependency on their
                    // msm_konkreter_zustand_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_fertigung_konkreter_zustand"), getDependancy(getTypeForTable("msm_x_fertigung_konkreter_zustand"), "msm_konkreter_zustand_id").getDependencies());
                    for (PersistentAdmileoObject msm_x_fertigung_konkreter_zustand : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MsmXFertigungKonkreterZustandBean) msm_x_fertigung_konkreter_zustand).checkDeletionForColumnMsmKonkreterZustandId(currentObjectEntry);
                        // A false from addChild skips the descent into that row's dependents.
                        if (currentObjectEntry.addChild(child)) {
                            msm_x_fertigung_konkreter_zustand.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);
        super.checkDeletion(pool, currentObjectEntry);
    }

    /**
     * MAX_VALUE means the position is not yet looked up. A missing column caches -1 for every
     * instance.
     */
    private static int msmAZustandIdIndex = Integer.MAX_VALUE;
    private int getMsmAZustandIdIndex() {
        if (msmAZustandIdIndex == Integer.MAX_VALUE) {
            msmAZustandIdIndex = getObjectKeys().indexOf(SPALTE_MSM_A_ZUSTAND_ID);
        }
        return msmAZustandIdIndex;
    }

    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmAZustandId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentCheckResult);

    /**
     * Returns null for a null id, otherwise the object getObject finds for it.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmAZustandId() {
        final int index = getMsmAZustandIdIndex();
        final Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    /**
     * A null object clears the link. Otherwise its id is written, with the foreign-key flag true.
     */
    protected void setMsmAZustandId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_A_ZUSTAND_ID, null, true);
        } else {
            setDataElement(SPALTE_MSM_A_ZUSTAND_ID, newObj.getId(), true);
        }
    }


    private static int zusatzIndex = Integer.MAX_VALUE;
    private int getZusatzIndex() {
        if (zusatzIndex == Integer.MAX_VALUE) {
            zusatzIndex = getObjectKeys().indexOf(SPALTE_ZUSATZ);
        }
        return zusatzIndex;
    }

    /**
     * Reads by the cached position and casts the value to String.
     */
    public  java.lang.String getZusatz() {
        final int index = getZusatzIndex();
        return (java.lang.String) getDataElement(index);
    }

    /**
     * Writes by column name, with the plain-column flag false.
     */
    public void setZusatz(java.lang.String zusatz) {
        setDataElement(SPALTE_ZUSATZ, zusatz, false);
    }



}
