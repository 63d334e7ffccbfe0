/*
 * Gives typed access to the name and soe_land_id columns of a soe_ferien record and extends the
 * inherited deletion check to its dependants. checkDeletion finds the soe_datum_ferien objects
 * whose soe_ferien_id points here, attaches each one's own result entry as a child and recurses,
 * before the superclass check runs.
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

/*
 * Diese Klasse ist eine Hilfsklasse, die Methoden zur Verfuegung stellt, z.B. Abrufen von Feldern und Setzen von Feldern
 */

public abstract class SoeFerienBean extends PersistentAdmileoObject implements SoeFerienBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is tested here and before each dependant; returning here also skips the
		// superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_datum_ferien"), getDependancy(getTypeForTable("soe_datum_ferien"), "soe_ferien_id").getDependencies());

					for (PersistentAdmileoObject soe_datum_ferien : dependedObjects) {
						// Returning here leaves only the lambda, so invokeAll still completes and
						// super.checkDeletion runs on the children added so far.
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((SoeDatumFerienBean) soe_datum_ferien).checkDeletionForColumnSoeFerienId(currentObjectEntry);

						// Only an entry that addChild accepts is descended into; a rejected entry
						// gets no further check.
						if (currentObjectEntry.addChild(child)) {
							soe_datum_ferien.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the action and waits for it, so every dependant entry is attached before
		// the superclass check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; being static, the first lookup
	 * serves every instance.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}
	
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int soeLandIdIndex = Integer.MAX_VALUE;

	private int getSoeLandIdIndex() {
		if (soeLandIdIndex == Integer.MAX_VALUE) {
			soeLandIdIndex = getObjectKeys().indexOf(SPALTE_SOE_LAND_ID);
		}

		return soeLandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id in the column yields null; otherwise the Long id is resolved through getObject.
	 */
	protected PersistentEMPSObject getSoeLandId() {
		int index = getSoeLandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored; null clears the column.
	 */
	protected void setSoeLandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_LAND_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_LAND_ID, newObj.getId(), true);
		}
	}
	
}
