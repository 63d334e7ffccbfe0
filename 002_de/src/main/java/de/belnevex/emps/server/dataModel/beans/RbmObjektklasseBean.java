/*
 * Maps a row of rbm_objektklasse, which holds a single key column, and checks five tables whose
 * rbm_objektklasse_id refers to it before the row may be deleted. One task per table loads the
 * referencing rows, casts each to that table's bean and asks it for the entry belonging to this
 * column. Accepted entries are added as children and checked recursively. The superclass check
 * starts only after invokeAll has waited for all five tasks. getKey reads through a cached static
 * index, and setKey writes by column name.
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
 * Diese Klasse kapselt die Tabelle rbm_objektklasse.
 * Die entsprechenden Getter- und Setter-Baustein fuer die Attribute der Tabelle
 * befinden sich ebenfalls in dieser Klasse.
 */
public abstract class RbmObjektklasseBean extends PersistentAdmileoObject implements RbmObjektklasseBeanConstants {
	/**
	 * The cancellation check comes before any task is built, so a cancelled run adds no entries
	 * and skips the super call.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();

		//auf abhängige Objekte in anderer Tabelle (rbm_objektklasse_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Every referencing row of bericht_zuordnung is loaded before the loop starts.
					// The same pattern is used for the other four tables.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_zuordnung"), getDependancy(getTypeForTable("bericht_zuordnung"), "rbm_objektklasse_id").getDependencies());
	
					for (PersistentAdmileoObject bericht_zuordnung : dependedObjects) {
						// Leaving the lambda ends only this table's task. The other four tasks
						// keep running until they reach their own check.
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((BerichtZuordnungBean) bericht_zuordnung).checkDeletionForColumnRbmObjektklasseId(currentObjectEntry);
	
						// When addChild rejects an entry, that row's own dependents are never
						// examined.
						if (currentObjectEntry.addChild(child)) {
							bericht_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_objektklasse_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_zuordnung"), getDependancy(getTypeForTable("dokumentenkategorie_zuordnung"), "rbm_objektklasse_id").getDependencies());
	
					for (PersistentAdmileoObject dokumentenkategorie_zuordnung : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((DokumentenkategorieZuordnungBean) dokumentenkategorie_zuordnung).checkDeletionForColumnRbmObjektklasseId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							dokumentenkategorie_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_objektklasse_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_berechtigung"), getDependancy(getTypeForTable("rbm_berechtigung"), "rbm_objektklasse_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_berechtigung : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						// The cast relies on getTypeForTable("rbm_berechtigung") yielding
						// RbmBerechtigungBean instances.
						final DeletionCheckResultEntry child = ((RbmBerechtigungBean) rbm_berechtigung).checkDeletionForColumnRbmObjektklasseId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							rbm_berechtigung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_objektklasse_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_freigabe"), getDependancy(getTypeForTable("rbm_freigabe"), "rbm_objektklasse_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_freigabe : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((RbmFreigabeBean) rbm_freigabe).checkDeletionForColumnRbmObjektklasseId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							rbm_freigabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		//auf abhängige Objekte in anderer Tabelle (rbm_objektklasse_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zusatzfeld_zuordnung"), getDependancy(getTypeForTable("zusatzfeld_zuordnung"), "rbm_objektklasse_id").getDependencies());
	
					for (PersistentAdmileoObject zusatzfeld_zuordnung : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						final DeletionCheckResultEntry child = ((ZusatzfeldZuordnungBean) zusatzfeld_zuordnung).checkDeletionForColumnRbmObjektklasseId(currentObjectEntry);
	
						if (currentObjectEntry.addChild(child)) {
							zusatzfeld_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Blocks until all five tasks are done, so every child entry exists before the superclass
		// check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index is unresolved. Once set, it is shared by all instances,
	 * and a missing column caches -1.
	 */
	private static int keyIndex = Integer.MAX_VALUE;

	private int getKeyIndex() {
		if (keyIndex == Integer.MAX_VALUE) {
			keyIndex = getObjectKeys().indexOf("key");
		}
		return keyIndex;
	}

	/**
	 * Casts the stored value to String, so a null key returns null.
	 */
	public String getKey() {
		final int index = getKeyIndex();
		return ((String) this.getDataElement(index));
	}

	public void setKey(final String key) {
		this.setDataElement("key", key, false);
	}
}
