/*
 * Contract for a set of indexed data sources shown together. It covers a shared
 * order-and-visibility setting, change listeners, and an info text summarising a date range in a
 * given unit.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;

import java.util.Date;
import java.util.List;

public interface HistogramModel {
	void addHistogramModelListener(HistogramModelListener listener);

	/**
	 * Valid indices run from 0 to getDataSourceCount() minus one.
	 */
	HistogramDataSource getDataSource(int i);

	int getDataSourceCount();

	OrderAndVisibility getOrder();

	String getReferenceObjectName();

	public void removeHistogramModelListener(HistogramModelListener listener);

	void setOrder(OrderAndVisibility orderAndVisibility);

	String getInfoText(Date startZeit, Date endZeit, AbrechnungsEinheit abrEinheit, WorkingDayModel wdModel);

	List<Date> getAdditionalVerticalDates();

	boolean isAnythingSelected();
}
