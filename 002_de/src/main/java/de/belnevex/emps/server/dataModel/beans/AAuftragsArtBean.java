/*
 * Builds the deletion check for an auftrags-art record and gives typed access to its beschreibung
 * and token columns. checkDeletion collects the sd_beleg rows whose a_auftrags_art_id refers to
 * this record, records a child entry for each, and recurses into the accepted ones before
 * delegating to the superclass. Column values are read by a position cached once per class and
 * written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAuftragsArtBean extends PersistentAdmileoObject implements AAuftragsArtBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // When the run is already cancelled, nothing is added to the result tree and the
        // superclass check is not reached.
        if(getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions;
        actions = new ArrayList<>();
        
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "a_auftrags_art_id").getDependencies());
                    // Every sd_beleg row decides its own child entry through
                    // checkDeletionForColumnAAuftragsArtId. Only rows whose entry addChild accepts
                    // are checked recursively with that entry as their parent.
                    for (PersistentAdmileoObject sd_beleg : dependedObjects) {
                        // Cancellation is tested before each row. An early return leaves the
                        // remaining rows unvisited but still lets super.checkDeletion run.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnAAuftragsArtId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            sd_beleg.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE is the not-yet-resolved marker. Once resolved, the static position is
     * shared by all instances, including -1 when the column is absent.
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
    
    private static int tokenIndex = Integer.MAX_VALUE;
    
    private int getTokenIndex () {
        if( tokenIndex == Integer.MAX_VALUE) {
            tokenIndex = getObjectKeys().indexOf( SPALTE_TOKEN );
        }
        return tokenIndex;
    }
    
	public String getToken () {
		final int index = getTokenIndex();
        return (String)getDataElement( index );
	}

    /**
     * This writes by column name rather than by the cached position, so it does not depend on the
     * index lookup.
     */
    public void setToken (String token) {
        setDataElement( SPALTE_TOKEN, token, false );
    }

}
