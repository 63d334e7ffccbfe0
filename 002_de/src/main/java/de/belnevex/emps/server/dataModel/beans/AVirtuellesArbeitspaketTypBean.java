/*
 * Base bean whose deletion check covers two dependent tables, persoenliche_aufgabe and
 * virtuelles_arbeitspaket, both linked through a_virtuelles_arbeitspaket_typ_id. Each table gets
 * its own RecursiveAction; invokeAll forks them so the two scans can run in parallel on the pool
 * and returns once both are done, after which the superclass check runs. Inside each action every
 * dependent row yields a child entry from its bean, and the row's own checkDeletion recurses only
 * when addChild accepts that entry.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

@SuppressWarnings("serial")
public abstract class AVirtuellesArbeitspaketTypBean extends PersistentAdmileoObject implements AVirtuellesArbeitspaketTypBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Both actions use the same column name but different tables, so each casts to
					// its own bean type before building the child entry.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenliche_aufgabe"), getDependancy(getTypeForTable("persoenliche_aufgabe"), "a_virtuelles_arbeitspaket_typ_id").getDependencies());
					for (PersistentAdmileoObject persoenliche_aufgabe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersoenlicheAufgabeBean) persoenliche_aufgabe).checkDeletionForColumnAVirtuellesArbeitspaketTypId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							persoenliche_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("virtuelles_arbeitspaket"), getDependancy(getTypeForTable("virtuelles_arbeitspaket"), "a_virtuelles_arbeitspaket_typ_id").getDependencies());
					for (PersistentAdmileoObject virtuelles_arbeitspaket : dependedObjects) {
						// Cancellation ends only this loop; the other action checks it for itself.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((VirtuellesArbeitspaketBean) virtuelles_arbeitspaket).checkDeletionForColumnAVirtuellesArbeitspaketTypId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							virtuelles_arbeitspaket.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		
		
		RecursiveAction.invokeAll(actions);
		//weitere Regeln siehe super-Methode
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
}
