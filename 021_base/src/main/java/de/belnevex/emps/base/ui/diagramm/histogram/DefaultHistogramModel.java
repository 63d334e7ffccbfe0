/*
 * Holds an ordered list of data sources and relays their change events to the model's own
 * listeners. A switch suppresses value events while updates are locked. Sources of type
 * HISTOGRAM_SAEULE are grouped at the front of the list when added. The order-and-visibility
 * setting is loaded lazily from user preferences under the model's id string. Whenever setOrder
 * runs it is written back and a change event follows, including when the loaded order object
 * reports a change of its own.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.SerializablePreferences;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

public class DefaultHistogramModel implements HistogramModel {
	private final List<HistogramDataSource> dataSources = new ArrayList<>();
	/**
	 * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
	 */
	private final List<HistogramModelListener> listeners = new CopyOnWriteArrayList<>();
	private boolean updatesLocked;

	/**
	 * Registered on every added source. Progress events always pass through, but value events pass
	 * only while updates are not locked. Unlocking does not replay events suppressed in the
	 * meantime.
	 */
	HistogramModelListener myModelListener = new HistogramModelListener() {
		@Override
		public void valuesChanged() {
			if (!updatesLocked) {
				fireHistogramModelChanged();
			}
		}

		@Override
		public void progressChanged(final Integer progress) {
			fireProgressChanged(progress);
		}
	};

	public void setUpdatesLockes(final boolean updatesLocked) {
		this.updatesLocked = updatesLocked;
	}

	public DefaultHistogramModel(final String idString) {
		this.idString = idString;
	}

	public synchronized void addDataSource(final HistogramDataSource dataSource) {
		int index = this.dataSources.size();

		// Inserts before the first entry not of type HISTOGRAM_SAEULE. For example, with [S, S, L]
		// a new S goes to index 2, giving [S, S, S, L]. Sources of any other type are appended at
		// the end.
		if(dataSource.getType() == HistogramType.HISTOGRAM_SAEULE) {
			for( index = 0; index < this.dataSources.size(); index++)
				if(this.dataSources.get(index).getType() != HistogramType.HISTOGRAM_SAEULE)
					break;
		}

		this.dataSources.add(index, dataSource);
		dataSource.addHistogramModelListener(this.myModelListener);
	}

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.add(listener);
	}

	protected void fireHistogramModelChanged() {
		for (final HistogramModelListener l : this.listeners) {
			l.valuesChanged();
		}
	}

	protected void fireProgressChanged(final Integer progress) {
		for (final HistogramModelListener l : this.listeners) {
			l.progressChanged(progress);
		}
	}

	@Override
	public HistogramDataSource getDataSource(final int index) {
		return this.dataSources.get(index);
	}

	@Override
	public int getDataSourceCount() {
		return this.dataSources.size();
	}

	protected OrderAndVisibility order;

	@Override
	public OrderAndVisibility getOrder() {
		// Loaded only once. A failed read is printed and then, like a missing or differently typed
		// object, replaced by a fresh OrderAndVisibility.
		if (this.order == null) {
			final SerializablePreferences prefs = new SerializablePreferences(Preferences.userNodeForPackage(getClass()));
			Object obj = null;
			try {
				obj = prefs.getObject(getIDString());
			}catch (final Exception e) {
				e.printStackTrace();
			}

			if(obj instanceof OrderAndVisibility) {
				this.order = (OrderAndVisibility)obj;
			} else {
				this.order = new OrderAndVisibility();
			}
			// Each change the order object reports runs through setOrder, so it is persisted and
			// listeners are told.
			this.order.addOrderAndVisibilityListener(this::setOrder);
		}
		return this.order;
	}

	public void removeAllDataSources() {
		// Copies the list first because removeDataSource changes the list being walked.
		final Object[] ds = this.dataSources.toArray();
		for (int i = 0; i < ds.length; i++) {
			removeDataSource((HistogramDataSource)ds[i]);
		}
	}

	public void removeDataSource(final HistogramDataSource dataSource) {
		this.dataSources.remove(dataSource);
		dataSource.removeHistogramModelListener(this.myModelListener);
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.remove(listener);
	}

	private String idString = null;

	protected String getVersion() {
		return "1.1";
	}

	protected synchronized String getIDString() {
		return this.idString;
	}

	@Override
	public void setOrder(final OrderAndVisibility orderAndVisibility) {
		this.order = orderAndVisibility;
		// The preferences node follows the runtime class's package, so a subclass in another
		// package stores its order under a different node.
		final SerializablePreferences prefs = new SerializablePreferences(Preferences.userNodeForPackage(getClass()));
		prefs.putObject(getIDString(), this.order);
		fireHistogramModelChanged();
	}

	@Override
	public String getInfoText(final Date startZeit, final Date endZeit, final AbrechnungsEinheit abrEinheit, final WorkingDayModel wdModel) {
		return "";
	}

	@Override
	public List<Date> getAdditionalVerticalDates() {
		return null;
	}

	@Override
	public boolean isAnythingSelected() {
		return true;
	}

	@Override
	public String getReferenceObjectName() {
		return "";
	}
}
