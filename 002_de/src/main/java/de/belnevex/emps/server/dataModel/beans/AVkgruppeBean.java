/*
 * Base bean for a_vkgruppe rows: typed access to export_string and name, plus a deletion check
 * over four dependent tables. projektelement is matched through a_vkgruppe_intern_id, sd_beleg
 * through a_vkgruppe_id, and the two x_ tables through vkgruppe_id; each scan is a separate
 * RecursiveAction passed to invokeAll, which waits for all four before the superclass check runs.
 * Column positions are cached in static fields on first read, and setters write by column name.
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
public abstract class AVkgruppeBean extends PersistentAdmileoObject implements AVkgruppeBeanConstants {

	/**
	 * Every action follows one pattern: load dependents greedily under withoutAnyFlag(), stop on
	 * cancellation, build a child entry via the dependent bean's column-specific method, and
	 * recurse into that dependent only when addChild returns true. Since the recursion passes the
	 * same pool and the child entry, each level of dependents adds its entries below its parent's
	 * entry.
	 */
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
					// projektelement is the only table here matched through a_vkgruppe_intern_id,
					// so its bean uses checkDeletionForColumnAVkgruppeInternId.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "a_vkgruppe_intern_id").getDependencies());
					for (PersistentAdmileoObject projektelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnAVkgruppeInternId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "a_vkgruppe_id").getDependencies());
					for (PersistentAdmileoObject sd_beleg : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((SdBelegBean) sd_beleg).checkDeletionForColumnAVkgruppeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							sd_beleg.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Both x_ tables reference this row through vkgruppe_id rather than a column
					// prefixed with a_.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_vkgruppe"), getDependancy(getTypeForTable("x_ordnungsknoten_vkgruppe"), "vkgruppe_id").getDependencies());
					for (PersistentAdmileoObject x_ordnungsknoten_vkgruppe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XOrdnungsknotenVkgruppeBean) x_ordnungsknoten_vkgruppe).checkDeletionForColumnVkgruppeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_ordnungsknoten_vkgruppe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"), "vkgruppe_id").getDependencies());
					for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean) x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe).checkDeletionForColumnVkgruppeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		
		
		// With four actions, invokeAll forks them on the pool and returns only when all have
		// finished, so super.checkDeletion runs after every child entry they added.
		RecursiveAction.invokeAll(actions);
		//weitere Regeln siehe super-Methode
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means the export_string position has not been read from getObjectKeys()
	 * yet; once set, the static value is reused by every instance.
	 */
	private static int exportStringIndex = Integer.MAX_VALUE;

	private int getExportStringIndex() {
		if(exportStringIndex == Integer.MAX_VALUE) {
			exportStringIndex = getObjectKeys().indexOf(SPALTE_EXPORT_STRING);
		}
		return exportStringIndex;
	}
	public String getExportString() {
		int index = getExportStringIndex();
		return (String) getDataElement(index);
	}

	public void setExportString(String exportString) {
		setDataElement(SPALTE_EXPORT_STRING, exportString, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Reads by cached position; the cast to String requires the name element to hold a String or
	 * null.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	
}
