/*
 * Maps a position row with two reference columns, beleg_id and liefer_und_leistungstyp_id, onto
 * accessors that cache each column's position once per class and resolve stored Long ids through
 * getObject. Its deletion check has a single task: it finds positionspalte rows linked through
 * position_id, lets each build its entry with checkDeletionForColumnPositionId, and recurses into
 * those that addChild accepts before the superclass check runs. Column names are written as
 * literals in both the index lookups and the setters.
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

public  abstract  class PositionBean extends PersistentAdmileoObject implements PositionBeanConstants {

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Every object found must be a PositionspalteBean for the cast below.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionspalte"), getDependancy(getTypeForTable("positionspalte"), "position_id").getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PositionspalteBean) o).checkDeletionForColumnPositionId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Even with one task, invokeAll blocks until it completes, so the superclass check follows
        // the positionspalte walk.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    private static int belegIdIndex = Integer.MAX_VALUE;

    private int getBelegIdIndex() {
        if (belegIdIndex == Integer.MAX_VALUE) {
            // This literal must match the one in setBelegId; if they diverge, the getter reads a
            // different column from the one the setter writes.
            belegIdIndex = getObjectKeys().indexOf("beleg_id");
        }
        return belegIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getBelegId() {
        int index = getBelegIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    protected void setBelegId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("beleg_id", null, true);
        } else {
            setDataElement("beleg_id", Long.valueOf(newObj.getId()), true);
        }
    }

    private static int lieferUndLeistungstypIdIndex = Integer.MAX_VALUE;

    private int getLieferUndLeistungstypIdIndex() {
        if (lieferUndLeistungstypIdIndex == Integer.MAX_VALUE) {
            lieferUndLeistungstypIdIndex = getObjectKeys().indexOf("liefer_und_leistungstyp_id");
        }
        return lieferUndLeistungstypIdIndex;
    }

    /**
     * Subclass hook that builds this position's entry when the object in
     * liefer_und_leistungstyp_id is checked for deletion.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getLieferUndLeistungstypId() {
        int index = getLieferUndLeistungstypIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Same id-only storage as setBelegId; null clears the column.
     */
    protected void setLieferUndLeistungstypId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("liefer_und_leistungstyp_id", null, true);
        } else {
            setDataElement("liefer_und_leistungstyp_id", Long.valueOf(newObj.getId()), true);
        }
    }
}
