/*
 * Checks, before a zks_zutrittszeitplan row is deleted, which rows in four tables point at it
 * through zks_zutrittszeitplan_id, and gives typed access to its bezeichnung column. checkDeletion
 * builds one fork/join task per dependent table. Each task loads that table's dependents, has each
 * one create its own result entry, hangs that entry under the current one and recurses into the
 * dependent. The inherited check runs only after all four tasks finish. The position of
 * bezeichnung is looked up once and cached in a static field shared by every instance.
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
 * Objekt für die Tabelle [zks_zutrittszeitplan] 
 */
public abstract class ZksZutrittszeitplanBean  extends PersistentAdmileoObject implements ZksZutrittszeitplanBeanConstants {

	/**
	 * If the async job is already cancelled, the method returns at once and adds nothing.
	 * Otherwise the whole dependent tree below currentObjectEntry is filled before
	 * super.checkDeletion sees it.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;		
		List<RecursiveAction> actions = new ArrayList<>();		
		// The first task covers rows of zks_dftime_zutrittszeitplan whose zks_zutrittszeitplan_id
		// refers to this object; the three tasks below repeat the same steps for their own tables.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
					.run(() -> {
							// The dependency found for this table and column gives the references
							// that getGreedyList loads as objects; an empty list skips the loop
							// and the task simply ends.
							LazyList<PersistentAdmileoObject> dependedObjects = 
								    getGreedyList(getTypeForTable("zks_dftime_zutrittszeitplan"), getDependancy(getTypeForTable("zks_dftime_zutrittszeitplan"), "zks_zutrittszeitplan_id").getDependencies());
								for(PersistentAdmileoObject zks_dftime_zutrittszeitplan : dependedObjects) {
								    // This return leaves only the lambda of this one task, so the
								    // other tasks keep running until they check the cancellation
								    // flag themselves.
								    if(getAsync().isCancelled())
								    	return;
								    DeletionCheckResultEntry child = ((ZksDftimeZutrittszeitplanBean) zks_dftime_zutrittszeitplan).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);
									// The dependent is descended into only when addChild returns
									// true, so a child that was not added gets no subtree of its
									// own.
									if(currentObjectEntry.addChild(child)) {									
										zks_dftime_zutrittszeitplan.checkDeletion(forkJoinPool, child);
									}								
								}	
					});
			}
		});	
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
					.run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = 
								    getGreedyList(getTypeForTable("zks_uhrzeitintervall"), getDependancy(getTypeForTable("zks_uhrzeitintervall"), "zks_zutrittszeitplan_id").getDependencies());
								for(PersistentAdmileoObject zks_uhrzeitintervall : dependedObjects) {
								    if(getAsync().isCancelled())
								    	return;
								    DeletionCheckResultEntry child = ((ZksUhrzeitintervallBean) zks_uhrzeitintervall).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {									
										zks_uhrzeitintervall.checkDeletion(forkJoinPool, child);
									}								
								}	
					});
			}
		});	
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
					.run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = 
								    getGreedyList(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), getDependancy(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), "zks_zutrittszeitplan_id").getDependencies());
								for(PersistentAdmileoObject zks_x_zutrittsgruppe_zutrittszeitplan_person : dependedObjects) {
								    if(getAsync().isCancelled())
								    	return;
								    DeletionCheckResultEntry child = ((ZksXZutrittsgruppeZutrittszeitplanPersonBean) zks_x_zutrittsgruppe_zutrittszeitplan_person).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {									
										zks_x_zutrittsgruppe_zutrittszeitplan_person.checkDeletion(forkJoinPool, child);
									}								
								}	
					});
			}
		});	
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
					.run(() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = 
								    getGreedyList(getTypeForTable("zks_zutrittsgruppe"), getDependancy(getTypeForTable("zks_zutrittsgruppe"), "zks_zutrittszeitplan_id").getDependencies());
								for(PersistentAdmileoObject zks_zutrittsgruppe : dependedObjects) {
								    if(getAsync().isCancelled())
								    	return;
								    DeletionCheckResultEntry child = ((ZksZutrittsgruppeBean) zks_zutrittsgruppe).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {									
										zks_zutrittsgruppe.checkDeletion(forkJoinPool, child);
									}								
								}	
					});
			}
		});	
		// invokeAll forks the four tasks and returns only after all of them have completed, so
		// every child entry is in place before the inherited check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool,  currentObjectEntry);
	}

	
	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; a missing key caches -1, which is
	 * not searched for again.
	 */
	private static int bezeichnungIndex = Integer.MAX_VALUE;
	private int getBezeichnungIndex() {
		if(bezeichnungIndex == Integer.MAX_VALUE)
			bezeichnungIndex = getObjectKeys().indexOf("bezeichnung");
		return bezeichnungIndex;
	}

	public java.lang.String getBezeichnung () {
		int index = getBezeichnungIndex();
		// The cast expects a String or null in that slot; any other type throws
		// ClassCastException.
		return (java.lang.String) getDataElement(index);
	}
	
	public void setBezeichnung (java.lang.String bezeichnung) {
		setDataElement("bezeichnung" , bezeichnung, false);
	}
	
	
}
