/*
 * Receives notice of changed values and of progress updates.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

public interface HistogramModelListener {
	public void valuesChanged();

	public void progressChanged(Integer progress);
}
