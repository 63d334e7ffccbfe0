/*
 * Typed access to one personalbedarf row, plus the fan-out step of deletion checking for it.
 * checkDeletion runs two fork-join actions in parallel: one over personalbedarf_filter rows and
 * one over x_personalbedarf_person rows, both pointing at this row through personalbedarf_id. Each
 * dependant builds its own entry, which is attached below this row's entry and then checked
 * recursively. Only after both actions finish does the base class continue. The column accessors
 * cache positions statically for reads, write by column name, and hold schicht_id as a Long id
 * that is resolved on read.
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

public abstract class PersonalbedarfBean extends PersistentAdmileoObject implements PersonalbedarfBeanConstants  {


    @Override
    public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled operation skips both dependant scans and the base check.
        if (getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                // Loading and checking run inside the runner from withoutAnyFlag(). A return
                // inside this lambda leaves only the runner and this action, not checkDeletion.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // The dependants come from the type registered for personalbedarf_filter and the
                // dependencies recorded for its personalbedarf_id column.
                final de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(PersonalbedarfFilterBean.TABLE_NAME), getDependancy(getTypeForTable(PersonalbedarfFilterBean.TABLE_NAME), PersonalbedarfFilterBeanConstants.SPALTE_PERSONALBEDARF_ID).getDependencies());
        
                for(PersistentAdmileoObject o: dependedObjects){
                    // Cancellation is re-checked before every dependant, so a long list stops
                    // promptly, and entries already added stay in place.
                    if (getAsync().isCancelled()) {
                        return;
                    }
                                    
                    // The cast requires the type registered for personalbedarf_filter to extend
                    // PersonalbedarfFilterBean; otherwise ClassCastException ends this action.
                    final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((PersonalbedarfFilterBean)o).checkDeletionForColumnPersonalbedarfId(currentObjectEntry);
                    // Recursion into the dependant happens only when addChild accepts its entry,
                    // so a rejected entry leaves that branch unexplored.
                    if (currentObjectEntry.addChild(child)) {
                        o.checkDeletion(forkJoinPool, child);
                    }
                }
 
                });
            }

        });

        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Same scan for x_personalbedarf_person, with the table and column given as
                // literals and each dependant cast to XPersonalbedarfPersonBean.
                final de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_personalbedarf_person"), getDependancy(getTypeForTable("x_personalbedarf_person"), "personalbedarf_id").getDependencies());
        
                for(PersistentAdmileoObject o: dependedObjects){
                    if (getAsync().isCancelled()) {
                        return;
                    }
                                    
                    final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XPersonalbedarfPersonBean)o).checkDeletionForColumnPersonalbedarfId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        o.checkDeletion(forkJoinPool, child);
                    }
                }
 
                });
            }

        });

        // invokeAll forks both actions and returns only when both are done. It rethrows an
        // unchecked exception from either one.
        RecursiveAction.invokeAll(actions);

        // Runs last, after every reachable dependant has been added below currentObjectEntry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    } 



    
    
    private static int beschreibungIndex = java.lang.Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if(beschreibungIndex == java.lang.Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }
    
    /**
     * Overrides a base-class getter, so base-class callers of getBeschreibung() and of getName()
     * below receive these column values.
     */
    @Override
    public String getBeschreibung() {
        final int index = getBeschreibungIndex();

        return (String)getDataElement(index);
    }
    

    public void setBeschreibung(String beschreibung) {

            setDataElement("beschreibung", beschreibung, false); 
    }


    
    
    
    private static int minBedarfIndex = java.lang.Integer.MAX_VALUE;

    private int getMinBedarfIndex() {
        if(minBedarfIndex == java.lang.Integer.MAX_VALUE) {
            minBedarfIndex = getObjectKeys().indexOf("min_bedarf");
        }
        return minBedarfIndex;
    }
    
    public Integer getMinBedarf() {
        final int index = getMinBedarfIndex();

        return (Integer)getDataElement(index);
    }
    

    public void setMinBedarf(Integer minBedarf) {

            setDataElement("min_bedarf", minBedarf, false); 
    }


    
    
    
    private static int nameIndex = java.lang.Integer.MAX_VALUE;

    private int getNameIndex() {
        if(nameIndex == java.lang.Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }
    
    @Override
    public String getName() {
        final int index = getNameIndex();

        return (String)getDataElement(index);
    }
    

    public void setName(String name) {

            setDataElement("name", name, false); 
    }


    
    
    private static int schichtIdIndex = java.lang.Integer.MAX_VALUE;

    private int getSchichtIdIndex() {
        if(schichtIdIndex == java.lang.Integer.MAX_VALUE) {
            schichtIdIndex = getObjectKeys().indexOf("schicht_id");
        }
        return schichtIdIndex;
    }
    
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSchichtId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

    /**
     * schicht_id is read as a Long. Null yields null; any other id is resolved through getObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getSchichtId() {
        final int index = getSchichtIdIndex();

        final java.lang.Long id = (java.lang.Long)getDataElement(index);

        return (id != null) ? getObject(id) : null;
    }

    /**
     * Only the id is stored, with true as the third argument, as in the other reference setters
     * here.
     */
    protected void setSchichtId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("schicht_id", null, true);
        } else {
            setDataElement("schicht_id", newObj.getId(), true);
        }
    }

    
    
    private static int zugewiesenIndex = java.lang.Integer.MAX_VALUE;

    private int getZugewiesenIndex() {
        if(zugewiesenIndex == java.lang.Integer.MAX_VALUE) {
            zugewiesenIndex = getObjectKeys().indexOf("zugewiesen");
        }
        return zugewiesenIndex;
    }
    
    public Integer getZugewiesen() {
        final int index = getZugewiesenIndex();

        return (Integer)getDataElement(index);
    }
    

    public void setZugewiesen(Integer zugewiesen) {

            setDataElement("zugewiesen", zugewiesen, false); 
    }


    
    
    

    
}
