/*
 * Contract for one data series in a histogram: per-day values, display colours and type, an
 * optional VerteilKurve, and listener registration for change events.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.WorkingDayModel;

import java.awt.Color;
import java.util.Date;

public interface HistogramDataSource {
	/**
	 * Days without a valid value report zero, so they cannot be told apart from a real zero and
	 * add nothing to sums.
	 */
	public static final int INVALID_VALUE = 0;
	public void addHistogramModelListener(HistogramModelListener listener);
	public Color getColor();
	public HistogramType getType();
	public long getValue(Date theDay, WorkingDayModel wdModel);
	public VerteilKurve getVerteilKurve();
	public boolean isDistributable();
	public void removeHistogramModelListener(HistogramModelListener listener);
	public void setVerteilKurve(VerteilKurve kurve);
	public long[] getComponentValues(Date periodStart, Date periodEnd, WorkingDayModel wdModel);
	public boolean hasMoreInfo();
	public boolean isDefaultInvisible();
	public String getDescription();
	public String getName();
	public Color getHatchedColor();
}
