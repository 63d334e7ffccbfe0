package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;

import java.util.Date;
import java.util.HashMap;

/**
 * Shows another model limited to a date range. The listener and order calls go to the target;
 * listeners are also kept in this model's own list so that a change of the boundaries reaches them.
 */
public class BoundedHistogramModel extends DefaultHistogramModel {
	Date boundaryStart;
	Date boundaryEnd;
	HistogramModel target;

	public BoundedHistogramModel(final HistogramModel target, final Date boundaryStart, final Date boundaryEnd) {
		super("Bounded");
		this.target = target;
		setBoundaries(boundaryStart, boundaryEnd);
	}

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		super.addHistogramModelListener(listener);
		this.target.addHistogramModelListener(listener);
	}

	/**
	 * Wrappers are cached per target source, so the same source always gets the same wrapper
	 * instance.
	 */
	private final HashMap<HistogramDataSource, BoundedDataSource> boundedDataSources = new HashMap<>();
	@Override
	public HistogramDataSource getDataSource(final int index) {
		final HistogramDataSource dataSource = this.target.getDataSource(index);

		BoundedDataSource ret = this.boundedDataSources.get(dataSource);
		if(ret == null) {
			ret = new BoundedDataSource(this.target.getDataSource(index), this.boundaryStart, this.boundaryEnd);
			this.boundedDataSources.put(dataSource, ret);
		} else {
			// A cached wrapper takes the current boundaries, since they may have changed since it
			// was created.
			ret.setBoundaries(this.boundaryStart, this.boundaryEnd);
		}
		return ret;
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
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		super.removeHistogramModelListener(listener);
		this.target.removeHistogramModelListener(listener);
	}

	public void setBoundaries(final Date boundaryStart, final Date boundaryEnd) {
		this.boundaryEnd = boundaryEnd;
		this.boundaryStart = boundaryStart;
		// Fires to this model's own listeners, which addHistogramModelListener fills
		// alongside the target.
		fireHistogramModelChanged();
	}

	@Override
	public void setOrder(final OrderAndVisibility orderAndVisibility) {
		this.target.setOrder(orderAndVisibility);
	}
}
