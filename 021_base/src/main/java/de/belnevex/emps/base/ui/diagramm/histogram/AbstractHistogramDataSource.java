/*
 * Base for data sources that keeps the listener list and the current VerteilKurve, and answers the
 * optional queries with fixed defaults: not distributable, no component values, no further info.
 * Subclasses supply colour, type, values and names. Setting the curve notifies every registered
 * listener through valuesChanged, and subclasses call fireValueChanged themselves when their own
 * data changes.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.WorkingDayModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractHistogramDataSource implements HistogramDataSource {
	/**
	 * Plain list, so a listener added twice is notified twice, and each removal drops only one
	 * entry.
	 */
	private final List<HistogramModelListener> listeners = new ArrayList<>();
	private VerteilKurve verteilKurve = null;

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.add(listener);
	}

	protected void fireValueChanged() {
		for (final HistogramModelListener l : this.listeners) {
			l.valuesChanged();
		}
	}

	@Override
	public VerteilKurve getVerteilKurve() {
		return verteilKurve;
	}

	@Override
	public boolean isDistributable() {
		return false;
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public void setVerteilKurve(final VerteilKurve kurve) {
		verteilKurve = kurve;
		fireValueChanged();
	}

	@Override
	public long[] getComponentValues(final Date periodStart, final Date periodEnd, final WorkingDayModel wdModel) {
		return null;
	}

	@Override
	public boolean hasMoreInfo() {
		return false;
	}
}
