/*
 * Maps one row of the workingtimemodel table onto the column store inherited from
 * PersistentAdmileoObject, with typed getters and setters for flex-time bounds, holiday flags,
 * validity dates, name, identifier, description and holiday year. Each getter finds its column's
 * position once through getObjectKeys and then reads by index, while each setter writes by column
 * name. The deletion check scans the two tables whose workingtimemodel_id column links to this
 * model. It recurses into every referencing row before the inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so only a concrete subclass can be instantiated; the SPALTE_ column names used below
 * come from the implemented constants interface.
 */
public abstract class WorkingtimemodelBean extends PersistentAdmileoObject
		implements WorkingtimemodelBeanConstants {


	/**
	 * Builds a tree of DeletionCheckResultEntry nodes under currentObjectEntry: each restriction
	 * reported by a referencing row becomes a child, and that row's own dependents are checked
	 * beneath it. forkJoinPool is only passed down to nested calls; the two table scans here are
	 * started through invokeAll.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// Checked before any lookup, so a cancelled check does no loading; returning here also
		// skips the inherited check.
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Loads the workcontract rows that the dependency on their workingtimemodel_id column
		// yields, each one as a separate candidate restriction.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> objekte =  getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "workingtimemodel_id").getDependencies());
				for(PersistentAdmileoObject obj : objekte) {
					// Cancellation is checked again for each row so a long list stops early;
					// entries already added stay in the tree.
					if(getAsync().isCancelled()) {
						return;
					}
					// The cast holds because the list was fetched for the workcontract type; the
					// referencing bean decides what restriction this column implies.
					DeletionCheckResultEntry restrictionEntry = ((WorkcontractBean) obj).checkDeletionForColumnWorkingtimemodelId(currentObjectEntry);
					// Descends into the row's own dependents, with the new entry as their parent,
					// only when addChild accepts the entry; otherwise that branch ends here.
					if(currentObjectEntry.addChild(restrictionEntry)) {
						obj.checkDeletion(forkJoinPool, restrictionEntry);
					}
				}
			}
		});
		// Same procedure for rows of x_weekmodel_workingtimemodel, as a separate task so both
		// tables can be scanned concurrently.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> objekte =  getGreedyList(getTypeForTable("x_weekmodel_workingtimemodel"), getDependancy(getTypeForTable("x_weekmodel_workingtimemodel"), "workingtimemodel_id").getDependencies());
				for(PersistentAdmileoObject obj : objekte) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry restrictionEntry = ((XWeekmodelWorkingtimemodelBean) obj).checkDeletionForColumnWorkingtimemodelId(currentObjectEntry);
					if(currentObjectEntry.addChild(restrictionEntry)) {
						obj.checkDeletion(forkJoinPool, restrictionEntry);
					}
				}
			}
		});
		// invokeAll forks the tasks and returns only after each has finished, so the inherited
		// check below runs once all children from both tables are attached.
		RecursiveAction.invokeAll(actions);
		// Reached only when no task threw; a cancellation seen at the top of the method skips it.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position cached in a static field, so all instances share it and it is looked up
	 * once; Integer.MAX_VALUE means not yet looked up. If the key list lacks the column, indexOf
	 * gives -1 and that value is cached.
	 */
	private static  int minGleitzeitstundenIndex = Integer.MAX_VALUE;
	private int getMinGleitzeitstundenIndex(){
		if(minGleitzeitstundenIndex == Integer.MAX_VALUE){
			minGleitzeitstundenIndex = getObjectKeys().indexOf(SPALTE_MIN_GLEITZEITSTUNDEN);
		}
		return minGleitzeitstundenIndex;
	}
	/**
	 * @return der Wert von Minimale Anzahl Gleitzeitstunden
	 */
	public Integer getMinGleitzeitstunden() {
		// Reads by position rather than by name; the cast passes a stored null through as null.
		int index = getMinGleitzeitstundenIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt Minimale Anzahl Gleitzeitstunden
	 * @param minGleitzeitstunden
	 */
	public void setMinGleitzeitstunden(Integer minGleitzeitstunden) {
		// Written by column name, so setters do not depend on the cached index.
		setDataElement(SPALTE_MIN_GLEITZEITSTUNDEN, minGleitzeitstunden);
	}

	private static  int maxGleitzeitstundenIndex = Integer.MAX_VALUE;
	private int getMaxGleitzeitstundenIndex(){
		if(maxGleitzeitstundenIndex == Integer.MAX_VALUE){
			maxGleitzeitstundenIndex = getObjectKeys().indexOf(SPALTE_MAX_GLEITZEITSTUNDEN);
		}
		return maxGleitzeitstundenIndex;
	}
	/**
	 * @return der Wert von Maximale Gleitzeitstunden
	 */
	public Integer getMaxGleitzeitstunden() {
		int index = getMaxGleitzeitstundenIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt Maximale Gleitzeitstunden
	 * @param maxGleitzeitstunden
	 */
	public void setMaxGleitzeitstunden(Integer maxGleitzeitstunden) {
		setDataElement(SPALTE_MAX_GLEITZEITSTUNDEN, maxGleitzeitstunden);
	}

	private static  int workOnBankholidayIndex = Integer.MAX_VALUE;
	private int getWorkOnBankholidayIndex(){
		if(workOnBankholidayIndex == Integer.MAX_VALUE){
			workOnBankholidayIndex = getObjectKeys().indexOf(SPALTE_WORK_ON_BANKHOLIDAY);
		}
		return workOnBankholidayIndex;
	}
	/**
	 * @return der Wert von Arbeiten an Feiertagen erlaubt
	 */
	public Boolean getWorkOnBankholiday() {
		int index = getWorkOnBankholidayIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt Arbeiten an Feiertagen erlaubt
	 * @param workOnBankholiday
	 */
	public void setWorkOnBankholiday(Boolean workOnBankholiday) {
		setDataElement(SPALTE_WORK_ON_BANKHOLIDAY, workOnBankholiday);
	}

	private static  int nurArbeitstageAnrechnenIndex = Integer.MAX_VALUE;
	private int getNurArbeitstageAnrechnenIndex(){
		if(nurArbeitstageAnrechnenIndex == Integer.MAX_VALUE){
			nurArbeitstageAnrechnenIndex = getObjectKeys().indexOf(SPALTE_NUR_ARBEITSTAGE_ANRECHNEN);
		}
		return nurArbeitstageAnrechnenIndex;
	}
	/**
	 * @return der Wert von Bei Teilzeit nur Arbeitstage anrechnen
	 */
	public boolean getNurArbeitstageAnrechnen() {
		int index = getNurArbeitstageAnrechnenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt Bei Teilzeit nur Arbeitstage anrechnen
	 * @param nurArbeitstageAnrechnen
	 */
	public void setNurArbeitstageAnrechnen(boolean nurArbeitstageAnrechnen) {
		setDataElement(SPALTE_NUR_ARBEITSTAGE_ANRECHNEN, nurArbeitstageAnrechnen);
	}

	private static  int validEndeIndex = Integer.MAX_VALUE;
	private int getValidEndeIndex(){
		if(validEndeIndex == Integer.MAX_VALUE){
			validEndeIndex = getObjectKeys().indexOf(SPALTE_VALID_ENDE);
		}
		return validEndeIndex;
	}
	/**
	 * @return der Wert von Gültig bis
	 */
	public DateUtil getValidEnde() {
		int index = getValidEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt Gültig bis
	 * @param validEnde
	 */
	public void setValidEnde(java.util.Date validEnde) {
		// A non-null date is wrapped in DateUtil and only the result of getOnlyDate is stored,
		// which getValidEnde later casts back to DateUtil; null clears the column.
		if(validEnde != null) {
			setDataElement(SPALTE_VALID_ENDE, new DateUtil(validEnde).getOnlyDate());
		} else {
			setDataElement(SPALTE_VALID_ENDE, null);
		}
	}

	private static  int validStartIndex = Integer.MAX_VALUE;
	private int getValidStartIndex(){
		if(validStartIndex == Integer.MAX_VALUE){
			validStartIndex = getObjectKeys().indexOf(SPALTE_VALID_START);
		}
		return validStartIndex;
	}
	/**
	 * @return der Wert von Gültig von
	 */
	public DateUtil getValidStart() {
		int index = getValidStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt Gültig von
	 * @param validStart
	 */
	public void setValidStart(java.util.Date validStart) {
		// Same normalisation as setValidEnde, so both validity bounds are stored in the same form.
		if(validStart != null) {
			setDataElement(SPALTE_VALID_START, new DateUtil(validStart).getOnlyDate());
		} else {
			setDataElement(SPALTE_VALID_START, null);
		}
	}

	private static  int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex(){
		if(nameIndex == Integer.MAX_VALUE){
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * @return der Wert von name
	 */
	@Override
	public String getName() {
		// Overrides the inherited getName, so callers holding the base type also get this table's
		// name column.
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt name
	 * @param name
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

	private static  int identifierIndex = Integer.MAX_VALUE;
	private int getIdentifierIndex(){
		if(identifierIndex == Integer.MAX_VALUE){
			identifierIndex = getObjectKeys().indexOf(SPALTE_IDENTIFIER);
		}
		return identifierIndex;
	}
	/**
	 * @return der Wert von identifier
	 */
	public String getIdentifier() {
		int index = getIdentifierIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt identifier
	 * @param identifier
	 */
	public void setIdentifier(String identifier) {
		setDataElement(SPALTE_IDENTIFIER, identifier);
	}

	private static  int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex(){
		if(descriptionIndex == Integer.MAX_VALUE){
			descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
		}
		return descriptionIndex;
	}
	/**
	 * @return der Wert von LangBez
	 */
	public String getDescription() {
		int index = getDescriptionIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt LangBez
	 * @param description
	 */
	public void setDescription(String description) {
		setDataElement(SPALTE_DESCRIPTION, description);
	}

	private static  int holidayyearIndex = Integer.MAX_VALUE;
	private int getHolidayyearIndex(){
		if(holidayyearIndex == Integer.MAX_VALUE){
			holidayyearIndex = getObjectKeys().indexOf(SPALTE_HOLIDAYYEAR);
		}
		return holidayyearIndex;
	}
	/**
	 * @return der Wert von Urlaubsjahr
	 */
	public Integer getHolidayyear() {
		int index = getHolidayyearIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt Urlaubsjahr
	 * @param holidayyear
	 */
	public void setHolidayyear(Integer holidayyear) {
		// Stored as given; no range check is made on the year here.
		setDataElement(SPALTE_HOLIDAYYEAR, holidayyear);
	}

}
