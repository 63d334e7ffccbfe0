/*
 * Wraps another data source so that its values appear only within a date range. Every other call,
 * including listener registration, goes straight to the target. Days outside the range yield
 * INVALID_VALUE, which is zero, so they add nothing to sums. BoundedHistogramModel keeps one
 * wrapper per source and resets its boundaries on each lookup.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Color;
import java.util.Date;

class BoundedDataSource implements HistogramDataSource {
	/**
	 * Either bound may be null, which leaves that side of the range open.
	 */
	Date boundaryEnd;
	Date boundaryStart;

	HistogramDataSource target;

	BoundedDataSource(final HistogramDataSource target, final Date boundaryStart, final Date boundaryEnd) {
		this.target = target;
		setBoundaries(boundaryStart, boundaryEnd);
	}

	@Override
	public void  addHistogramModelListener(final HistogramModelListener listener) {
		this.target.addHistogramModelListener(listener);
	}

	@Override
	public Color getColor() {
		return this.target.getColor();
	}

	@Override
	public HistogramType getType() {
		return this.target.getType();
	}

	/**
	 * A day is dropped when beforeDate reports it before boundaryStart or afterDate reports it
	 * after boundaryEnd. For example, with bounds of 1 March and 31 March, a February day returns
	 * INVALID_VALUE (0) without consulting the target.
	 */
	@Override
	public long getValue(final Date theDay, final WorkingDayModel wdModel) {
		boolean show = true;
		final DateUtil day = new DateUtil(theDay);

		if(this.boundaryStart != null && day.beforeDate(this.boundaryStart)) {
			show = false;
		}

		if(this.boundaryEnd != null && day.afterDate(this.boundaryEnd)) {
			show = false;
		}

		if(show) {
			// The DateUtil is passed where a Date is expected, so the target receives this object
			// instead of theDay.
			return this.target.getValue(day, wdModel);
		} else {
			return INVALID_VALUE;
		}
	}

	@Override
	public VerteilKurve getVerteilKurve() {
		return this.target.getVerteilKurve();
	}

	@Override
	public boolean isDistributable() {
		return this.target.isDistributable();
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.target.removeHistogramModelListener(listener);
	}

	/**
	 * Does not notify listeners; BoundedHistogramModel fires its own change event after updating
	 * the range.
	 */
	public void setBoundaries(final Date boundaryStart, final Date boundaryEnd) {
		this.boundaryStart = boundaryStart;
		this.boundaryEnd = boundaryEnd;
	}

	@Override
	public void setVerteilKurve(final VerteilKurve kurve) {
		this.target.setVerteilKurve(kurve);
	}

	@Override
	public String toString() {
		return this.target.toString();
	}

	@Override
	public long[] getComponentValues(final Date periodStart, final Date periodEnd, final WorkingDayModel wdModel) {
		// The requested period is forwarded as given and is not clipped to the boundaries.
		return this.target.getComponentValues(periodStart, periodEnd, wdModel);
	}

	@Override
	public boolean hasMoreInfo() {
		return this.target.hasMoreInfo();
	}

	@Override
	public boolean isDefaultInvisible() {
		return this.target.isDefaultInvisible();
	}

	@Override
	public String getDescription() {
		return this.target.getDescription();
	}

	@Override
	public Color getHatchedColor() {
		return this.target.getHatchedColor();
	}

	@Override
	public String getName() {
		return this.target.getName();
	}
}
