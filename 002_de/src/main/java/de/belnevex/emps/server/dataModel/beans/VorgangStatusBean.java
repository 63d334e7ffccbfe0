/*
 * Maps a vorgang_status row with a single name column. Before deletion, checkDeletion collects the
 * x_vorgang_status_projekt rows that refer to this status, attaches their entries and recurses,
 * then hands over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* VorgangStatus
*
*/
public abstract class VorgangStatusBean extends PersistentAdmileoObject implements VorgangStatusBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Collects the x_vorgang_status_projekt objects listed as dependent through
                    // their vorgang_status_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_vorgang_status_projekt"), getDependancy(getTypeForTable("x_vorgang_status_projekt"), "vorgang_status_id").getDependencies());
                    for (PersistentAdmileoObject x_vorgang_status_projekt : dependedObjects) {
                        // Stops only the remaining children; the inherited check still runs after
                        // invokeAll.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // Each object must be an XVorgangStatusProjektBean, or the cast throws.
                        DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XVorgangStatusProjektBean)x_vorgang_status_projekt).checkDeletionForColumnVorgangStatusId(currentObjectEntry);
                        // Its dependents are walked only when addChild returns true.
                        if (currentObjectEntry.addChild(child)) {
                            x_vorgang_status_projekt.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not looked up yet; the index found is shared by all instances.
     */
    private static int nameIndexHK = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndexHK == Integer.MAX_VALUE) {
            nameIndexHK = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndexHK;
    }


    @Override
    public String getName() {
        return (String)getDataElement(getNameIndex());
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }

}
