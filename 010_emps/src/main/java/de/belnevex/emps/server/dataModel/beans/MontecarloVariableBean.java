package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Kapselt eine zur Montecarlo-Simulation verwendete Variable
 */
public abstract class MontecarloVariableBean extends PersistentAdmileoObject
    implements MontecarloVariableBeanConstants {


    /**
     * Checks dependent montecarlo_variable_value rows in one RecursiveAction, then runs the
     * inherited check after all actions finish.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Check if the async has been cancelled in another task.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
			@Override
            protected void compute() {
                // Loads every value row whose mc_var_id points at this variable, using the
                // declared dependency of that table.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("montecarlo_variable_value"), getDependancy(getTypeForTable("montecarlo_variable_value"),"mc_var_id").getDependencies());
                for(PersistentAdmileoObject montecarlo_variable_value : dependedObjects){
                    // Checked again for each row, so a cancel from another task stops the loop
                    // without visiting the remaining values.
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    // The value bean builds its entry for the mc_var_id column with this
                    // variable's entry as parent.
                    DeletionCheckResultEntry child = ((MontecarloVariableValueBean)montecarlo_variable_value).checkDeletionForColumnMcVarId(currentObjectEntry);
                    // Recurses into the value only if addChild accepts the entry, so only accepted
                    // entries are checked further.
                    if (currentObjectEntry.addChild(child)) {
                    	montecarlo_variable_value.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        

        // Wait for the RecursiveActions to finish
        RecursiveAction.invokeAll(actions);

        // Runs only after invokeAll has returned, so all value checks are done before the
        // inherited check.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Cached position of durchschnitt_sim_wert, shared by all instances once looked up.
	 */
	private static int durchschnittSimWertIndex = Integer.MAX_VALUE;
	private int getDurchschnittSimWertIndex()	{
		if (durchschnittSimWertIndex == Integer.MAX_VALUE)	{
			durchschnittSimWertIndex = getObjectKeys().indexOf("durchschnitt_sim_wert");
		}
		return durchschnittSimWertIndex;
	}

	/**
	 * Beinhaltet den Mittelwert aus allen Simulationswerten
	 */
	public Double getDurchschnittSimWert() {
		int index = getDurchschnittSimWertIndex();
		// Returned as Double, so null means no simulated average has been stored.
		return (Double) getDataElement(index);
	}


	/**
	 * Beinhaltet den Mittelwert aus allen Simulationswerten
	 */
	public void setDurchschnittSimWert (Double durchschnitt_sim_wert) {
		setDataElement("durchschnitt_sim_wert",durchschnitt_sim_wert);
	}
	private static int minSimWertIndex = Integer.MAX_VALUE;
	private int getMinSimWertIndex()	{
		if (minSimWertIndex == Integer.MAX_VALUE)	{
			minSimWertIndex = getObjectKeys().indexOf("min_sim_wert");
		}
		return minSimWertIndex;
	}

	/**
	 * Beinhaltet das Minimum aus allen Simulationswerten
	 */
	public Double getMinSimWert() {
		int index = getMinSimWertIndex();
		return (Double) getDataElement(index);
	}


	/**
	 * Beinhaltet das Minimum aus allen Simulationswerten
	 */
	public void setMinSimWert (Double min_sim_wert) {
		setDataElement("min_sim_wert",min_sim_wert);
	}
	private static int maxSimWertIndex = Integer.MAX_VALUE;
	private int getMaxSimWertIndex()	{
		if (maxSimWertIndex == Integer.MAX_VALUE)	{
			maxSimWertIndex = getObjectKeys().indexOf("max_sim_wert");
		}
		return maxSimWertIndex;
	}

	/**
	 * Beinhaltet das Maximum aus allen Simulationswerten
	 */
	public Double getMaxSimWert() {
		int index = getMaxSimWertIndex();
		return (Double) getDataElement(index);
	}


	/**
	 * Beinhaltet das Maximum aus allen Simulationswerten
	 */
	public void setMaxSimWert (Double max_sim_wert) {
		setDataElement("max_sim_wert",max_sim_wert);
	}
	private static int montecarlovariablenTypStrIndex = Integer.MAX_VALUE;
	private int getMontecarlovariablenTypStrIndex()	{
		if (montecarlovariablenTypStrIndex == Integer.MAX_VALUE)	{
			montecarlovariablenTypStrIndex = getObjectKeys().indexOf("montecarlovariablen_typ_str");
		}
		return montecarlovariablenTypStrIndex;
	}

	/**
	 * Spalte in der der entsprechende Variablen-Typ gespeichert wird
	 */
	public String getMontecarlovariablenTypStr() {
		int index = getMontecarlovariablenTypStrIndex();
		return (String) getDataElement(index);
	}


	/**
	 * Spalte in der der entsprechende Variablen-Typ gespeichert wird
	 */
	public void setMontecarlovariablenTypStr (String montecarlovariablen_typ_str) {
		setDataElement("montecarlovariablen_typ_str",montecarlovariablen_typ_str);
	}
	/**
	 * Class-wide cache separate from the one in MontecarloErgebnisHaeufigkeitBean; each class
	 * looks up its own position.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex()	{
		if (projektelementIdIndex == Integer.MAX_VALUE)	{
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Hierüber wird referenziert, welche Variable zu welchem Projektelement gehört
	 */
	protected PersistentEMPSObject getProjektelementId()
	{
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setProjektelementId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement("projektelement_id", null);
		}	else	{
			setDataElement("projektelement_id", newObj.getId());
		}
	}
	private static int sigmaIndex = Integer.MAX_VALUE;
	private int getSigmaIndex()	{
		if (sigmaIndex == Integer.MAX_VALUE)	{
			sigmaIndex = getObjectKeys().indexOf("sigma");
		}
		return sigmaIndex;
	}

	/**
	 * Spalte in der die Standardabweichung zur Variablen gespeichert wird
	 */
	public Double getSigma() {
		int index = getSigmaIndex();
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der die Standardabweichung zur Variablen gespeichert wird
	 */
	public void setSigma (Double sigma) {
		setDataElement("sigma",sigma);
	}
	/**
	 * Cached position of the my column, which holds the mean of the variable.
	 */
	private static int myIndex = Integer.MAX_VALUE;
	private int getMyIndex()	{
		if (myIndex == Integer.MAX_VALUE)	{
			myIndex = getObjectKeys().indexOf("my");
		}
		return myIndex;
	}

	/**
	 * Spalte in der der Mittelwert zur Variablen gespeichert wird
	 */
	public Double getMy() {
		int index = getMyIndex();
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der der Mittelwert zur Variablen gespeichert wird
	 */
	public void setMy (Double my) {
		setDataElement("my",my);
	}
	private static int maxIndex = Integer.MAX_VALUE;
	private int getMaxIndex()	{
		if (maxIndex == Integer.MAX_VALUE)	{
			maxIndex = getObjectKeys().indexOf("max");
		}
		return maxIndex;
	}

	/**
	 * Spalte in der der Maximale Wert der Vorgaben für die Variable gespeichert wird
	 */
	public Double getMax() {
		int index = getMaxIndex();
		// Unlike MontecarloErgebnisHaeufigkeitBean, max and min here are Double and may be null.
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der der Maximale Wert der Vorgaben für die Variable gespeichert wird
	 */
	public void setMax (Double max) {
		setDataElement("max",max);
	}
	private static int minIndex = Integer.MAX_VALUE;
	private int getMinIndex()	{
		if (minIndex == Integer.MAX_VALUE)	{
			minIndex = getObjectKeys().indexOf("min");
		}
		return minIndex;
	}

	/**
	 * Spalte in der der Minimale Wert der Vorgaben für die Variable gespeichert wird
	 */
	public Double getMin() {
		int index = getMinIndex();
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der der Minimale Wert der Vorgaben für die Variable gespeichert wird
	 */
	public void setMin (Double min) {
		setDataElement("min",min);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()	{
		if (nameIndex == Integer.MAX_VALUE)	{
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Spalte in der der Name der Variablen gespeichert wird
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}


	/**
	 * Spalte in der der Name der Variablen gespeichert wird
	 */
	public void setName (String name) {
		// Writes by the literal "name", which must match the key used in getNameIndex.
		setDataElement("name",name);
	}

}
