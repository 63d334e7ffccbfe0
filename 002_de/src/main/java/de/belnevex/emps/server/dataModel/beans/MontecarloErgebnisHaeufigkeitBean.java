/*
 * Maps a row of the montecarlo_ergebnis_haeufigkeit table onto a persistent object: a count, a min
 * and max bound, an optional percentage and a reference to a project element. Values are read by a
 * lazily cached, class-wide column position and written by column name. The deletion check finds
 * no dependents and hands over to the superclass unless cancelled, and subclasses must supply the
 * per-column check for the project element reference.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MontecarloErgebnisHaeufigkeitBean extends PersistentAdmileoObject implements MontecarloErgebnisHaeufigkeitBeanConstants {

	
	
	/**
	 * A cancelled task returns before the superclass runs; otherwise the empty action list makes
	 * invokeAll return at once.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();
		//Keine Abhängigkeiten gefunden
		
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(
				forkJoinPool,
				currentObjectEntry);
	}


	/**
	 * Static, so shared by every instance of this class; Integer.MAX_VALUE marks it as not yet
	 * looked up, and the first caller's key order fixes it for all.
	 */
	private static int haeufigkeitIndex = Integer.MAX_VALUE;

    private int getHaeufigkeitIndex() {
		if(haeufigkeitIndex == Integer.MAX_VALUE) {
			haeufigkeitIndex = getObjectKeys().indexOf(SPALTE_HAEUFIGKEIT);
		}

		return haeufigkeitIndex;
	}

	/**
	 * Unboxing to int means a null stored value throws NullPointerException.
	 */
	public int getHaeufigkeit() {

		int index = getHaeufigkeitIndex();

        return (int) getDataElement(index);
	}

	public void setHaeufigkeit(int haeufigkeit) {
		setDataElement(SPALTE_HAEUFIGKEIT, haeufigkeit, false);
	}



	/**
	 * A private static field, so separate from the cache of the same name in
	 * MontecarloVariableBean.
	 */
	private static int maxIndex = Integer.MAX_VALUE;

    private int getMaxIndex() {
		if(maxIndex == Integer.MAX_VALUE) {
			maxIndex = getObjectKeys().indexOf(SPALTE_MAX);
		}

		return maxIndex;
	}

	/**
	 * Primitive double here, so a null stored value fails on unboxing, unlike the Double-typed
	 * bounds in MontecarloVariableBean.
	 */
	public double getMax() {

		int index = getMaxIndex();

        return (double) getDataElement(index);
	}

	public void setMax(double max) {
		setDataElement(SPALTE_MAX, max, false);
	}



	private static int minIndex = Integer.MAX_VALUE;

    private int getMinIndex() {
		if(minIndex == Integer.MAX_VALUE) {
			minIndex = getObjectKeys().indexOf(SPALTE_MIN);
		}

		return minIndex;
	}

	public double getMin() {

		int index = getMinIndex();

        return (double) getDataElement(index);
	}

	public void setMin(double min) {
		setDataElement(SPALTE_MIN, min, false);
	}



	private static int percentageIndex = Integer.MAX_VALUE;

    private int getPercentageIndex() {
		if(percentageIndex == Integer.MAX_VALUE) {
			percentageIndex = getObjectKeys().indexOf(SPALTE_PERCENTAGE);
		}

		return percentageIndex;
	}

	/**
	 * Boxed Double, so an empty column comes back as null instead of failing.
	 */
	public Double getPercentage() {

		int index = getPercentageIndex();

        return (Double) getDataElement(index);
	}

	public void setPercentage(Double percentage) {
		setDataElement(SPALTE_PERCENTAGE, percentage, false);
	}



	private static int projektelementIdIndex = Integer.MAX_VALUE;

    private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}

		return projektelementIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry used when the referenced project element is
	 * checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null stored id returns null; otherwise the Long id is resolved through getObject.
     */
    protected PersistentEMPSObject getProjektelementId() {

		int index = getProjektelementIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Null clears the reference; otherwise the object's id is stored, with true as the third
	 * argument as for every reference setter here.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}


}
