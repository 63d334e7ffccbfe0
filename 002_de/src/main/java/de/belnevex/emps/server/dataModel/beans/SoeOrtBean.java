/*
 * Abstract persistent record for the soe_ort table, holding coordinates, name, zoomstufe and
 * references to soe_land and soe_landesteil. checkDeletion runs a single fork-join action over
 * soe_x_ort_postleitzahl_standort rows that point here through soe_ort_id. It asks each row for
 * its entry and recurses into the accepted ones before deferring to the superclass. Column getters
 * use a per-class static index cache into getObjectKeys(), and reference getters turn the stored
 * Long id back into an object.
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

public abstract class SoeOrtBean extends PersistentAdmileoObject implements SoeOrtBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Skips the whole check once the asynchronous operation is cancelled.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		// Only one table refers to soe_ort here, yet the action still goes through invokeAll like
		// the beans with several dependent tables.
		actions.add(new RecursiveAction() {
          @Override
          protected void compute() {
							getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_ort_postleitzahl_standort"), getDependancy(getTypeForTable("soe_x_ort_postleitzahl_standort"), "soe_ort_id").getDependencies());
							for(PersistentAdmileoObject soe_x_ort_postleitzahl_standort: dependedObjects)
							{
								// Ends only this loop; the superclass check still runs.
								if (getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((SoeXOrtPostleitzahlStandortBean) soe_x_ort_postleitzahl_standort).checkDeletionForColumnSoeOrtId(currentObjectEntry);
								// A refused entry is not descended into, so the dependents of that
								// row are not checked from here.
								if (currentObjectEntry.addChild(child))
								{
									soe_x_ort_postleitzahl_standort.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}});
		// Blocks until the action completes before the superclass check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static per-class cache of the breitengrad position; Integer.MAX_VALUE means not yet
	 * resolved.
	 */
	private static int breitengradIndex = Integer.MAX_VALUE;

	private int getBreitengradIndex() {
	
		if (breitengradIndex == Integer.MAX_VALUE)
			breitengradIndex = getObjectKeys().indexOf("breitengrad");

		return breitengradIndex;
	}

	public Double getBreitengrad() {
		int index = getBreitengradIndex();
		return (Double) getDataElement(index);
	}

	public void setBreitengrad(Double breitengrad) {
		setDataElement(SPALTE_BREITENGRAD, breitengrad , false);
	}

	 private static int laengengradIndex = Integer.MAX_VALUE;

	private int getLaengengradIndex() {
	
		if (laengengradIndex == Integer.MAX_VALUE)
			laengengradIndex = getObjectKeys().indexOf("laengengrad");

		return laengengradIndex;
	}

	public Double getLaengengrad() {
		int index = getLaengengradIndex();
		return (Double) getDataElement(index);
	}

	public void setLaengengrad(Double laengengrad) {
		setDataElement(SPALTE_LAENGENGRAD, laengengrad , false);
	}

	 private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
	
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");

		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name , false);
	}

	 /**
	  * Separate from SoeLandesteilBean's field of the same name, since each class holds its own
	  * static.
	  */
	 private static int soeLandIdIndex = Integer.MAX_VALUE;

	private int getSoeLandIdIndex() {
	
		if (soeLandIdIndex == Integer.MAX_VALUE)
			soeLandIdIndex = getObjectKeys().indexOf("soe_land_id");

		return soeLandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSoeLandId() {
		int index = getSoeLandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSoeLandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_LAND_ID, null , true);
		} else {
			setDataElement(SPALTE_SOE_LAND_ID, newObj.getId() , true);
		}
	}

	 private static int soeLandesteilIdIndex = Integer.MAX_VALUE;

	private int getSoeLandesteilIdIndex() {
	
		if (soeLandesteilIdIndex == Integer.MAX_VALUE)
			soeLandesteilIdIndex = getObjectKeys().indexOf("soe_landesteil_id");

		return soeLandesteilIdIndex;
	}

	/**
	 * Called from SoeLandesteilBean.checkDeletion with the soe_landesteil row's entry; subclasses
	 * return this row's entry for that reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null for an empty reference, otherwise the object found by getObject for the stored
	 * id.
	 */
	protected PersistentEMPSObject getSoeLandesteilId() {
		int index = getSoeLandesteilIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Clears the reference on null; otherwise stores the object's id, passing true like the other
	 * reference setter.
	 */
	protected void setSoeLandesteilId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_LANDESTEIL_ID, null , true);
		} else {
			setDataElement(SPALTE_SOE_LANDESTEIL_ID, newObj.getId() , true);
		}
	}

	 private static int zoomstufeIndex = Integer.MAX_VALUE;

	private int getZoomstufeIndex() {
	
		if (zoomstufeIndex == Integer.MAX_VALUE)
			zoomstufeIndex = getObjectKeys().indexOf("zoomstufe");

		return zoomstufeIndex;
	}

	public Integer getZoomstufe() {
		int index = getZoomstufeIndex();
		return (Integer) getDataElement(index);
	}

	public void setZoomstufe(Integer zoomstufe) {
		setDataElement(SPALTE_ZOOMSTUFE, zoomstufe , false);
	}

}
