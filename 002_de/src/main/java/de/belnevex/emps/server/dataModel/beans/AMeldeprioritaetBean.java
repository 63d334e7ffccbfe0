/*
 * Holds one message priority row with a color key and an integer value, and checks whether the row
 * can be deleted by walking every row that refers to it. checkDeletion builds one fork/join task
 * per referring table and column. Each task attaches child result entries to the shared
 * currentObjectEntry and recurses into that row's own check. The method waits for all tasks before
 * handing over to the superclass check. Getters read a field through a column position looked up
 * once per class, while setters address the column by its name.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * The SPALTE_ column names come in through the implemented constants interface, which is why the
 * setters use them unqualified.
 */
public abstract class AMeldeprioritaetBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AMeldeprioritaetBeanConstants {

    /**
     * Returns at once if the async job is already cancelled, before any task is built. The result
     * is written into the entry tree below currentObjectEntry rather than returned. forkJoinPool
     * is not used here except to pass it unchanged into every recursive checkDeletion call.
     */
    @Override
    public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }
        // Seven independent tasks are collected here, one per foreign key column that can point at
        // this priority. a_meldetyp and x_meldestrategie_meldetyp each appear twice because two of
        // their columns can reference it.
        java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        // The lookup of dependents and the recursion below run inside the flag
                        // handler's withoutAnyFlag() scope, not under whatever flags are active
                        // for the caller.
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            // getDependancy resolves the reference from a_meldetyp through column
                            // a_meldeprioritaet_id_kommend, and getGreedyList loads the rows it
                            // describes as a LazyList.
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_meldetyp"),
                                    getDependancy(getTypeForTable("a_meldetyp"), "a_meldeprioritaet_id_kommend").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject a_meldetyp : dependedObjects) {
                                // Cancellation is checked per row; returning here leaves only this
                                // lambda, which ends this task while the sibling tasks stop at
                                // their own next check.
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                // The cast relies on every row of the a_meldetyp type being an
                                // AMeldetypBean, and that bean builds the child entry for its own
                                // referencing column.
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.AMeldetypBean) a_meldetyp).checkDeletionForColumnAMeldeprioritaetIdKommend(currentObjectEntry);
                                // addChild on the same currentObjectEntry is reached from all
                                // seven tasks. Recursion follows only when it returns true, so a
                                // false result leaves that child's own dependents unchecked.
                                if (currentObjectEntry.addChild(child)) {
                                    a_meldetyp.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // Same pattern for the second a_meldetyp column, a_meldeprioritaet_id_gehend. A
                // meldetyp that points at this priority from both columns yields one child entry
                // in each of the two tasks.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_meldetyp"),
                                    getDependancy(getTypeForTable("a_meldetyp"), "a_meldeprioritaet_id_gehend").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject a_meldetyp : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.AMeldetypBean) a_meldetyp).checkDeletionForColumnAMeldeprioritaetIdGehend(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    a_meldetyp.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // Rows of meldung that refer through a_meldeprioritaet_id; the matching per-column
                // check lives on MeldungBean.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"),
                                    getDependancy(getTypeForTable("meldung"), "a_meldeprioritaet_id").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject meldung : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MeldungBean) meldung).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    meldung.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // Rows of standard_daten_mse that refer through a_meldeprioritaet_id, checked by
                // StandardDatenMseBean.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"),
                                    getDependancy(getTypeForTable("standard_daten_mse"), "a_meldeprioritaet_id").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject standard_daten_mse : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    standard_daten_mse.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // Rows of workflow_element that refer through a_meldeprioritaet_id, checked by
                // WorkflowElementBean.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"),
                                    getDependancy(getTypeForTable("workflow_element"), "a_meldeprioritaet_id").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject workflow_element : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkflowElementBean) workflow_element).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    workflow_element.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // First of two tasks for x_meldestrategie_meldetyp, following column
                // a_meldeprioritaet_id_kommt.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"),
                                    getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldeprioritaet_id_kommt").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnAMeldeprioritaetIdKommt(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                // Second x_meldestrategie_meldetyp task, following column
                // a_meldeprioritaet_id_geht, with its own per-column check method.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"),
                                    getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldeprioritaet_id_geht").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnAMeldeprioritaetIdGeht(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
        // invokeAll forks every task and returns only once each is done, so all child entries
        // exist before the superclass runs. An exception thrown inside a task is rethrown here.
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        // Runs after the dependents are checked, and also after a task saw a cancel, since only
        // the guard at the top of the method returns early.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
        

        // Index
        private static int colorkeyIndex = Integer.MAX_VALUE;
        /**
         * Finds the position of colorkey in getObjectKeys() on the first call and caches it in the
         * static field shared by all instances, with Integer.MAX_VALUE meaning not yet looked up.
         * If the key is missing, indexOf gives -1, and that value is kept so the lookup is not
         * repeated.
         */
        private int getColorkeyIndex() {
            if (colorkeyIndex == Integer.MAX_VALUE) {
                colorkeyIndex = getObjectKeys().indexOf("colorkey");
            }
            return colorkeyIndex;
        }
        /**
         * Reads by position rather than by name, so it assumes every instance lists its object
         * keys in the same order as the instance that filled the cache.
         */
        public String getColorkey()
        {
        	int index = getColorkeyIndex();
            return (String) getDataElement(index);
        }

        
        /**
         * Writes by the column name SPALTE_COLORKEY, not through the cached index the getter uses.
         */
        public void setColorkey(String colorkey)
        {
        	
            
            setDataElement(SPALTE_COLORKEY, colorkey, false);
            
        }
        // Index
        private static int valueIndex = Integer.MAX_VALUE;
        /**
         * Same lazy per-class lookup as getColorkeyIndex, here for the value key.
         */
        private int getValueIndex() {
            if (valueIndex == Integer.MAX_VALUE) {
                valueIndex = getObjectKeys().indexOf("value");
            }
            return valueIndex;
        }
        /**
         * The stored element is cast to Integer and unboxed, so a null value throws
         * NullPointerException and a non-Integer element throws ClassCastException.
         */
        public int getValue()
        {
        	int index = getValueIndex();
            return (Integer) getDataElement(index);
        }

        
        /**
         * The int is autoboxed to Integer before it reaches setDataElement under the column name
         * SPALTE_VALUE.
         */
        public void setValue(int value)
        {
        	
            
            setDataElement(SPALTE_VALUE, value, false);
            
        }
 
}
