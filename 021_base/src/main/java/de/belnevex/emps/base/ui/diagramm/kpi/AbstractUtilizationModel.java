/*
 * Keeps the listeners of a utilization model and tells them of changes when a subclass calls
 * fireModelChanged.
 */
package de.belnevex.emps.base.ui.diagramm.kpi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a utilization model.
 */
public abstract class AbstractUtilizationModel implements UtilizationModel {

	/**
	 * Listeners may add or remove listeners while being notified, because the loop runs over a
	 * snapshot of the list.
	 */
	private final List<UtilizationModelListener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void addUtilizationModelListener(UtilizationModelListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeUtilizationModelListener(UtilizationModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called in the order they were added, on the caller's thread.
	 */
	protected void fireModelChanged() {
		for (UtilizationModelListener listener : listeners) {
			listener.modelChanged();
		}
	}
}
