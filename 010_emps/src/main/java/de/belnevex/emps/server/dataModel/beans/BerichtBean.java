/*
 * Maps one row of the bericht table to typed getters and setters, and walks the rows that depend
 * on it during a deletion check. checkDeletion starts one fork/join action for each of
 * bericht_datencontainer_enum, bericht_filter, bericht_recht and berichtsformat, each following
 * the bericht_id column. It waits for all of them and then calls the superclass check. Column
 * getters read through an index into getObjectKeys() that is found once and cached in a static
 * field shared by all instances, while setters write by column name. berichtsvorlage_id is stored
 * as a Long id and resolved with getObject on read.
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

/**
 * Abstraktes Bean, Erbe von dem Basisbean 'PersistentAdmileoObject', fuer die Tabelle bericht.
 */
public abstract class BerichtBean extends PersistentAdmileoObject implements BerichtBeanConstants {
    /**
     * Child entries are added to currentObjectEntry by up to four actions running in parallel, one
     * per dependent table. Each child that addChild accepts is checked recursively with the same
     * pool.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // After cancellation, neither the dependent tables nor the superclass check are visited.
        if (getAsync().isCancelled()) {
            return;
        }

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_datencontainer_enum"), getDependancy(
						getTypeForTable("bericht_datencontainer_enum"), "bericht_id").getDependencies());
	            for (PersistentAdmileoObject bericht_datencontainer_enum : dependedObjects) {
	                // Checked per object, so a cancellation also ends a loop that is already
	                // running.
	                if (getAsync().isCancelled()) {
	                    return;
	                }
	                // Each dependent bean type supplies its own checkDeletionForColumnBerichtId
	                // for the bericht_id reference.
	                final DeletionCheckResultEntry child = ((BerichtDatencontainerEnumBean) bericht_datencontainer_enum).checkDeletionForColumnBerichtId(currentObjectEntry);
	                // A child that addChild does not accept is not expanded further.
	                if (currentObjectEntry.addChild(child)) {
	                    bericht_datencontainer_enum.checkDeletion(forkJoinPool, child);
	                }
	            }
			}
		});
            
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_filter"), getDependancy(
						getTypeForTable("bericht_filter"), "bericht_id").getDependencies());
				for (PersistentAdmileoObject bericht_filter : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((BerichtFilterBean) bericht_filter).checkDeletionForColumnBerichtId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						bericht_filter.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});        

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_recht"), getDependancy(
						getTypeForTable("bericht_recht"), "bericht_id").getDependencies());
				for (PersistentAdmileoObject bericht_recht : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((BerichtRechtBean) bericht_recht).checkDeletionForColumnBerichtId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						bericht_recht.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
        
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
		        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("berichtsformat"), getDependancy(
		        		getTypeForTable("berichtsformat"), "bericht_id").getDependencies());
		            for (PersistentAdmileoObject berichtsformat : dependedObjects) {
		                if (getAsync().isCancelled()) {
		                    return;
		                }
		                final DeletionCheckResultEntry child = ((BerichtsformatBean) berichtsformat).checkDeletionForColumnBerichtId(currentObjectEntry);
		                if (currentObjectEntry.addChild(child)) {
		                	berichtsformat.checkDeletion(forkJoinPool, child);
		                }
		            }
			}
		});
		// Returns only after all four actions have completed, so the entry holds every child
		// before the superclass runs.
		RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet; a missing column caches -1 and
	 * is not searched again.
	 */
	private static int berichtTypIndex = Integer.MAX_VALUE;

	private int getBerichtTypIndex() {
		if (berichtTypIndex == Integer.MAX_VALUE){
			berichtTypIndex = getObjectKeys().indexOf(SPALTE_BERICHT_TYP);
		}
		return berichtTypIndex;
	}

	public String getBerichtTyp() {
    	int index = getBerichtTypIndex();
    	return (String) getDataElement(index);
    }

    public void setBerichtTyp(String berichtTyp) {
        setDataElement(SPALTE_BERICHT_TYP, berichtTyp);
    }
	private static int isAktivIndex = Integer.MAX_VALUE;

	private int getIsAktivIndex() {
		if (isAktivIndex == Integer.MAX_VALUE){
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}
		return isAktivIndex;
	}

	/**
	 * Unboxing the stored Boolean throws NullPointerException if is_aktiv is empty.
	 */
	public boolean getIsAktiv() {
    	int index = getIsAktivIndex();
    	return (Boolean) getDataElement(index);
    }

    public void setIsAktiv(boolean isAktiv) {
        setDataElement(SPALTE_IS_AKTIV, isAktiv);
    }
	private static int berichtsvorlageIdIndex = Integer.MAX_VALUE;

	private int getBerichtsvorlageIdIndex() {
		if (berichtsvorlageIdIndex == Integer.MAX_VALUE){
			berichtsvorlageIdIndex = getObjectKeys().indexOf(SPALTE_BERICHTSVORLAGE_ID);
		}
		return berichtsvorlageIdIndex;
	}

	/**
	 * Implemented by subclasses to build the deletion result entry for the berichtsvorlage_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * An empty column yields null without calling getObject.
     */
    protected PersistentEMPSObject getBerichtsvorlageId() {
    	int index = getBerichtsvorlageIdIndex();
    	Long id = (Long) getDataElement(index);
    	return (id != null ? getObject(id) : null); 
    }

    /**
     * Only the id of the given object is stored; passing null clears the column.
     */
    protected void setBerichtsvorlageId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_BERICHTSVORLAGE_ID, null);
        }
        else {
            setDataElement(SPALTE_BERICHTSVORLAGE_ID, newObj.getId());
        }

    }
}
