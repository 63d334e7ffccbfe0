/*
 * Maps a row of rbm_navigationselement and, before a deletion, collects the rows of three tables
 * that point at it through rbm_navigationselement_id. Each table gets its own fork/join task. A
 * task loads the referencing rows, asks each for its column-specific entry and recurses into the
 * entries that addChild accepts. The superclass check runs once all tasks are done. The two
 * content columns are strings, read through cached static indexes and written by column name.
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
 * Diese Klasse kapselt die Tabelle rbm_navigationselement.
 * Die entsprechenden Getter- und Setter-Baustein fuer die Attribute der Tabelle
 * befinden sich ebenfalls in dieser Klasse.
 */
public abstract class RbmNavigationselementBean extends PersistentAdmileoObject implements RbmNavigationselementBeanConstants {
	/**
	 * A cancellation at this point skips the dependent checks and the superclass call alike.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();

		//auf abhängige Objekte in anderer Tabelle (rbm_navigationselement_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// These rows belong to the table that RbmNavigationsbaumNavigationselementBean
					// maps, so that bean's rbm_navigationselement_id hook builds their entries.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_navigationsbaum_navigationselement"), getDependancy(getTypeForTable("rbm_navigationsbaum_navigationselement"), "rbm_navigationselement_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_navigationsbaum_navigationselement : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((RbmNavigationsbaumNavigationselementBean) rbm_navigationsbaum_navigationselement).checkDeletionForColumnRbmNavigationselementId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							rbm_navigationsbaum_navigationselement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_navigationselement_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung"), getDependancy(getTypeForTable("rbm_rollenzuordnung"), "rbm_navigationselement_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) {
						// Each task checks for cancellation on its own, so one task stopping does
						// not stop the other two.
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((RbmRollenzuordnungBean) rbm_rollenzuordnung).checkDeletionForColumnRbmNavigationselementId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_navigationselement_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Entries for this table come from RbmXRollenzuordnungNavigationselementBean's
					// hook for the same column name.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_x_rollenzuordnung_navigationselement"), getDependancy(getTypeForTable("rbm_x_rollenzuordnung_navigationselement"), "rbm_navigationselement_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_x_rollenzuordnung_navigationselement : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((RbmXRollenzuordnungNavigationselementBean) rbm_x_rollenzuordnung_navigationselement).checkDeletionForColumnRbmNavigationselementId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							rbm_x_rollenzuordnung_navigationselement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// All three tasks must finish before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Works like the other index caches: MAX_VALUE means not yet resolved, the value is shared by
	 * all instances, and a missing column caches -1.
	 */
	private static int contentObjectContentClassKeyStrIndex = Integer.MAX_VALUE;

	private int getContentObjectContentClassKeyStrIndex() {
		if (contentObjectContentClassKeyStrIndex == Integer.MAX_VALUE) {
			contentObjectContentClassKeyStrIndex = getObjectKeys().indexOf("content_object_content_class_key_str");
		}
		return contentObjectContentClassKeyStrIndex;
	}

	public String getContentObjectContentClassKeyStr() {
		final int index = getContentObjectContentClassKeyStrIndex();
		return ((String) this.getDataElement(index));
	}

	public void setContentObjectContentClassKeyStr(final String contentObjectContentClassKeyStr) {
		this.setDataElement("content_object_content_class_key_str", contentObjectContentClassKeyStr, false);
	}

	private static int contentObjectIdIndex = Integer.MAX_VALUE;

	private int getContentObjectIdIndex() {
		if (contentObjectIdIndex == Integer.MAX_VALUE) {
			contentObjectIdIndex = getObjectKeys().indexOf("content_object_id");
		}
		return contentObjectIdIndex;
	}

	/**
	 * content_object_id is held as a String rather than a Long reference, so it is never resolved
	 * through getObject.
	 */
	public String getContentObjectId() {
		final int index = getContentObjectIdIndex();
		return ((String) this.getDataElement(index));
	}

	public void setContentObjectId(final String contentObjectId) {
		this.setDataElement("content_object_id", contentObjectId, false);
	}
}
