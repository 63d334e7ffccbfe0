/*
 * Holds rows of paam_nutzungsmuster and, when checking whether a row may be deleted, walks the
 * rows of two tables that refer to it through paam_nutzungsmuster_id. checkDeletion builds one
 * RecursiveAction per referencing table, runs both with invokeAll, and only then hands over to the
 * superclass check. Each action asks a referencing row for its own entry, hangs it under
 * currentObjectEntry and recurses into that row when addChild returns true. Cancellation via
 * getAsync() is polled before starting and before each row.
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
 * Bean für die Darstellung von Tabelleneinträgen aus der Tabelle PaamNutzungsmuster
 *
 * Eine Liste der verfügbaren Spalten und weitere Dokumentationen finden sich in {@link PaamNutzungsmusterBeanConstants}.
 */
@SuppressWarnings("unused")
public abstract class PaamNutzungsmusterBean extends PersistentAdmileoObject implements PaamNutzungsmusterBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Returning here leaves currentObjectEntry without children and skips the superclass
        // check.
        if (this.getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Abhängige Objekte ohne Lade-Flags ermitteln
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = (LazyList)getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), "paam_nutzungsmuster_id").getDependencies());
                    for (final PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
                        // This return leaves only this action's lambda; the other action and
                        // super.checkDeletion still run.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The cast relies on getTypeForTable("paam_gruppenknoten") yielding
                        // PaamGruppenknotenBean rows; the entry is built by that row for this
                        // column.
                        final DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnPaamNutzungsmusterId(currentObjectEntry);
                        // When addChild returns false, the row's own dependents are not checked
                        // from here.
                        if(currentObjectEntry.addChild(child)) {
                            paam_gruppenknoten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Abhängige Objekte ohne Lade-Flags ermitteln
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Same pattern for paam_nutzungsmuster_aufgabenart, using the abstract check
                    // declared in PaamNutzungsmusterAufgabenartBean.
                    final LazyList<PersistentAdmileoObject> dependedObjects = (LazyList)getGreedyList(getTypeForTable("paam_nutzungsmuster_aufgabenart"), getDependancy(getTypeForTable("paam_nutzungsmuster_aufgabenart"), "paam_nutzungsmuster_id").getDependencies());
                    for (final PersistentAdmileoObject paam_nutzungsmuster_aufgabenart : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        final DeletionCheckResultEntry child = ((PaamNutzungsmusterAufgabenartBean) paam_nutzungsmuster_aufgabenart).checkDeletionForColumnPaamNutzungsmusterId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            paam_nutzungsmuster_aufgabenart.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // invokeAll waits for both actions, so the superclass check sees every child they added.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
}
