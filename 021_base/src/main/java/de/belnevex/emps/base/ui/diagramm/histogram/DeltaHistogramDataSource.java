/*
 * Combines two data sources into one whose value for a day is the left value minus the right
 * value; for example, 480 and 120 give 360. Name, description, color, hatch color, type, default
 * visibility, distribution curve and toString all come from the left source only, so in a legend
 * the difference looks like the left source. Listeners are registered on both sources, so a change
 * in either one reaches them.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.WorkingDayModel;

import java.awt.Color;
import java.util.Date;

/**
 * Differenz zweier Datenquellen (links minus rechts); Name, Farbe und Typ kommen von der linken.
 */
public class DeltaHistogramDataSource implements HistogramDataSource {
	private final HistogramDataSource left;
	private final HistogramDataSource right;

	public DeltaHistogramDataSource(final HistogramDataSource left, final HistogramDataSource right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public void addHistogramModelListener(final HistogramModelListener listener) {
		this.left.addHistogramModelListener(listener);
		this.right.addHistogramModelListener(listener);
	}

	@Override
	public void removeHistogramModelListener(final HistogramModelListener listener) {
		this.left.removeHistogramModelListener(listener);
		this.right.removeHistogramModelListener(listener);
	}

	@Override
	public long getValue(final Date theDay, final WorkingDayModel wdModel) {
		return this.left.getValue(theDay, wdModel) - this.right.getValue(theDay, wdModel);
	}

	@Override
	public Color getColor() {
		return this.left.getColor();
	}

	@Override
	public HistogramType getType() {
		return this.left.getType();
	}

	@Override
	public VerteilKurve getVerteilKurve() {
		return this.left.getVerteilKurve();
	}

	@Override
	public void setVerteilKurve(final VerteilKurve kurve) {
		// Only the left source gets the curve; the right source keeps its own.
		this.left.setVerteilKurve(kurve);
	}

	@Override
	public boolean isDistributable() {
		// Fixed to false, whatever the two sources report.
		return false;
	}

	@Override
	public long[] getComponentValues(final Date periodStart, final Date periodEnd, final WorkingDayModel wdModel) {
		// Returns null instead of an array, so callers must handle a null result.
		return null;
	}

	@Override
	public boolean hasMoreInfo() {
		return false;
	}

	@Override
	public boolean isDefaultInvisible() {
		return this.left.isDefaultInvisible();
	}

	@Override
	public String getDescription() {
		return this.left.getDescription();
	}

	@Override
	public String getName() {
		return this.left.getName();
	}

	@Override
	public Color getHatchedColor() {
		return this.left.getHatchedColor();
	}

	@Override
	public String toString() {
		return this.left.toString();
	}
}
