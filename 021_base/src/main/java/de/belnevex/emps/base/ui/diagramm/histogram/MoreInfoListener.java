package de.belnevex.emps.base.ui.diagramm.histogram;

import java.util.Date;

/**
 * Told when the user asks for the details behind a bar of a histogram: which data source and which period.
 */
@FunctionalInterface
public interface MoreInfoListener {

	/**
	 * startDate and endDate bound the period of the bar that was clicked.
	 */
	void moreInfoRequested(HistogramRaster raster, HistogramDataSource dataSource, Date startDate, Date endDate);

}
