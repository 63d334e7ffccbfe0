/*
 * Builds the deletion check for a beruf record by finding the person rows whose a_beruf_id refers
 * to it. For each person, the row's own column check creates a child entry, which is added to the
 * result tree and checked recursively when accepted. This all happens in one task that finishes
 * before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABerufBean extends PersistentAdmileoObject implements ABerufBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions;
        actions = new ArrayList<>();
        
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "a_beruf_id").getDependencies());
                    // A cancel seen between persons skips the remaining persons, while the
                    // superclass check after invokeAll still runs. Persons whose child entry
                    // addChild rejects are not descended into.
                    for (PersistentAdmileoObject person : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnABerufId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
}
