package de.belnevex.emps.base.ui.diagramm.gantt;

/**
 * Receives the indices of all currently selected rows.
 */
public interface GanttSelectionListener {
	/**
	 * Callback for selection changed event.
	 * 
	 * @param aRows
	 *            rows selected in listener
	 */
	public void selectionChanged(int[] aRows);
}
