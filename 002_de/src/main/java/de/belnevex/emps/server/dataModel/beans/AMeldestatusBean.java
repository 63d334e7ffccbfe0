/*
 * Holds one message status row, with an archive flag, description, color key, optional Java
 * constant, name and position, and checks whether the row can be deleted. checkDeletion builds two
 * fork/join tasks, for meldung and x_meldestatus_person rows that reference meldestatus_id. Each
 * task attaches child entries to currentObjectEntry and recurses into them, and the method waits
 * for both tasks before calling the superclass. Getters read through column positions cached once
 * per class, and setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class AMeldestatusBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AMeldestatusBeanConstants {

    /**
     * Stops before building any task if the async job is already cancelled; otherwise fills the
     * entry tree below currentObjectEntry and passes forkJoinPool down unchanged.
     */
    @Override
    public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }
        java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

                // Both tasks key on a column named meldestatus_id, but in different tables, so
                // each produces its own child entries.
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"),
                                    getDependancy(getTypeForTable("meldung"), "meldestatus_id").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject meldung : dependedObjects) {
                                // A cancel here ends only this task's loop; the other task stops
                                // at its own check.
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MeldungBean) meldung).checkDeletionForColumnMeldestatusId(currentObjectEntry);
                                // Recursion follows only for children that addChild accepts by
                                // returning true.
                                if (currentObjectEntry.addChild(child)) {
                                    meldung.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
                actions.add(new java.util.concurrent.RecursiveAction() {
                    @Override
                    protected void compute() {
                        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestatus_person"),
                                    getDependancy(getTypeForTable("x_meldestatus_person"), "meldestatus_id").getDependencies());
                            for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_meldestatus_person : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldestatusPersonBean) x_meldestatus_person).checkDeletionForColumnMeldestatusId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    x_meldestatus_person.checkDeletion(forkJoinPool, child);
                                }
                            }
                        });
                    }
                });
        // Forks both tasks and returns when both are done, so the superclass check sees every
        // child entry.
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
        

        // Index
        private static int archivierbarIndex = Integer.MAX_VALUE;
        /**
         * Looks up the position of archivierbar on the first call, with Integer.MAX_VALUE as the
         * not-yet-looked-up marker; the static cache serves every instance.
         */
        private int getArchivierbarIndex() {
            if (archivierbarIndex == Integer.MAX_VALUE) {
                archivierbarIndex = getObjectKeys().indexOf("archivierbar");
            }
            return archivierbarIndex;
        }
        /**
         * Unboxes the stored Boolean, so a null element throws NullPointerException.
         */
        public boolean getArchivierbar()
        {
        	int index = getArchivierbarIndex();
            return (Boolean) getDataElement(index);
        }

        
        public void setArchivierbar(boolean archivierbar)
        {
        	
            
            setDataElement(SPALTE_ARCHIVIERBAR, archivierbar, false);
            
        }
        // Index
        private static int beschreibungIndex = Integer.MAX_VALUE;
        private int getBeschreibungIndex() {
            if (beschreibungIndex == Integer.MAX_VALUE) {
                beschreibungIndex = getObjectKeys().indexOf("beschreibung");
            }
            return beschreibungIndex;
        }
        @Override
        public String getBeschreibung()
        {
        	int index = getBeschreibungIndex();
            return (String) getDataElement(index);
        }

        
        public void setBeschreibung(String beschreibung)
        {
        	
            
            setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
            
        }
        // Index
        private static int colorkeyIndex = Integer.MAX_VALUE;
        /**
         * Has its own static cache, separate from the one in the priority bean, because each
         * class's object keys may order their columns differently.
         */
        private int getColorkeyIndex() {
            if (colorkeyIndex == Integer.MAX_VALUE) {
                colorkeyIndex = getObjectKeys().indexOf("colorkey");
            }
            return colorkeyIndex;
        }
        public String getColorkey()
        {
        	int index = getColorkeyIndex();
            return (String) getDataElement(index);
        }

        
        public void setColorkey(String colorkey)
        {
        	
            
            setDataElement(SPALTE_COLORKEY, colorkey, false);
            
        }
        // Index
        private static int javaConstantIndex = Integer.MAX_VALUE;
        private int getJavaConstantIndex() {
            if (javaConstantIndex == Integer.MAX_VALUE) {
                javaConstantIndex = getObjectKeys().indexOf("java_constant");
            }
            return javaConstantIndex;
        }
        /**
         * Returns Integer rather than int, so a null stored value comes back as null instead of
         * failing on unboxing, unlike getPosition.
         */
        public Integer getJavaConstant()
        {
        	int index = getJavaConstantIndex();
            return (Integer) getDataElement(index);
        }

        
        /**
         * Takes Integer, so callers can pass null through to setDataElement.
         */
        public void setJavaConstant(Integer javaConstant)
        {
        	
            
            setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
            
        }
        // Index
        private static int nameIndex = Integer.MAX_VALUE;
        private int getNameIndex() {
            if (nameIndex == Integer.MAX_VALUE) {
                nameIndex = getObjectKeys().indexOf("name");
            }
            return nameIndex;
        }
        /**
         * Overrides the supertype's getName with a read by cached position.
         */
        @Override
        public String getName()
        {
        	int index = getNameIndex();
            return (String) getDataElement(index);
        }

        
        public void setName(String name)
        {
        	
            
            setDataElement(SPALTE_NAME, name, false);
            
        }
        // Index
        private static int positionIndex = Integer.MAX_VALUE;
        private int getPositionIndex() {
            if (positionIndex == Integer.MAX_VALUE) {
                positionIndex = getObjectKeys().indexOf("position");
            }
            return positionIndex;
        }
        /**
         * The cast and unboxing throw NullPointerException when the stored element is null.
         */
        public int getPosition()
        {
        	int index = getPositionIndex();
            return (Integer) getDataElement(index);
        }

        
        /**
         * Autoboxed before the write under the column name SPALTE_POSITION.
         */
        public void setPosition(int position)
        {
        	
            
            setDataElement(SPALTE_POSITION, position, false);
            
        }
 
}
