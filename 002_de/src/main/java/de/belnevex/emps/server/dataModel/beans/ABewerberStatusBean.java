/*
 * Builds the deletion check for a bewerber-status record and gives typed access to its
 * beschreibung, java_constant and name columns. checkDeletion gathers the person rows whose
 * bewerber_status_id points at this record, adds a child entry for each, and recurses into each
 * accepted person before the superclass check runs. The getters read by positions cached once per
 * class in static fields, and the setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABewerberStatusBean extends PersistentAdmileoObject implements ABewerberStatusBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before any person is loaded, and the superclass check is skipped
        // too.
        if(getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions;
        actions = new ArrayList<>();
        
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // The reference column is bewerber_status_id, without the a_ prefix that the
                    // table name carries.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "bewerber_status_id").getDependencies());
                    // Each person builds its own child entry through
                    // checkDeletionForColumnBewerberStatusId. Recursion follows only when addChild
                    // accepts it, and a cancel stops the remaining persons while still allowing
                    // the superclass check.
                    for (PersistentAdmileoObject person : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnBewerberStatusId(currentObjectEntry);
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

    /**
     * Integer.MAX_VALUE means not yet resolved. The first call stores the position statically for
     * all instances, and stores -1 when the column is missing.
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
        // A null java_constant makes this Integer unboxing throw NullPointerException.
        return (Integer)getDataElement( index );
	}

    public void setJavaConstant (int javaConstant) {
        setDataElement( SPALTE_JAVA_CONSTANT, javaConstant, false );
    }
    
    /**
     * Like the other cached positions, this one is resolved once and then reused, so getName reads
     * a fixed slot of the data array.
     */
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
