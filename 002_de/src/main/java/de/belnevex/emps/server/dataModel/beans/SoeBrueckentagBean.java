/*
 * Typed access to one soe_brueckentag row: two String columns and a soe_standort_id reference
 * stored as a Long id and resolved to an object on read. Column positions are cached once in
 * static fields shared by all instances. checkDeletion scans soe_datum_brueckentag rows
 * referencing this row through soe_brueckentag_id, recursing into accepted children, before the
 * parent class's check runs.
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

public abstract class SoeBrueckentagBean extends PersistentAdmileoObject implements SoeBrueckentagBeanConstants  {

	/**
	 * Nothing runs if the job is already cancelled; otherwise the single scan action completes
	 * under invokeAll before super.checkDeletion is called.
	 */
	public void checkDeletion(ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
			if (getAsync().isCancelled()) { return; }
			List<RecursiveAction> actions = new ArrayList<>();
			//Dependencies
			actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(
							() ->{							 
								final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_datum_brueckentag") , getDependancy(getTypeForTable("soe_datum_brueckentag") ,"soe_brueckentag_id").getDependencies());								 	
								for(PersistentAdmileoObject soe_datum_brueckentag : dependedObjects) {
									if (getAsync().isCancelled()) { return; }
									// Each row must be a SoeDatumBrueckentagBean; it builds the
									// entry for its soe_brueckentag_id column, and only entries
									// addChild accepts are checked further.
									final DeletionCheckResultEntry child = ((SoeDatumBrueckentagBean)soe_datum_brueckentag).checkDeletionForColumnSoeBrueckentagId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {
										soe_datum_brueckentag.checkDeletion(pool , child);
									}
								}
								
							}
						);
					}
			});
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(pool , currentObjectEntry);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE ) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE ) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
	private static int soeStandortIdIndex = Integer.MAX_VALUE;

	private int getSoeStandortIdIndex() {
		if (soeStandortIdIndex == Integer.MAX_VALUE ) {
			soeStandortIdIndex = getObjectKeys().indexOf(SPALTE_SOE_STANDORT_ID);
		}
		return soeStandortIdIndex;
	}

	/**
	 * Subclasses build the deletion result entry for this row's soe_standort_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns null when no id is stored; otherwise getObject resolves the Long id.
	 */
	protected PersistentEMPSObject getSoeStandortId() {
		final int index = getSoeStandortIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores the object's id, or null to clear the reference; this id column passes true to
	 * setDataElement where plain columns pass false.
	 */
	protected void setSoeStandortId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_STANDORT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SOE_STANDORT_ID, newObj.getId(), true);
		}
	}
}
