package de.belnevex.emps.base.ui.diagramm.kpi;

/**
 * Told when the rows or values of a utilization model changed.
 */
public interface UtilizationModelListener {

	/**
	 * Called after every change. The raster then recomputes its height and repaints.
	 */
	void modelChanged();
}
