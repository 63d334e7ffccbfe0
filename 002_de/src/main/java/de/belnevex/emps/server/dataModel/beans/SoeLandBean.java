/*
 * Gives typed access to the columns of a soe_land record and extends the inherited deletion check
 * to four dependant tables. checkDeletion builds one RecursiveAction each for soe_feiertag,
 * soe_ferien, soe_landesteil and soe_ort. Each action loads the objects whose soe_land_id points
 * here, asks each for its result entry and recurses into the accepted ones. invokeAll runs the
 * four actions together, and the superclass check follows. Getters read a value by its cached
 * column position and cast it to the column's type, while setters write by column name.
 * soe_a_kontinent_id is kept as a Long id and resolved to an object on read.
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

public abstract class SoeLandBean extends PersistentAdmileoObject implements SoeLandBeanConstants {
	/**
	 * The four actions below differ only in the dependant table and the bean class they cast to,
	 * and all of them add children to the same currentObjectEntry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any dependant is loaded and before the superclass
		// check.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getGreedyList loads the soe_feiertag objects listed by that table's
					// soe_land_id dependency.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_feiertag"), getDependancy(getTypeForTable("soe_feiertag"), "soe_land_id").getDependencies());

					for (PersistentAdmileoObject soe_feiertag : dependedObjects) {
						// Cancellation ends only this action's loop; the other actions keep
						// running until they test it themselves, and super.checkDeletion is still
						// reached.
						if (getAsync().isCancelled()) {
							return;
						}

						// Each object from soe_feiertag must be a SoeFeiertagBean, otherwise the
						// cast throws ClassCastException; the dependant builds its own entry for
						// the column that references this land.
						DeletionCheckResultEntry child = ((SoeFeiertagBean) soe_feiertag).checkDeletionForColumnSoeLandId(currentObjectEntry);

						// Only an entry accepted by addChild is checked further; the recursive
						// call receives the child entry, so the dependant's own dependants attach
						// under it.
						if (currentObjectEntry.addChild(child)) {
							soe_feiertag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same walk for soe_ferien, cast to SoeFerienBean, whose checkDeletion as defined in
		// SoeFerienBean descends further into soe_datum_ferien.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_ferien"), getDependancy(getTypeForTable("soe_ferien"), "soe_land_id").getDependencies());

					for (PersistentAdmileoObject soe_ferien : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((SoeFerienBean) soe_ferien).checkDeletionForColumnSoeLandId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							soe_ferien.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same walk for soe_landesteil objects, cast to SoeLandesteilBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_landesteil"), getDependancy(getTypeForTable("soe_landesteil"), "soe_land_id").getDependencies());

					for (PersistentAdmileoObject soe_landesteil : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((SoeLandesteilBean) soe_landesteil).checkDeletionForColumnSoeLandId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							soe_landesteil.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same walk for soe_ort objects, cast to SoeOrtBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_ort"), getDependancy(getTypeForTable("soe_ort"), "soe_land_id").getDependencies());

					for (PersistentAdmileoObject soe_ort : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((SoeOrtBean) soe_ort).checkDeletionForColumnSoeLandId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							soe_ort.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the four actions and returns once all have finished, so the loops may
		// run in parallel and their children can reach currentObjectEntry in any order.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs last, after every dependant entry has been attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Each index field starts at Integer.MAX_VALUE, meaning not yet looked up; because the field
	 * is static, the first lookup is reused by every SoeLandBean instance.
	 */
	private static int bezeichnungLaenderunterteilungIndex = Integer.MAX_VALUE;

	/**
	 * Example: if bezeichnung_laenderunterteilung is at position 0 of getObjectKeys(), the first
	 * call stores 0 and later calls return it without searching again.
	 */
	private int getBezeichnungLaenderunterteilungIndex() {
		if (bezeichnungLaenderunterteilungIndex == Integer.MAX_VALUE) {
			bezeichnungLaenderunterteilungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG_LAENDERUNTERTEILUNG);
		}

		return bezeichnungLaenderunterteilungIndex;
	}

	public String getBezeichnungLaenderunterteilung() {
		int index = getBezeichnungLaenderunterteilungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Plain value setters pass false as the third argument, whereas the reference setter for
	 * soe_a_kontinent_id passes true.
	 */
	public void setBezeichnungLaenderunterteilung(String bezeichnungLaenderunterteilung) {
		setDataElement(SPALTE_BEZEICHNUNG_LAENDERUNTERTEILUNG, bezeichnungLaenderunterteilung, false);
	}

	private static int breitengradIndex = Integer.MAX_VALUE;

	private int getBreitengradIndex() {
		if (breitengradIndex == Integer.MAX_VALUE) {
			breitengradIndex = getObjectKeys().indexOf(SPALTE_BREITENGRAD);
		}

		return breitengradIndex;
	}

	/**
	 * The stored value is cast to Double, so null passes through unchanged and a value of another
	 * type throws ClassCastException.
	 */
	public Double getBreitengrad() {
		int index = getBreitengradIndex();
		return (Double) getDataElement(index);
	}

	public void setBreitengrad(Double breitengrad) {
		setDataElement(SPALTE_BREITENGRAD, breitengrad, false);
	}

	private static int kuerzel2Index = Integer.MAX_VALUE;

	private int getKuerzel2Index() {
		if (kuerzel2Index == Integer.MAX_VALUE) {
			kuerzel2Index = getObjectKeys().indexOf(SPALTE_KUERZEL2);
		}

		return kuerzel2Index;
	}

	public String getKuerzel2() {
		int index = getKuerzel2Index();
		return (String) getDataElement(index);
	}

	public void setKuerzel2(String kuerzel2) {
		setDataElement(SPALTE_KUERZEL2, kuerzel2, false);
	}

	private static int kuerzel3Index = Integer.MAX_VALUE;

	private int getKuerzel3Index() {
		if (kuerzel3Index == Integer.MAX_VALUE) {
			kuerzel3Index = getObjectKeys().indexOf(SPALTE_KUERZEL3);
		}

		return kuerzel3Index;
	}

	public String getKuerzel3() {
		int index = getKuerzel3Index();
		return (String) getDataElement(index);
	}

	public void setKuerzel3(String kuerzel3) {
		setDataElement(SPALTE_KUERZEL3, kuerzel3, false);
	}

	private static int laengengradIndex = Integer.MAX_VALUE;

	private int getLaengengradIndex() {
		if (laengengradIndex == Integer.MAX_VALUE) {
			laengengradIndex = getObjectKeys().indexOf(SPALTE_LAENGENGRAD);
		}

		return laengengradIndex;
	}

	public Double getLaengengrad() {
		int index = getLaengengradIndex();
		return (Double) getDataElement(index);
	}

	public void setLaengengrad(Double laengengrad) {
		setDataElement(SPALTE_LAENGENGRAD, laengengrad, false);
	}

	private static int landUnterteiltIndex = Integer.MAX_VALUE;

	private int getLandUnterteiltIndex() {
		if (landUnterteiltIndex == Integer.MAX_VALUE) {
			landUnterteiltIndex = getObjectKeys().indexOf(SPALTE_LAND_UNTERTEILT);
		}

		return landUnterteiltIndex;
	}

	/**
	 * Returns a Boolean object, so a null column value comes back as null rather than false.
	 */
	public Boolean getLandUnterteilt() {
		int index = getLandUnterteiltIndex();
		return (Boolean) getDataElement(index);
	}

	public void setLandUnterteilt(Boolean landUnterteilt) {
		setDataElement(SPALTE_LAND_UNTERTEILT, landUnterteilt, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}
	
	/**
	 * Overrides the inherited getName with the value of the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int nameEnIndex = Integer.MAX_VALUE;

	private int getNameEnIndex() {
		if (nameEnIndex == Integer.MAX_VALUE) {
			nameEnIndex = getObjectKeys().indexOf(SPALTE_NAME_EN);
		}

		return nameEnIndex;
	}

	public String getNameEn() {
		int index = getNameEnIndex();
		return (String) getDataElement(index);
	}

	public void setNameEn(String nameEn) {
		setDataElement(SPALTE_NAME_EN, nameEn, false);
	}

	private static int postleitzahlensystemIndex = Integer.MAX_VALUE;

	private int getPostleitzahlensystemIndex() {
		if (postleitzahlensystemIndex == Integer.MAX_VALUE) {
			postleitzahlensystemIndex = getObjectKeys().indexOf(SPALTE_POSTLEITZAHLENSYSTEM);
		}

		return postleitzahlensystemIndex;
	}

	public Boolean getPostleitzahlensystem() {
		int index = getPostleitzahlensystemIndex();
		return (Boolean) getDataElement(index);
	}

	public void setPostleitzahlensystem(Boolean postleitzahlensystem) {
		setDataElement(SPALTE_POSTLEITZAHLENSYSTEM, postleitzahlensystem, false);
	}

	private static int soeAKontinentIdIndex = Integer.MAX_VALUE;

	private int getSoeAKontinentIdIndex() {
		if (soeAKontinentIdIndex == Integer.MAX_VALUE) {
			soeAKontinentIdIndex = getObjectKeys().indexOf(SPALTE_SOE_A_KONTINENT_ID);
		}

		return soeAKontinentIdIndex;
	}

	/**
	 * Subclasses supply the entry this land contributes when it is checked as a dependant through
	 * soe_a_kontinent_id, in the same way that checkDeletionForColumnSoeLandId is called on
	 * dependants in the loops above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeAKontinentId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id yields null; otherwise the Long id is passed to getObject.
	 */
	protected PersistentEMPSObject getSoeAKontinentId() {
		int index = getSoeAKontinentIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored; passing null clears the column.
	 */
	protected void setSoeAKontinentId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_A_KONTINENT_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_A_KONTINENT_ID, newObj.getId(), true);
		}
	}

	private static int spracheIndex = Integer.MAX_VALUE;

	private int getSpracheIndex() {
		if (spracheIndex == Integer.MAX_VALUE) {
			spracheIndex = getObjectKeys().indexOf(SPALTE_SPRACHE);
		}

		return spracheIndex;
	}

	public String getSprache() {
		int index = getSpracheIndex();
		return (String) getDataElement(index);
	}

	public void setSprache(String sprache) {
		setDataElement(SPALTE_SPRACHE, sprache, false);
	}

	private static int vorwahlIndex = Integer.MAX_VALUE;

	private int getVorwahlIndex() {
		if (vorwahlIndex == Integer.MAX_VALUE) {
			vorwahlIndex = getObjectKeys().indexOf(SPALTE_VORWAHL);
		}

		return vorwahlIndex;
	}

	public String getVorwahl() {
		int index = getVorwahlIndex();
		return (String) getDataElement(index);
	}

	public void setVorwahl(String vorwahl) {
		setDataElement(SPALTE_VORWAHL, vorwahl, false);
	}

	private static int wochenendtag1Index = Integer.MAX_VALUE;

	private int getWochenendtag1Index() {
		if (wochenendtag1Index == Integer.MAX_VALUE) {
			wochenendtag1Index = getObjectKeys().indexOf(SPALTE_WOCHENENDTAG1);
		}

		return wochenendtag1Index;
	}

	/**
	 * Both weekend-day columns are read as plain String values; no parsing or validation happens
	 * here.
	 */
	public String getWochenendtag1() {
		int index = getWochenendtag1Index();
		return (String) getDataElement(index);
	}

	public void setWochenendtag1(String wochenendtag1) {
		setDataElement(SPALTE_WOCHENENDTAG1, wochenendtag1, false);
	}

	private static int wochenendtag2Index = Integer.MAX_VALUE;

	private int getWochenendtag2Index() {
		if (wochenendtag2Index == Integer.MAX_VALUE) {
			wochenendtag2Index = getObjectKeys().indexOf(SPALTE_WOCHENENDTAG2);
		}

		return wochenendtag2Index;
	}

	public String getWochenendtag2() {
		int index = getWochenendtag2Index();
		return (String) getDataElement(index);
	}

	public void setWochenendtag2(String wochenendtag2) {
		setDataElement(SPALTE_WOCHENENDTAG2, wochenendtag2, false);
	}

	private static int zeitzoneIndex = Integer.MAX_VALUE;

	private int getZeitzoneIndex() {
		if (zeitzoneIndex == Integer.MAX_VALUE) {
			zeitzoneIndex = getObjectKeys().indexOf(SPALTE_ZEITZONE);
		}

		return zeitzoneIndex;
	}

	/**
	 * The value is returned as the stored String, with no conversion here.
	 */
	public String getZeitzone() {
		int index = getZeitzoneIndex();
		return (String) getDataElement(index);
	}

	public void setZeitzone(String zeitzone) {
		setDataElement(SPALTE_ZEITZONE, zeitzone, false);
	}

	private static int zoomstufeIndex = Integer.MAX_VALUE;

	private int getZoomstufeIndex() {
		if (zoomstufeIndex == Integer.MAX_VALUE) {
			zoomstufeIndex = getObjectKeys().indexOf(SPALTE_ZOOMSTUFE);
		}

		return zoomstufeIndex;
	}

	/**
	 * Cast to Integer, so a null column value is returned as null, and unboxing it into an int
	 * would throw NullPointerException.
	 */
	public Integer getZoomstufe() {
		int index = getZoomstufeIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Like the other plain setters, this writes by column name rather than by the cached index.
	 */
	public void setZoomstufe(Integer zoomstufe) {
		setDataElement(SPALTE_ZOOMSTUFE, zoomstufe, false);
	}
	
}
