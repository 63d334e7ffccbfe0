/*
 * Callback for start date, end date and the open flag of the end date, each reported separately.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

public interface StartEndDatePanelListener
{
	public void startDateChanged(DateUtil newStartTermin);

	public void endDateChanged(DateUtil newEndTermin);

	public void endDateOpenChanged(boolean newEndTerminOffen);
}
