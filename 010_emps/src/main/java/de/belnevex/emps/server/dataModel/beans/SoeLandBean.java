/*
 * Abstract persistent record for a land (table soe_land) that reads and writes its columns and
 * checks whether it can be deleted. checkDeletion starts one fork/join action per table that
 * references this record through soe_land_id and recurses into each accepted referencing record,
 * and only after that runs the inherited check. Each column getter looks up the column's position
 * in getObjectKeys() once and keeps it in a static field shared by all instances, while each
 * setter writes by column name. The kontinent reference is stored as a Long id and resolved to an
 * object when read.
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

public abstract class SoeLandBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeLandBeanConstants {

	/**
	 * Checks all records referencing this land in parallel, then runs the own deletion check.
	 */
	@Override
	@SuppressWarnings("serial")
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

		// Returning here on cancellation skips both the referencing tables and the inherited
		// check, so currentObjectEntry receives no children and no result of its own.
		if (getAsync().isCancelled()) {
			return;
		}
		// One action per referencing table; invokeAll below runs them together, so the four tables
		// are scanned in parallel.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// Loads every soe_feiertag record whose soe_land_id points at this land, using the
				// dependency registered for that column; an empty list makes this action do
				// nothing.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_feiertag"),
						getDependancy(getTypeForTable("soe_feiertag"),
								"soe_land_id").getDependencies());

				for (final PersistentAdmileoObject soe_feiertag : dependedObjects) {
					// Cancellation is checked again before each record, so a cancel stops this
					// branch midway, and the sibling branches stop at their own next check.
					if (getAsync().isCancelled()) {
						return;
					}

					// The referencing bean builds, for its soe_land_id column in particular, the
					// entry that deleting this land produces for it.
					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeFeiertagBean) soe_feiertag)
							.checkDeletionForColumnSoeLandId(currentObjectEntry);
					// Only when addChild accepts the entry does the child run its own
					// checkDeletion with that entry as parent, so each accepted record adds one
					// level to the tree; a rejected entry ends the descent at that record.
					if (currentObjectEntry.addChild(child)) {
						soe_feiertag.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// Same steps as the soe_feiertag action, applied to the soe_ferien records that
				// reference this land.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_ferien"),
						getDependancy(getTypeForTable("soe_ferien"),
								"soe_land_id").getDependencies());

				for (final PersistentAdmileoObject soe_ferien : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeFerienBean) soe_ferien)
							.checkDeletionForColumnSoeLandId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_ferien.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// The table name comes from SoeLandesteilBeanConstants.TABLE_NAME, which is
				// soe_landesteil; each accepted landesteil then runs
				// SoeLandesteilBean.checkDeletion and descends into its own referencing tables.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						de.belnevex.emps.server.dataModel.beans.SoeLandesteilBeanConstants.TABLE_NAME),
						getDependancy(getTypeForTable(de.belnevex.emps.server.dataModel.beans.SoeLandesteilBeanConstants.TABLE_NAME),
								"soe_land_id").getDependencies());

				for (final PersistentAdmileoObject soe_landesteil : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeLandesteilBean) soe_landesteil)
							.checkDeletionForColumnSoeLandId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_landesteil.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// soe_ort records are reached here through soe_land_id; SoeLandesteilBean also
				// checks soe_ort, through soe_landesteil_id, one level further down.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
						"soe_ort"),
						getDependancy(getTypeForTable("soe_ort"),
								"soe_land_id").getDependencies());

				for (final PersistentAdmileoObject soe_ort : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((SoeOrtBean) soe_ort)
							.checkDeletionForColumnSoeLandId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						soe_ort.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the actions and returns only after all four have completed; an exception
		// thrown in one of them is rethrown here.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs last, after every accepted child entry has been attached to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Column position, looked up once on first access
	private static int soeAKontinentIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The first call replaces it with the
	 * result of indexOf, for example 0 if soe_a_kontinent_id is the first key, and later calls
	 * reuse that value. Because the field is static, this relies on getObjectKeys() listing the
	 * columns in the same order for every land record.
	 */
	private int getSoeAKontinentIdIndex() {
		if (soeAKontinentIdIndex == Integer.MAX_VALUE) {
			soeAKontinentIdIndex = getObjectKeys().indexOf("soe_a_kontinent_id");
		}
		return soeAKontinentIdIndex;
	}

	/**
	 * Subclasses build the entry for this land's soe_a_kontinent_id reference, in the same way as
	 * the referencing beans above supply checkDeletionForColumnSoeLandId for this land.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeAKontinentId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSoeAKontinentId() {
		int index = getSoeAKontinentIdIndex();
		// The column holds the referenced record's id as a Long; a null id returns null without a
		// lookup, and any other id is resolved through getObject.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the given object's id is stored, and null clears the reference; writing by column name
	 * means this setter does not use the cached index.
	 */
	protected void setSoeAKontinentId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("soe_a_kontinent_id", null);
		}
		else {
			setDataElement("soe_a_kontinent_id", newObj.getId());
		}
	}

	/**
	 * Each column below has its own static position cache with the same Integer.MAX_VALUE marker
	 * as soeAKontinentIdIndex.
	 */
	private static int laengengradIndex = Integer.MAX_VALUE;

	private int getLaengengradIndex() {
		if (laengengradIndex == Integer.MAX_VALUE) {
			laengengradIndex = getObjectKeys().indexOf("laengengrad");
		}
		return laengengradIndex;
	}

	/**
	 * Like every getter below, this reads by the cached position and casts the stored value, so a
	 * value of another type fails with ClassCastException; null is returned unchanged.
	 */
	public Double getLaengengrad() {
		int index = getLaengengradIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Setters write by column name rather than by the cached position, so they work even before
	 * any getter has filled the cache.
	 */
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

	private static int postleitzahlensystemIndex = Integer.MAX_VALUE;

	private int getPostleitzahlensystemIndex() {
		if (postleitzahlensystemIndex == Integer.MAX_VALUE) {
			postleitzahlensystemIndex = getObjectKeys().indexOf("postleitzahlensystem");
		}
		return postleitzahlensystemIndex;
	}

	/**
	 * Boolean wrapper: a null column value is returned as null, not as false.
	 */
	public Boolean getPostleitzahlensystem() {
		int index = getPostleitzahlensystemIndex();
		return (Boolean) getDataElement(index);
	}

	public void setPostleitzahlensystem(Boolean postleitzahlensystem) {
		setDataElement("postleitzahlensystem", postleitzahlensystem);
	}

	private static int bezeichnungLaenderunterteilungIndex = Integer.MAX_VALUE;

	private int getBezeichnungLaenderunterteilungIndex() {
		if (bezeichnungLaenderunterteilungIndex == Integer.MAX_VALUE) {
			bezeichnungLaenderunterteilungIndex = getObjectKeys().indexOf("bezeichnung_laenderunterteilung");
		}
		return bezeichnungLaenderunterteilungIndex;
	}

	public String getBezeichnungLaenderunterteilung() {
		int index = getBezeichnungLaenderunterteilungIndex();
		return (String) getDataElement(index);
	}

	public void setBezeichnungLaenderunterteilung(String bezeichnungLaenderunterteilung) {
		setDataElement("bezeichnung_laenderunterteilung", bezeichnungLaenderunterteilung);
	}

	private static int landUnterteiltIndex = Integer.MAX_VALUE;

	private int getLandUnterteiltIndex() {
		if (landUnterteiltIndex == Integer.MAX_VALUE) {
			landUnterteiltIndex = getObjectKeys().indexOf("land_unterteilt");
		}
		return landUnterteiltIndex;
	}

	/**
	 * Same as the other Boolean column: null passes through unchanged.
	 */
	public Boolean getLandUnterteilt() {
		int index = getLandUnterteiltIndex();
		return (Boolean) getDataElement(index);
	}

	public void setLandUnterteilt(Boolean landUnterteilt) {
		setDataElement("land_unterteilt", landUnterteilt);
	}

	private static int wochenendtag2Index = Integer.MAX_VALUE;

	private int getWochenendtag2Index() {
		if (wochenendtag2Index == Integer.MAX_VALUE) {
			wochenendtag2Index = getObjectKeys().indexOf("wochenendtag2");
		}
		return wochenendtag2Index;
	}

	public String getWochenendtag2() {
		int index = getWochenendtag2Index();
		return (String) getDataElement(index);
	}

	public void setWochenendtag2(String wochenendtag2) {
		setDataElement("wochenendtag2", wochenendtag2);
	}

	private static int wochenendtag1Index = Integer.MAX_VALUE;

	private int getWochenendtag1Index() {
		if (wochenendtag1Index == Integer.MAX_VALUE) {
			wochenendtag1Index = getObjectKeys().indexOf("wochenendtag1");
		}
		return wochenendtag1Index;
	}

	public String getWochenendtag1() {
		int index = getWochenendtag1Index();
		return (String) getDataElement(index);
	}

	public void setWochenendtag1(String wochenendtag1) {
		setDataElement("wochenendtag1", wochenendtag1);
	}

	private static int zeitzoneIndex = Integer.MAX_VALUE;

	private int getZeitzoneIndex() {
		if (zeitzoneIndex == Integer.MAX_VALUE) {
			zeitzoneIndex = getObjectKeys().indexOf("zeitzone");
		}
		return zeitzoneIndex;
	}

	public String getZeitzone() {
		int index = getZeitzoneIndex();
		return (String) getDataElement(index);
	}

	public void setZeitzone(String zeitzone) {
		setDataElement("zeitzone", zeitzone);
	}

	private static int vorwahlIndex = Integer.MAX_VALUE;

	private int getVorwahlIndex() {
		if (vorwahlIndex == Integer.MAX_VALUE) {
			vorwahlIndex = getObjectKeys().indexOf("vorwahl");
		}
		return vorwahlIndex;
	}

	public String getVorwahl() {
		int index = getVorwahlIndex();
		return (String) getDataElement(index);
	}

	public void setVorwahl(String vorwahl) {
		setDataElement("vorwahl", vorwahl);
	}

	private static int spracheIndex = Integer.MAX_VALUE;

	private int getSpracheIndex() {
		if (spracheIndex == Integer.MAX_VALUE) {
			spracheIndex = getObjectKeys().indexOf("sprache");
		}
		return spracheIndex;
	}

	public String getSprache() {
		int index = getSpracheIndex();
		return (String) getDataElement(index);
	}

	public void setSprache(String sprache) {
		setDataElement("sprache", sprache);
	}

	private static int kuerzel3Index = Integer.MAX_VALUE;

	private int getKuerzel3Index() {
		if (kuerzel3Index == Integer.MAX_VALUE) {
			kuerzel3Index = getObjectKeys().indexOf("kuerzel3");
		}
		return kuerzel3Index;
	}

	public String getKuerzel3() {
		int index = getKuerzel3Index();
		return (String) getDataElement(index);
	}

	public void setKuerzel3(String kuerzel3) {
		setDataElement("kuerzel3", kuerzel3);
	}

	private static int kuerzel2Index = Integer.MAX_VALUE;

	private int getKuerzel2Index() {
		if (kuerzel2Index == Integer.MAX_VALUE) {
			kuerzel2Index = getObjectKeys().indexOf("kuerzel2");
		}
		return kuerzel2Index;
	}

	public String getKuerzel2() {
		int index = getKuerzel2Index();
		return (String) getDataElement(index);
	}

	public void setKuerzel2(String kuerzel2) {
		setDataElement("kuerzel2", kuerzel2);
	}

	private static int nameEnIndex = Integer.MAX_VALUE;

	private int getNameEnIndex() {
		if (nameEnIndex == Integer.MAX_VALUE) {
			nameEnIndex = getObjectKeys().indexOf("name_en");
		}
		return nameEnIndex;
	}

	/**
	 * Land auf englisch
	 * 
	 * @return String
	 */
	public String getNameEn() {
		int index = getNameEnIndex();
		return (String) getDataElement(index);
	}

	public void setNameEn(String nameEn) {
		setDataElement("name_en", nameEn);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Replaces the inherited name with this record's name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name);
	}


}
