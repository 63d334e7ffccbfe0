/*
 * Typed access to one soe_a_kontinent row: two Double coordinate columns, two String name columns
 * and an Integer zoom value. Each is read through a position cached once in a static field and
 * written by column name. checkDeletion scans soe_land rows referencing this row through
 * soe_a_kontinent_id, recursing into accepted children, before the parent class's check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SoeAKontinentBean extends PersistentAdmileoObject implements SoeAKontinentBeanConstants  {

	/**
	 * Does nothing if the async job is already cancelled; otherwise runs the dependency scan as
	 * one fork-join action, waits for it with invokeAll, then calls super.checkDeletion.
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
								final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_land") , getDependancy(getTypeForTable("soe_land") ,"soe_a_kontinent_id").getDependencies());								 	
								for(PersistentAdmileoObject soe_land : dependedObjects) {
									// Cancellation mid-loop skips the remaining rows but still
									// reaches super.checkDeletion.
									if (getAsync().isCancelled()) { return; }
									// Each soe_land row must be a SoeLandBean; it builds the entry
									// for its soe_a_kontinent_id column, and only entries accepted
									// by addChild are searched further through that row's own
									// checkDeletion.
									final DeletionCheckResultEntry child = ((SoeLandBean)soe_land).checkDeletionForColumnSoeAKontinentId(currentObjectEntry);
									if(currentObjectEntry.addChild(child)) {
										soe_land.checkDeletion(pool , child);
									}
								}
								
							}
						);
					}
			});
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(pool , currentObjectEntry);
	}
	/**
	 * MAX_VALUE means not yet looked up; the first getter call stores the column position for all
	 * instances, and a missing column caches -1.
	 */
	private static int breitengradIndex = Integer.MAX_VALUE;

	private int getBreitengradIndex() {
		if (breitengradIndex == Integer.MAX_VALUE ) {
			breitengradIndex = getObjectKeys().indexOf(SPALTE_BREITENGRAD);
		}
		return breitengradIndex;
	}

	public Double getBreitengrad() {
		final int index = getBreitengradIndex();
		// A null column value gives null; a stored value of another type fails the cast with
		// ClassCastException.
		return (Double) getDataElement(index);
	}

	public void setBreitengrad(final Double breitengrad) {
		setDataElement(SPALTE_BREITENGRAD, breitengrad, false);
	}
	private static int laengengradIndex = Integer.MAX_VALUE;

	private int getLaengengradIndex() {
		if (laengengradIndex == Integer.MAX_VALUE ) {
			laengengradIndex = getObjectKeys().indexOf(SPALTE_LAENGENGRAD);
		}
		return laengengradIndex;
	}

	public Double getLaengengrad() {
		final int index = getLaengengradIndex();
		return (Double) getDataElement(index);
	}

	public void setLaengengrad(final Double laengengrad) {
		setDataElement(SPALTE_LAENGENGRAD, laengengrad, false);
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
	private static int nameEnIndex = Integer.MAX_VALUE;

	private int getNameEnIndex() {
		if (nameEnIndex == Integer.MAX_VALUE ) {
			nameEnIndex = getObjectKeys().indexOf(SPALTE_NAME_EN);
		}
		return nameEnIndex;
	}

	public String getNameEn() {
		final int index = getNameEnIndex();
		return (String) getDataElement(index);
	}

	public void setNameEn(final String nameEn) {
		setDataElement(SPALTE_NAME_EN, nameEn, false);
	}
	private static int zoomstufeIndex = Integer.MAX_VALUE;

	private int getZoomstufeIndex() {
		if (zoomstufeIndex == Integer.MAX_VALUE ) {
			zoomstufeIndex = getObjectKeys().indexOf(SPALTE_ZOOMSTUFE);
		}
		return zoomstufeIndex;
	}

	public Integer getZoomstufe() {
		final int index = getZoomstufeIndex();
		return (Integer) getDataElement(index);
	}

	public void setZoomstufe(final Integer zoomstufe) {
		setDataElement(SPALTE_ZOOMSTUFE, zoomstufe, false);
	}
}
