/*
 * Abstract persistent record for the soe_landesteil table, with typed getters and setters for its
 * columns and a deletion check that walks dependent rows. checkDeletion runs one fork-join action
 * for each table that refers to this row through soe_landesteil_id. Each referring bean builds its
 * own result entry, and the check recurses into that entry when it is accepted; the superclass
 * check runs only after that. Getters find their column through a lazily cached static index into
 * getObjectKeys(), while setters address the column by its name constant from
 * SoeLandesteilBeanConstants.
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

public abstract class SoeLandesteilBean extends PersistentAdmileoObject implements SoeLandesteilBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Stops before any dependent lookup when the surrounding asynchronous operation is
		// cancelled; the same check repeats before each dependent row below.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		// First action: rows of soe_datum_ferien whose soe_landesteil_id points here. Each row's
		// checkDeletionForColumnSoeLandesteilId builds its entry under this row's entry, and only
		// when addChild accepts it does the check descend into that row's own dependents.
		actions.add(new RecursiveAction() {
          @Override
          protected void compute() {
							getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_datum_ferien"), getDependancy(getTypeForTable("soe_datum_ferien"), "soe_landesteil_id").getDependencies());
							for(PersistentAdmileoObject soe_datum_ferien: dependedObjects)
							{
								// This return only ends the current action's loop; the other
								// actions still finish and the superclass check is still reached.
								if (getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((SoeDatumFerienBean) soe_datum_ferien).checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
								if (currentObjectEntry.addChild(child))
								{
									soe_datum_ferien.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}});
		// Second action, same pattern for soe_ort rows that reference this row.
		actions.add(new RecursiveAction() {
						@Override
						protected void compute() {
							getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_ort"), getDependancy(getTypeForTable("soe_ort"), "soe_landesteil_id").getDependencies());
							for(PersistentAdmileoObject soe_ort: dependedObjects)
							{
								if (getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((SoeOrtBean) soe_ort).checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
								if (currentObjectEntry.addChild(child))
								{
									soe_ort.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}});
		// Third action, same pattern for soe_x_feiertag_landesteil rows.
		actions.add(new RecursiveAction() {
						@Override
						protected void compute() {
							getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_feiertag_landesteil"), getDependancy(getTypeForTable("soe_x_feiertag_landesteil"), "soe_landesteil_id").getDependencies());
							for(PersistentAdmileoObject soe_x_feiertag_landesteil: dependedObjects)
							{
								if (getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((SoeXFeiertagLandesteilBean) soe_x_feiertag_landesteil).checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
								if (currentObjectEntry.addChild(child))
								{
									soe_x_feiertag_landesteil.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}});
		// invokeAll forks the three actions and blocks until all have completed, so the superclass
		// check below runs after every child entry from them has been added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Position of breitengrad within getObjectKeys(), held in a static field shared by all
	 * instances of this class; Integer.MAX_VALUE marks it as not yet looked up, so indexOf runs
	 * only on the first call.
	 */
	private static int breitengradIndex = Integer.MAX_VALUE;

	private int getBreitengradIndex() {
	
		if (breitengradIndex == Integer.MAX_VALUE)
			breitengradIndex = getObjectKeys().indexOf("breitengrad");

		return breitengradIndex;
	}

	/**
	 * Reads the cell at the cached position and casts it to Double.
	 */
	public Double getBreitengrad() {
		int index = getBreitengradIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Writes by column name rather than by index; the plain value setters pass false as the last
	 * argument, while the soe_land_id reference setter passes true.
	 */
	public void setBreitengrad(Double breitengrad) {
		setDataElement(SPALTE_BREITENGRAD, breitengrad , false);
	}

	 /**
	  * Same lazy static index scheme as breitengradIndex, for kuerzel.
	  */
	 private static int kuerzelIndex = Integer.MAX_VALUE;

	private int getKuerzelIndex() {
	
		if (kuerzelIndex == Integer.MAX_VALUE)
			kuerzelIndex = getObjectKeys().indexOf("kuerzel");

		return kuerzelIndex;
	}

	public String getKuerzel() {
		int index = getKuerzelIndex();
		return (String) getDataElement(index);
	}

	public void setKuerzel(String kuerzel) {
		setDataElement(SPALTE_KUERZEL, kuerzel , false);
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

	/**
	 * Overrides the inherited getName with the value of this table's name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name , false);
	}

	 /**
	  * Cached index of the soe_land_id reference column.
	  */
	 private static int soeLandIdIndex = Integer.MAX_VALUE;

	private int getSoeLandIdIndex() {
	
		if (soeLandIdIndex == Integer.MAX_VALUE)
			soeLandIdIndex = getObjectKeys().indexOf("soe_land_id");

		return soeLandIdIndex;
	}

	/**
	 * Subclasses supply it; by the pattern above, it receives the entry of the referenced row and
	 * returns this row's entry for the soe_land_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to its object through getObject; a null id gives null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getSoeLandId() {
		int index = getSoeLandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id of the given object, or null to clear the reference.
	 */
	protected void setSoeLandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_LAND_ID, null , true);
		} else {
			setDataElement(SPALTE_SOE_LAND_ID, newObj.getId() , true);
		}
	}

	 /**
	  * Same lazy static index scheme, for zoomstufe.
	  */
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
