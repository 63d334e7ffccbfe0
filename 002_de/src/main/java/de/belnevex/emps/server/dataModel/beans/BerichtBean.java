/*
 * Represents one row of the "bericht" table as a persistent object, with getters and setters that
 * read and write its columns. Column positions are looked up lazily in the object's key list and
 * cached in static fields shared by every instance. The deletion check runs in parallel over the
 * five tables whose rows point here through "bericht_id". It asks each dependent row for a result
 * entry and recurses into the accepted rows before the inherited check runs.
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

public abstract class BerichtBean
		extends PersistentAdmileoObject
		implements BerichtBeanConstants {

	/**
	 * Builds one fork-join task per dependent table, runs them all and only then calls the
	 * inherited check, so every dependent's entry is attached to currentObjectEntry before the
	 * superclass sees it. A cancelled async context stops the walk here, and each task checks it
	 * again before every row.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		// This task handles rows of bericht_datencontainer_enum whose bericht_id refers to this
		// object. The four tasks below repeat the same steps for their own table.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads all dependent rows at once, using the dependency that links the
					// dependent table back through its bericht_id column.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_datencontainer_enum"), getDependancy(getTypeForTable("bericht_datencontainer_enum"), "bericht_id").getDependencies() );

					for (PersistentAdmileoObject bericht_datencontainer_enum: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// The dependent row judges what its bericht_id link means for this
						// deletion and returns its own entry, built against the current one.
						DeletionCheckResultEntry child = ((BerichtDatencontainerEnumBean) bericht_datencontainer_enum).checkDeletionForColumnBerichtId(currentObjectEntry);
						// Recursion happens only when addChild returns true. A false return leaves
						// that row's own dependents unvisited.
						if (currentObjectEntry.addChild(child)) {
							bericht_datencontainer_enum.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_filter"), getDependancy(getTypeForTable("bericht_filter"), "bericht_id").getDependencies() );

					for (PersistentAdmileoObject bericht_filter: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtFilterBean) bericht_filter).checkDeletionForColumnBerichtId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bericht_filter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_recht"), getDependancy(getTypeForTable("bericht_recht"), "bericht_id").getDependencies() );

					for (PersistentAdmileoObject bericht_recht: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtRechtBean) bericht_recht).checkDeletionForColumnBerichtId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bericht_recht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_zuordnung"), getDependancy(getTypeForTable("bericht_zuordnung"), "bericht_id").getDependencies() );

					for (PersistentAdmileoObject bericht_zuordnung: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtZuordnungBean) bericht_zuordnung).checkDeletionForColumnBerichtId(currentObjectEntry);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("berichtsformat"), getDependancy(getTypeForTable("berichtsformat"), "bericht_id").getDependencies() );

					for (PersistentAdmileoObject berichtsformat: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtsformatBean) berichtsformat).checkDeletionForColumnBerichtId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							berichtsformat.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the five tasks and waits until each has finished, so no dependent is
		// still being visited when the inherited check starts.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of bericht_typ in the key list, where Integer.MAX_VALUE means "not looked up
	 * yet". The field is static, so the first lookup serves every instance of the class.
	 */
	private static int berichtTypIndex = Integer.MAX_VALUE;

	/**
	 * Looks the position up on the first call and returns the cached value on every later call.
	 */
	private int getBerichtTypIndex(){
		if(berichtTypIndex == Integer.MAX_VALUE){
			berichtTypIndex = getObjectKeys().indexOf("bericht_typ");
		}
		return berichtTypIndex;
	}
	public String getBerichtTyp() {
		int index = getBerichtTypIndex();
		return (String) getDataElement(index);
	}
	public void setBerichtTyp(String berichtTyp) {
		setDataElement("bericht_typ", berichtTyp, false);
	}

	private static int berichtsvorlageIdIndex = Integer.MAX_VALUE;

	private int getBerichtsvorlageIdIndex(){
		if(berichtsvorlageIdIndex == Integer.MAX_VALUE){
			berichtsvorlageIdIndex = getObjectKeys().indexOf("berichtsvorlage_id");
		}
		return berichtsvorlageIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Turns the stored id into the referenced object, and gives null when no id is stored.
	 */
	protected PersistentEMPSObject getBerichtsvorlageId() {
		int index = getBerichtsvorlageIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores the given object's id, or null to clear the link. In this class only the reference
	 * column is written with true as the third argument.
	 */
	protected void setBerichtsvorlageId(PersistentEMPSObject newObj ) {
		if(newObj == null){
			setDataElement("berichtsvorlage_id", null, true);
		} else {
			setDataElement("berichtsvorlage_id", newObj.getId(), true);
		}
	}

	private static int isAktivIndex = Integer.MAX_VALUE;

	private int getIsAktivIndex(){
		if(isAktivIndex == Integer.MAX_VALUE){
			isAktivIndex = getObjectKeys().indexOf("is_aktiv");
		}
		return isAktivIndex;
	}
	/**
	 * The stored value is unboxed, so a null in is_aktiv makes this throw a NullPointerException.
	 */
	public boolean getIsAktiv() {
		int index = getIsAktivIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsAktiv(boolean isAktiv) {
		setDataElement("is_aktiv", isAktiv, false);
	}

}
