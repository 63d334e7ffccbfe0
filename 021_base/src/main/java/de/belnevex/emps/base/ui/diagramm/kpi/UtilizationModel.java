package de.belnevex.emps.base.ui.diagramm.kpi;

import java.util.Date;

/**
 * The utilization per row of a view (e.g. of the rows of a tree) for a period: the share of the
 * external work (or of the achieved work) in the target time (or in the achieved work).
 */
public interface UtilizationModel {

	/**
	 * Rows run from 0 to getRowCount() - 1. The raster asks for each row it paints, with start and
	 * end as the first and last day of a period, both included.
	 */
	int getRowCount();

	/** The utilization as a ratio (0.75 for 75 %), null if there is none for the row and period. */
	Double getUtilization(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects);

	/** The HTML text that explains the utilization of the row and period. */
	String getUtilizationInfo(int row, Date start, Date end, boolean isCapacity, boolean basedOnExternalProjects);

	/**
	 * Listeners must be told through modelChanged whenever rows or values change.
	 */
	void addUtilizationModelListener(UtilizationModelListener listener);

	void removeUtilizationModelListener(UtilizationModelListener listener);
}
