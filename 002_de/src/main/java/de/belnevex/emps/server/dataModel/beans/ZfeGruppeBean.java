/*
 * Maps a zfe_gruppe row onto accessors for its name and its zfe_objekttyp_id reference, and before
 * deletion checks the zfe_zusatzfeld rows that point to it through zfe_gruppe_id. The single
 * dependent check runs as one RecursiveAction. Each accepted child entry leads to a recursive
 * checkDeletion on that row, and super.checkDeletion runs after all of them.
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
 * Eine Bean für ein Objekt des Typs ZfeGruppe.
 * 
 * Dieser Code ist generiert
 * Änderungen an dieser Klasse gehen verloren!
 * 
 *
 */
public abstract class ZfeGruppeBean extends PersistentAdmileoObject implements ZfeGruppeBeanConstants {

	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Dependents are loaded in the flag handler's withoutAnyFlag scope. Cancellation
				// is re-checked for each row, and a row is recursed into only when addChild
				// returns true.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zfe_zusatzfeld"),getDependancy(getTypeForTable("zfe_zusatzfeld"), "zfe_gruppe_id").getDependencies());
					for(PersistentAdmileoObject zfe_zusatzfeld : dependedObjects){
						if(getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry child = ((ZfeZusatzfeldBean)zfe_zusatzfeld).checkDeletionForColumnZfeGruppeId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							zfe_zusatzfeld.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static position cache where Integer.MAX_VALUE means not yet resolved, so the indexOf search
	 * runs once for all instances.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex(){
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName(){
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name){
		setDataElement(SPALTE_NAME, name, false);
	}
	private static int zfeObjekttypIdIndex = Integer.MAX_VALUE;

	private int getZfeObjekttypIdIndex(){
		if(zfeObjekttypIdIndex == Integer.MAX_VALUE) {
			zfeObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_OBJEKTTYP_ID);
		}
		return zfeObjekttypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null for an empty column, otherwise the object that getObject finds for the stored
	 * id.
	 */
	protected PersistentEMPSObject getZfeObjekttypId(){
		int index = getZfeObjekttypIdIndex();
		Long id =  (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj.getId(), or null when newObj is null.
	 */
	protected void setZfeObjekttypId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, null, true);
		}else {
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, newObj.getId(), true);
		}
	}
}
