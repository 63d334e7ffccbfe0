/*
 * Maps a portfolio_knoten row onto typed accessors and runs its deletion check. The row holds a
 * name and a portfolio_knoten_id pointing at another row of the same table, read through a cached
 * class-wide column position and resolved with getObject. checkDeletion runs two parallel tasks,
 * one for child knoten and one for projekt_kopf rows, both linked through portfolio_knoten_id,
 * recurses into each dependant that addChild accepts, and then hands over to the superclass check.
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

public  abstract  class PortfolioKnotenBean extends PersistentAdmileoObject implements PortfolioKnotenBeanConstants {

    /**
     * Cancellation is checked before any task starts and again before each dependant; a cancel
     * mid-loop stops only that task's loop, and the superclass check still runs once invokeAll
     * returns.
     */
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
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TABLE_NAME), getDependancy(getTypeForTable(TABLE_NAME), SPALTE_PORTFOLIO_KNOTEN_ID).getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PortfolioKnotenBean) o).checkDeletionForColumnPortfolioKnotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Objects found are cast to ProjektKopfBean, which must supply its own
                    // checkDeletionForColumnPortfolioKnotenId.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_kopf"), getDependancy(getTypeForTable("projekt_kopf"), "portfolio_knoten_id").getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ProjektKopfBean) o).checkDeletionForColumnPortfolioKnotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * MAX_VALUE means not yet looked up; this static field is separate from PortfolioBean's
     * nameIndex, since each class declares its own.
     */
    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    @Override
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }

    private static int portfolioKnotenIdIndex = Integer.MAX_VALUE;

    private int getPortfolioKnotenIdIndex() {
        if (portfolioKnotenIdIndex == Integer.MAX_VALUE) {
            portfolioKnotenIdIndex = getObjectKeys().indexOf(SPALTE_PORTFOLIO_KNOTEN_ID);
        }
        return portfolioKnotenIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPortfolioKnotenId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns null for an empty column, otherwise the object getObject finds for the stored id.
     */
    protected PersistentEMPSObject getPortfolioKnotenId() {
        int index = getPortfolioKnotenIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Stores only the id, with the same true flag as the other reference setters; null clears the
     * reference.
     */
    protected void setPortfolioKnotenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PORTFOLIO_KNOTEN_ID, null, true);
        } else {
            setDataElement(SPALTE_PORTFOLIO_KNOTEN_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
