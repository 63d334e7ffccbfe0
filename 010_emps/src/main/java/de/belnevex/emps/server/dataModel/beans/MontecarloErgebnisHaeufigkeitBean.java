package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Haeufigkeiten und Perzentilen zu einem Projektelement aus einem
 * Montecarlo-Run
 */
public abstract class MontecarloErgebnisHaeufigkeitBean extends PersistentAdmileoObject
    implements MontecarloErgebnisHaeufigkeitBeanConstants {


    /**
     * The same cancel check, empty action list and inherited check as the other beans, with no
     * dependent tables registered here.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Check if the async has been cancelled in another task.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();

        

        // Wait for the RecursiveActions to finish
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * The column name is passed as a literal here rather than through SPALTE_PROJEKTELEMENT_ID;
	 * both must stay equal to the key in getObjectKeys().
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
	 * Mit dieser Spalte wird referenziert, in welchem Projektelement der Montecarlo-Run durchgeführt wurde
	 */
	protected PersistentEMPSObject getProjektelementId()
	{
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null and skips the object lookup.
		return (id == null ? null : getObject(id));
	}
	protected void setProjektelementId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			// Null clears the project element reference; any other object is stored by its id.
			setDataElement("projektelement_id", null);
		}	else	{
			setDataElement("projektelement_id", newObj.getId());
		}
	}
	private static int haeufigkeitIndex = Integer.MAX_VALUE;
	private int getHaeufigkeitIndex()	{
		if (haeufigkeitIndex == Integer.MAX_VALUE)	{
			haeufigkeitIndex = getObjectKeys().indexOf("haeufigkeit");
		}
		return haeufigkeitIndex;
	}

	/**
	 * Spalte in der die Haeufigkeit gespeichert wird
	 */
	public int getHaeufigkeit() {
		int index = getHaeufigkeitIndex();
		// Cast to Integer and unboxed to int, so a null frequency throws here.
		return (Integer) getDataElement(index);
	}


	/**
	 * Spalte in der die Haeufigkeit gespeichert wird
	 */
	public void setHaeufigkeit (int haeufigkeit) {
		// The int is boxed to Integer, matching the cast in the getter.
		setDataElement("haeufigkeit",haeufigkeit);
	}
	private static int percentageIndex = Integer.MAX_VALUE;
	private int getPercentageIndex()	{
		if (percentageIndex == Integer.MAX_VALUE)	{
			percentageIndex = getObjectKeys().indexOf("percentage");
		}
		return percentageIndex;
	}

	/**
	 * Spalte in der die jeweils gehörende Perzentile gespeichert wird
	 */
	public Double getPercentage() {
		int index = getPercentageIndex();
		// Returns Double, so a null percentile is passed through unchanged.
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der die jeweils gehörende Perzentile gespeichert wird
	 */
	public void setPercentage (Double percentage) {
		setDataElement("percentage",percentage);
	}
	private static int maxIndex = Integer.MAX_VALUE;
	private int getMaxIndex()	{
		if (maxIndex == Integer.MAX_VALUE)	{
			maxIndex = getObjectKeys().indexOf("max");
		}
		return maxIndex;
	}

	/**
	 * Spalte in der das Maximum des jeweiligen Abschnittes gespeichert wird
	 */
	public double getMax() {
		int index = getMaxIndex();
		// The section maximum is unboxed to double and throws on null, unlike getPercentage.
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der das Maximum des jeweiligen Abschnittes gespeichert wird
	 */
	public void setMax (double max) {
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
	 * Spalte in der das Minimum des jeweiligen Abschnittes gespeichert wird
	 */
	public double getMin() {
		int index = getMinIndex();
		// The section minimum is unboxed like the maximum, so a missing value throws here.
		return (Double) getDataElement(index);
	}


	/**
	 * Spalte in der das Minimum des jeweiligen Abschnittes gespeichert wird
	 */
	public void setMin (double min) {
		setDataElement("min",min);
	}

}
