/*
 * Abstract source of the bars: subclasses return unsorted bars from refreshData, and the model
 * sorts them by their natural order, keeps them and lazily caches their sum, sub-value sum and
 * maximum. invalidateData reloads all of this and brackets the reload with startingDataRefresh and
 * graphChanged, sent synchronously to every registered listener on the calling thread. Setting the
 * parent object or the data map, the inputs subclasses read, triggers such a reload.
 */
package de.belnevex.emps.base.ui.bargraphpanel;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Balkengrafik Model
 * 
 * Die Balken werden nach dem Laden sortiert.
 */
public abstract class BarGraphModel<T> {
	protected PersistentEMPSObject parentObject;
	
	private Long maxBarValue;
	private Long sumValues;
	private Long sumSubValues;
	private List<BarGraphBar> data;
	private final List<BarGraphModelListener> listeners = new LinkedList<BarGraphModelListener>();

	private final ExecutorService executor = Executors.newFixedThreadPool(1);

	protected Map<T, List> dataMap;

	public BarGraphBar getBarAt(int index) {
		return getData().get(index);
	}

	public List<BarGraphBar> getBars() {
		return getData();
	}

	/**
	 * Listeners hear of the refresh before loading, so views can show a wait state; the caches are
	 * recomputed eagerly so graphChanged handlers read totals of the new data.
	 */
	public void invalidateData() {
		fireStartingDataRefresh();
		
		data = refreshData();
		Collections.sort(data);
		maxBarValue = null;
		getMaxBarValue();
		sumValues = null;
		getSumValues();
		sumSubValues = null;
		getSumSubValues();
		fireGraphChanged();
	}

	/**
	 * First access loads and sorts without notifying listeners.
	 */
	private List<BarGraphBar> getData() {
		if (data == null) {
			data = refreshData();
			Collections.sort(data);
		}

		return data;
	}

	/**
	 * Erneuter Datenziehung! Ergenis muss nicht sortiert sein
	 */
	protected abstract List<BarGraphBar> refreshData();

	public void addBarGraphModelListener(BarGraphModelListener l) {
		listeners.add(l);
	}

	public void removeBarGraphModelListener(BarGraphModelListener l) {
		listeners.remove(l);
	}

	protected void fireStartingDataRefresh() {
		for (BarGraphModelListener l : listeners)
			l.startingDataRefresh();
	}

	protected void fireGraphChanged() {
		for (BarGraphModelListener l : listeners)
			l.graphChanged();
	}

	public int getBarCount() {
		return getData().size();
	}

	public long getSumValues() {
		if (sumValues == null) {
			sumValues = new Long(0);
			for (final BarGraphBar bar : getData())
				sumValues += bar.getValue();
		}
		return sumValues;
	}

	public long getSumSubValues() {
		if (sumSubValues == null) {
			sumSubValues = new Long(0);
			for (final BarGraphBar bar : getData())
				sumSubValues += bar.getSubValue() != null ? bar.getSubValue() : 0;
		}
		return sumSubValues;
	}

	/**
	 * Largest of all values and sub values, starting from 0: bars (5, sub 8) and (7, no sub) give
	 * 8, and an empty list gives 0.
	 */
	public long getMaxBarValue() {
		if (maxBarValue == null) {
			maxBarValue = new Long(0);
			for (final BarGraphBar bar : getData()) {
				maxBarValue = Math.max(maxBarValue, bar.getValue());
				if (bar.getSubValue() != null)
					maxBarValue = Math.max(maxBarValue, bar.getSubValue());
			}
		}

		return maxBarValue;
	}

	public void setParent(PersistentEMPSObject object) {
		this.parentObject = object;
		this.invalidateData();
	}
	
	public void setDataMap(Map<T, List> map) {
		this.dataMap = map;
		invalidateData();
	}

}
