/*
 * Maps a row of the montecarlo_variable table onto a persistent object: name, type string,
 * statistical parameters, simulated min, max and mean values, and a reference to a project
 * element. Every value is read by a lazily cached, class-wide column position and written by
 * column name. Its deletion check first walks the montecarlo_variable_value rows that refer back
 * to it through mc_var_id, letting each add a child entry and recursing into accepted ones, and
 * only then runs the superclass check.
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

public abstract class MontecarloVariableBean extends PersistentAdmileoObject implements MontecarloVariableBeanConstants {

	
	
	/**
	 * Checks dependents in a fork/join action, waits for it to finish, then runs the inherited
	 * check on the same entry.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;
		
		// The list holds a single action, for the dependent montecarlo_variable_value rows.
		List<RecursiveAction> actions = new ArrayList<>();
		// Abhängige montecarlo_variable_value-Objekte über die Spalte mc_var_id prüfen
		actions.add(
				new RecursiveAction() {
					@Override
					protected void compute() {
						// The lookup and the walk run inside the flag handler's withoutAnyFlag
						// runner, not directly.
						MontecarloVariableBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							// Finds the montecarlo_variable_value objects whose mc_var_id refers
							// to this object and loads them through getGreedyList.
							LazyList<PersistentAdmileoObject> dependedObjects = MontecarloVariableBean.this.getGreedyList(
									MontecarloVariableBean.this.getTypeForTable("montecarlo_variable_value"),
									MontecarloVariableBean.this.getDependancy(
											MontecarloVariableBean.this.getTypeForTable("montecarlo_variable_value"),
											"mc_var_id").getDependencies());
							for(PersistentAdmileoObject montecarlo_variable_value : dependedObjects) {
								// Cancellation is checked before each dependent; returning ends
								// only this lambda, so invokeAll still returns and
								// super.checkDeletion still runs.
								if(MontecarloVariableBean.this.getAsync().isCancelled())
									return;
								// Each dependent must be a MontecarloVariableValueBean, or the
								// cast throws ClassCastException; the dependent itself decides the
								// entry for its mc_var_id column.
								DeletionCheckResultEntry child = ((MontecarloVariableValueBean) montecarlo_variable_value)
										.checkDeletionForColumnMcVarId(currentObjectEntry);
								// Recursion happens only when addChild reports true, so an entry
								// the parent does not accept is not expanded further.
								if(currentObjectEntry.addChild(child)) {
									montecarlo_variable_value.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}
				});
		
		// Blocks until the action is done, so all dependents are checked before the superclass
		// part begins.
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(
				forkJoinPool,
				currentObjectEntry);
	}


	/**
	 * Static, so shared by every instance of this class; Integer.MAX_VALUE means not yet looked
	 * up, and the first caller's key order fixes it for all.
	 */
	private static int durchschnittSimWertIndex = Integer.MAX_VALUE;

    private int getDurchschnittSimWertIndex() {
		if(durchschnittSimWertIndex == Integer.MAX_VALUE) {
			durchschnittSimWertIndex = getObjectKeys().indexOf(SPALTE_DURCHSCHNITT_SIM_WERT);
		}

		return durchschnittSimWertIndex;
	}

	/**
	 * Boxed Double, like the other numeric getters here, so an empty column comes back as null.
	 */
	public Double getDurchschnittSimWert() {

		int index = getDurchschnittSimWertIndex();

        return (Double) getDataElement(index);
	}

	public void setDurchschnittSimWert(Double durchschnittSimWert) {
		setDataElement(SPALTE_DURCHSCHNITT_SIM_WERT, durchschnittSimWert, false);
	}



	/**
	 * Separate from the cache of the same name in MontecarloErgebnisHaeufigkeitBean, since each is
	 * private static in its own class.
	 */
	private static int maxIndex = Integer.MAX_VALUE;

    private int getMaxIndex() {
		if(maxIndex == Integer.MAX_VALUE) {
			maxIndex = getObjectKeys().indexOf(SPALTE_MAX);
		}

		return maxIndex;
	}

	public Double getMax() {

		int index = getMaxIndex();

        return (Double) getDataElement(index);
	}

	public void setMax(Double max) {
		setDataElement(SPALTE_MAX, max, false);
	}



	private static int maxSimWertIndex = Integer.MAX_VALUE;

    private int getMaxSimWertIndex() {
		if(maxSimWertIndex == Integer.MAX_VALUE) {
			maxSimWertIndex = getObjectKeys().indexOf(SPALTE_MAX_SIM_WERT);
		}

		return maxSimWertIndex;
	}

	public Double getMaxSimWert() {

		int index = getMaxSimWertIndex();

        return (Double) getDataElement(index);
	}

	public void setMaxSimWert(Double maxSimWert) {
		setDataElement(SPALTE_MAX_SIM_WERT, maxSimWert, false);
	}



	private static int minIndex = Integer.MAX_VALUE;

    private int getMinIndex() {
		if(minIndex == Integer.MAX_VALUE) {
			minIndex = getObjectKeys().indexOf(SPALTE_MIN);
		}

		return minIndex;
	}

	public Double getMin() {

		int index = getMinIndex();

        return (Double) getDataElement(index);
	}

	public void setMin(Double min) {
		setDataElement(SPALTE_MIN, min, false);
	}



	private static int minSimWertIndex = Integer.MAX_VALUE;

    private int getMinSimWertIndex() {
		if(minSimWertIndex == Integer.MAX_VALUE) {
			minSimWertIndex = getObjectKeys().indexOf(SPALTE_MIN_SIM_WERT);
		}

		return minSimWertIndex;
	}

	public Double getMinSimWert() {

		int index = getMinSimWertIndex();

        return (Double) getDataElement(index);
	}

	public void setMinSimWert(Double minSimWert) {
		setDataElement(SPALTE_MIN_SIM_WERT, minSimWert, false);
	}



	/**
	 * The type is kept as a plain string; this bean does not convert it.
	 */
	private static int montecarlovariablenTypStrIndex = Integer.MAX_VALUE;

    private int getMontecarlovariablenTypStrIndex() {
		if(montecarlovariablenTypStrIndex == Integer.MAX_VALUE) {
			montecarlovariablenTypStrIndex = getObjectKeys().indexOf(SPALTE_MONTECARLOVARIABLEN_TYP_STR);
		}

		return montecarlovariablenTypStrIndex;
	}

	public String getMontecarlovariablenTypStr() {

		int index = getMontecarlovariablenTypStrIndex();

        return (String) getDataElement(index);
	}

	public void setMontecarlovariablenTypStr(String montecarlovariablenTypStr) {
		setDataElement(SPALTE_MONTECARLOVARIABLEN_TYP_STR, montecarlovariablenTypStr, false);
	}



	private static int myIndex = Integer.MAX_VALUE;

    private int getMyIndex() {
		if(myIndex == Integer.MAX_VALUE) {
			myIndex = getObjectKeys().indexOf(SPALTE_MY);
		}

		return myIndex;
	}

	public Double getMy() {

		int index = getMyIndex();

        return (Double) getDataElement(index);
	}

	public void setMy(Double my) {
		setDataElement(SPALTE_MY, my, false);
	}



	private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	/**
	 * Replaces the inherited getName with the value of the name column.
	 */
	@Override
	public String getName() {

		int index = getNameIndex();

        return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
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
	 * argument while every plain-value setter here passes false.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}



	private static int sigmaIndex = Integer.MAX_VALUE;

    private int getSigmaIndex() {
		if(sigmaIndex == Integer.MAX_VALUE) {
			sigmaIndex = getObjectKeys().indexOf(SPALTE_SIGMA);
		}

		return sigmaIndex;
	}

	public Double getSigma() {

		int index = getSigmaIndex();

        return (Double) getDataElement(index);
	}

	public void setSigma(Double sigma) {
		setDataElement(SPALTE_SIGMA, sigma, false);
	}


}
