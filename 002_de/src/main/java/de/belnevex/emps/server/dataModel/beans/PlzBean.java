/*
 * Abstract persistent record for the "plz" table, with typed accessors for city, plz and the
 * country and state references, built on the same static per-class index cache and id resolution
 * as PlanwertBean. Its deletion check fans out over two dependent tables, adresse and location,
 * whose rows point here through a plz_id column. Each table gets its own RecursiveAction that
 * loads the dependent rows, asks each row for its result entry, and recurses into rows whose entry
 * addChild accepts. Both actions end before the superclass check runs.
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
 * <p>Titel: PlzBean</p>
 */
public abstract class PlzBean extends PersistentAdmileoObject implements PlzBeanConstants
{

   @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    	// A cancelled run returns before any dependent rows are loaded or the superclass is
    	// called.
    	if(getAsync().isCancelled()){
    		return;
    	}

    	List<RecursiveAction> actions = new ArrayList<>();
		// Adresse rows are found through the dependency registered for that table's plz_id column,
		// and are loaded and walked inside the runner returned by withoutAnyFlag().
		actions.add(new RecursiveAction() {
			protected void compute() {
				 getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("adresse"), getDependancy(getTypeForTable("adresse"), "plz_id").getDependencies());
					for(PersistentAdmileoObject entry : dependedObjects) {
						// Cancellation is re-checked per row. This return leaves only the lambda,
						// ending this table's loop while the other action may still be running.
						if(getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry adresse = ((AdresseBean)entry).checkDeletionForColumnPlzId(currentObjectEntry);
						// Recursion into the row's own dependents happens only when addChild
						// returns true, so a rejected entry is not expanded further.
						if(currentObjectEntry.addChild(adresse)){
							entry.checkDeletion(forkJoinPool, adresse);
						}
					}
				 });
			}
		});
		// Same steps as the adresse action, for location rows that reference this record through
		// plz_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				 getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("location"), getDependancy(getTypeForTable("location"), "plz_id").getDependencies());
					for(PersistentAdmileoObject entry : dependedObjects) {
						if(getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry location = ((LocationBean)entry).checkDeletionForColumnPlzId(currentObjectEntry);
						if(currentObjectEntry.addChild(location)){
							entry.checkDeletion(forkJoinPool, location);
						}
					}
				 });
			}
		});

        // invokeAll forks both actions and waits for both, so the two tables are checked in
        // parallel and the superclass runs only after both loops have ended.
        RecursiveAction.invokeAll(actions); 
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	private static int cityIndex = Integer.MAX_VALUE;
	private int getCityIndex(){
	    if(cityIndex == Integer.MAX_VALUE){
	        cityIndex = getObjectKeys().indexOf("city");
	    }
	    return cityIndex;
	}
	public String getCity(){
		int index = getCityIndex();
		return (String) getDataElement(index);
	}
	public void setCity(String city){
	    // As with the other plain setters here, the last argument is false, while the country and
	    // state setters pass true.
	    setDataElement(SPALTE_CITY, city, false);
	}

	private static int countryIdIndex = Integer.MAX_VALUE;
	private int getCountryIdIndex(){
	    if(countryIdIndex == Integer.MAX_VALUE){
	        countryIdIndex = getObjectKeys().indexOf("country_id");
	    }
	    return countryIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnCountryId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getCountryId(){
		int index = getCountryIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the stored Long is resolved through getObject.
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setCountryId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_COUNTRY_ID, null, true);
		}else{
			setDataElement(SPALTE_COUNTRY_ID, newObj.getId(), true);
		}
	}

	private static int plzIndex = Integer.MAX_VALUE;
	private int getPlzIndex(){
	    if(plzIndex == Integer.MAX_VALUE){
	        plzIndex = getObjectKeys().indexOf("plz");
	    }
	    return plzIndex;
	}
	public String getPlz(){
		int index = getPlzIndex();
		return (String) getDataElement(index);
	}
	public void setPlz(String plz){
	    setDataElement(SPALTE_PLZ, plz, false);
	}

	private static int stateIdIndex = Integer.MAX_VALUE;
	private int getStateIdIndex(){
	    if(stateIdIndex == Integer.MAX_VALUE){
	        stateIdIndex = getObjectKeys().indexOf("state_id");
	    }
	    return stateIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getStateId(){
		int index = getStateIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setStateId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_STATE_ID, null, true);
		}else{
			setDataElement(SPALTE_STATE_ID, newObj.getId(), true);
		}
	}

}
