/*
 * Builds the deletion check for an auswahl-verfahren-art record by walking the auswahl_verfahren
 * rows whose a_auswahl_verfahren_art_id refers to it. Each accepted child entry is checked
 * recursively inside one fork/join task, and the superclass check runs after that task finishes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAuswahlVerfahrenArtBean extends PersistentAdmileoObject implements AAuswahlVerfahrenArtBeanConstants {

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
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("auswahl_verfahren"), getDependancy(getTypeForTable("auswahl_verfahren"), "a_auswahl_verfahren_art_id").getDependencies());
                    // Each auswahl_verfahren row creates its child entry through its own column
                    // check. The walk descends only into rows whose entry addChild accepts, and it
                    // stops early once the run is cancelled.
                    for (PersistentAdmileoObject auswahl_verfahren : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((AuswahlVerfahrenBean)auswahl_verfahren).checkDeletionForColumnAAuswahlVerfahrenArtId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            auswahl_verfahren.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        // The superclass check starts only after every dependent row has been visited or the loop
        // has stopped on cancellation.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
}
