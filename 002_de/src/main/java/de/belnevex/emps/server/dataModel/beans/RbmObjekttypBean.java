/*
 * Handles the deletion check and the key column for rows of the rbm_objekttyp table. checkDeletion
 * starts one fork/join task for each of five dependent tables: bericht_zuordnung,
 * dokumentenkategorie_zuordnung, rbm_berechtigung, rbm_freigabe and zusatzfeld_zuordnung. Each
 * task loads the rows whose rbm_objekttyp_id points at this object, adds a child entry for each
 * row to the shared result tree, and recurses into that child. After all tasks finish, the
 * inherited check runs on the same entry. The key column is read through a cached position in the
 * data array and written by name.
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
 *  <p>Enthält Bearbeitungsmethoden von {@link RbmObjekttypBean}</p>
 *  
 */
public abstract class RbmObjekttypBean extends PersistentAdmileoObject implements RbmObjekttypBeanConstants {

    /**
     * Builds the deletion-check tree below currentObjectEntry. The tasks created here share that
     * entry and the async cancellation state, so addChild may be called from several tasks at the
     * same time.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A run that is already cancelled returns before any task is created and also skips the
        // inherited check at the end.
        if(getAsync().isCancelled()) {
            return;
        }
        // Holds one task per dependent table. The five tasks are independent of each other and
        // differ only in the table name, the bean class and the loop variable.
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        // Looks up the dependency registered for the column rbm_objekttyp_id of
                        // bericht_zuordnung and loads the rows it lists with getGreedyList. An
                        // empty list means this task adds nothing to the tree.
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_zuordnung"), getDependancy(getTypeForTable("bericht_zuordnung"), "rbm_objekttyp_id").getDependencies());
                        for(PersistentAdmileoObject bericht_zuordnung : dependedObjects) {
                        	// Cancellation is checked again before each row. The return leaves
                        	// only this lambda, so this task stops while the sibling tasks stop at
                        	// their own next check.
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            // The cast requires every object of the bericht_zuordnung type to be a
                            // BerichtZuordnungBean. The row bean builds the entry that describes
                            // its rbm_objekttyp_id reference to the object being checked.
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BerichtZuordnungBean)bericht_zuordnung).checkDeletionForColumnRbmObjekttypId(currentObjectEntry);
                            // Recursion happens only when addChild accepts the child, so a false
                            // result prunes that branch of the tree.
                            if(currentObjectEntry.addChild(child)) {
                                // Recurses with the same pool, so the child's own dependents are
                                // checked under the child entry.
                                bericht_zuordnung.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_zuordnung"), getDependancy(getTypeForTable("dokumentenkategorie_zuordnung"), "rbm_objekttyp_id").getDependencies());
                        for(PersistentAdmileoObject dokumentenkategorie_zuordnung : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.DokumentenkategorieZuordnungBean)dokumentenkategorie_zuordnung).checkDeletionForColumnRbmObjekttypId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                dokumentenkategorie_zuordnung.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_berechtigung"), getDependancy(getTypeForTable("rbm_berechtigung"), "rbm_objekttyp_id").getDependencies());
                        for(PersistentAdmileoObject rbm_berechtigung : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmBerechtigungBean)rbm_berechtigung).checkDeletionForColumnRbmObjekttypId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                rbm_berechtigung.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_freigabe"), getDependancy(getTypeForTable("rbm_freigabe"), "rbm_objekttyp_id").getDependencies());
                        for(PersistentAdmileoObject rbm_freigabe : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmFreigabeBean)rbm_freigabe).checkDeletionForColumnRbmObjekttypId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                rbm_freigabe.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zusatzfeld_zuordnung"), getDependancy(getTypeForTable("zusatzfeld_zuordnung"), "rbm_objekttyp_id").getDependencies());
                        for(PersistentAdmileoObject zusatzfeld_zuordnung : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZusatzfeldZuordnungBean)zusatzfeld_zuordnung).checkDeletionForColumnRbmObjekttypId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                zusatzfeld_zuordnung.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        // invokeAll forks the tasks and returns only after every one has completed. Because of
        // this, the whole subtree below this entry is built before the inherited check runs.
        RecursiveAction.invokeAll(actions);
        // The inherited check runs last, on the same entry, after all dependent tables have been
        // walked.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    /**
     * Stores the position of the key column in the data array and is shared by all instances.
     * Integer.MAX_VALUE marks the position as not yet looked up.
     */
    private static int keyIndex = Integer.MAX_VALUE;

    /**
     * Resolves the position on the first call and reuses it for every later call and every
     * instance. This relies on getObjectKeys listing the columns in the same order for all objects
     * of this class.
     */
    private int getKeyIndex() {
        if(keyIndex == Integer.MAX_VALUE) {
            keyIndex = getObjectKeys().indexOf("key");
        }
        return keyIndex;
    }

    /**
     * Schlüssel, mit dem mit dem Modul evtl. zugeordnete Objekte im RBM verknüpft werden, z.B. PROJEKTEINSATZ
     **/
    public String getKey() {
        int index = getKeyIndex();
        // Reads the value by its cached position rather than by name. The value is cast to String,
        // so a stored value of another type throws ClassCastException.
        return (String)getDataElement(index);
    }
    /**
     * Schlüssel, mit dem mit dem Modul evtl. zugeordnete Objekte im RBM verknüpft werden, z.B. PROJEKTEINSATZ
     **/
    public void setKey(String key){
        // Writes the value by column name with false as the third argument, like the other plain
        // value columns. The reference setter in RbmRolleBean passes true instead.
        setDataElement("key", key, false);
    }
}
