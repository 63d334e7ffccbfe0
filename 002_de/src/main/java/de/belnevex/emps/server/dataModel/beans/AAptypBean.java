/*
 * Builds the deletion check for an aptyp record and gives typed access to its beschreibung,
 * java_constant and name columns. checkDeletion finds the arbeitspaket rows whose aptyp_id points
 * at this record, adds one child entry per row to the result tree, and recurses into each accepted
 * row before the superclass check runs. The getters read the data array by a position cached once
 * per class, while the setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAptypBean extends PersistentAdmileoObject implements AAptypBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before any dependent is loaded, so the superclass check is
        // skipped as well.
        if(getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions;
        actions = new ArrayList<>();
        
        // Only one task is queued. invokeAll returns only after it has finished, so every
        // dependent row is checked before super.checkDeletion.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "aptyp_id").getDependencies());
                    // Each referencing row builds its own child entry for the aptyp_id reference.
                    // The check descends into that row only when addChild accepts the entry, so a
                    // rejected entry is not walked further.
                    for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
                        // Returning here ends only the rest of this loop. invokeAll then returns
                        // and the superclass check below still runs.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnAptypId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            arbeitspaket.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
     * static, the first lookup fixes the position for every instance, so all instances must share
     * one key order. A missing column yields -1, and that value stays cached.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    
    private int getBeschreibungIndex () {
        if( beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf( SPALTE_BESCHREIBUNG );
        }
        return beschreibungIndex;
    }
    
	@Override
	public String getBeschreibung () {
		final int index = getBeschreibungIndex();
        return (String)getDataElement( index );
	}

    public void setBeschreibung (String beschreibung) {
        setDataElement( SPALTE_BESCHREIBUNG, beschreibung, false );
    }
    
    private static int javaConstantIndex = Integer.MAX_VALUE;
    
    private int getJavaConstantIndex () {
        if( javaConstantIndex == Integer.MAX_VALUE) {
            javaConstantIndex = getObjectKeys().indexOf( SPALTE_JAVA_CONSTANT );
        }
        return javaConstantIndex;
    }
    
	public int getJavaConstant () {
		final int index = getJavaConstantIndex();
        // The value is unboxed from Integer, so a null java_constant throws NullPointerException.
        return (Integer)getDataElement( index );
	}

    public void setJavaConstant (int javaConstant) {
        setDataElement( SPALTE_JAVA_CONSTANT, javaConstant, false );
    }
    
    private static int nameIndex = Integer.MAX_VALUE;
    
    private int getNameIndex () {
        if( nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf( SPALTE_NAME );
        }
        return nameIndex;
    }
    
	@Override
	public String getName () {
		final int index = getNameIndex();
        return (String)getDataElement( index );
	}

    public void setName (String name) {
        setDataElement( SPALTE_NAME, name, false );
    }


}
