/*
 * Abstract persistent record for a part of a land (table soe_landesteil), with column accessors
 * and a deletion check. checkDeletion starts one parallel action per table that references this
 * record through soe_landesteil_id and recurses into each accepted child before running the
 * inherited check. SoeLandBean.checkDeletion reaches this method for each landesteil that
 * references a land. Getters keep column positions in static fields from first use, setters write
 * by name, and soe_land_id is stored as a Long id.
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

public abstract class SoeLandesteilBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeLandesteilBeanConstants {

	/**
	 * Checks all records referencing this landesteil in parallel, then runs the own deletion check.
	 */
	@Override
	@SuppressWarnings("serial")
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

		// Returning on cancellation also skips super.checkDeletion, so currentObjectEntry gets no
		// inherited result.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// Loads the soe_datum_ferien records whose soe_landesteil_id points here; the
				// other two actions do the same for soe_ort and soe_x_feiertag_landesteil.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_datum_ferien"),
						getDependancy(getTypeForTable("soe_datum_ferien"),
								"soe_landesteil_id").getDependencies());

				for (final PersistentAdmileoObject soe_datum_ferien : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					// The child builds the entry for its soe_landesteil_id column, and only an
					// entry accepted by addChild is checked further down.
					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeDatumFerienBean) soe_datum_ferien)
							.checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_datum_ferien.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_ort"),
						getDependancy(getTypeForTable("soe_ort"),
								"soe_landesteil_id").getDependencies());

				for (final PersistentAdmileoObject soe_ort : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeOrtBean) soe_ort)
							.checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_ort.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_x_feiertag_landesteil"),
						getDependancy(getTypeForTable("soe_x_feiertag_landesteil"),
								"soe_landesteil_id").getDependencies());

				for (final PersistentAdmileoObject soe_x_feiertag_landesteil : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeXFeiertagLandesteilBean) soe_x_feiertag_landesteil)
							.checkDeletionForColumnSoeLandesteilId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_x_feiertag_landesteil.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Waits for all three actions to finish, so the inherited check below runs only after
		// every accepted child entry is attached.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Column position, looked up once on first access
	private static int soeLandIdIndex = Integer.MAX_VALUE;

	/**
	 * Static cache shared by all landesteil instances: Integer.MAX_VALUE means the position has
	 * not been looked up yet, so only the first call pays for the indexOf search.
	 */
	private int getSoeLandIdIndex() {
		if (soeLandIdIndex == Integer.MAX_VALUE) {
			soeLandIdIndex = getObjectKeys().indexOf("soe_land_id");
		}
		return soeLandIdIndex;
	}

	/**
	 * Called from SoeLandBean.checkDeletion for each landesteil that references the land being
	 * checked; the returned entry is offered to that land's entry through addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSoeLandId() {
		int index = getSoeLandIdIndex();
		// A null id returns null; any other stored Long is resolved through getObject.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored, and null clears the reference.
	 */
	protected void setSoeLandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("soe_land_id", null);
		}
		else {
			setDataElement("soe_land_id", newObj.getId());
		}
	}

	private static int laengengradIndex = Integer.MAX_VALUE;

	private int getLaengengradIndex() {
		if (laengengradIndex == Integer.MAX_VALUE) {
			laengengradIndex = getObjectKeys().indexOf("laengengrad");
		}
		return laengengradIndex;
	}

	public Double getLaengengrad() {
		int index = getLaengengradIndex();
		return (Double) getDataElement(index);
	}

	public void setLaengengrad(Double laengengrad) {
		setDataElement("laengengrad", laengengrad);
	}

	private static int breitengradIndex = Integer.MAX_VALUE;

	private int getBreitengradIndex() {
		if (breitengradIndex == Integer.MAX_VALUE) {
			breitengradIndex = getObjectKeys().indexOf("breitengrad");
		}
		return breitengradIndex;
	}

	public Double getBreitengrad() {
		int index = getBreitengradIndex();
		return (Double) getDataElement(index);
	}

	public void setBreitengrad(Double breitengrad) {
		setDataElement("breitengrad", breitengrad);
	}

	private static int zoomstufeIndex = Integer.MAX_VALUE;

	private int getZoomstufeIndex() {
		if (zoomstufeIndex == Integer.MAX_VALUE) {
			zoomstufeIndex = getObjectKeys().indexOf("zoomstufe");
		}
		return zoomstufeIndex;
	}

	public Integer getZoomstufe() {
		int index = getZoomstufeIndex();
		return (Integer) getDataElement(index);
	}

	public void setZoomstufe(Integer zoomstufe) {
		setDataElement("zoomstufe", zoomstufe);
	}

	private static int kuerzelIndex = Integer.MAX_VALUE;

	private int getKuerzelIndex() {
		if (kuerzelIndex == Integer.MAX_VALUE) {
			kuerzelIndex = getObjectKeys().indexOf("kuerzel");
		}
		return kuerzelIndex;
	}

	/**
	 * Reads by the cached position and casts the value to String; null is returned unchanged.
	 */
	public String getKuerzel() {
		int index = getKuerzelIndex();
		return (String) getDataElement(index);
	}

	public void setKuerzel(String kuerzel) {
		setDataElement("kuerzel", kuerzel);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name);
	}


}
