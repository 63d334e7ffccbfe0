/*
 * Builds the deletion check for a branche record by finding the company rows whose a_branche_id
 * refers to it. For each company, the row's own column check creates a child entry, which is added
 * to the result tree and checked recursively when accepted. This work runs in one task that
 * finishes before the superclass check is called.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABrancheBean extends PersistentAdmileoObject implements ABrancheBeanConstants {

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
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), "a_branche_id").getDependencies());
                    // The loop stops once cancellation is seen, leaving the remaining companies
                    // unchecked while the superclass check still runs. Companies whose child entry
                    // addChild rejects are not descended into.
                    for (PersistentAdmileoObject company : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((CompanyBean)company).checkDeletionForColumnABrancheId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            company.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
}
