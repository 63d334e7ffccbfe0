/*
 * Wraps a histogram model so that every data source and the info text read their values offsetTage
 * days later, or earlier for a negative offset. All other calls pass straight through to the
 * wrapped model. Each getDataSource call returns a new wrapper around the wrapped source, so two
 * calls with the same index give two distinct objects.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;

import java.util.Date;
import java.util.List;

/**
 * Ein Modell, dessen Werte um eine Anzahl Tage verschoben sind: der Wert am Tag d ist der Wert des
 * eingepackten Modells am Tag d + offsetTage.
 */
public class OffsetHistogramModel implements HistogramModel {
	private final HistogramModel target;
	private final int offsetTage;

	public OffsetHistogramModel(final HistogramModel target, final int offsetTage) {
		this.target = target;
		this.offsetTage = offsetTage;
	}

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		this.target.addHistogramModelListener(listener);
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.target.removeHistogramModelListener(listener);
	}

	@Override
	public HistogramDataSource getDataSource(final int i) {
		return new BoundedDataSource(this.target.getDataSource(i), null, null) {
			@Override
			public long getValue(final Date theDay, final WorkingDayModel wdModel) {
				// For example, with offsetTage 7, the value shown for the 1st is the wrapped
				// source's value for the 8th.
				return super.getValue(new DateUtil(theDay).addDay(OffsetHistogramModel.this.offsetTage), wdModel);
			}
		};
	}

	@Override
	public int getDataSourceCount() {
		return this.target.getDataSourceCount();
	}

	@Override
	public OrderAndVisibility getOrder() {
		return this.target.getOrder();
	}

	@Override
	public void setOrder(final OrderAndVisibility orderAndVisibility) {
		this.target.setOrder(orderAndVisibility);
	}

	@Override
	public String getReferenceObjectName() {
		return this.target.getReferenceObjectName();
	}

	@Override
	public String getInfoText(final Date startZeit, final Date endZeit, final AbrechnungsEinheit abrEinheit, final WorkingDayModel wdModel) {
		// Both ends of the range move by the same number of days, so the length of the range stays
		// the same.
		return this.target.getInfoText(new DateUtil(startZeit).addDay(this.offsetTage), new DateUtil(endZeit).addDay(this.offsetTage), abrEinheit, wdModel);
	}

	@Override
	public List<Date> getAdditionalVerticalDates() {
		// Extra vertical dates of the wrapped model are not passed on; null is returned instead.
		return null;
	}

	@Override
	public boolean isAnythingSelected() {
		return this.target.isAnythingSelected();
	}
}
