/*
 * Holds the column values of a zks_zutrittsgruppe object and walks every object that refers to it
 * when a deletion is checked. checkDeletion starts one fork/join task for each referencing table:
 * zks_dfgroup_zutrittsgruppe, zks_x_zutrittsgruppe_zutrittszeitplan_person and
 * zks_x_zutrittspunkt_zutrittsgruppe. Each task adds entries to the shared
 * DeletionCheckResultEntry and recurses into the referencing objects, and the superclass check
 * runs last. The accessors read values by a column position that is looked up once and kept in
 * static fields, and they write by column name. The zeitplan reference is stored as a Long id and
 * turned back into an object on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZksZutrittsgruppeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
        implements ZksZutrittsgruppeBeanConstants {

    /**
     * Cancellation is tested on entry and again before each referencing object. A cancelled run
     * therefore returns with currentObjectEntry only partly filled, and if it is cancelled on
     * entry the superclass check is skipped.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled())
            return;

        // One task per referencing table. All three share currentObjectEntry and may add children
        // to it at the same time once they are forked.
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Loads the objects of type zks_dfgroup_zutrittsgruppe that this object's
                    // dependency on their zks_zutrittsgruppe_id column returns. An empty list adds
                    // no children.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_dfgroup_zutrittsgruppe"),
                            getDependancy(getTypeForTable("zks_dfgroup_zutrittsgruppe"), "zks_zutrittsgruppe_id").getDependencies());
                    for (PersistentAdmileoObject zks_dfgroup_zutrittsgruppe : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The cast requires every loaded object to be a
                        // ZksDfgroupZutrittsgruppeBean. The referencing bean builds the entry that
                        // describes its link through zks_zutrittsgruppe_id, with
                        // currentObjectEntry as parent.
                        DeletionCheckResultEntry child = ((ZksDfgroupZutrittsgruppeBean) zks_dfgroup_zutrittsgruppe).checkDeletionForColumnZksZutrittsgruppeId(currentObjectEntry);
                        // Only when addChild returns true does the walk descend into that object's
                        // own dependents, with the new child entry as their parent. Otherwise this
                        // branch ends here.
                        if (currentObjectEntry.addChild(child)) {
                            zks_dfgroup_zutrittsgruppe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"),
                            getDependancy(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), "zks_zutrittsgruppe_id").getDependencies());
                    for (PersistentAdmileoObject zks_x_zutrittsgruppe_zutrittszeitplan_person : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ZksXZutrittsgruppeZutrittszeitplanPersonBean) zks_x_zutrittsgruppe_zutrittszeitplan_person).checkDeletionForColumnZksZutrittsgruppeId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zks_x_zutrittsgruppe_zutrittszeitplan_person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"),
                            getDependancy(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"), "zks_zutrittsgruppe_id").getDependencies());
                    for (PersistentAdmileoObject zks_x_zutrittspunkt_zutrittsgruppe : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ZksXZutrittspunktZutrittsgruppeBean) zks_x_zutrittspunkt_zutrittsgruppe).checkDeletionForColumnZksZutrittsgruppeId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zks_x_zutrittspunkt_zutrittsgruppe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll forks the three tasks and waits until all of them finish, so the superclass
        // check runs only after every child they add is in place.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * The column position is shared by every instance, and Integer.MAX_VALUE means it has not been
     * looked up yet. If getObjectKeys lacks the column, indexOf yields -1, which is stored and
     * never looked up again.
     */
    private static int aktivIndex = Integer.MAX_VALUE;

    private int getAktivIndex() {
        if (aktivIndex == Integer.MAX_VALUE) {
            aktivIndex = getObjectKeys().indexOf(SPALTE_AKTIV);
        }
        return aktivIndex;
    }

    /**
     * The stored value is unboxed to a primitive boolean, so the aktiv element must hold a
     * non-null Boolean.
     */
    public boolean getAktiv() {
        int index = getAktivIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * Setters address the column by name rather than by the cached index, and plain-value setters
     * pass false as the third argument.
     */
    public void setAktiv(boolean aktiv) {
        setDataElement(SPALTE_AKTIV, aktiv, false);
    }

    private static int bezeichnungIndex = Integer.MAX_VALUE;

    private int getBezeichnungIndex() {
        if (bezeichnungIndex == Integer.MAX_VALUE) {
            bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
        }
        return bezeichnungIndex;
    }

    public String getBezeichnung() {
        int index = getBezeichnungIndex();
        return (String) getDataElement(index);
    }

    public void setBezeichnung(String bezeichnung) {
        setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
    }

    private static int erstelltAmIndex = Integer.MAX_VALUE;

    private int getErstelltAmIndex() {
        if (erstelltAmIndex == Integer.MAX_VALUE) {
            erstelltAmIndex = getObjectKeys().indexOf(SPALTE_ERSTELLT_AM);
        }
        return erstelltAmIndex;
    }

    public DateUtil getErstelltAm() {
        int index = getErstelltAmIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setErstelltAm(Date erstelltAm) {
        setDataElement(SPALTE_ERSTELLT_AM, erstelltAm, false);
    }

    private static int zksZutrittszeitplanIdIndex = Integer.MAX_VALUE;

    private int getZksZutrittszeitplanIdIndex() {
        if (zksZutrittszeitplanIdIndex == Integer.MAX_VALUE) {
            zksZutrittszeitplanIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID);
        }
        return zksZutrittszeitplanIdIndex;
    }

    /**
     * Subclasses must supply this check for the zks_zutrittszeitplan_id column. It has the same
     * shape as the checkDeletionForColumn calls made on referencing beans in checkDeletion.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId(
            DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the stored Long through getObject. For example, a stored 42 becomes getObject(42),
     * and a null id returns null without a lookup.
     */
    protected PersistentEMPSObject getZksZutrittszeitplanId() {
        int index = getZksZutrittszeitplanIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Only the id of newObj is stored, with true as the third argument, unlike the plain fields.
     * Passing null clears the column.
     */
    protected void setZksZutrittszeitplanId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, null, true);
        } else {
            setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, newObj.getId(), true);
        }
    }
}
