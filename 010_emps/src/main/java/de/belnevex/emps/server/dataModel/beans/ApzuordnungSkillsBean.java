/*
 * Wraps one row of apzuordnung_skills, whose column values sit in a store inherited from
 * PersistentAdmileoObject. Typed getters read that store by the column's position in
 * getObjectKeys(), and setters write to it by column name. Foreign key columns appear as the
 * referenced PersistentEMPSObject: reads resolve the stored Long through getObject, and writes
 * reduce the object to getId(). checkDeletion scans, in parallel, the rows of three other tables
 * that point back here through apzuordnung_skills_id and builds a tree of DeletionCheckResultEntry
 * nodes before handing over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * 
 * Klasse ummantelt einen Datensatz der Tabelle <code>apzuordnung_skills</code>
 *
 */
public abstract class ApzuordnungSkillsBean extends PersistentAdmileoObject implements ApzuordnungSkillsBeanConstants 
{

	/**
	 * Reports that creating a row of this type is logged; it returns true unconditionally.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Fills currentObjectEntry with one child per dependent row and recurses into each child that
	 * addChild accepts, with one RecursiveAction per dependent table so the tables can be scanned
	 * concurrently. If the async operation is already cancelled it returns at once, without
	 * calling the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) { 
			return; 
		}
		
		// All tasks are collected first so that invokeAll can start them together.
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {

			protected void compute() {
				// Loads the planwert rows from the dependencies that getDependancy returns for
				// planwert's apzuordnung_skills_id column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), getDependancy(getTypeForTable("planwert"), "apzuordnung_skills_id").getDependencies());
				for(PersistentAdmileoObject planwert:dependedObjects) {
					
					// Cancellation is checked before each row, so a cancelled check stops this
					// table's scan partway and leaves the entry tree partly built.
					if(getAsync().isCancelled()) {
						return;
					}

					// The dependent row builds its own entry for being referenced through
					// apzuordnung_skills_id. The check descends into that row's dependents only
					// when addChild returns true, so entries it rejects are not expanded.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PlanwertBean) planwert).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						planwert.checkDeletion(forkJoinPool, child);
					}
				}

			}

		});

		actions.add(new RecursiveAction() {

			protected void compute() {
				// Same pattern as the planwert task, for statusbericht_ap_zuordnung rows.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_ap_zuordnung"), getDependancy(getTypeForTable("statusbericht_ap_zuordnung"), "apzuordnung_skills_id").getDependencies());
				for(PersistentAdmileoObject statusbericht_ap_zuordnung:dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtApZuordnungBean) statusbericht_ap_zuordnung).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
					}
				}

			}

		});

		actions.add(new RecursiveAction() {

			protected void compute() {
				// Same pattern again for x_apzuordnungskills_rating rows; all three tasks add
				// children to the same currentObjectEntry.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_apzuordnungskills_rating"), getDependancy(getTypeForTable("x_apzuordnungskills_rating"), "apzuordnung_skills_id").getDependencies());
				for(PersistentAdmileoObject x_apzuordnungskills_rating:dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XApzuordnungskillsRatingBean) x_apzuordnungskills_rating).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_apzuordnungskills_rating.checkDeletion(forkJoinPool, child);
					}
				}

			}

		});

		
		// Forks the tasks and waits for all of them to complete, so the superclass call below runs
		// only after every dependent table has been scanned.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		
	/**
	 * The column position is cached in a static field shared by all instances, so the lookup runs
	 * once per class. Integer.MAX_VALUE marks "not yet looked up"; any indexOf result, -1
	 * included, replaces the marker and is reused from then on. The other index fields below
	 * follow the same scheme.
	 */
	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;
	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == Integer.MAX_VALUE) {
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ_FUER_PROGNOSE);
		}
		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * The boxed Double is passed through, so an empty column comes back as null.
	 */
	public Double getStundensatzFuerPrognose() {
		int index = getStundensatzFuerPrognoseIndex();
		return (Double)getDataElement(index);
	}

	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose){
		setDataElement(SPALTE_STUNDENSATZ_FUER_PROGNOSE, stundensatzFuerPrognose);
	}

	
				 
	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * The stored Long is unboxed to long, so the column must hold a non-null value when this is
	 * called.
	 */
	public long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * The long is autoboxed to Long before it is stored, so this setter cannot clear the column to
	 * null.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit){
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, endZeitmarkePufferzeit);
	}

	
				 
	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
		}
		return startZeitmarkePufferzeitIndex;
	}

	public long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit){
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, startZeitmarkePufferzeit);
	}

	
				 
	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_SETTINGS_ID);
		}
		return projektSettingsIdIndex;
	}

	/**
	 * Per-column deletion hook of the same kind this class calls on its dependents: a subclass
	 * returns the entry for this row when it is checked through projekt_settings_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);
			
	/**
	 * Resolves the stored id to its object through getObject; a null column gives null without any
	 * lookup.
	 */
	protected PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null to clear the reference. It writes with plain
	 * setDataElement, unlike the zeitmarke and a_apstatus setters, which use setDataElementAndLog.
	 */
	protected void setProjektSettingsId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null);
		} else {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, newObj.getId());
		}
	}

					
				 
	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;
	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == Integer.MAX_VALUE) {
			anfangsterminEndeIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_ENDE);
		}
		return anfangsterminEndeIndex;
	}

	public DateUtil getAnfangsterminEnde() {
		int index = getAnfangsterminEndeIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Stores the Date converted by new DateUtil(...).getOnlyDate() instead of the argument itself,
	 * and stores null as is; the getter casts whatever was stored back to DateUtil.
	 */
	public void setAnfangsterminEnde(Date anfangsterminEnde){
		if(anfangsterminEnde != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, new DateUtil(anfangsterminEnde).getOnlyDate());
		} else {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, null);
		}
	}

	
				 
	private static int anfangsterminStartIndex = Integer.MAX_VALUE;
	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == Integer.MAX_VALUE) {
			anfangsterminStartIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_START);
		}
		return anfangsterminStartIndex;
	}

	public DateUtil getAnfangsterminStart() {
		int index = getAnfangsterminStartIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setAnfangsterminStart(Date anfangsterminStart){
		if(anfangsterminStart != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_START, new DateUtil(anfangsterminStart).getOnlyDate());
		} else {
			setDataElement(SPALTE_ANFANGSTERMIN_START, null);
		}
	}

	
				 
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
		}
		return endZeitmarkeIdIndex;
	}

	/**
	 * Per-column hook like checkDeletionForColumnProjektSettingsId, here for end_zeitmarke_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes through setDataElementAndLog with true, as the start_zeitmarke_id and a_apstatus_id
	 * setters do. The laufzeit, arbeitsstunden, no_personen and name setters pass false, and the
	 * remaining setters use setDataElement.
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElementAndLog(SPALTE_END_ZEITMARKE_ID, null, true);
		} else {
			setDataElementAndLog(SPALTE_END_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

					
				 
	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
		}
		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setStartZeitmarkeId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElementAndLog(SPALTE_START_ZEITMARKE_ID, null, true);
		} else {
			setDataElementAndLog(SPALTE_START_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

					
				 
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Like projekt_settings_id, arbeitspaket_id is written with setDataElement.
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ID, null);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId());
		}
	}

					
				 
	private static int aApstatusIdIndex = Integer.MAX_VALUE;
	private int getAApstatusIdIndex() {
		if (aApstatusIdIndex == Integer.MAX_VALUE) {
			aApstatusIdIndex = getObjectKeys().indexOf(SPALTE_A_APSTATUS_ID);
		}
		return aApstatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getAApstatusId() {
		int index = getAApstatusIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAApstatusId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElementAndLog(SPALTE_A_APSTATUS_ID, null, true);
		} else {
			setDataElementAndLog(SPALTE_A_APSTATUS_ID, newObj.getId(), true);
		}
	}

					
				 
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	public DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Converts the date the same way as the anfangstermin setters, but writes through
	 * setDataElementAndLog with false.
	 */
	public void setLaufzeitEnde(Date laufzeitEnde){
		if(laufzeitEnde != null) {
			setDataElementAndLog(SPALTE_LAUFZEIT_ENDE, new DateUtil(laufzeitEnde).getOnlyDate(), false);
		} else {
			setDataElementAndLog(SPALTE_LAUFZEIT_ENDE, null, false);
		}
	}

	
				 
	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setLaufzeitStart(Date laufzeitStart){
		if(laufzeitStart != null) {
			setDataElementAndLog(SPALTE_LAUFZEIT_START, new DateUtil(laufzeitStart).getOnlyDate(), false);
		} else {
			setDataElementAndLog(SPALTE_LAUFZEIT_START, null, false);
		}
	}

	
				 
	private static int arbeitsstundenProTagIndex = Integer.MAX_VALUE;
	private int getArbeitsstundenProTagIndex() {
		if (arbeitsstundenProTagIndex == Integer.MAX_VALUE) {
			arbeitsstundenProTagIndex = getObjectKeys().indexOf(SPALTE_ARBEITSSTUNDEN_PRO_TAG);
		}
		return arbeitsstundenProTagIndex;
	}

	public Double getArbeitsstundenProTag() {
		int index = getArbeitsstundenProTagIndex();
		return (Double)getDataElement(index);
	}

	public void setArbeitsstundenProTag(Double arbeitsstundenProTag){
		setDataElementAndLog(SPALTE_ARBEITSSTUNDEN_PRO_TAG, arbeitsstundenProTag, false);
	}

	
				 
	private static int noPersonenIndex = Integer.MAX_VALUE;
	private int getNoPersonenIndex() {
		if (noPersonenIndex == Integer.MAX_VALUE) {
			noPersonenIndex = getObjectKeys().indexOf(SPALTE_NO_PERSONEN);
		}
		return noPersonenIndex;
	}

	/**
	 * Returns the boxed Integer, so an empty column comes back as null.
	 */
	public Integer getNoPersonen() {
		int index = getNoPersonenIndex();
		return (Integer)getDataElement(index);
	}

	public void setNoPersonen(Integer noPersonen){
		setDataElementAndLog(SPALTE_NO_PERSONEN, noPersonen, false);
	}

	
				 
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides getName with the value of the name column, read through the same cached index as
	 * the other getters.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name){
		setDataElementAndLog(SPALTE_NAME, name, false);
	}

	
		 
	}
