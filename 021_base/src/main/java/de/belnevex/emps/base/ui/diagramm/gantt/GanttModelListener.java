/*
 * Callbacks for inserted or removed row ranges and for one row's changed dates.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

public interface GanttModelListener {

	public void rowsInserted(int firstrow, int lastrow);

	public void dateChanged(int row);

	public void rowsRemoved(int firstrow, int lastrow);

}
