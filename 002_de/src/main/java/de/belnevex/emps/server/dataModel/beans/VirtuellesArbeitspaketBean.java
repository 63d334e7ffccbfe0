/*
 * Maps a virtuelles_arbeitspaket row onto an object whose column values sit in a list of data
 * elements. Each getter finds its column's position once through getObjectKeys, keeps it in a
 * static field and reads by that position. Setters write by column name through setDataElement.
 * The three reference columns hold Long ids, which getters turn back into objects and setters take
 * from the given object. checkDeletion walks the stundenbuchung rows that point here, attaches
 * their entries, recurses into them and then runs the inherited check.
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

/**
* VirtuellesArbeitspaket
*
*/
public abstract class VirtuellesArbeitspaketBean extends PersistentAdmileoObject implements VirtuellesArbeitspaketBeanConstants {

    /**
     * A check that is already cancelled returns before any work, so it adds no children and skips
     * the inherited check as well.
     */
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
                    // Loads at once every stundenbuchung object that the dependency on its
                    // virtuelles_arbeitspaket_id column lists.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"), getDependancy(getTypeForTable("stundenbuchung"), "virtuelles_arbeitspaket_id").getDependencies());
                    for (PersistentAdmileoObject stundenbuchung : dependedObjects) {
                        // Returning here only leaves the lambda, so children added so far stay
                        // attached and super.checkDeletion still runs afterwards.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The referencing row builds its own entry beneath currentObjectEntry. The
                        // cast throws ClassCastException for any object that is not a
                        // StundenbuchungBean.
                        DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StundenbuchungBean)stundenbuchung).checkDeletionForColumnVirtuellesArbeitspaketId(currentObjectEntry);
                        // Only a child that addChild accepts is descended into, with the same
                        // pool.
                        if (currentObjectEntry.addChild(child)) {
                            stundenbuchung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll returns only once every action has completed, so all children are in place
        // before the inherited check runs.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Shared by every instance, so the first lookup fixes the position for all of them.
     * Integer.MAX_VALUE means not yet looked up. A key missing from getObjectKeys caches -1 and is
     * never looked up again.
     */
    private static int aActivityIdIndexHK = Integer.MAX_VALUE;

    private int getAActivityIdIndex() {
        if (aActivityIdIndexHK == Integer.MAX_VALUE) {
            aActivityIdIndexHK = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
        }
        return aActivityIdIndexHK;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getAActivityId() {
        // The column holds a Long id or null; null yields null, and any other id is resolved
        // through getObject.
        Long id = (Long)getDataElement(getAActivityIdIndex());
        return id == null ? null : getObject(id);
    }

    protected void setAActivityId(PersistentEMPSObject newObj) {
        // A null object clears the column, otherwise only its id is stored. Reference columns pass
        // true as the third argument, while plain values such as name pass false.
        if (newObj == null) {
            setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
        } else {
            setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
        }
    }


    private static int aVirtuellesArbeitspaketTypIdIndexHK = Integer.MAX_VALUE;

    private int getAVirtuellesArbeitspaketTypIdIndex() {
        if (aVirtuellesArbeitspaketTypIdIndexHK == Integer.MAX_VALUE) {
            aVirtuellesArbeitspaketTypIdIndexHK = getObjectKeys().indexOf(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID);
        }
        return aVirtuellesArbeitspaketTypIdIndexHK;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnAVirtuellesArbeitspaketTypId(final DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getAVirtuellesArbeitspaketTypId() {
        Long id = (Long)getDataElement(getAVirtuellesArbeitspaketTypIdIndex());
        return id == null ? null : getObject(id);
    }

    protected void setAVirtuellesArbeitspaketTypId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID, null, true);
        } else {
            setDataElement(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID, newObj.getId(), true);
        }
    }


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


    private static int virtuellesArbeitspaketGruppeIdIndexHK = Integer.MAX_VALUE;

    private int getVirtuellesArbeitspaketGruppeIdIndex() {
        if (virtuellesArbeitspaketGruppeIdIndexHK == Integer.MAX_VALUE) {
            virtuellesArbeitspaketGruppeIdIndexHK = getObjectKeys().indexOf(SPALTE_VIRTUELLES_ARBEITSPAKET_GRUPPE_ID);
        }
        return virtuellesArbeitspaketGruppeIdIndexHK;
    }

    /**
     * VirtuellesArbeitspaketGruppeBean.checkDeletion calls this on each referencing object,
     * passing its own entry, and attaches the entry that comes back as a child.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketGruppeId(final DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getVirtuellesArbeitspaketGruppeId() {
        Long id = (Long)getDataElement(getVirtuellesArbeitspaketGruppeIdIndex());
        return id == null ? null : getObject(id);
    }

    protected void setVirtuellesArbeitspaketGruppeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_VIRTUELLES_ARBEITSPAKET_GRUPPE_ID, null, true);
        } else {
            setDataElement(SPALTE_VIRTUELLES_ARBEITSPAKET_GRUPPE_ID, newObj.getId(), true);
        }
    }

}
