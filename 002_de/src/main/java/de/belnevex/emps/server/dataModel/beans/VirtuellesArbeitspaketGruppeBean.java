/*
 * Maps a virtuelles_arbeitspaket_gruppe row onto an object with a name and a person reference,
 * read through column positions that are cached in static fields. Before deletion, checkDeletion
 * gathers the virtuelles_arbeitspaket rows that point at this group, attaches and recurses into
 * their entries, then runs the inherited check.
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
* VirtuellesArbeitspaketGruppe
*
*/
public abstract class VirtuellesArbeitspaketGruppeBean extends PersistentAdmileoObject implements VirtuellesArbeitspaketGruppeBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Cancellation is checked before any work, so a cancelled check also skips
        // super.checkDeletion.
        if (getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Lists every virtuelles_arbeitspaket object recorded as a dependency through
                    // its virtuelles_arbeitspaket_gruppe_id column, naming table and column by
                    // constants rather than literals.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(VirtuellesArbeitspaketBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(VirtuellesArbeitspaketBeanConstants.TABLE_NAME), VirtuellesArbeitspaketBeanConstants.SPALTE_VIRTUELLES_ARBEITSPAKET_GRUPPE_ID).getDependencies());
                    for (PersistentAdmileoObject virtuelles_arbeitspaket : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // Each object must be a VirtuellesArbeitspaketBean, or the cast throws.
                        // Its entry is built beneath this group's entry.
                        DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.VirtuellesArbeitspaketBean)virtuelles_arbeitspaket).checkDeletionForColumnVirtuellesArbeitspaketGruppeId(currentObjectEntry);
                        // Recursion happens only when addChild accepts the child.
                        if (currentObjectEntry.addChild(child)) {
                            virtuelles_arbeitspaket.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Blocks until the action is done, so the inherited check sees every child.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up; once found, it is shared by all
     * instances.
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


    private static int personIdIndexHK = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (personIdIndexHK == Integer.MAX_VALUE) {
            personIdIndexHK = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndexHK;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getPersonId() {
        // Null yields null; any other stored Long id is resolved to its object.
        Long id = (Long)getDataElement(getPersonIdIndex());
        return id == null ? null : getObject(id);
    }

    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

}
