/*
 * Maps one row of table rbm_bereich, holding a string key column, and checks what deleting it
 * would affect. checkDeletion builds six tasks, one per table that refers back through
 * rbm_bereich_id: bericht_zuordnung, dokumentenkategorie_zuordnung, rbm_berechtigungsschema,
 * rbm_freigabe, rbm_rolle and zusatzfeld_zuordnung. Each task walks the referencing rows, adds the
 * entry returned by the row's checkDeletionForColumnRbmBereichId as a child and recurses into that
 * row. The superclass check runs once all six tasks are done.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RbmBereichBean extends PersistentAdmileoObject implements RbmBereichBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancel before the tasks start skips both the dependent walk and the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

		// All six tasks add children to the same currentObjectEntry, possibly from different pool
		// threads, since invokeAll can run them in parallel.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Rows are selected through the dependency registered for bericht_zuordnung's
					// rbm_bereich_id column; the cast below assumes each such row is a
					// BerichtZuordnungBean, otherwise ClassCastException.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_zuordnung"), getDependancy(getTypeForTable("bericht_zuordnung"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject bericht_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtZuordnungBean) bericht_zuordnung).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bericht_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_zuordnung"), getDependancy(getTypeForTable("dokumentenkategorie_zuordnung"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject dokumentenkategorie_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((DokumentenkategorieZuordnungBean) dokumentenkategorie_zuordnung).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							dokumentenkategorie_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_berechtigungsschema"), getDependancy(getTypeForTable("rbm_berechtigungsschema"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject rbm_berechtigungsschema : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// Example chain: checking Bereich B walks each schema S with
						// rbm_bereich_id equal to B's id; S's entry goes under B's, then
						// S.checkDeletion walks its rbm_berechtigung and
						// rbm_x_rolle_berechtigungsschema rows, and an rbm_berechtigung row ends
						// the chain because its own task list is empty.
						DeletionCheckResultEntry child = ((RbmBerechtigungsschemaBean) rbm_berechtigungsschema).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							rbm_berechtigungsschema.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_freigabe"), getDependancy(getTypeForTable("rbm_freigabe"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject rbm_freigabe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmFreigabeBean) rbm_freigabe).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						// Same pattern as the other tasks: the child entry comes from the
						// dependent row, and only an accepted child is checked further.
						if (currentObjectEntry.addChild(child)) {
							rbm_freigabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rolle"), getDependancy(getTypeForTable("rbm_rolle"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject rbm_rolle : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmRolleBean) rbm_rolle).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							rbm_rolle.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zusatzfeld_zuordnung"), getDependancy(getTypeForTable("zusatzfeld_zuordnung"), "rbm_bereich_id").getDependencies());
					for (PersistentAdmileoObject zusatzfeld_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ZusatzfeldZuordnungBean) zusatzfeld_zuordnung).checkDeletionForColumnRbmBereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							zusatzfeld_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until all six tasks complete, so super.checkDeletion sees the entry
		// with every accepted child attached.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	public RbmBereichBean()
	{
		super();
	}

	// Spalte KEY
	private static int keyIndex = Integer.MAX_VALUE;
	private int getKeyIndex()
	{
		if(keyIndex == Integer.MAX_VALUE)
		{
			keyIndex = getObjectKeys().indexOf("key");
		}
		return keyIndex;
	}
	public String getKey()
	{
		int index = getKeyIndex();
		return (String) getDataElement(index);
	}
	public void setKey(String key)
	{
		setDataElement("key", key, false);
	}

}
