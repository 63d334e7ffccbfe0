/*
 * Combines two models source by source: the entries at the same index of left and right are paired
 * into a DeltaHistogramDataSource. Order and reference name come from the left model, while
 * setOrder is applied to both. The model subscribes itself to both inputs only while it has
 * listeners, and passes their value and progress events on unchanged.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeltaHistogramModel implements HistogramModel, HistogramModelListener {
	private final HistogramModel left;
	private final HistogramModel right;

	private final List<HistogramModelListener> listeners = new ArrayList<>();

	public DeltaHistogramModel(final HistogramModel left, final HistogramModel right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.add(listener);
		// Subscribes to the inputs only when the first listener arrives. A listener added twice
		// counts twice, so it must also be removed twice before the model unsubscribes.
		if(this.listeners.size() == 1) {
			this.left.addHistogramModelListener(this);
			this.right.addHistogramModelListener(this);
		}
	}

	@Override
	public List<Date> getAdditionalVerticalDates() {
		return null;
	}

	@Override
	public HistogramDataSource getDataSource(final int index) {
		// A new wrapper is built on every call, so two calls with the same index return different
		// objects.
		return new DeltaHistogramDataSource(this.left.getDataSource(index), this.right.getDataSource(index));
	}

	@Override
	public int getDataSourceCount() {
		// Sources beyond the shorter model are left out; for example, 5 sources on the left and 3
		// on the right give 3.
		return Math.min(this.left.getDataSourceCount(), this.right.getDataSourceCount());
	}

	@Override
	public String getInfoText(final Date startZeit, final Date endZeit, final AbrechnungsEinheit abrEinheit, final WorkingDayModel wdModel) {
		final StringBuilder s = new StringBuilder("<hr>");
		for (int i = 0; i < getDataSourceCount(); i++) {
			final HistogramDataSource dataSource = getDataSource(i);
			// Only stackable types are summed and listed; the others contribute no line.
			if(dataSource.getType().stackable()){
				long value = 0;
				// Sums each day from startZeit through endZeit, stepping one day at a time. For
				// example, daily values of 30 and 30 with a resolution of 60 print 1.00.
				for (DateUtil d = new DateUtil(startZeit); !d.afterDate(endZeit); d = d.addDay(1)) {
					value += dataSource.getValue(d, wdModel);
				}
				s.append(String.format("<b>%s(%s):</b>&nbsp;%.2f<br>", dataSource.toString(), abrEinheit.getKurzBezeichnung(), (double)value/abrEinheit.getAufloesung()));
			}
		}
		return s.toString();
	}

	@Override
	public OrderAndVisibility getOrder() {
		return this.left.getOrder();
	}

	@Override
	public String getReferenceObjectName() {
		return this.left.getReferenceObjectName();
	}

	@Override
	public boolean isAnythingSelected() {
		return this.left.isAnythingSelected() || this.right.isAnythingSelected();
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.listeners.remove(listener);
		// Unsubscribes from both inputs once the last listener has been removed.
		if(this.listeners.size() == 0) {
			this.left.removeHistogramModelListener(this);
			this.right.removeHistogramModelListener(this);
		}
	}

	@Override
	public void setOrder(final OrderAndVisibility orderAndVisibility) {
		this.left.setOrder(orderAndVisibility);
		this.right.setOrder(orderAndVisibility);
	}

	@Override
	public void progressChanged(final Integer progress) {
		for (final HistogramModelListener l : this.listeners) {
			l.progressChanged(progress);
		}
	}

	@Override
	public void valuesChanged() {
		for (final HistogramModelListener l : this.listeners) {
			l.valuesChanged();
		}
	}
}
